package com.solrato.laolv.ui.main.viewModel;

import com.solrato.laolv.net.HttpResultMsg;

import java.util.HashMap;

import unnamed.ApiClient;
import unnamed.FormBodyBuilder;
import unnamed.ModuleHolder;
import io.reactivex.Observable;

public class RecommendModuleImp extends ModuleHolder {

    /**
     * The params map is turned into a JSON body before it is sent to the stationRecomAdd
     * endpoint.
     */
    public Observable<HttpResultMsg> stationRecommend(HashMap<String, Object> params) {
        return ApiClient.getInstance().getService().stationRecomAdd(FormBodyBuilder.mapToJsonBody(params));
    }
}
