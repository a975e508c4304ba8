package com.solrato.laolv.ui.person.viewModel;

import com.solrato.laolv.bean.person.SavePersonData;
import com.solrato.laolv.net.HttpResultMsg;

import java.util.HashMap;

import unnamed.ApiClient;
import unnamed.ahm;
import unnamed.ModuleHolder;
import unnamed.RequestBodies;
import unnamed.TimeoutApiClient;

/**
 * Each method only turns its arguments into a JSON request body and returns the service call. None
 * of them reads the response, so parsing, LiveData updates and error handling all sit in the
 * view-model callbacks.
 */
public class PersonModuleImp extends ModuleHolder {

    public ahm<HttpResultMsg> getUserData(HashMap<String, Object> params) {
        // This is the only call here that uses TimeoutApiClient instead of ApiClient.
        return TimeoutApiClient.getInstance().getService().getUserData(RequestBodies.mapToJsonBody(params));
    }

    public ahm<HttpResultMsg> updateUserData(SavePersonData savePersonData) {
        // This is the only call that serializes a bean rather than a parameter map. The caller
        // sets the type on the bean before this runs.
        return ApiClient.getInstance().getService().updateUserData(RequestBodies.toJsonBody(savePersonData));
    }

    public ahm<HttpResultMsg> feedback(HashMap<String, Object> params) {
        return ApiClient.getInstance().getService().feedback(RequestBodies.mapToJsonBody(params));
    }

    public ahm<HttpResultMsg> getServicePhone(HashMap<String, Object> params) {
        return ApiClient.getInstance().getService().getServicePhone(RequestBodies.mapToJsonBody(params));
    }

    public ahm<HttpResultMsg> getStationCollect(HashMap<String, Object> params) {
        return ApiClient.getInstance().getService().getStationCollect(RequestBodies.mapToJsonBody(params));
    }

    public ahm<HttpResultMsg> stationCollectHandle(HashMap<String, Object> params) {
        return ApiClient.getInstance().getService().stationCollectHandle(RequestBodies.mapToJsonBody(params));
    }

    public ahm<HttpResultMsg> addRouteCollect(HashMap<String, Object> params) {
        return ApiClient.getInstance().getService().addRouteCollect(RequestBodies.mapToJsonBody(params));
    }

    public ahm<HttpResultMsg> cancleRouteCollect(HashMap<String, Object> params) {
        // The interface keeps the spelling cancleRouteCollect while the service method is
        // cancelRouteCollect. Renaming either side alone breaks the link between caller and
        // service.
        return ApiClient.getInstance().getService().cancelRouteCollect(RequestBodies.mapToJsonBody(params));
    }

    public ahm<HttpResultMsg> getRouteCollect(HashMap<String, Object> params) {
        return ApiClient.getInstance().getService().getRouteCollect(RequestBodies.mapToJsonBody(params));
    }

    public ahm<HttpResultMsg> isRouteCollect(HashMap<String, Object> params) {
        return ApiClient.getInstance().getService().isRouteCollect(RequestBodies.mapToJsonBody(params));
    }

    public ahm<HttpResultMsg> getBannerList(HashMap<String, Object> params) {
        return ApiClient.getInstance().getService().getBannerList(RequestBodies.mapToJsonBody(params));
    }

    public ahm<HttpResultMsg> getCouponList(HashMap<String, Object> params) {
        return ApiClient.getInstance().getService().getCouponList(RequestBodies.mapToJsonBody(params));
    }

    public ahm<HttpResultMsg> enterpriseInvitation(HashMap<String, Object> params) {
        return ApiClient.getInstance().getService().enterpriseInvitation(RequestBodies.mapToJsonBody(params));
    }
}
