/*
 * Starts the app logged in and checks what the home screen loads from the backend replacement:
 * card balance and count, banner adverts, search hint, shield notice, popup advert and recommended
 * stations. It then clicks each entry and compares the started activity, the dial intent and the
 * station extras, and calls the home JS bridge directly. The second test checks that the scan
 * button asks the backend for orders with status 1 and shows PayHintDialog instead of the scanner
 * only while an unpaid order exists. startHome stores the HomeFragment in home, which the slow
 * image handler reads from a server thread.
 */
package com.solrato.laolv.ui.main;

import android.content.ClipboardManager;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solrato.laolv.AppTestSupport;
import com.solrato.laolv.ui.map.MainMapActivity;
import com.solrato.laolv.ui.map.poi.RouteAddressActivity;
import com.solrato.laolv.ui.message.activity.MessageActivity;
import com.solrato.laolv.ui.oilCard.activity.OilCardDetailActivity;
import com.solrato.laolv.ui.oilCard.activity.OilCardListActivity;
import com.solrato.laolv.ui.scan.ScanActivity;
import com.solrato.laolv.ui.order.activity.OrderListActivity;
import com.solrato.laolv.ui.person.activity.CouponActivity;
import com.solrato.laolv.ui.person.activity.PersonActivity;
import com.solrato.laolv.ui.person.activity.collect.StationCollectActivity;
import com.solrato.laolv.ui.station.activity.OilStationDetailActivity;
import com.solrato.laolv.ui.station.activity.OilStationSearchActivity;
import com.solrato.laolv.widget.dialog.BannerDialog;
import com.solrato.oiladd.laolv.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.URL;

import backend.BackendServer;
import backend.BackendState;
import backend.CardApi;
import backend.MapApi;
import backend.OrderApi;
import unnamed.JsBridge;
import unnamed.PayHintDialog;
import unnamed.WebPageParams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home screen after a logged-in start: what it loads from the backend replacement and
 * where each of its entries leads; the unpaid-order check in front of the scanner.
 */
public class HomeTest extends AppTestSupport {

    /**
     * volatile because the slow image handler reads it from the server's thread while startHome
     * sets it on the test thread.
     */
    private volatile HomeFragment home;

    private MainActivity startHome() {
        startApp();
        MainActivity main = follow(MainActivity.class);
        home = StationListTest.fragment(main, HomeFragment.class);
        return main;
    }

    @Test
    public void homeShowsWhatTheServerHoldsAndEachEntryOpensItsScreen() {
        BackendState.Account account = logIn();
        CardApi.Card card = CardApi.addCard(server.state(), account, "顺达物流", 1, 10, "1234.50");
        MapApi.shield(account, "部分油站暂不可用", "10004");
        // the phone's network: the popup's big image comes after the page's own first answers
        server.state().advert("2").adPhoto = "slow-img/ad-popup-newuser.png?w=600&h=800";
        // Holds the popup image's answer until the home fragment exists and has its station menu,
        // or TIMEOUT_MS passes, then serves the same image from /img/. For example,
        // slow-img/ad-popup-newuser.png?w=600&h=800 is served from
        // /img/ad-popup-newuser.png?w=600&h=800.
        server.page("/slow-img/", uri -> {
            long end = System.currentTimeMillis() + TIMEOUT_MS;
            // home is null until startHome assigns it, so the first check covers the time before
            // the fragment is found.
            while ((home == null || home.getOilStationMenu() == null) && System.currentTimeMillis() < end) {
                pause(20);
            }
            return new BackendServer.Page(200, "image/png", get(server.origin() + uri.toString().replace("/slow-img/", "/img/")));
        });
        MainActivity main = startHome();
        View page = home.getView();

        idleUntil("balance", () -> ((TextView) page.findViewById(R.id.tv_balance)).getText().length() > 0);
        // The card's "1234.50" balance is shown with a ￥ prefix, and the single card counts as 1.
        assertEquals("￥1234.50", text(page, R.id.tv_balance));
        assertEquals("1", text(page, R.id.tv_card_count));
        idleUntil("banner", () -> bannerPages(page) == 2);                     // 上海 + 全国 adverts
        // the search tips come with the station menu, its own request
        idleUntil("search tips", () -> "搜索油站名称、地址或高速线路".equals(String.valueOf(((TextView) page.findViewById(R.id.tv_station_search)).getHint())));
        idleUntil("shield notice", () -> main.findViewById(R.id.oilCardPromptView).isShown());
        assertNotNull(findText(main, "部分油站暂不可用"));
        // The popup must be a BannerDialog that is showing; an earlier dialog would not pass this
        // check.
        idleUntil("popup advert", () -> ShadowDialog.getLatestDialog() instanceof BannerDialog
                && ShadowDialog.getLatestDialog().isShowing());
        // its click (source 1): read reported, its in-app route lvjy/searchStation opened
        assertTrue(tap(ShadowDialog.getLatestDialog().findViewById(R.id.iv_banner)));
        assertEquals(OilStationSearchActivity.class.getName(), awaitStarted().getComponent().getClassName());
        idleUntil("popup read", () -> server.lastRequest("common/driver/common/appAdRead") != null);
        assertEquals("2", server.lastRequest("common/driver/common/appAdRead").bodyJson().get("advertsId").getAsString());
        // Tapping the popup image also dismisses it.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        RecyclerView stations = page.findViewById(R.id.recyclerView);
        // The recommended list counts as loaded only when its adapter holds exactly 6 stations.
        idleUntil("recommended stations", () -> ((BaseQuickAdapter<?, ?>) stations.getAdapter()).getData().size() == 6);

        // Each row pairs a view id with the activity its click must start; every click's started
        // intent is checked in turn.
        Object[][] entries = {
                {R.id.rl_mycard, OilCardListActivity.class},
                {R.id.station_map, MainMapActivity.class},
                {R.id.route_search, RouteAddressActivity.class},
                {R.id.my_order, OrderListActivity.class},
                {R.id.route_collect, StationCollectActivity.class},
                {R.id.my_coupon, CouponActivity.class},
                {R.id.new_guid, GuidCenterAcvivity.class},
                {R.id.station_recommend, RecommendStationActivity.class},
                {R.id.fl_station_search, OilStationSearchActivity.class},
                {R.id.iv_notification, MessageActivity.class},
                {R.id.iv_person, PersonActivity.class},
        };
        for (Object[] entry : entries) {
            page.findViewById((Integer) entry[0]).performClick();
            Intent started = awaitStarted();
            assertEquals(((Class<?>) entry[1]).getName(), started.getComponent().getClassName());
        }
        // The service entry starts a dial intent with the number rather than an activity of the
        // app.
        page.findViewById(R.id.call_service).performClick();
        Intent dial = awaitStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4006008899", dial.getDataString());

        // Scrolling and idling first, because findViewHolderForAdapterPosition returns null for a
        // position that has no bound view yet.
        stations.scrollToPosition(1);
        idleFor(100);
        assertNotNull(findText(page, "顺路加油松江G60出口站"));
        stations.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent detail = awaitStarted();
        assertEquals(OilStationDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("10003", detail.getStringExtra("oil_station_id"));
        // The station id and its distance travel as string extras.
        assertEquals("32077", detail.getStringExtra("oil_station_distance"));

        // the bottom card button: one card, no unpaid order -> that card's page
        main.findViewById(R.id.iv_menu_card).performClick();
        // With one card and no unpaid order, the card button opens that card's detail page, keyed
        // by its oilCardNo.
        Intent cardPage = awaitStarted();
        assertEquals(OilCardDetailActivity.class.getName(), cardPage.getComponent().getClassName());
        assertEquals(card.oilCardNo, cardPage.getStringExtra("oil_card_info_id"));

        // the home page's script asks for WeChat (the home bridge has no screen): the number is copied
        ((JsBridge) shadowOf(main.webView).getJavascriptInterface("lvjy")).openWeixin("lvjy-service");
        // The bridge call is made directly, and the idle gives the copy to the clipboard time to
        // land.
        idleFor(100);
        assertEquals("lvjy-service", app.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText());
    }

    @Test
    public void unpaidOrderCheckOpensTheDialogOnlyWhenAnOrderIsUnpaid() {
        BackendState.Account account = logIn();
        MainActivity main = startHome();
        View page = home.getView();
        idleUntil("card stat", () -> ((TextView) page.findViewById(R.id.tv_balance)).getText().length() > 0);
        // The card button reads AppConstants.scanSupported, so tapping before it is set would test
        // the wrong branch.
        idleUntil("scan support known", () -> unnamed.AppConstants.scanSupported);   // the card button reads it

        // no card yet and plate scan offered (scanSupport 0): the card button goes to the plate scan's guide
        assertTrue(tap(main.findViewById(R.id.iv_menu_card)));
        // With no card, the card button opens the bundled plate scan guide picture as a web page.
        Intent guide = awaitStarted();
        assertEquals("file:///android_asset/image/image_plate_guid.png",
                ((WebPageParams) guide.getSerializableExtra("web_url")).getUrl());

        // no unpaid order: the scan button opens the scanner
        server.clearRequests();
        assertTrue(tap(page.findViewById(R.id.iv_scan)));
        assertEquals(ScanActivity.class.getName(), awaitStarted().getComponent().getClassName());
        // The scan button first lists orders with orderStatus "1"; with none, the scanner opens
        // and no PayHintDialog is shown.
        assertEquals("1", server.lastRequest("driver/order/listOrderInfo").bodyJson().get("orderStatus").getAsString());
        assertFalse(ShadowDialog.getLatestDialog() instanceof PayHintDialog);

        // an unpaid order: the dialog instead, which leads to the order list
        CardApi.Card card = CardApi.addCard(server.state(), account, "顺达物流", 1, 10, "500");
        // A card and an order created on the backend give the next scan tap an unpaid order to
        // find.
        OrderApi.createOrder(server.state(), account, "10001", "0#", "1", card.oilCardNo, 2, new BigDecimal("200"));
        assertTrue(tap(page.findViewById(R.id.iv_scan)));
        idleUntil("unpaid order dialog", () -> ShadowDialog.getLatestDialog() instanceof PayHintDialog
                && ShadowDialog.getLatestDialog().isShowing());
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(findText(dialog, "您有一笔未支付的订单"));
        // After a short idle, no activity may have started: the dialog replaces the scanner rather
        // than coming with it.
        idleFor(200);
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        assertTrue(tap(findText(dialog, "去查看")));
        assertEquals(OrderListActivity.class.getName(), awaitStarted().getComponent().getClassName());
    }

    /* ------------------------------ helpers ------------------------------ */

    private static String text(View page, int id) {
        return String.valueOf(((TextView) page.findViewById(id)).getText());
    }

    private static int bannerPages(View page) {
        // The banner's first child is its ViewPager; a pager without an adapter yet counts as 0
        // pages.
        ViewPager pager = (ViewPager) ((ViewGroup) page.findViewById(R.id.banner)).getChildAt(0);
        return pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
    }

    /**
     * Reads the whole response of url into memory; IOException is rethrown unchecked because the
     * caller is a server page lambda.
     */
    private static byte[] get(String url) {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Restores the interrupt flag instead of swallowing it, so the waiting loop's caller
            // can still see the interrupt.
            Thread.currentThread().interrupt();
        }
    }
}
