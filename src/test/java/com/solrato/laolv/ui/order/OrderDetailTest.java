/*
 * Drives the order detail screen against the test backend. Each test logs in, adds a card and
 * builds its orders straight in the backend's state, then opens the detail page and waits for its
 * request and views. The unpaid order is paid from the page, which only starts the confirm screen,
 * and is then cancelled through the hint dialog. A second order is pushed into the open page
 * through onNewIntent, and a refunded order leads on to the refund progress screen. The orders
 * must exist before openDetail runs, since it waits for the page's getOrderDetail request.
 */
package com.solrato.laolv.ui.order;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrato.laolv.ui.order.activity.OrderConfirmActivity;
import com.solrato.laolv.ui.order.activity.OrderDetailActivity;
import com.solrato.laolv.ui.order.activity.RefundActivity;
import com.solrato.oiladd.laolv.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendState;
import backend.CardApi;
import backend.OrderApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * Order detail (pay from it, cancel it) and refund progress reached from a refunded order's detail.
 */
public class OrderDetailTest extends OrderTestSupport {

    /**
     * Opens the page for one order number and blocks until its getOrderDetail request arrives; the
     * detail page sends orderType 2, while the confirm page in OrderPayTest is expected to send 1.
     */
    private OrderDetailActivity openDetail(OrderApi.Order order) {
        OrderDetailActivity detail = open(OrderDetailActivity.class,
                new Intent(app, OrderDetailActivity.class).putExtra("order_number", order.orderNo));
        assertEquals(2, awaitRequest("driver/order/getOrderDetail").bodyJson().get("orderType").getAsInt());
        return detail;
    }

    /**
     * String.valueOf gives the text "null" instead of throwing when the text is null, so idleUntil
     * comparisons stay false rather than failing.
     */
    private static String text(OrderDetailActivity detail, int id) {
        return String.valueOf(((TextView) detail.findViewById(id)).getText());
    }

    @Test
    public void unpaidOrderDetailPayOrCancel() {
        BackendState.Account account = logIn();
        CardApi.Card card = CardApi.addCard(server.state(), account, "顺路物流", 1, 10, "1000");
        // 300 yuan at 10003 is payable as 300 × 7.00 / 7.62 = 275.59, the figure the detail page
        // must show.
        OrderApi.Order order = unpaidOrder(account, card, "10003", "300");

        OrderDetailActivity detail = openDetail(order);
        // The detail arrives asynchronously, so the status text is polled before any other view is
        // read.
        idleUntil("unpaid order shown", () -> "待付款".equals(text(detail, R.id.tv_order_handle)));
        assertEquals("275.59", text(detail, R.id.tv_order_amount));
        assertEquals(order.orderNo, text(detail, R.id.tv_order_num));
        // tv_confirm does not pay here: it starts the confirm screen for the same order number.
        detail.findViewById(R.id.tv_confirm).performClick();
        Intent confirm = nextScreen();
        assertEquals(OrderConfirmActivity.class.getName(), confirm.getComponent().getClassName());
        assertEquals(order.orderNo, confirm.getStringExtra("order_number"));

        detail.findViewById(R.id.tv_cancle).performClick();
        // The cancel only goes through once the hint dialog's submit button is tapped.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_hint_submit).performClick();
        assertEquals(order.orderNo, awaitRequest("driver/order/cancelOrder").bodyJson().get("orderNo").getAsString());
        idleUntil("cancelled order shown", () -> "已取消".equals(text(detail, R.id.tv_order_handle)));
        // The order is the backend's own record, so its status shows what the server did with
        // cancelOrder.
        assertEquals(OrderApi.CANCELLED, order.status);
        assertNotNull(findText(detail, "取消时间"));
        // A cancelled order has no actions left, so the whole button row is hidden.
        assertEquals(android.view.View.GONE, detail.findViewById(R.id.ll_btns).getVisibility());
    }

    @Test
    public void anotherOrderOnTheSamePageDropsTheAuthorizationCode() {
        BackendState.Account account = logIn();
        CardApi.Card card = CardApi.addCard(server.state(), account, "顺路物流", 1, 10, "1000");
        // 10012's paid orders carry an authorization code (ossSource 18), 10003's do not
        OrderApi.Order coded = unpaidOrder(account, card, "10012", "300");
        // Paying in the backend directly makes both orders paid without going through the confirm
        // screen.
        OrderApi.pay(server.state(), account, coded.orderNo, "0");
        OrderApi.Order plain = unpaidOrder(account, card, "10003", "200");
        OrderApi.pay(server.state(), account, plain.orderNo, "0");

        OrderDetailActivity detail = openDetail(coded);
        idleUntil("authorization code row", () -> detail.findViewById(R.id.ll_oilcard_sq).isShown());
        // the page is singleTop: the other order comes to it as a new intent
        detail.onNewIntent(new Intent(app, OrderDetailActivity.class).putExtra("order_number", plain.orderNo));
        idleUntil("other order shown", () -> plain.orderNo.equals(text(detail, R.id.tv_order_num)));
        // Going GONE proves the page resets the row left visible by the first order instead of
        // keeping it for the second.
        assertEquals(android.view.View.GONE, detail.findViewById(R.id.ll_oilcard_sq).getVisibility());
    }

    @Test
    public void refundedOrderShowsRefundProgress() {
        BackendState.Account account = logIn();
        CardApi.Card card = CardApi.addCard(server.state(), account, "顺路物流", 1, 10, "1000");
        OrderApi.Order order = unpaidOrder(account, card, "10001", "200");
        OrderApi.pay(server.state(), account, order.orderNo, "0");
        OrderApi.refund(server.state(), order.orderNo, "油站停电，未能加油");
        // The refund puts the whole amount back on the card, so the available balance is the
        // starting 1000.00 again.
        assertEquals("1000.00", CardApi.available(card).toPlainString());

        OrderDetailActivity detail = openDetail(order);
        idleUntil("refunded order shown", () -> "已退款".equals(text(detail, R.id.tv_order_handle)));
        // The detail shows the payable amount of 185.56, not the 200 yuan ordered.
        assertEquals("185.56", text(detail, R.id.tv_order_amount));
        // The status icon of a refunded order opens the refund progress screen.
        detail.findViewById(R.id.iv_order_handle).performClick();
        Intent intent = nextScreen();
        assertEquals(RefundActivity.class.getName(), intent.getComponent().getClassName());

        RefundActivity refund = open(RefundActivity.class, intent);
        assertEquals(order.orderNo, awaitRequest("driver/order/refundInfo").bodyJson().get("orderNo").getAsString());
        idleUntil("refund shown", () -> findText(refund, "退款金额  185.56 元") != null);
        ViewGroup steps = refund.findViewById(android.support.design.R.id.container);
        // Three steps are listed: the success state is first and the refund reason is in the
        // third.
        assertEquals(3, steps.getChildCount());
        assertNotNull(findText(steps.getChildAt(0), "退款成功"));
        assertNotNull(findText(steps.getChildAt(2), "油站停电，未能加油"));
        assertNotNull(findText(refund, "021-89197919"));
    }
}
