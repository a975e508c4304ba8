/*
 * Implements the calls declared in OrderModule, each as a single ApiClient service call that
 * returns an RxJava Observable of HttpResultMsg. The service is fetched from the ApiClient
 * singleton on every call instead of being held in a field, and no method here subscribes to the
 * Observable it returns.
 */
package com.solrato.laolv.ui.order.viewModel;

import com.solrato.laolv.net.HttpResultMsg;

import java.util.HashMap;

import unnamed.ModuleHolder;
import unnamed.RequestBodies;
import unnamed.ApiClient;
import io.reactivex.Observable;

/**
 * Each method turns the parameter map into a JSON body and passes it to its ApiService method
 * (getOrderList to listOrderInfo, orderPay to payment, ...). No method checks or alters the map first, and the method names must stay in step with
 * OrderModule.
 */
public class OrderModuleImp extends ModuleHolder {

    public Observable<HttpResultMsg> getOrderList(HashMap<String, Object> params) {
        // From OrderListViewModel the map holds the RequestBodies.pagingParams entries plus
        // orderStatus, startTime and endTime.
        return ApiClient.getInstance().getService().listOrderInfo(RequestBodies.mapToJsonBody(params));
    }

    public Observable<HttpResultMsg> getOrderDetail(HashMap<String, Object> params) {
        return ApiClient.getInstance().getService().getOrderDetail(RequestBodies.mapToJsonBody(params));
    }

    public Observable<HttpResultMsg> orderPay(HashMap<String, Object> params) {
        return ApiClient.getInstance().getService().payment(RequestBodies.mapToJsonBody(params));
    }

    public Observable<HttpResultMsg> getRefundDetail(HashMap<String, Object> params) {
        return ApiClient.getInstance().getService().refundInfo(RequestBodies.mapToJsonBody(params));
    }

    public Observable<HttpResultMsg> orderCancle(HashMap<String, Object> params) {
        // Reached as orderCancle; OrderListViewModel sends only orderNo, and only when it is
        // non-empty.
        return ApiClient.getInstance().getService().cancelOrder(RequestBodies.mapToJsonBody(params));
    }

    public Observable<HttpResultMsg> getOilBeanGrantInfo(HashMap<String, Object> params) {
        return ApiClient.getInstance().getService().oilBeanGrantInfo(RequestBodies.mapToJsonBody(params));
    }

    public Observable<HttpResultMsg> getOrderStatistics(HashMap<String, Object> params) {
        // The statistics request goes to orderSummary and carries orderStatus, startTime and
        // endTime without paging.
        return ApiClient.getInstance().getService().orderSummary(RequestBodies.mapToJsonBody(params));
    }

    public Observable<HttpResultMsg> getCooperationData(HashMap<String, Object> params) {
        // ShellQrCodeViewModel sends orderNo, isResult and ossSource here; the service method is
        // orderVerification.
        return ApiClient.getInstance().getService().orderVerification(RequestBodies.mapToJsonBody(params));
    }

    public Observable<HttpResultMsg> getOrderCouponList(HashMap<String, Object> params) {
        return ApiClient.getInstance().getService().couponQualified(RequestBodies.mapToJsonBody(params));
    }

}
