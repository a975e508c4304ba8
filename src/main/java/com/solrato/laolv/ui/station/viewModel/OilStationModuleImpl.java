/*
 * Builds the request for each call declared in OilStationModule. Every method follows the same
 * path. It takes the shared service from the ApiClient singleton, serializes its argument into a
 * JSON request body, and returns the service method's Observable as is. Map arguments go through
 * RequestBodies.mapToJsonBody. The two bean arguments, the recommend-station parameter and the
 * preference bean, go through RequestBodies.toJsonBody. None of these methods subscribes. Any
 * threading, error handling or result unwrapping is left to whoever consumes the returned
 * Observable.
 */
package com.solrato.laolv.ui.station.viewModel;

import com.solrato.laolv.bean.oil.HomeRecommedStationParam;
import com.solrato.laolv.bean.oil.PreferDataBean;
import com.solrato.laolv.net.HttpResultMsg;

import java.util.HashMap;

import unnamed.ApiClient;
import io.reactivex.Observable;
import unnamed.ModuleHolder;
import unnamed.RequestBodies;

/**
 * Method names and signatures line up with OilStationModule so the interface's binding can find
 * them. The service endpoint names often differ from the method names.
 */
public class OilStationModuleImpl extends ModuleHolder {

    /**
     * Filter menu data comes from the listOilSearch endpoint, not from a menu-named one.
     */
    public Observable<HttpResultMsg> getGasStationMenu(HashMap<String, Object> params) {
        return ApiClient.getInstance().getService().listOilSearch(RequestBodies.mapToJsonBody(params));
    }

    public Observable<HttpResultMsg> getAllRegions(HashMap<String, Object> params) {
        return ApiClient.getInstance().getService().getRegions(RequestBodies.mapToJsonBody(params));
    }

    /**
     * Uses listOilStation. queryOilStationList below uses a separate endpoint,
     * queryOilStationList, even though both return station lists.
     */
    public Observable<HttpResultMsg> getOilStation(HashMap<String, Object> params) {
        return ApiClient.getInstance().getService().listOilStation(RequestBodies.mapToJsonBody(params));
    }

    public Observable<HttpResultMsg> queryOilStationList(HashMap<String, Object> params) {
        return ApiClient.getInstance().getService().queryOilStationList(RequestBodies.mapToJsonBody(params));
    }

    /**
     * The detail call maps to getOilStationInfo. The base-info and detail-info calls further down
     * use different endpoints.
     */
    public Observable<HttpResultMsg> getGasStationDetail(HashMap<String, Object> params) {
        return ApiClient.getInstance().getService().getOilStationInfo(RequestBodies.mapToJsonBody(params));
    }
    
    public Observable<HttpResultMsg> getRegionOilStation(HashMap<String, Object> params) {
        return ApiClient.getInstance().getService().listRegionOilStation(RequestBodies.mapToJsonBody(params));
    }
    
    /**
     * The recommendation parameter is a bean, so it is serialized with toJsonBody rather than the
     * map variant.
     */
    public Observable<HttpResultMsg> getRecommendStationList(HomeRecommedStationParam param) {
        return ApiClient.getInstance().getService().listRecomOilStation(RequestBodies.toJsonBody(param));
    }

    /**
     * User oil data is read from the cardStat endpoint.
     */
    public Observable<HttpResultMsg> getUserOilData(HashMap<String, Object> params) {
        return ApiClient.getInstance().getService().cardStat(RequestBodies.mapToJsonBody(params));
    }

    public Observable<HttpResultMsg> getPreferData(HashMap<String, Object> params) {
        return ApiClient.getInstance().getService().userFavInfo(RequestBodies.mapToJsonBody(params));
    }

    /**
     * The whole PreferDataBean becomes the body of setUserFav, so every field it holds is sent.
     */
    public Observable<HttpResultMsg> updatePreferData(PreferDataBean bean) {
        return ApiClient.getInstance().getService().setUserFav(RequestBodies.toJsonBody(bean));
    }

    /**
     * Preferred routes map to the favorite-road endpoints: list here, then add and cancel in the
     * next two methods.
     */
    public Observable<HttpResultMsg> getPreferRoute(HashMap<String, Object> params) {
        return ApiClient.getInstance().getService().listRecomFavoriteRoad(RequestBodies.mapToJsonBody(params));
    }

    public Observable<HttpResultMsg> addPreferRoute(HashMap<String, Object> params) {
        return ApiClient.getInstance().getService().addRecomFavoriteRoad(RequestBodies.mapToJsonBody(params));
    }

    public Observable<HttpResultMsg> deletePreferRoute(HashMap<String, Object> params) {
        return ApiClient.getInstance().getService().cancelRecomFavoriteRoad(RequestBodies.mapToJsonBody(params));
    }

    public Observable<HttpResultMsg> getStationBaseInfo(HashMap<String, Object> params) {
        return ApiClient.getInstance().getService().getOilStationBasicDetails(RequestBodies.mapToJsonBody(params));
    }
    
    public Observable<HttpResultMsg> getStationDetailInfo(HashMap<String, Object> params) {
        return ApiClient.getInstance().getService().getOilStationDetails(RequestBodies.mapToJsonBody(params));
    }
    
    public Observable<HttpResultMsg> getStationDetailStore(HashMap<String, Object> params) {
        // Store information for a station is fetched as its product list.
        return ApiClient.getInstance().getService().getOilStationProductList(RequestBodies.mapToJsonBody(params));
    }
}
