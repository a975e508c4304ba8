/*
 * Builds the network request behind each OilCardModule call. Every method turns its parameter map
 * into a JSON request body with RequestBodies.mapToJsonBody, hands it to one ApiService method
 * from the ApiClient singleton, and returns that method's Observable unchanged. No method adds,
 * checks or drops parameters, so the keys the view models put in the map are exactly the keys
 * sent.
 */
package com.solrato.laolv.ui.oilCard.viewModel;

import com.solrato.laolv.net.HttpResultMsg;

import java.util.HashMap;

import unnamed.ApiClient;
import unnamed.ModuleHolder;
import io.reactivex.Observable;
import unnamed.RequestBodies;

public class OilCardModuleImpl extends ModuleHolder {
    public Observable<HttpResultMsg> getOilCardList(HashMap<String, Object> params){
        return ApiClient.getInstance().getApiService().listMyCard(RequestBodies.mapToJsonBody(params));
    }
    public Observable<HttpResultMsg> getScratchCardlist(HashMap<String, Object> params){
        return ApiClient.getInstance().getApiService().listScratchCard(RequestBodies.mapToJsonBody(params));
    }
    public Observable<HttpResultMsg> getOilCardDetail(HashMap<String, Object> params){
        return ApiClient.getInstance().getApiService().getCardInfo(RequestBodies.mapToJsonBody(params));
    }
    public Observable<HttpResultMsg> getCardQRCode(HashMap<String, Object> params){
        return ApiClient.getInstance().getApiService().getQrCode(RequestBodies.mapToJsonBody(params));
    }
    public Observable<HttpResultMsg> getNearbyOilStation(HashMap<String, Object> params){
        return ApiClient.getInstance().getApiService().listNearbyOilStation(RequestBodies.mapToJsonBody(params));
    }
    public Observable<HttpResultMsg> getCardRecord(HashMap<String, Object> params){
        return ApiClient.getInstance().getApiService().listCardUseInfo(RequestBodies.mapToJsonBody(params));
    }
    /**
     * transformOilCard goes to the cardTransfer endpoint; OilCardTransformViewModel.transferCard
     * fills its map with assigneeMobile, transferAmount, operationType and cardId.
     */
    public Observable<HttpResultMsg> transformOilCard(HashMap<String, Object> params){
        return ApiClient.getInstance().getApiService().cardTransfer(RequestBodies.mapToJsonBody(params));
    }
    public Observable<HttpResultMsg> selfServeCommonQuestions(HashMap<String, Object> params){
        return ApiClient.getInstance().getApiService().selfServiceFaq(RequestBodies.mapToJsonBody(params));
    }
    /**
     * upLoadPlateImage is sent to truckNoScan rather than to an endpoint with an upload name; its
     * map comes from OilCardViewModel.uploadPlateImage.
     */
    public Observable<HttpResultMsg> upLoadPlateImage(HashMap<String, Object> params){
        return ApiClient.getInstance().getApiService().truckNoScan(RequestBodies.mapToJsonBody(params));
    }
    /**
     * getHomeOilCard maps to cardBannerList; loadHomeOilCard sends it an empty map.
     */
    public Observable<HttpResultMsg> getHomeOilCard(HashMap<String, Object> params){
        return ApiClient.getInstance().getApiService().cardBannerList(RequestBodies.mapToJsonBody(params));
    }
    public Observable<HttpResultMsg> stationShieldCheck(HashMap<String, Object> params){
        return ApiClient.getInstance().getApiService().stationShieldCheck(RequestBodies.mapToJsonBody(params));
    }
}
