/*
 * Implements the three order calls by turning the parameter map into a JSON request body and
 * sending it through a service method. getStationOrderInfo maps to preOrder and oilOrder maps to
 * placeOrder, both via ApiClient. Only the price calculation goes through TimeoutApiClient.
 */
package com.solrato.laolv.ui.oiling.viewModel;

import com.solrato.laolv.net.HttpResultMsg;

import java.util.HashMap;

import unnamed.ApiClient;
import io.reactivex.Observable;
import unnamed.ModuleHolder;
import unnamed.RequestBodies;
import unnamed.TimeoutApiClient;

public class OilOrderModuleImpl extends ModuleHolder {

    public Observable<HttpResultMsg> getStationOrderInfo(HashMap<String, Object> map) {
        return ApiClient.getInstance().getService().preOrder(RequestBodies.mapToJsonBody(map));
    }

    public Observable<HttpResultMsg> oilOrder(HashMap<String, Object> map) {
        return ApiClient.getInstance().getService().placeOrder(RequestBodies.mapToJsonBody(map));
    }

    public Observable<HttpResultMsg> getCurrentLvPrice(HashMap<String, Object> map) {
        return TimeoutApiClient.getInstance().getService().oilCalculate(RequestBodies.mapToJsonBody(map));
    }
}
