package com.solrato.laolv.ui.order;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.solrato.laolv.ui.oiling.activity.OilOneKeyActivity;
import com.solrato.laolv.ui.order.activity.OrderConfirmActivity;
import com.solrato.laolv.ui.station.activity.OilStationDetailActivity;
import com.solrato.oiladd.laolv.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;
import backend.BackendState;
import backend.CardApi;
import backend.OrderApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * One-key oiling from the station page: preOrder, the price the screen computes with
 * oilCalculate's answer, getCardInfo, placeOrder creating the unpaid order, then the confirm page.
 */
public class OilOneKeyTest extends OrderTestSupport {

    /** At the station (device there), its page's pay button, then the one-key page with the only card and a gun chosen. */
    private OilOneKeyActivity oneKeyAt(String station, String position, String cardName) {
        OilOneKeyActivity oneKey = oneKeyPage(station, position, cardName);
        oneKey.findViewById(R.id.oil_type_layout).performClick();
        GridView guns = ShadowDialog.getLatestDialog().findViewById(R.id.gridview);
        guns.performItemClick(null, 1, 1);
        return oneKey;
    }

    /** At the station (device there), its page's pay button, then the one-key page with the only card shown. */
    private OilOneKeyActivity oneKeyPage(String station, String position, String cardName) {
        System.setProperty("standin.location", position);
        OilStationDetailActivity detail = open(OilStationDetailActivity.class,
                new Intent(app, OilStationDetailActivity.class).putExtra("oil_station_id", station));
        idleUntil("pay button", () -> detail.findViewById(R.id.pay_cost).isShown());
        detail.findViewById(R.id.pay_cost).performClick();
        assertEquals(station, awaitRequest("driver/order/preOrder").bodyJson().get("oilStationNo").getAsString());

        OilOneKeyActivity oneKey = open(OilOneKeyActivity.class, nextScreen());
        idleUntil("card shown", () -> findText(oneKey, cardName) != null);
        return oneKey;
    }

    @Test
    public void oneKeyOrderFromStationPage() {
        BackendState.Account account = logIn();
        CardApi.Card card = CardApi.addCard(server.state(), account, "顺路物流", 1, 10, "1000");
        // 10003: by amount, pick a gun, one diesel sku 0# at 7.62 listed / 7.00 ours
        OilOneKeyActivity oneKey = oneKeyAt("10003", "31.032045,121.229016", "顺路物流");

        // before input: the most the balance buys, at the listed price: 1000 * 7.62 / 7.00 (rounded up)
        EditText input = oneKey.findViewById(R.id.oil_value_input);
        idleUntil("max hint", () -> String.valueOf(input.getHint()).contains("最多可加1088.58"));
        // after input: litres = amount / listed price (rounded up)
        input.setText("300");
        TextView litres = oneKey.findViewById(R.id.tv_resut_value);
        idleUntil("litres", () -> "39.38".equals(String.valueOf(litres.getText())));
        assertEquals("1", awaitRequest("driver/order/oilCalculate").bodyJson().get("type").getAsString());

        oneKey.findViewById(R.id.confirm).performClick();
        BackendServer.Recorded placed = awaitRequest("driver/order/placeOrder");
        assertEquals("2号枪", placed.bodyJson().get("osgCode").getAsString());
        Intent confirm = nextScreen();
        assertEquals(OrderConfirmActivity.class.getName(), confirm.getComponent().getClassName());
        OrderApi.Order order = server.state().area(OrderApi.Orders.class).all.get(0);
        assertEquals(order.orderNo, confirm.getStringExtra("order_number"));
        assertEquals(OrderApi.UNPAID, order.status);
        assertEquals(card.oilCardNo, order.oilCardNo);
        assertEquals("300.00", order.oilAmount.toPlainString());
        assertEquals("39.38", order.litres.toPlainString());
        assertEquals("275.59", order.payableAmount.toPlainString());
    }

    @Test
    public void byLitresWithALimitCardTheScreenShowsWhatTheLimitBuys() {
        BackendState.Account account = logIn();
        CardApi.addCard(server.state(), account, "长运车队", 2, 10, "500");
        // 10008: by litres, one diesel sku 0# at 7.60 listed / 6.95 ours; a limit card of 500
        OilOneKeyActivity oneKey = oneKeyAt("10008", "32.132078,118.932046", "长运车队");
        EditText input = oneKey.findViewById(R.id.oil_value_input);
        // the most litres the limit buys at our price: 500 / 6.95 (rounded up)
        idleUntil("max hint", () -> String.valueOf(input.getHint()).contains("当前油卡最多可加 71.95"));
        assertEquals("升", String.valueOf(((TextView) oneKey.findViewById(R.id.oil_value_unit)).getText()));
        // litres in, the amount to pay out: 37.5 * 6.95 (rounded up, in fen)
        input.setText("37.5");
        TextView amount = oneKey.findViewById(R.id.tv_resut_value);
        idleUntil("amount", () -> "260.63".equals(String.valueOf(amount.getText())));
        assertEquals("元", String.valueOf(((TextView) oneKey.findViewById(R.id.tv_resut_unit)).getText()));
        assertEquals("260.63", awaitRequest("driver/order/oilCalculate").replyJson()
                .getAsJsonObject("data").get("payableAmount").getAsString());
        oneKey.findViewById(R.id.confirm).performClick();
        assertEquals("260.63", awaitRequest("driver/order/placeOrder").bodyJson().get("oilAmount").getAsString());
    }

    @Test
    public void withNoGunNeededConfirmWaitsForAnOil() {
        BackendState.Account account = logIn();
        CardApi.addCard(server.state(), account, "顺路物流", 1, 10, "1000");
        // 10018: no gun needed, two diesel skus (0#, -10#), so neither is chosen for the card
        OilOneKeyActivity oneKey = oneKeyPage("10018", "36.710027,117.530018", "顺路物流");
        ((EditText) oneKey.findViewById(R.id.oil_value_input)).setText("300");
        idleFor(500);
        assertFalse(oneKey.findViewById(R.id.confirm).isEnabled());
        oneKey.findViewById(R.id.oil_type_layout).performClick();
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.flowlayout)).getChildAt(0).performClick();
        assertTrue(oneKey.findViewById(R.id.confirm).isEnabled());
    }
}
