package com.solrato.laolv.ui.order;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.solrato.laolv.ui.order.activity.OrderListActivity;
import com.solrato.laolv.widget.view.wheel.library.WheelItemView;
import com.solrato.oiladd.laolv.R;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.YearMonth;
import java.util.Calendar;
import java.util.Locale;

import backend.BackendServer;
import backend.BackendState;
import backend.CardApi;
import backend.OrderApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * (A tall screen, so every order row is laid out.)
 * Order list with its statistics header and cancelling; the list's status filter.
 */
@Config(qualifiers = "w360dp-h1600dp")
public class OrderListTest extends OrderTestSupport {

    private OrderApi.Order unpaid, paid, refunded;

    /** An unpaid order (10003, 300), a paid one (10001, 500) and a refunded one (10001, 200), all made now. */
    private OrderListActivity openList() {
        BackendState.Account account = logIn();
        CardApi.Card card = CardApi.addCard(server.state(), account, "顺路物流", 1, 10, "2000");
        paid = unpaidOrder(account, card, "10001", "500");
        OrderApi.pay(server.state(), account, paid.orderNo, "0");
        refunded = unpaidOrder(account, card, "10001", "200");
        OrderApi.pay(server.state(), account, refunded.orderNo, "0");
        OrderApi.refund(server.state(), refunded.orderNo, "油站停电");
        unpaid = unpaidOrder(account, card, "10003", "300");
        return open(OrderListActivity.class, new Intent(app, OrderListActivity.class));
    }

    @Test
    public void listWithStatisticsAndCancel() {
        OrderListActivity list = openList();
        assertEquals("", awaitRequest("driver/order/listOrderInfo").bodyJson().get("orderStatus").getAsString());
        // rows: unpaid shows what is to pay, paid what was paid, refunded its refund
        idleUntil("rows", () -> findText(list, "275.59") != null && findText(list, "463.91") != null
                && findText(list, "已退款") != null);
        // header: the paid diesel order of this month (500 yuan: 463.91 paid, 65.62 litres)
        // (the paid row shows its 65.62 litres too: wait for the header's own view)
        idleUntil("statistics", () -> list.findViewById(R.id.tv_order_liter_val) != null
                && "65.62".contentEquals(((TextView) list.findViewById(R.id.tv_order_liter_val)).getText()));
        assertEquals("463.91", String.valueOf(((TextView) list.findViewById(R.id.tv_order_amount_val)).getText()));

        findText(list, "取消订单").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_hint_submit).performClick();
        assertEquals(unpaid.orderNo, awaitRequest("driver/order/cancelOrder").bodyJson().get("orderNo").getAsString());
        idleUntil("cancelled row", () -> findText(list, "已取消") != null);
        assertEquals(OrderApi.CANCELLED, unpaid.status);
        assertNull(findText(list, "取消订单"));
    }

    @Test
    public void statusFilterShowsOnlyThatStatus() {
        OrderListActivity list = openList();
        idleUntil("rows", () -> findText(list, "275.59") != null);
        idleUntilRequestsDone();   // an opening answer still on its way would land after the filter's
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        String[][] filters = {{"待付款", "1", "275.59"}, {"已付款", "30", "463.91"}, {"已退款", "50", "185.56"}};
        for (String[] filter : filters) {
            server.clearRequests();
            list.findViewById(R.id.ll_order_state).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            idleUntil("status choices", () -> findText(dialog.getWindow().getDecorView(), filter[0]) != null);
            findText(dialog.getWindow().getDecorView(), filter[0]).performClick();
            assertEquals(filter[1], awaitRequest("driver/order/listOrderInfo").bodyJson().get("orderStatus").getAsString());
            // the header row and that one order
            idleUntil(filter[0] + " rows", () -> findText(list, filter[2]) != null && rows.getAdapter().getItemCount() == 2);
        }
        assertNull(findText(list, "275.59"));
    }

    /** The date filter: a month on the wheel asks for that whole month, where orders made now are not. */
    @Test
    public void monthFilterAsksForThatMonth() {
        OrderListActivity list = openList();
        idleUntil("rows", () -> findText(list, "275.59") != null);
        idleUntilRequestsDone();   // an opening answer still on its way would land after the filter's
        assertTrue(tap(list.findViewById(R.id.ll_order_range)));
        Dialog dialog = ShadowDialog.getLatestDialog();
        Calendar now = Calendar.getInstance(Locale.CHINA);
        int year = now.get(Calendar.YEAR);
        int month = now.get(Calendar.MONTH) == 0 ? 2 : now.get(Calendar.MONTH);   // another month of this year
        ((WheelItemView) dialog.findViewById(R.id.wiv_month)).setCurrentItem(month - 1);
        server.clearRequests();
        assertTrue(tap(dialog.findViewById(R.id.tv_time_submit)));
        BackendServer.Recorded request = awaitRequest("driver/order/listOrderInfo");
        assertEquals(year + "-" + month + "-1 00:00:00", request.bodyJson().get("startTime").getAsString());
        assertEquals(year + "-" + month + "-" + YearMonth.of(year, month).lengthOfMonth() + " 23:59:59",
                request.bodyJson().get("endTime").getAsString());
        assertEquals(year + "-" + month, String.valueOf(((TextView) list.findViewById(R.id.tv_order_range)).getText()));
        idleUntil("no rows", () -> findText(list, "275.59") == null && findText(list, "463.91") == null);
    }
}
