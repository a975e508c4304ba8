/*
 * Declares the three launch-screen requests as ModuleCall results. @PresenterBinding names
 * LauncherModuleImpl, whose methods have the same names but return Observable.
 */
package com.solrato.laolv.ui.login.viewModel;

import com.solrato.laolv.net.HttpResultMsg;

import java.util.HashMap;

import unnamed.ModuleCall;
import unnamed.ViewModelBase;
import unnamed.PresenterBinding;

/**
 * 启动页中相关接口
 */
@PresenterBinding(LauncherModuleImpl.class)
public interface LauncherModule extends ViewModelBase {
    ModuleCall<HttpResultMsg> getAppAdvert(HashMap<String, Object> params);

    ModuleCall<HttpResultMsg> appAdRead(HashMap<String, Object> params);

    ModuleCall<HttpResultMsg> getShareInfo(HashMap<String, Object> params);
}
