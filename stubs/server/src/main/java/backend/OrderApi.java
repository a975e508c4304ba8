// Stand-in for the app's backend (which can't be had here): the order and payment endpoints.
package backend;

/**
 * 订单: 下单前信息、算价、下单、支付、订单列表与详情、取消、退款、核销、可用优惠券、油豆发放、订单汇总
 * (preOrder, oilCalculate, placeOrder, payment, listOrderInfo, getOrderDetail, cancelOrder, refundInfo,
 * orderVerification, couponQualified, oilBeanGrantInfo, orderSummary; J31, J33–J38), 由负责订单的一方补上.
 * 订单放在 state.area(...) / account.area(...) 中.
 */
public class OrderApi {

    public static void register(BackendServer server) {
        // 下单、支付、订单、退款、核销、优惠券的接口在这里登记.
    }
}
