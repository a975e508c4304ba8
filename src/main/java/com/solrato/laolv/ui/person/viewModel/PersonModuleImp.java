/*
 * Implements each PersonModule request by turning the argument into a JSON request body with
 * RequestBodies and passing it to one service endpoint, returning that endpoint's Observable
 * unchanged. Every method goes through the ApiClient singleton except getUserData, which uses
 * TimeoutApiClient. Every method converts a map with mapToJsonBody except updateUserData, which
 * converts its bean with toJsonBody. No method keeps state, so the calls can be made in any order.
 */
package com.solrato.laolv.ui.person.viewModel;

import com.solrato.laolv.bean.person.SavePersonData;
import com.solrato.laolv.net.HttpResultMsg;

import java.util.HashMap;

import unnamed.ApiClient;
import io.reactivex.Observable;
import unnamed.ModuleHolder;
import unnamed.RequestBodies;
import unnamed.TimeoutApiClient;

public class PersonModuleImp extends ModuleHolder {

    /**
     * The only request sent through TimeoutApiClient; PersonViewModel puts just the "type" key in
     * this map.
     */
    public Observable<HttpResultMsg> getUserData(HashMap<String, Object> params) {
        return TimeoutApiClient.getInstance().getService().getUserInfo(RequestBodies.mapToJsonBody(params));
    }

    public Observable<HttpResultMsg> updateUserData(SavePersonData savePersonData) {
        return ApiClient.getInstance().getService().updateUserInfo(RequestBodies.toJsonBody(savePersonData));
    }

    public Observable<HttpResultMsg> feedback(HashMap<String, Object> params) {
        return ApiClient.getInstance().getService().feedback(RequestBodies.mapToJsonBody(params));
    }

    /**
     * Sent to customerServiceTel; loadServicePhone always passes an empty map.
     */
    public Observable<HttpResultMsg> getServicePhone(HashMap<String, Object> params) {
        return ApiClient.getInstance().getService().customerServiceTel(RequestBodies.mapToJsonBody(params));
    }

    public Observable<HttpResultMsg> getStationCollect(HashMap<String, Object> params) {
        return ApiClient.getInstance().getService().listMyStationCollection(RequestBodies.mapToJsonBody(params));
    }

    /**
     * Adds or removes a station favourite through stationPreference; the map carries oilStationNo
     * and operationType from handleStationCollect.
     */
    public Observable<HttpResultMsg> stationCollectHandle(HashMap<String, Object> params) {
        return ApiClient.getInstance().getService().stationPreference(RequestBodies.mapToJsonBody(params));
    }

    public Observable<HttpResultMsg> addRouteCollect(HashMap<String, Object> params) {
        return ApiClient.getInstance().getService().addFavoriteRoad(RequestBodies.mapToJsonBody(params));
    }

    public Observable<HttpResultMsg> cancleRouteCollect(HashMap<String, Object> params) {
        // The interface keeps the spelling cancleRouteCollect while the service method is
        // cancelFavoriteRoad. Renaming either side alone breaks the link between caller and
        // service.
        return ApiClient.getInstance().getService().cancelFavoriteRoad(RequestBodies.mapToJsonBody(params));
    }

    public Observable<HttpResultMsg> getRouteCollect(HashMap<String, Object> params) {
        return ApiClient.getInstance().getService().favoriteRoadList(RequestBodies.mapToJsonBody(params));
    }

    /**
     * Queries favoriteRoadInfo for a single place; the name describes the check, not a boolean
     * result, since the caller parses the data as a RouteCollect.
     */
    public Observable<HttpResultMsg> isRouteCollect(HashMap<String, Object> params) {
        return ApiClient.getInstance().getService().favoriteRoadInfo(RequestBodies.mapToJsonBody(params));
    }

    public Observable<HttpResultMsg> getBannerList(HashMap<String, Object> params) {
        return ApiClient.getInstance().getService().bannerList(RequestBodies.mapToJsonBody(params));
    }

    public Observable<HttpResultMsg> getCouponList(HashMap<String, Object> params) {
        return ApiClient.getInstance().getService().listCoupons(RequestBodies.mapToJsonBody(params));
    }

    public Observable<HttpResultMsg> enterpriseInvitation(HashMap<String, Object> params) {
        return ApiClient.getInstance().getService().enterpriseInvitation(RequestBodies.mapToJsonBody(params));
    }
}
