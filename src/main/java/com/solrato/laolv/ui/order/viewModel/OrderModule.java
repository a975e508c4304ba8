/*
 * Declares the order network calls that view models reach through getModel(OrderModule.class).
 * Each call takes a parameter map and returns a ModuleCall, whose enqueue receives a RequestConfig
 * and the calling view model; the annotation binds the interface to OrderModuleImp.
 */
package com.solrato.laolv.ui.order.viewModel;

import com.solrato.laolv.net.HttpResultMsg;

import java.util.HashMap;

import unnamed.ViewModelBase;
import unnamed.ModuleCall;
import unnamed.PresenterBinding;

@PresenterBinding(OrderModuleImp.class)
public interface OrderModule extends ViewModelBase {

    /**
     * 获取订单列表
     */
    ModuleCall<HttpResultMsg> getOrderList(HashMap<String, Object> params);

    /**
     * 获取订单详情
     */
    ModuleCall<HttpResultMsg> getOrderDetail(HashMap<String, Object> params);

    /**
     * 订单支付
     */
    ModuleCall<HttpResultMsg> orderPay(HashMap<String, Object> params);

    /**
     * 获取退款详细信息
     */
    ModuleCall<HttpResultMsg> getRefundDetail(HashMap<String, Object> params);

    /**
     * 订单取消
     */
    ModuleCall<HttpResultMsg> orderCancle(HashMap<String, Object> params);

    /**
     * 获取油豆赠送信息
     */
    ModuleCall<HttpResultMsg> getOilBeanGrantInfo(HashMap<String, Object> params);

    /**
     * 获取订单统计
     */
    ModuleCall<HttpResultMsg> getOrderStatistics(HashMap<String, Object> params);

    /**
     * 获取合作方加油码信息
     */
    ModuleCall<HttpResultMsg> getCooperationData(HashMap<String,Object> params);


    /**
     * 获取订单优惠券列表
     */
    ModuleCall<HttpResultMsg> getOrderCouponList(HashMap<String,Object> params);

}
