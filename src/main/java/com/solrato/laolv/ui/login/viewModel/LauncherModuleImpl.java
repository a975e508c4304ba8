package com.solrato.laolv.ui.login.viewModel;

import com.solrato.laolv.net.HttpResultMsg;

import java.util.HashMap;

import unnamed.ApiClient;
import unnamed.FormBodyBuilder;
import unnamed.ModuleHolder;
import unnamed.RequestObservable;
import unnamed.TimeoutApiClient;

/**
 * 启动页中相关接口
 */
public class LauncherModuleImpl extends ModuleHolder {
    /**
     * Only the advert request goes through TimeoutApiClient. The other two use ApiClient.
     */
    public RequestObservable<HttpResultMsg> getAppAdvert(HashMap<String, Object> params) {
        return TimeoutApiClient.getInstance().getService().getAppAdvert(FormBodyBuilder.mapToJsonBody(params));
    }

    /**
     * Every method here turns the params map into a JSON request body, with keys exactly as the
     * caller put them.
     */
    public RequestObservable<HttpResultMsg> appAdRead(HashMap<String, Object> params) {
        return ApiClient.getInstance().getService().appAdRead(FormBodyBuilder.mapToJsonBody(params));
    }

    public RequestObservable<HttpResultMsg> getShareInfo(HashMap<String, Object> params) {
        return ApiClient.getInstance().getService().getShareInfo(FormBodyBuilder.mapToJsonBody(params));
    }
}
