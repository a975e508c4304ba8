package com.solrato.laolv.ui.map;

import com.solrato.laolv.net.HttpResultMsg;

import java.util.HashMap;

import unnamed.ApiClient;
import unnamed.FormBodyBuilder;
import unnamed.ModuleHolder;
import io.reactivex.Observable;

/**
 * Each method turns the params map into a JSON body and sends it to its endpoint (routePlanning,
 * listAllStation) on the shared API service.
 */
public class MapModuleImpl extends ModuleHolder {

    public Observable<HttpResultMsg> getRouteStations(HashMap<String, Object> params) {
        return ApiClient.getInstance().getService().routePlanning(FormBodyBuilder.mapToJsonBody(params));
    }

    public Observable<HttpResultMsg> getAllStations(HashMap<String, Object> params) {
        return ApiClient.getInstance().getService().listAllStation(FormBodyBuilder.mapToJsonBody(params));
    }
}
