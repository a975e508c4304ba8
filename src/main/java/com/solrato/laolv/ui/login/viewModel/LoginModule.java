/*
 * Declares the sign-in, registration, SMS-code and password requests as ModuleCall results.
 * @PresenterBinding names LoginModuleImpl as the class whose same-named methods do the work. Each
 * method takes a parameter map.
 */
package com.solrato.laolv.ui.login.viewModel;

import com.solrato.laolv.net.HttpResultMsg;

import java.util.HashMap;

import unnamed.ModuleCall;
import unnamed.ViewModelBase;
import unnamed.PresenterBinding;

/**
 * 认证相关接口
 */
@PresenterBinding(LoginModuleImpl.class)
public interface LoginModule extends ViewModelBase {
    /**
     * LoginModuleImpl serves this with the service's getSmsCode call.
     */
    ModuleCall<HttpResultMsg> getVerifyCode(HashMap<String, Object> params);

    ModuleCall<HttpResultMsg> login(HashMap<String, Object> params);

    ModuleCall<HttpResultMsg> checkPhone(HashMap<String, Object> params);

    ModuleCall<HttpResultMsg> register(HashMap<String, Object> params);

    /**
     * LoginModuleImpl serves this with the service's smsCodeCheck call.
     */
    ModuleCall<HttpResultMsg> verifySmsCode(HashMap<String, Object> params);

    ModuleCall<HttpResultMsg> setPwdNotLogin(HashMap<String, Object> params);

    ModuleCall<HttpResultMsg> setPwd(HashMap<String, Object> params);

    ModuleCall<HttpResultMsg> loginWithWx(HashMap<String, Object> params);

    ModuleCall<HttpResultMsg> bindWxWithPhone(HashMap<String, Object> params);
}
