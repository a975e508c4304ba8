/*
 * Covers the scan page's jobs: scratch-card recharge, claiming a card by plate, the plate check
 * before a pay QR, and an enterprise invitation. Before ScanActivity is followed, each test sets
 * the system property standin.camera to a picture file path and, where needed, standin.plate to a
 * plate text. The test then asserts the backend requests the page sends and the server state
 * afterwards. qrPicture renders a QR code into a temporary PNG for the camera property. dialog()
 * returns the latest dialog only while it shows. openCardList and openPlateCheckedCard reach the
 * scan page the way a user does. The @After hook clears both properties so one test's picture or
 * plate does not carry into the next.
 */
package com.solrato.laolv.ui.scan;

import android.app.Dialog;
import android.arch.lifecycle.ViewModelProviders;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.solrato.laolv.AppTestSupport;
import com.solrato.laolv.ui.main.MainActivity;
import com.solrato.laolv.ui.oilCard.activity.OilCardDetailActivity;
import com.solrato.laolv.ui.oilCard.activity.OilCardListActivity;
import com.solrato.laolv.ui.oilCard.viewModel.PlateScanViewModel;
import com.solrato.laolv.ui.web.WebViewActivity;
import com.solrato.oiladd.laolv.R;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.solrato.laolv.ui.person.activity.EnterpriseInviteActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import backend.BackendServer;
import backend.BackendState;
import unnamed.ConfigPrefs;
import unnamed.PayHintDialog;
import backend.CardApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Scanning jobs: the camera stand-in looks at a picture (standin.camera), the plate
 * stand-in reads standin.plate; the app's own ScanActivity decodes and calls the replacement.
 */
public class ScanJobsTest extends AppTestSupport {

    /**
     * Runs after every test, passed or failed, because system properties are shared by the whole
     * JVM.
     */
    @After
    public void clearCamera() {
        System.clearProperty("standin.camera");
        System.clearProperty("standin.plate");
    }

    /** A picture holding a QR code with text, as the camera stand-in's picture file. */
    static String qrPicture(String text) throws Exception {
        // Each set bit of the matrix becomes a black pixel and each clear bit a white one, giving
        // a plain black-on-white PNG for the scan page to decode.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 360, 360);
        BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xffffff);
            }
        }
        // The temporary file is deleted when the JVM exits; its absolute path is what goes into
        // standin.camera.
        File file = File.createTempFile("qrcode", ".png");
        file.deleteOnExit();
        ImageIO.write(image, "png", file);
        return file.getAbsolutePath();
    }

    /** The shown dialog, or null. */
    static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null both when no dialog was ever shown and when the latest one was dismissed,
        // so polling loops keep waiting until a dialog is actually up.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** Home balance -> card list, the way the user opens it. */
    OilCardListActivity openCardList() {
        startApp();
        MainActivity main = follow(MainActivity.class);
        // rl_mycard is found only once the home layout is in, so tapping earlier would hit
        // nothing.
        idleUntil("home shown", () -> main.findViewById(R.id.rl_mycard) != null);
        assertTrue(tap(main.findViewById(R.id.rl_mycard)));
        OilCardListActivity list = follow(OilCardListActivity.class);
        // The list's own card request must arrive before the scan-support answer is awaited.
        awaitRequest("driver/card/listMyCard");
        // where its scan button leads depends on the list's own scanSupport answer (home asks too)
        idleUntil("scan support known", () -> ViewModelProviders.of(list).get(PlateScanViewModel.class).getSupportScanResult().getValue() != null);
        return list;
    }

    /** Card list scan button (plate scan not offered) -> QR tab reads a scratch card -> recharge. */
    @Test
    public void scratchCardQrRechargesTheScratchCard() throws Exception {
        BackendState.Account account = logIn();
        // With plate scan switched off, the list's scan button leads straight to the scan page
        // rather than to the plate guide that plateScanClaimsThePlatesCard goes through.
        server.state().area(CardApi.Cards.class).plateScanSupported = false;
        // The code is worth 200, which the recharge dialog must show and the new card's balance
        // must end at as 200.00.
        CardApi.addScratchCode(server.state(), "SC-20240001-7788", "200");
        OilCardListActivity list = openCardList();
        awaitRequest("driver/card/scanSupport");
        assertTrue(tap(list.findViewById(R.id.shadowLayout)));
        // Set before the scan page is followed, so its camera reads this code.
        System.setProperty("standin.camera", qrPicture("SC-20240001-7788"));
        ScanActivity scan = follow(ScanActivity.class);
        assertTrue(String.valueOf(((android.widget.TextView) scan.findViewById(R.id.tab_qrcode)).getText()).contains("充值卡"));
        // The decoded text must reach the server unchanged as qrCode.
        assertEquals("SC-20240001-7788", awaitRequest("driver/card/scanScratchCard").bodyJson().get("qrCode").getAsString());
        idleUntil("recharge dialog", () -> dialog() != null && findText(dialog().getWindow().getDecorView(), "200") != null);
        // Confirming the PayHintDialog sends the actual recharge request awaited next.
        assertTrue(tap(((PayHintDialog) dialog()).getSubmitView()));
        awaitRequest("driver/card/scanScrapingCardCode");
        idleUntil("scan page closed", scan::isFinishing);
        assertTrue(latestToast().contains("充值成功"));
        // The recharge creates the account's first card, flagged scratch; toPlainString gives
        // 200.00 without exponent notation.
        CardApi.Card scratch = CardApi.cards(account).get(0);
        assertTrue(scratch.scratch);
        assertEquals("200.00", scratch.balance.toPlainString());
    }

    /** Rule: a scratch code already used is refused: the "used" dialog, nothing credited. */
    @Test
    public void usedScratchCodeIsRefused() throws Exception {
        BackendState.Account account = logIn();
        server.state().area(CardApi.Cards.class).plateScanSupported = false;
        CardApi.ScratchCode code = CardApi.addScratchCode(server.state(), "SC-20240002-1234", "100");
        // Marking the code as used by another member makes the server refuse it.
        code.usedBy = "100999";
        OilCardListActivity list = openCardList();
        awaitRequest("driver/card/scanSupport");
        assertTrue(tap(list.findViewById(R.id.shadowLayout)));
        System.setProperty("standin.camera", qrPicture("SC-20240002-1234"));
        follow(ScanActivity.class);
        idleUntil("used dialog", () -> dialog() != null && findText(dialog().getWindow().getDecorView(), "充值卡已使用") != null);
        // No recharge request and no card on the account together show that nothing was credited.
        assertNull(server.lastRequest("driver/card/scanScrapingCardCode"));
        assertTrue(CardApi.cards(account).isEmpty());
    }

    /** Card list scan button -> plate guide -> plate tab reads the plate -> confirm -> the plate's card is bound. */
    @Test
    public void plateScanClaimsThePlatesCard() throws Exception {
        BackendState.Account account = logIn();
        // The server holds a card tied to this plate, which the scan must find and bind to the
        // logged-in account.
        CardApi.Card plateCard = CardApi.addPlateCard(server.state(), "沪A12345", "顺丰车队", 10, 10, "500");
        OilCardListActivity list = openCardList();
        awaitRequest("driver/card/scanSupport");
        assertTrue(tap(list.findViewById(R.id.shadowLayout)));
        WebViewActivity guide = follow(WebViewActivity.class);
        View confirm = guide.findViewById(R.id.tv_confirm);
        // The guide's confirm button stays disabled during a countdown, so a tap before it ends
        // would do nothing.
        idleUntil("guide countdown over", confirm::isEnabled);
        assertTrue(tap(confirm));
        // The QR content is not asserted here; the plate the page uses comes from standin.plate
        // set next.
        System.setProperty("standin.camera", qrPicture("plate in view"));
        System.setProperty("standin.plate", "沪A12345");
        follow(ScanActivity.class);
        idleUntil("plate dialog", () -> dialog() != null && findText(dialog().getWindow().getDecorView(), "沪A12345") != null);
        // Tapping btn_retry in the plate dialog confirms the plate and leads to the card list
        // request by plate.
        assertTrue(tap(dialog().findViewById(R.id.btn_retry)));
        assertEquals("沪A12345", awaitRequest("driver/card/scanCardList").bodyJson().get("scanTruckNo").getAsString());
        awaitRequest("driver/card/cardBind");
        OilCardDetailActivity detail = follow(OilCardDetailActivity.class);
        // The detail page must open for exactly the plate's card, and the account must now hold
        // that same card.
        assertEquals(plateCard.oilCardNo, detail.getIntent().getStringExtra("oil_card_info_id"));
        assertEquals(plateCard, CardApi.card(account, plateCard.oilCardNo));
    }

    /** The card detail page of a card that asks for a plate check, opened as the home card button does. */
    OilCardDetailActivity openPlateCheckedCard(BackendState.Account account) throws Exception {
        // A card number plus needVerifyTruck = 1 make the detail page show the plate check entry.
        CardApi.Card card = CardApi.addCard(server.state(), account, "顺丰车队", 1, 10, "800");
        card.carNumber = "沪A12345";
        card.needVerifyTruck = 1;
        // Marks the plate guide as already seen, so tapping the check goes to the scan page
        // without the guide.
        ConfigPrefs.getInstance().putBoolean("plate_scan_prompt", false); // plate guide seen before
        OilCardDetailActivity detail = open(OilCardDetailActivity.class, new Intent(app, OilCardDetailActivity.class)
                .putExtra("oil_card_info_id", card.oilCardNo).putExtra("oil_card_type", card.cardType));
        View verify = detail.findViewById(R.id.plate_num_verify_layout);
        idleUntil("plate check asked", verify::isShown);
        assertTrue(tap(verify));
        System.setProperty("standin.camera", qrPicture("truck front"));
        // The caller sets standin.plate and follows ScanActivity itself, because matching and
        // mismatching plates are tested separately.
        return detail;
    }

    /** A card bound to a plate shows its pay QR only after the scanned plate matches. */
    @Test
    public void matchingPlateUnlocksThePayQr() throws Exception {
        BackendState.Account account = logIn();
        openPlateCheckedCard(account);
        System.setProperty("standin.plate", "沪A12345");
        ScanActivity scan = follow(ScanActivity.class);
        // The plate check request carries the scanned plate as scanTruckNo.
        BackendServer.Recorded check = awaitRequest("driver/card/truckNoCheck");
        assertEquals("沪A12345", check.bodyJson().get("scanTruckNo").getAsString());
        idleUntil("scan page closed", scan::isFinishing);
        awaitRequest("driver/card/getQrCode");
        // result is 1 for a matching plate, against 0 in otherPlateIsRefused.
        assertEquals(1, awaitRequest("driver/card/truckNoScan").bodyJson().get("result").getAsInt());
    }

    /** Rule: a plate that does not match the card is refused: mismatch dialog, no pay QR. */
    @Test
    public void otherPlateIsRefused() throws Exception {
        BackendState.Account account = logIn();
        openPlateCheckedCard(account);
        System.setProperty("standin.plate", "沪B99999");
        follow(ScanActivity.class);
        assertEquals(0, awaitRequest("driver/card/truckNoScan").bodyJson().get("result").getAsInt());
        idleUntil("mismatch dialog", () -> dialog() != null && findText(dialog().getWindow().getDecorView(), "沪B99999") != null);
        // The mismatch dialog names both the scanned plate and the card's own plate.
        assertNotNull(findText(dialog().getWindow().getDecorView(), "沪A12345"));
        // No getQrCode request means the pay QR was never fetched.
        assertNull(server.lastRequest("driver/card/getQrCode"));
    }

    /** Home scan icon -> enterprise tab reads an invitation QR -> form -> enterpriseInvitation. */
    @Test
    public void enterpriseInvitationQrOpensTheFormAndSubmits() throws Exception {
        logIn();
        startApp();
        MainActivity main = follow(MainActivity.class);
        // iv_scan exists only once the home layout is in.
        idleUntil("home shown", () -> main.findViewById(R.id.iv_scan) != null);
        assertTrue(tap(main.findViewById(R.id.iv_scan)));
        // The invitation URL carries memberId 900001 in its query, which must come back unchanged
        // in the submitted body.
        System.setProperty("standin.camera", qrPicture("https://invite.example/driver?memberId=900001"
                + "&driverType=%E8%87%AA%E6%9C%89%E5%8F%B8%E6%9C%BA&belongCompany=%E9%A1%BA%E4%B8%B0%E8%BD%A6%E9%98%9F&endDate=2099-12-31"));
        follow(ScanActivity.class);
        EnterpriseInviteActivity invite = follow(EnterpriseInviteActivity.class);
        assertNotNull(findText(invite, "顺丰车队"));
        assertTrue(tap(invite.findViewById(R.id.tv_verifycode)));
        // The server keeps the SMS code it issued for PHONE, and the test types that code back
        // into the form.
        awaitRequest("common/driver/common/getSmsCode");
        ((EditText) invite.findViewById(R.id.et_verifycode)).setText(server.state().lastSmsCode(PHONE));
        ((EditText) invite.findViewById(R.id.et_username)).setText("张三");
        ((EditText) invite.findViewById(R.id.et_identity_val)).setText("310101199001011234");
        ((EditText) invite.findViewById(R.id.et_plate_num)).setText("沪A12345");
        assertTrue(tap(invite.findViewById(R.id.btn_submit)));
        // memberId comes from the scanned QR, carNumber from the form field filled above.
        JsonObject body = awaitRequest("driver/common/enterpriseInvitation").bodyJson();
        assertEquals("900001", body.get("memberId").getAsString());
        assertEquals("沪A12345", body.get("carNumber").getAsString());
        // The invite page finishes once the server accepts the invitation.
        idleUntil("invitation accepted", invite::isFinishing);
    }
}
