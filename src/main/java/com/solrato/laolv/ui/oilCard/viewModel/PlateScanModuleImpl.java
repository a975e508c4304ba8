/*
 * Builds the request behind each PlateScanModule call the same way as the oil card module. The
 * parameter map becomes a JSON body through RequestBodies.mapToJsonBody and goes unchanged to one
 * ApiService method from the ApiClient singleton, whose Observable is returned as is.
 */
package com.solrato.laolv.ui.oilCard.viewModel;

import com.solrato.laolv.net.HttpResultMsg;

import java.util.HashMap;

import unnamed.ApiClient;
import unnamed.ModuleHolder;
import io.reactivex.Observable;
import unnamed.RequestBodies;

public class PlateScanModuleImpl extends ModuleHolder {
    public Observable<HttpResultMsg> verifyPlateNum(HashMap<String, Object> params){
        return ApiClient.getInstance().getApiService().truckNoCheck(RequestBodies.mapToJsonBody(params));
    }
    public Observable<HttpResultMsg> supportScanCard(HashMap<String, Object> params){
        return ApiClient.getInstance().getApiService().scanSupport(RequestBodies.mapToJsonBody(params));
    }
    public Observable<HttpResultMsg> getScanCardList(HashMap<String, Object> params){
        return ApiClient.getInstance().getApiService().scanCardList(RequestBodies.mapToJsonBody(params));
    }
    public Observable<HttpResultMsg> bindCards(HashMap<String, Object> params){
        return ApiClient.getInstance().getApiService().cardBind(RequestBodies.mapToJsonBody(params));
    }
    public Observable<HttpResultMsg> scanScratchCard(HashMap<String, Object> params){
        return ApiClient.getInstance().getApiService().scanScratchCard(RequestBodies.mapToJsonBody(params));
    }
    /**
     * chargeScratchCard is sent to scanScrapingCardCode, while scanScratchCard, just above, goes
     * to the endpoint of its own name, so the two are easy to mix up when editing.
     */
    public Observable<HttpResultMsg> chargeScratchCard(HashMap<String, Object> params){
        return ApiClient.getInstance().getApiService().scanScrapingCardCode(RequestBodies.mapToJsonBody(params));
    }
}
