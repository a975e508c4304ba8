/*
 * Each method turns its parameter map into a JSON body with FormBodyBuilder and returns the
 * service call as an Observable, one for each request declared in LauncherModule.
 */
package com.solrato.laolv.ui.login.viewModel;

import com.solrato.laolv.net.HttpResultMsg;

import java.util.HashMap;

import unnamed.ApiClient;
import unnamed.FormBodyBuilder;
import unnamed.ModuleHolder;
import io.reactivex.Observable;
import unnamed.TimeoutApiClient;

/**
 * 启动页中相关接口
 */
public class LauncherModuleImpl extends ModuleHolder {
    public Observable<HttpResultMsg> getAppAdvert(HashMap<String, Object> params) {
        // Only the advert request uses TimeoutApiClient; appAdRead and getShareInfo use ApiClient.
        return TimeoutApiClient.getInstance().getService().appAdverts(FormBodyBuilder.mapToJsonBody(params));
    }

    public Observable<HttpResultMsg> appAdRead(HashMap<String, Object> params) {
        return ApiClient.getInstance().getService().appAdRead(FormBodyBuilder.mapToJsonBody(params));
    }

    public Observable<HttpResultMsg> getShareInfo(HashMap<String, Object> params) {
        // Uses the service's shareData call, which LaunchViewModel.loadShareInfo reaches through
        // LauncherModule.
        return ApiClient.getInstance().getService().shareData(FormBodyBuilder.mapToJsonBody(params));
    }
}
