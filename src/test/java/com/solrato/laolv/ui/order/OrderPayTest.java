/*
 * Tests the confirm-and-pay path. Orders are created straight in backend state, and openConfirm
 * opens the confirm page and waits until its pay button is enabled. Each test then taps through
 * payment and checks both what the screen shows and what the backend recorded. The first test
 * applies a coupon, pays, and follows the result page through its oil-bean and card-authorisation
 * dialogs to the order detail. The second checks three refusals: a balance too small, an order
 * cancelled in the meantime, and a station closed since the order. adBoxTakesThePagesSize runs on
 * the confirm and result pages, and shownDialogWith finds a dialog by its text.
 */
package com.solrato.laolv.ui.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrato.laolv.ui.order.activity.OrderCancleActivity;
import com.solrato.laolv.ui.order.activity.OrderConfirmActivity;
import com.solrato.laolv.ui.order.activity.OrderDetailActivity;
import com.solrato.laolv.ui.order.activity.PayResultActivity;
import com.solrato.oiladd.laolv.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AppUtils;
import unnamed.JsBridge;
import unnamed.ViewClickListener;

import backend.BackendServer;
import backend.BackendState;
import backend.CardApi;
import backend.OrderApi;
import backend.PersonApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Order confirm and pay, pay result; the rules payment rests on.
 */
public class OrderPayTest extends OrderTestSupport {

    /**
     * The pay button turning enabled is taken as the sign that the order has loaded; orderType 1
     * is what the confirm page sends, where the detail page sends 2.
     */
    private OrderConfirmActivity openConfirm(OrderApi.Order order) {
        OrderConfirmActivity confirm = open(OrderConfirmActivity.class,
                new Intent(app, OrderConfirmActivity.class).putExtra("order_number", order.orderNo));
        assertEquals(1, awaitRequest("driver/order/getOrderDetail").bodyJson().get("orderType").getAsInt());
        idleUntil("order shown", () -> confirm.findViewById(R.id.tv_confirm_pay).isEnabled());
        return confirm;
    }

    /**
     * Reads the amount to pay, which the confirm page lowers when a coupon is picked.
     */
    private String payAmount(OrderConfirmActivity confirm) {
        return String.valueOf(((TextView) confirm.findViewById(R.id.tv_pay_amount)).getText());
    }

    /** The activity page in the box tells its size through the bridge: shown at that size, hidden at zero. */
    private void adBoxTakesThePagesSize(Activity screen) {
        ViewGroup box = screen.findViewById(R.id.container);
        // The bridge is fetched by the name lvjy from the WebView inside the box and called
        // directly, the way the page's script would call it.
        JsBridge bridge = (JsBridge) shadowOf(webViewIn(box)).getJavascriptInterface("lvjy");
        // The size string is "width,height" in dp; the box's layout params become dp2px of each,
        // so 300,120 gives dp2px(300) by dp2px(120).
        bridge.geth5Height("300,120");
        idleUntil("box shown", box::isShown);
        assertEquals(AppUtils.dp2px(300f), box.getLayoutParams().width);
        assertEquals(AppUtils.dp2px(120f), box.getLayoutParams().height);
        // A height of 0 hides the box, whatever the width.
        bridge.geth5Height("300,0");
        idleUntil("box hidden", () -> !box.isShown());
    }

    private static boolean shownDialogWith(String text) {
        // Every shown dialog is scanned rather than the latest, because the result page can stack
        // several; isShowing skips those already dismissed.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && findText(dialog.getWindow().getDecorView(), text) != null) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void payWithCouponThenResult() {
        BackendState.Account account = logIn();
        CardApi.Card card = CardApi.addCard(server.state(), account, "顺路物流", 1, 10, "1000");
        // The coupon is valid from a minute before the server's now to a day after, so it applies
        // now: 10 off at 200 or more.
        PersonApi.Coupon coupon = PersonApi.grantCoupon(account, "满200减10", 10, 200,
                BackendState.formatTime(server.state().now() - 60_000), BackendState.formatTime(server.state().now() + 86_400_000),
                "柴油", "加油满200元可用");
        // 300 yuan at 10012 (listed 7.61, ours 7.16; a partner station whose orders need the card authorised): payable 282.26
        OrderApi.Order order = unpaidOrder(account, card, "10012", "300");

        OrderConfirmActivity confirm = openConfirm(order);
        // 282.26 is 300 × 7.16 / 7.61.
        assertEquals("282.26", payAmount(confirm));
        adBoxTakesThePagesSize(confirm);
        idleUntil("coupon offer", () -> findText(confirm, "最高可减￥10.0") != null);
        confirm.findViewById(R.id.layout_coupon).performClick();
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.layout_coupons)).getChildAt(0).performClick();
        // Picking the first coupon takes its 10 off: 282.26 − 10 = 272.26.
        assertEquals("272.26", payAmount(confirm));

        confirm.findViewById(R.id.tv_confirm_pay).performClick();
        BackendServer.Recorded payment = awaitRequest("driver/order/payment");
        // The payment request must reach the server encrypted.
        assertTrue(payment.encrypted);
        assertEquals(coupon.couponId, payment.bodyJson().get("couponId").getAsString());
        Intent result = nextScreen();
        assertEquals(PayResultActivity.class.getName(), result.getComponent().getClassName());
        // The card is charged the discounted amount: 1000 − 272.26 = 727.74.
        assertEquals("727.74", CardApi.available(card).toPlainString());
        assertEquals(OrderApi.PAID, order.status);
        assertTrue(coupon.used);

        // The result page, the oil beans granted for it (272.26 -> 2), the card authorisation
        // (orderVerification, ossSource 18) for the attendant, then the order detail
        PayResultActivity page = open(PayResultActivity.class, result);
        adBoxTakesThePagesSize(page);
        assertNotNull(findText(page, "272.26"));
        assertNotNull(findText(page, order.orderNo));
        assertEquals(order.orderNo, awaitRequest("driver/order/oilBeanGrantInfo").bodyJson().get("orderSn").getAsString());
        idleUntil("oil bean dialog", () -> shownDialogWith("获得 2 个油豆"));
        // 10012's orders ask for verification with ossSource 18.
        assertEquals(18, awaitRequest("driver/order/orderVerification").bodyJson().get("ossSource").getAsInt());
        idleUntil("card authorisation dialog", () -> shownDialogWith(card.aoCode));
        // tv_seeorder leads on to the detail of the order just paid.
        page.findViewById(R.id.tv_seeorder).performClick();
        Intent detail = nextScreen();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(order.orderNo, detail.getStringExtra("order_number"));
    }

    @Test
    public void payingMoreThanTheCardHoldsACancelledOrderOrAtAClosedStationFails() {
        BackendState.Account account = logIn();
        // A card holding 200 cannot cover the 275.59 payable for 300 yuan at 10003.
        CardApi.Card card = CardApi.addCard(server.state(), account, "顺路物流", 1, 10, "200");
        OrderApi.Order order = unpaidOrder(account, card, "10003", "300");

        OrderConfirmActivity confirm = openConfirm(order);
        confirm.findViewById(R.id.tv_confirm_pay).performClick();
        awaitRequest("driver/order/payment");
        idleUntil("refusal shown", () -> "油卡可用金额不足".equals(latestToast()));
        assertEquals("200.00", CardApi.available(card).toPlainString());
        // A refused payment changes neither the balance nor the order status.
        assertEquals(OrderApi.UNPAID, order.status);

        // topped up, but the order was cancelled meanwhile (e.g. from the order list): still refused
        card.balance = new java.math.BigDecimal("1000.00");
        order.status = OrderApi.CANCELLED;
        server.clearRequests();
        // Waits out ViewClickListener.MIN_CLICK_INTERVAL before tapping the same button again, so
        // the second tap is not dropped.
        idleFor(ViewClickListener.MIN_CLICK_INTERVAL);
        confirm.findViewById(R.id.tv_confirm_pay).performClick();
        awaitRequest("driver/order/payment");
        idleUntil("refusal shown", () -> "订单已取消，无法支付".equals(latestToast()));
        assertEquals("1000.00", CardApi.available(card).toPlainString());
        // No screen was started, so a refused payment never reaches the result page.
        assertEquals("[]", startedScreens().toString());

        // an order at a station that has closed since: the payment fails and the order is dropped
        OrderApi.Order atClosed = unpaidOrder(account, card, "10001", "300");
        // The station closes after the order is made and before the confirm page opens.
        server.state().station("10001").stationStatus = 0;
        OrderConfirmActivity other = openConfirm(atClosed);
        other.findViewById(R.id.tv_confirm_pay).performClick();
        idleUntil("fail dialog", () -> shownDialogWith("油站暂停营业，本次支付未成功"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_hint_submit).performClick();
        Intent cancelled = nextScreen();
        // Submitting the fail dialog leads to the cancelled-order page instead of the result page.
        assertEquals(OrderCancleActivity.class.getName(), cancelled.getComponent().getClassName());
        OrderCancleActivity page = open(OrderCancleActivity.class, cancelled);
        assertNotNull(findText(page, "油站暂停营业，订单已自动取消，未扣款"));
        assertEquals(OrderApi.CANCELLED, atClosed.status);
        // The card is not charged: it still holds the 1000.00 topped up.
        assertEquals("1000.00", CardApi.available(card).toPlainString());
    }
}
