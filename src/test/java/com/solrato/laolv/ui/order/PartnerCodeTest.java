/*
 * Covers the verification code that paid partner orders show. paidPartnerOrderDetail builds a paid
 * order at a given station, opens its detail page and waits until the code row is visible. The
 * tests then follow that row to either the QR code page or the voucher rules page, depending on
 * the station, and check the ossSource each station is sent with. The QR test decodes the drawn
 * bitmap with ZXing and compares it with the backend's code. It then has the backend verify the
 * decoded code and checks that both the code page and the detail show the result.
 */
package com.solrato.laolv.ui.order;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.solrato.laolv.ui.order.activity.OrderDetailActivity;
import com.solrato.laolv.ui.order.activity.ShellQrCodeActivity;
import com.solrato.laolv.ui.order.activity.VoucherRuleActivity;
import com.solrato.oiladd.laolv.R;

import org.junit.Test;

import backend.BackendServer;
import backend.BackendState;
import backend.CardApi;
import backend.OrderApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Partner verification: the code page reached from a paid partner order's detail (QR drawn with
 * ZXing, polled until the station verifies it) and the voucher rules page.
 */
public class PartnerCodeTest extends OrderTestSupport {

    /**
     * made is a one-element array that hands the created order back to the caller, since the
     * method returns the detail page.
     */
    private OrderDetailActivity paidPartnerOrderDetail(String station, OrderApi.Order[] made) {
        BackendState.Account account = logIn();
        CardApi.Card card = CardApi.addCard(server.state(), account, "顺路物流", 1, 10, "1000");
        OrderApi.Order order = unpaidOrder(account, card, station, "300");
        OrderApi.pay(server.state(), account, order.orderNo, "0");
        made[0] = order;
        OrderDetailActivity detail = open(OrderDetailActivity.class,
                new Intent(app, OrderDetailActivity.class).putExtra("order_number", order.orderNo));
        // The code row depends on the orderVerification answer, so it is only checked after that
        // request has been seen.
        awaitRequest("driver/order/orderVerification");
        idleUntil("code row", () -> detail.findViewById(R.id.ll_verification_code).isShown()
                && detail.findViewById(R.id.iv_vcode).isShown());
        return detail;
    }

    private static String decodeQr(ImageView view) throws Exception {
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // Copies the ARGB pixels row by row, with a stride equal to the width, into the layout
        // RGBLuminanceSource expects.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // HybridBinarizer turns the pixels into black and white; decode throws a ZXing exception
        // when no code is found, which fails the test.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels))),
                // the app draws its codes without a quiet zone, which the plain detector misreads at times
                java.util.Collections.singletonMap(com.google.zxing.DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }

    @Test
    public void codePageShowsTheCodeUntilTheStationVerifiesIt() throws Exception {
        OrderApi.Order[] order = new OrderApi.Order[1];
        OrderDetailActivity detail = paidPartnerOrderDetail("10009", order);
        detail.findViewById(R.id.ll_verification_code).performClick();
        Intent intent = nextScreen();
        assertEquals(ShellQrCodeActivity.class.getName(), intent.getComponent().getClassName());
        // The code page is told the source 22 through the oss_source extra.
        assertEquals(22, intent.getIntExtra("oss_source", 0));

        // Requests are cleared so that awaitRequest sees the code page's own first request, not
        // the detail page's.
        server.clearRequests();
        ShellQrCodeActivity page = open(ShellQrCodeActivity.class, intent);
        // The first request asks with isResult 1, and later polls ask with 0.
        assertEquals(1, awaitRequest("driver/order/orderVerification").bodyJson().get("isResult").getAsInt());
        ImageView qr = page.findViewById(R.id.iv_qrcode);
        idleUntil("QR drawn", () -> qr.isShown() && qr.getDrawable() instanceof BitmapDrawable);
        // The drawn QR must hold exactly the order's qrCode.
        assertEquals(order[0].qrCode, decodeQr(qr));
        assertNotNull(findText(page, "订单 " + order[0].orderNo));

        // the page polls (isResult 0) while the code waits; the station scans it
        idleUntil("poll", () -> server.requests().stream().anyMatch(r -> r.path.equals("driver/order/orderVerification")
                && r.bodyJson().get("isResult").getAsInt() == 0));
        // The text decoded from the screen is what gets verified, so the test also proves the
        // drawn code is what a station scanner would read.
        OrderApi.verify(server.state(), decodeQr(qr));
        idleUntil("verified shown", () -> findText(page, "核销成功") != null);
        // After showing success the code page finishes itself.
        idleUntil("page closed", page::isFinishing);
        // back on the detail, the event reloads the code row: verified
        idleUntil("detail shows verified", () -> "核销成功".equals(
                String.valueOf(((TextView) detail.findViewById(R.id.tv_vcode_state)).getText())));
    }

    /** Rule: a source-16 station's orders have the code row only in mode 11 (its shellVerificationVo). */
    @Test
    public void sourceSixteenInModeElevenHasTheCodeRow() {
        // The order handed back is not needed here; only the request's ossSource is checked.
        paidPartnerOrderDetail("10021", new OrderApi.Order[1]);
        assertEquals(16, server.lastRequest("driver/order/orderVerification").bodyJson().get("ossSource").getAsInt());
    }

    @Test
    public void voucherRulesFromTheOrderDetail() {
        OrderApi.Order[] order = new OrderApi.Order[1];
        OrderDetailActivity detail = paidPartnerOrderDetail("10015", order);
        detail.findViewById(R.id.ll_verification_code).performClick();
        Intent intent = nextScreen();
        assertEquals(VoucherRuleActivity.class.getName(), intent.getComponent().getClassName());
        VoucherRuleActivity rules = open(VoucherRuleActivity.class, intent);
        TextView text = rules.findViewById(R.id.tv_voucher);
        // The rule text starts with its first numbered rule.
        assertTrue(String.valueOf(text.getText()).startsWith("1. 本券为油站便利店兑换券"));
        BackendServer.Recorded last = server.lastRequest("driver/order/orderVerification");
        // At 10015 the source is 17, and the code row opens the voucher rules instead of a QR
        // page.
        assertEquals(17, last.bodyJson().get("ossSource").getAsInt());
    }
}
