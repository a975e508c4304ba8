package com.solrato.laolv.ui.oilCard.viewModel;

import com.solrato.laolv.net.HttpResultMsg;

import java.util.HashMap;

import unnamed.ApiClient;
import unnamed.ModuleHolder;
import unnamed.Observable;
import unnamed.RequestBodies;

/**
 * Backs OilCardModule by name. Each method turns its parameter map into a JSON request body and
 * passes it to the matching ApiClient service call. The keys the view models put in the map become
 * the JSON field names.
 */
public class OilCardModuleImpl extends ModuleHolder {
    public Observable<HttpResultMsg> getOilCardList(HashMap<String, Object> params){
        return ApiClient.getInstance().getApiService().getOilCardList(RequestBodies.mapToJsonBody(params));
    }
    public Observable<HttpResultMsg> getScratchCardlist(HashMap<String, Object> params){
        return ApiClient.getInstance().getApiService().getScratchCardlist(RequestBodies.mapToJsonBody(params));
    }
    public Observable<HttpResultMsg> getOilCardDetail(HashMap<String, Object> params){
        return ApiClient.getInstance().getApiService().getOilCardDetail(RequestBodies.mapToJsonBody(params));
    }
    public Observable<HttpResultMsg> getCardQRCode(HashMap<String, Object> params){
        return ApiClient.getInstance().getApiService().getCardQRCode(RequestBodies.mapToJsonBody(params));
    }
    public Observable<HttpResultMsg> getNearbyOilStation(HashMap<String, Object> params){
        return ApiClient.getInstance().getApiService().getNearbyOilStation(RequestBodies.mapToJsonBody(params));
    }
    public Observable<HttpResultMsg> getCardRecord(HashMap<String, Object> params){
        return ApiClient.getInstance().getApiService().getCardRecord(RequestBodies.mapToJsonBody(params));
    }
    public Observable<HttpResultMsg> transformOilCard(HashMap<String, Object> params){
        return ApiClient.getInstance().getApiService().transformOilCard(RequestBodies.mapToJsonBody(params));
    }
    public Observable<HttpResultMsg> selfServeCommonQuestions(HashMap<String, Object> params){
        return ApiClient.getInstance().getApiService().selfServeCommonQuestions(RequestBodies.mapToJsonBody(params));
    }
    /**
     * The plate image travels as a map value inside the same JSON body, like every other field.
     */
    public Observable<HttpResultMsg> upLoadPlateImage(HashMap<String, Object> params){
        return ApiClient.getInstance().getApiService().upLoadPlateImage(RequestBodies.mapToJsonBody(params));
    }
    public Observable<HttpResultMsg> getHomeOilCard(HashMap<String, Object> params){
        return ApiClient.getInstance().getApiService().getHomeOilCard(RequestBodies.mapToJsonBody(params));
    }
    public Observable<HttpResultMsg> stationShieldCheck(HashMap<String, Object> params){
        return ApiClient.getInstance().getApiService().stationShieldCheck(RequestBodies.mapToJsonBody(params));
    }
}
