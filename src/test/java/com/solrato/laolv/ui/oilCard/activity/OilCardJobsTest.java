/*
 * Drives the oil card screens from the home page against the backend replacement. Cards, records
 * and accounts are seeded through CardApi and BackendState; the app is then opened and followed
 * screen to screen. Each test checks both the recorded requests and the backend state the actions
 * change. openCardList, openTransfer, row, dialog and transferableCard are the shared steps.
 * decode reads the drawn pay QR with ZXing for comparison with the server's live code, and
 * CardApi.stationScan plays a station scanning that code.
 */
package com.solrato.laolv.ui.oilCard.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.solrato.laolv.AppTestSupport;
import com.solrato.laolv.ui.main.MainActivity;
import com.solrato.laolv.ui.oiling.activity.OilOneKeyActivity;
import com.solrato.laolv.ui.order.activity.OrderConfirmActivity;
import com.solrato.oiladd.laolv.R;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.util.Calendar;

import backend.BackendServer;
import backend.BackendState;
import backend.CardApi;
import backend.OrderApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Oil card jobs against the backend replacement, reached from the home page.
 */
public class OilCardJobsTest extends AppTestSupport {

    /** Home balance -> card list, the way the user opens it. */
    OilCardListActivity openCardList() {
        startApp();
        MainActivity main = follow(MainActivity.class);
        // Waits for home to have the card entry, then asserts the tap was taken, so a missing
        // entry fails here and not on the next screen.
        idleUntil("home shown", () -> main.findViewById(R.id.rl_mycard) != null);
        assertTrue(tap(main.findViewById(R.id.rl_mycard)));
        return follow(OilCardListActivity.class);
    }

    /** The list row (RecyclerView item) holding view. */
    static View row(View view) {
        // Climbs from a view to the RecyclerView row holding it; the view must lie inside a list,
        // or the walk fails at the top of the hierarchy.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The shown dialog's window, or null. */
    static View dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dismissed dialog reads as null. transferBeyondBalanceIsRefused relies on this to show
        // that no confirm dialog is up.
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
    }

    /** Home balance -> card list (cards with balance from the server) -> tap -> detail; switch card -> picker. */
    @Test
    @Config(qualifiers = "w360dp-h1600dp")   // the scratch card above them leaves the rows in view
    public void cardListShowsServerCardsAndPicksACard() {
        BackendState.Account account = logIn();
        CardApi.Card card = CardApi.addCard(server.state(), account, "顺丰车队", 1, 10, "1250.50");
        CardApi.Card other = CardApi.addCard(server.state(), account, "德邦车队", 1, 20, "300");
        // A zero-balance card is seeded so the test can check that it is left off this list.
        CardApi.addCard(server.state(), account, "空卡车队", 1, 20, "0");
        CardApi.addCard(server.state(), account, "刮刮卡", 1, 10, "88.80").scratch = true;   // listScratchCard's, above the rows
        OilCardListActivity list = openCardList();
        BackendServer.Recorded request = awaitRequest("driver/card/listMyCard");
        // The card list asks with cardStatus 1; the no-balance screen asks with 2.
        assertEquals(1, request.bodyJson().get("cardStatus").getAsInt());
        idleUntil("card row", () -> findText(list, card.aoCode) != null);
        // The balance is shown with "￥" and two decimals.
        assertNotNull(findText(list, "￥1250.50"));
        idleUntil("scratch card", () -> findText(list, "88.80") != null);
        assertNull(findText(list, "空卡车队"));
        assertTrue(tap(row(findText(list, card.aoCode))));
        OilCardDetailActivity detail = follow(OilCardDetailActivity.class);
        // Detail is opened with the tapped card's oilCardNo as oil_card_info_id.
        assertEquals(card.oilCardNo, detail.getIntent().getStringExtra("oil_card_info_id"));
        View switchCard = detail.findViewById(R.id.rl_switch_card2);
        idleUntil("switch card entry", switchCard::isShown);
        assertTrue(tap(switchCard));
        OilCardListActivity picker = follow(OilCardListActivity.class);
        idleUntil("picker row", () -> findText(picker, other.aoCode) != null);
        assertTrue(tap(row(findText(picker, other.aoCode))));
        // Results are not passed between activities here by themselves. The picker's result intent
        // is delivered by hand to the detail, as the answer to the activity it started for result.
        shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // The next QR request carries the picked card's number, showing the pick reached the
        // detail screen.
        idleUntil("picked card's QR", () -> other.oilCardNo.equals(
                server.lastRequest("driver/card/getQrCode").bodyJson().get("oilCardNo").getAsString()));
    }

    /** No-balance entry -> invalid cards -> tap -> the nearest region station's pay dialog -> one-key oiling. */
    @Test
    public void noBalanceCardOffersTheRegionStation() {
        BackendState.Account account = logIn();
        CardApi.Card empty = CardApi.addCard(server.state(), account, "空卡车队", 1, 10, "0");
        // The value is latitude,longitude followed by the address after the semicolon; it sets the
        // device position the region search uses.
        System.setProperty("standin.location", "31.302117,121.160214;上海市嘉定区安亭镇"); // at station 10001
        OilCardListActivity list = openCardList();
        idleUntil("no-balance entry", () -> list.findViewById(R.id.card_nobalance) != null
                && list.findViewById(R.id.card_nobalance).isShown());
        assertTrue(tap(list.findViewById(R.id.card_nobalance)));
        OilCardInvalidActivity invalid = follow(OilCardInvalidActivity.class);
        idleUntil("invalid card row", () -> findText(invalid, empty.aoCode) != null);
        assertEquals(2, server.lastRequest("driver/card/listMyCard").bodyJson().get("cardStatus").getAsInt());
        assertTrue(tap(row(findText(invalid, empty.aoCode))));
        // Tapping an invalid card asks for the region's stations with that card's number.
        assertEquals(empty.oilCardNo, awaitRequest("driver/oilStation/listRegionOilStation").bodyJson().get("oilCardNo").getAsString());
        idleUntil("pay dialog", () -> dialog() != null && findText(dialog(), "安亭服务区") != null);
        assertTrue(tap(dialog().findViewById(R.id.onekey_pay)));
        Intent oneKey = awaitStarted();
        assertEquals(OilOneKeyActivity.class.getName(), oneKey.getComponent().getClassName());
        // One-key pay opens OilOneKeyActivity for the same card.
        assertEquals(empty.oilCardNo, oneKey.getStringExtra("oil_card_id"));
    }

    /** Home card button -> detail with the server's pay QR drawn -> a station scans it -> order confirm. */
    @Test
    public void payQrIsTheServersCodeAndAStationScanOpensTheOrder() throws Exception {
        BackendState.Account account = logIn();
        CardApi.Card card = CardApi.addCard(server.state(), account, "顺丰车队", 1, 10, "1000");
        card.isProtocolAcct = 1;
        startApp();
        MainActivity main = follow(MainActivity.class);
        awaitRequest("driver/card/stat");
        // The card button only leads to detail once home has the card count from card/stat, so the
        // test waits until AppConstants.totalCardNum is above 0.
        idleUntil("home knows the card", () -> unnamed.AppConstants.totalCardNum > 0);
        assertTrue(tap(main.findViewById(R.id.iv_menu_card)));
        OilCardDetailActivity detail = follow(OilCardDetailActivity.class);
        awaitRequest("driver/card/getQrCode");
        ImageView qr = detail.findViewById(R.id.iv_qrcode);
        idleUntil("pay QR drawn", () -> qr.getDrawable() instanceof BitmapDrawable);
        // liveQrCode is the server's current code for the card; the drawn bitmap must decode to
        // exactly this text.
        String code = CardApi.liveQrCode(server.state(), card.oilCardNo);
        assertEquals(code, decode(((BitmapDrawable) qr.getDrawable()).getBitmap()));
        idleUntil("nearby station", () -> findText(detail, "蓝海能源宝山泰和路站") != null);
        // A station scans the code for 300 of "0#" at station 10001, which creates an order; the
        // app must then open OrderConfirmActivity with that order's number.
        OrderApi.Order order = CardApi.stationScan(server.state(), code, "10001", "0#", new BigDecimal("300"));
        OrderConfirmActivity confirm = follow(OrderConfirmActivity.class);
        assertEquals(order.orderNo, confirm.getIntent().getStringExtra("order_number"));
    }

    /**
     * Copies the bitmap's ARGB pixels row by row (stride equal to width) into a luminance source,
     * binarizes it and decodes a QR code; the decoder throws if no code is found.
     */
    static String decode(Bitmap bitmap) throws Exception {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels))),
                // the app draws its codes without a quiet zone, which the plain detector misreads at times
                java.util.Collections.singletonMap(com.google.zxing.DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }

    /** Card detail with the limit left -> records: this year's use records, newest first, a second page on scrolling. */
    @Test
    public void cardRecordsArePagedFromTheServer() {
        BackendState.Account account = logIn();
        // Twelve debits of 10 from 2000 leave a limit of 1880.00, which is checked below.
        CardApi.Card card = CardApi.addCard(server.state(), account, "顺丰车队", 2, 10, "2000");   // a limit card
        for (int i = 1; i <= 12; i++) {
            CardApi.debit(server.state(), account, card, new BigDecimal("10"), "第" + i + "次加油");
        }
        Calendar now = Calendar.getInstance(java.util.Locale.CHINA);
        // Calendar.MONTH counts from 0, so used as a 1-based month it names the previous month: in
        // May, MONTH is 4 and April is picked. In January, MONTH is 0 and February is used so the
        // month stays in this year.
        int month = now.get(Calendar.MONTH) == 0 ? 2 : now.get(Calendar.MONTH);   // another month of this year
        Calendar other = Calendar.getInstance(java.util.Locale.CHINA);
        other.set(now.get(Calendar.YEAR), month - 1, 15, 12, 0);
        // Moves the first record, "第1次加油", to the 15th of that month, so it alone belongs there
        // when the month filter is applied.
        card.records.get(0).time = other.getTimeInMillis();
        OilCardDetailActivity detail = open(OilCardDetailActivity.class, new Intent(app, OilCardDetailActivity.class)
                .putExtra("oil_card_info_id", card.oilCardNo).putExtra("oil_card_type", card.cardType));
        awaitRequest("driver/card/getCardInfo");
        assertNotNull(findText(detail, "1880.00"));   // its limit left
        assertTrue(tap(detail.findViewById(R.id.ll_toolbar_right)));
        OilCardRecordActivity records = follow(OilCardRecordActivity.class);
        BackendServer.Recorded first = awaitRequest("driver/card/listCardUseInfo");
        // The records screen starts from January 1 of the current year.
        assertEquals(Calendar.getInstance().get(Calendar.YEAR) + "-01-01 00:00:00", first.bodyJson().get("startTime").getAsString());
        idleUntil("newest record", () -> findText(records, "第12次加油") != null);
        // The first page stops before "第2次加油"; the oldest records come only with the second page.
        assertNull(findText(records, "第2次加油"));
        ((RecyclerView) records.findViewById(R.id.recyclerView)).scrollBy(0, 100000);
        idleUntil("second page", () -> server.lastRequest("driver/card/listCardUseInfo").bodyJson().get("page").getAsInt() == 2);
        // its rows are added when the reply arrives: scroll to them only then
        idleUntil("second page's rows", () -> ((OilCardRecordAdapter) ((RecyclerView) records.findViewById(R.id.recyclerView)).getAdapter()).getData().size() == 12);
        ((RecyclerView) records.findViewById(R.id.recyclerView)).scrollBy(0, 100000);
        idleUntil("oldest record", () -> findText(records, "第1次加油") != null);
        // a month picked on the time dialog lists that month's records only
        idleUntilRequestsDone();
        assertTrue(tap(records.findViewById(R.id.select_time)));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((com.solrato.laolv.widget.view.wheel.library.WheelItemView) dialog.findViewById(R.id.wiv_month)).setCurrentItem(month - 1);
        server.clearRequests();
        assertTrue(tap(dialog.findViewById(R.id.tv_time_submit)));
        // The month's start is sent unpadded, as year-month-1, for example "2024-4-1 00:00:00".
        assertEquals(now.get(Calendar.YEAR) + "-" + month + "-1 00:00:00",
                awaitRequest("driver/card/listCardUseInfo").bodyJson().get("startTime").getAsString());
        idleUntil("that month's record", () -> findText(records, "第1次加油") != null && findText(records, "第12次加油") == null);
    }

    /** The transfer screen as the card list's transfer button opens it. */
    OilCardTransformActivity openTransfer(BackendState.Account account, CardApi.Card card) {
        OilCardListActivity list = openCardList();
        idleUntil("transfer button", () -> list.findViewById(R.id.transform_oilcard) != null
                && list.findViewById(R.id.transform_oilcard).isShown());
        assertTrue(tap(list.findViewById(R.id.transform_oilcard)));
        OilCardTransformActivity transfer = follow(OilCardTransformActivity.class);
        // The transfer screen's card info must arrive before its fields are used.
        awaitRequest("driver/card/getCardInfo");
        return transfer;
    }

    static CardApi.Card transferableCard(BackendServer server, BackendState.Account account) {
        // Seeds an 800 card with the two fields the transfer tests set for this card.
        CardApi.Card card = CardApi.addCard(server.state(), account, "顺丰车队", 1, 10, "800");
        card.bindType = 50;
        card.oilCostTransferSwitch = 1;
        return card;
    }

    /** Transfer button -> amount + receiver -> confirm -> result; the balance moved to the receiver's card. */
    @Test
    public void transferMovesBalanceToTheReceiver() {
        BackendState.Account account = logIn();
        CardApi.Card card = transferableCard(server, account);
        BackendState.Account friend = server.state().createAccount("13900139000");
        friend.userName = "李四";
        OilCardTransformActivity transfer = openTransfer(account, card);
        ((EditText) transfer.findViewById(R.id.et_amount)).setText("300.5");
        ((EditText) transfer.findViewById(R.id.et_receiver)).setText("13900139000");
        assertTrue(tap(transfer.findViewById(R.id.btn_transform)));
        idleUntil("confirm dialog", () -> dialog() != null && findText(dialog(), "李四") != null);
        // Pressing transfer only opens the confirm dialog with the receiver's name; no money moves
        // yet.
        assertEquals("800.00", card.balance.toPlainString());
        assertTrue(tap(dialog().findViewById(R.id.btn_submit)));
        OilCardTransformResultActivity result = follow(OilCardTransformResultActivity.class);
        // 800.00 minus 300.50 leaves 499.50; the typed "300.5" arrives on the receiver's card as
        // 300.50.
        assertEquals("499.50", card.balance.toPlainString());
        assertEquals("300.50", CardApi.cards(friend).get(0).balance.toPlainString());
        // contentEquals compares the shown CharSequence without turning it into a String.
        idleUntil("service phone", () -> "400-600-8899".contentEquals(((TextView) result.findViewById(R.id.tv_server_phone)).getText()));
    }

    /** Rule: a transfer beyond the card's balance is refused: the server's message, nothing moved. */
    @Test
    public void transferBeyondBalanceIsRefused() {
        BackendState.Account account = logIn();
        CardApi.Card card = transferableCard(server, account);
        server.state().createAccount("13900139000");
        OilCardTransformActivity transfer = openTransfer(account, card);
        ((EditText) transfer.findViewById(R.id.et_amount)).setText("800.01");
        ((EditText) transfer.findViewById(R.id.et_receiver)).setText("13900139000");
        // 800.01 is one cent over the 800.00 balance. The server refuses it with a message
        // containing "超出", no confirm dialog opens, and the balance is unchanged.
        assertTrue(tap(transfer.findViewById(R.id.btn_transform)));
        awaitRequest("driver/card/cardTransfer");
        idleUntil("refusal shown", () -> latestToast() != null && latestToast().contains("超出"));
        assertNull(dialog());
        assertEquals("800.00", card.balance.toPlainString());
    }
}
