package com.solrato.laolv.ui.map;

import com.solrato.laolv.net.HttpResultMsg;

import java.util.HashMap;

import unnamed.ApiClient;
import unnamed.FormBodyBuilder;
import unnamed.ModuleHolder;
import unnamed.ahm;

/**
 * Each method turns the params map into a JSON body and sends it to the endpoint of the same name
 * on the shared API service.
 */
public class MapModuleImpl extends ModuleHolder {

    public ahm<HttpResultMsg> getRouteStations(HashMap<String, Object> params) {
        return ApiClient.getInstance().getService().getRouteStations(FormBodyBuilder.mapToJsonBody(params));
    }

    public ahm<HttpResultMsg> getAllStations(HashMap<String, Object> params) {
        return ApiClient.getInstance().getService().getAllStations(FormBodyBuilder.mapToJsonBody(params));
    }
}
