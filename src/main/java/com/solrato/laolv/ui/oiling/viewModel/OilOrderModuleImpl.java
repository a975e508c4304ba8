package com.solrato.laolv.ui.oiling.viewModel;

import com.solrato.laolv.net.HttpResultMsg;

import java.util.HashMap;

import unnamed.ApiClient;
import unnamed.HttpObservable;
import unnamed.ModuleHolder;
import unnamed.RequestBodies;
import unnamed.TimeoutApiClient;

public class OilOrderModuleImpl extends ModuleHolder {

    /**
     * Each method serializes the parameter map into a JSON request body and returns the service
     * call.
     */
    public HttpObservable<HttpResultMsg> getStationOrderInfo(HashMap<String, Object> map) {
        return ApiClient.getInstance().getService().getStationOrderInfo(RequestBodies.mapToJsonBody(map));
    }

    public HttpObservable<HttpResultMsg> oilOrder(HashMap<String, Object> map) {
        return ApiClient.getInstance().getService().oilOrder(RequestBodies.mapToJsonBody(map));
    }

    /**
     * Only this request goes through TimeoutApiClient. The other two use ApiClient.
     */
    public HttpObservable<HttpResultMsg> getCurrentLvPrice(HashMap<String, Object> map) {
        return TimeoutApiClient.getInstance().getService().getCurrentLvPrice(RequestBodies.mapToJsonBody(map));
    }
}
