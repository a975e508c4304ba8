package com.solrato.laolv.ui.order.viewModel;

import com.solrato.laolv.net.HttpResultMsg;

import java.util.HashMap;

import unnamed.ModuleHolder;
import unnamed.RequestBodies;
import unnamed.ApiClient;
import unnamed.Observable;

/**
 * Each method turns the parameter map into a JSON body and passes it to the service method of the
 * same name. No method checks or alters the map first, and the method names must stay in step with
 * OrderModule.
 */
public class OrderModuleImp extends ModuleHolder {

    public Observable<HttpResultMsg> getOrderList(HashMap<String, Object> params) {
        // Receives the map from RequestBodies.pagingParams, with orderStatus, startTime and
        // endTime added by OrderListViewModel.
        return ApiClient.getInstance().getService().getOrderList(RequestBodies.mapToJsonBody(params));
    }

    public Observable<HttpResultMsg> getOrderDetail(HashMap<String, Object> params) {
        return ApiClient.getInstance().getService().getOrderDetail(RequestBodies.mapToJsonBody(params));
    }

    public Observable<HttpResultMsg> orderPay(HashMap<String, Object> params) {
        return ApiClient.getInstance().getService().orderPay(RequestBodies.mapToJsonBody(params));
    }

    public Observable<HttpResultMsg> getRefundDetail(HashMap<String, Object> params) {
        return ApiClient.getInstance().getService().getRefundDetail(RequestBodies.mapToJsonBody(params));
    }

    public Observable<HttpResultMsg> orderCancle(HashMap<String, Object> params) {
        // Called from OrderListViewModel only with orderNo, and that caller skips the request when
        // it is empty.
        return ApiClient.getInstance().getService().orderCancle(RequestBodies.mapToJsonBody(params));
    }

    public Observable<HttpResultMsg> getOilBeanGrantInfo(HashMap<String, Object> params) {
        return ApiClient.getInstance().getService().getOilBeanGrantInfo(RequestBodies.mapToJsonBody(params));
    }

    public Observable<HttpResultMsg> getOrderStatistics(HashMap<String, Object> params) {
        return ApiClient.getInstance().getService().getOrderStatistics(RequestBodies.mapToJsonBody(params));
    }

    public Observable<HttpResultMsg> getCooperationData(HashMap<String, Object> params) {
        return ApiClient.getInstance().getService().getCooperationData(RequestBodies.mapToJsonBody(params));
    }

    public Observable<HttpResultMsg> getOrderCouponList(HashMap<String, Object> params) {
        return ApiClient.getInstance().getService().getOrderCouponList(RequestBodies.mapToJsonBody(params));
    }

}
