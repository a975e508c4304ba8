package com.solrato.laolv.ui.main.viewModel;

import com.solrato.laolv.net.HttpResultMsg;

import java.util.HashMap;

import unnamed.ApiClient;
import unnamed.FormBodyBuilder;
import unnamed.ModuleHolder;
import unnamed.ahm;

public class RecommendModuleImp extends ModuleHolder {

    /**
     * The params map is turned into a JSON body before it is sent to the stationRecommend
     * endpoint.
     */
    public ahm<HttpResultMsg> stationRecommend(HashMap<String, Object> params) {
        return ApiClient.getInstance().getService().stationRecommend(FormBodyBuilder.mapToJsonBody(params));
    }
}
