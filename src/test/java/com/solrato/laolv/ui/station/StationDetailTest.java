/*
 * Opens the two station detail pages, the basic OilStationDetailActivity and the product page
 * OilStationDetailNewActivity. Each is reached through the deep link resolved by the package
 * manager or with a direct intent, and the tests check what the pages draw, collect, share and
 * start. awaitStart drains every intent the app starts from the Robolectric application shadow
 * into the started list. awaitStart and wasStarted can then pick one activity type out of several
 * starts and assert which page was not chosen. openWithStoreListFirst installs a server route that
 * holds the detail reply until the page's store-list LiveData has fired, so the drawn products do
 * not depend on reply order. The system property standin.location sets the device's position
 * before the pay button is tapped.
 */
package com.solrato.laolv.ui.station;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.arch.lifecycle.ViewModelProviders;
import android.net.Uri;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrato.laolv.AppTestSupport;
import com.solrato.laolv.bean.oiling.StationOrderInfoBean;
import com.solrato.laolv.ui.oiling.activity.OilOneKeyActivity;
import com.solrato.laolv.ui.station.activity.OilStationAlbumActivity;
import com.solrato.laolv.ui.station.activity.OilStationAllStoreActivity;
import com.solrato.laolv.ui.station.activity.OilStationDetailActivity;
import com.solrato.laolv.ui.station.activity.OilStationDetailNewActivity;
import com.solrato.laolv.ui.station.activity.OilStationMoreInfoActivity;
import com.solrato.laolv.ui.station.viewModel.OilStationViewModel;
import com.solrato.oiladd.laolv.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import backend.BackendState;
import unnamed.AppUtils;
import unnamed.JsBridge;
import backend.DetailApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The station detail pages, reached through the app's deep link (BaseActivity.checkOilStation
 * picks the page from the station's product list) or with the intent the app's lists build.
 */
public class StationDetailTest extends AppTestSupport {

    /**
     * getNextStartedActivity removes each intent it returns, so they are kept here; without this,
     * a second lookup would miss intents an earlier one had already drained.
     */
    private final List<Intent> started = new ArrayList<>();

    @Test
    public void stationWithoutProductsOpensBasicPageThatCollectsSharesAndOrders() {
        BackendState.Account account = logIn();
        // Station 10003 has no products, so the deep link handler must pick the basic page.
        startApp(deepLink("zhaoyouwang://lvjy/oilStationDetail?id=10003"));
        // awaitStart only yields the intent; the page is then opened from it explicitly.
        Intent intent = awaitStart(OilStationDetailActivity.class);
        assertFalse(wasStarted(OilStationDetailNewActivity.class));
        OilStationDetailActivity detail = open(OilStationDetailActivity.class, intent);
        idleUntil("station shown", () -> findText(detail, "顺路加油松江G60出口站") != null);
        assertNotNull(findText(detail, "0# 柴油"));
        assertNotNull(findText(detail, "￥ 7.00"));
        assertNotNull(findText(detail, "新用户首单立减"));
        // the activity box's page reads the station and places itself by the price through the bridge
        ViewGroup box = detail.findViewById(R.id.container);
        // The web view in the activity box exposes a JsBridge under the name lvjy, and calling it
        // directly plays the part of the page's script.
        JsBridge bridge = (JsBridge) shadowOf(webViewIn(box)).getJavascriptInterface("lvjy");
        assertEquals("10003", bridge.getStationId());
        // The first value of the pair sets the box width, 300 dp converted by dp2px; an empty
        // string hides the box again.
        bridge.geth5Height("300,120");
        idleUntil("box shown", box::isShown);
        assertEquals(AppUtils.dp2px(300f), box.getLayoutParams().width);
        bridge.geth5Height("");
        idleUntil("box hidden", () -> !box.isShown());
        assertEquals("到站请告诉加油员：使用一键加油付款", text(detail, R.id.tv_voice_hint));
        // the device's speech engine comes up: the station's voice content is spoken
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // Chinese is registered as available, then the success callback is fired by hand, since no
        // speech engine runs under Robolectric.
        ShadowTextToSpeech.addLanguageAvailability(Locale.CHINA);
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("本站支持一键加油，到站请告诉加油员使用一键加油付款", shadowOf(tts).getLastSpokenText());

        detail.findViewById(R.id.ll_collect).performClick();
        idleUntil("collected", () -> findText(detail, "已收藏") != null);
        // Collecting stores the station number in the account's collection set on the server.
        assertEquals(Collections.singleton("10003"), collection(account));

        detail.findViewById(R.id.iv_share).performClick();
        // The latest dialog is the share dialog; its WeChat entry must end in the success toast.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_wechat).performClick();
        idleUntil("shared", () -> "分享成功".equals(latestToast()));

        // at the station (within 200 m) one-key pay goes straight to the order page
        System.setProperty("standin.location", "31.032045,121.229016");
        // The position set above is within 200 m of the station, so the pay tap opens the order
        // page directly.
        detail.findViewById(R.id.pay_cost).performClick();
        Intent oneKey = awaitStart(OilOneKeyActivity.class);
        assertEquals("10003", oneKey.getStringExtra("oil_station_id"));
        // The station travels twice: as a string extra and as the number inside the serialized
        // StationOrderInfoBean.
        assertEquals(10003, ((StationOrderInfoBean) oneKey.getSerializableExtra("oil_station_data")).getOilStationNo());
    }

    @Test
    public void stationWithProductsOpensProductPageWithPricesGiftsAndProducts() {
        logIn();
        // Station 10006 has products, so the product page must be chosen instead.
        startApp(deepLink("zhaoyouwang://lvjy/oilStationDetail?id=10006"));
        Intent intent = awaitStart(OilStationDetailNewActivity.class);
        assertFalse(wasStarted(OilStationDetailActivity.class));
        // Opened through openWithStoreListFirst so the products tab is drawn from a store list
        // already in.
        OilStationDetailNewActivity detail = openWithStoreListFirst(intent);
        idleUntil("prices shown", () -> findText(detail, "LNG 天然气") != null);
        assertEquals("国能石化G25长深高速江宁服务区站", text(detail, R.id.tv_station_nam));
        assertNotNull(findText(detail, "￥ 5.20"));

        ((View) findText(detail, "礼包").getParent()).performClick();
        // The gift tab's text shows only after its header is tapped.
        assertNotNull(findText(detail, "每加1升送1个油豆；油豆可在商城抵扣"));
        // the first page has 10 products: 5 are listed, then the way to all of them
        ((View) findText(detail, "商品").getParent()).performClick();
        assertNotNull(findText(detail, "方便面 桶装×12"));
        // A product from the first page beyond the five listed must not be drawn.
        assertNull(findText(detail, "火腿肠 40g×10"));
        assertNotNull(findText(detail, "查看全部商品"));
        // over 2 km from it the dialog says so and its button goes back
        System.setProperty("standin.location", "31.010245,118.850126");
        // With the far position set above, a distance dialog appears instead of the order page,
        // and its submit button reads as a back button.
        detail.findViewById(R.id.pay_cost).performClick();
        idleUntil("distance dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "您当前不在该油站") != null);
        assertEquals("返回", String.valueOf(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.btn_submit)).getText()));
    }

    @Test
    public void albumMoreInfoAndAllProductsPages() {
        // No logIn here; the product page is opened directly for station 10006.
        OilStationDetailNewActivity detail = openWithStoreListFirst(
                new Intent(app, OilStationDetailNewActivity.class).putExtra("oil_station_id", "10006"));
        idleUntil("station shown", () -> findText(detail, "LNG 天然气") != null);

        ((RecyclerView) detail.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        // The first tile of the photo strip opens the album page.
        OilStationAlbumActivity album = open(OilStationAlbumActivity.class, awaitStart(OilStationAlbumActivity.class));
        ((View) findText(album, "便利店").getParent()).performClick();
        ViewPager pager = album.findViewById(R.id.viewPager);
        // The convenience-store tab selects page index 3; page 0 holds 3 photos and page 3 holds
        // 1.
        assertEquals(3, pager.getCurrentItem());
        assertEquals(3, albumPageSize(pager, 0));
        assertEquals(1, albumPageSize(pager, 3));

        detail.findViewById(R.id.station_moreinfo).performClick();
        OilStationMoreInfoActivity more = open(OilStationMoreInfoActivity.class, awaitStart(OilStationMoreInfoActivity.class));
        // The more-info page lists the station's facilities and service hours.
        assertNotNull(findText(more, "大车位"));
        assertNotNull(findText(more, "服务区餐厅 06:00-22:00"));

        ((View) findText(detail, "商品").getParent()).performClick();
        findText(detail, "查看全部商品").performClick();
        Intent allIntent = awaitStart(OilStationAllStoreActivity.class);
        assertEquals("10006", allIntent.getStringExtra("oil_station_id"));
        OilStationAllStoreActivity all = open(OilStationAllStoreActivity.class, allIntent);
        RecyclerView list = all.findViewById(R.id.recyclerView);
        // The all-products list first holds 10 items; scrolling far down loads the next page,
        // bringing it to 12.
        idleUntil("first page", () -> list.getAdapter().getItemCount() == 10);
        list.scrollBy(0, 10000);
        idleUntil("second page", () -> list.getAdapter().getItemCount() == 12);
        // The latest product list request must ask for page 2.
        assertEquals(2, server.lastRequest("driver/oilStation/getOilStationProductList").bodyJson().get("page").getAsInt());
    }

    @Test
    public void collectingTwiceLeavesOneCollection() {
        BackendState.Account account = logIn();
        Intent intent = new Intent(app, OilStationDetailActivity.class).putExtra("oil_station_id", "10003");
        // The same intent opened twice gives two separate pages that both start out uncollected.
        OilStationDetailActivity first = open(OilStationDetailActivity.class, intent);
        OilStationDetailActivity second = open(OilStationDetailActivity.class, intent);
        idleUntil("both shown", () -> findText(first, "收藏油站") != null && findText(second, "收藏油站") != null);
        first.findViewById(R.id.ll_collect).performClick();
        idleUntil("first collected", () -> findText(first, "已收藏") != null);
        second.findViewById(R.id.ll_collect).performClick();
        idleUntil("second collected", () -> findText(second, "已收藏") != null);
        // The second page still believed the station uncollected, so it also sent operationType 1,
        // yet the set-based collection holds the station only once.
        assertEquals(1, server.lastRequest("driver/oilStation/stationPreference").bodyJson().get("operationType").getAsInt());
        assertEquals(Collections.singleton("10003"), collection(account));

        // a page opened now shows it collected, and one removal leaves none
        OilStationDetailActivity third = open(OilStationDetailActivity.class, intent);
        // A newly opened page reads the collected state from the server.
        idleUntil("shown collected", () -> findText(third, "已收藏") != null);
        third.findViewById(R.id.ll_collect).performClick();
        // The collect label returns once the removal goes through, and the set is then empty.
        idleUntil("removed", () -> findText(third, "收藏油站") != null);
        assertTrue(collection(account).isEmpty());
    }

    @Test
    public void unknownStationShowsErrorPage() {
        logIn();
        // Station 99999 does not exist on the server.
        OilStationDetailActivity basic = open(OilStationDetailActivity.class,
                new Intent(app, OilStationDetailActivity.class).putExtra("oil_station_id", "99999"));
        // After the error toast, the error layout replaces both the scroll view and the bottom
        // bar.
        idleUntil("error toast", () -> "油站不存在".equals(latestToast()));
        assertTrue(basic.findViewById(R.id.error_layout).isShown());
        assertFalse(basic.findViewById(R.id.scrollView).isShown());
        assertFalse(basic.findViewById(R.id.bottom_layout).isShown());

        OilStationDetailNewActivity products = open(OilStationDetailNewActivity.class,
                new Intent(app, OilStationDetailNewActivity.class).putExtra("oil_station_id", "99999"));
        // The product page asks for the basic details first, and its error state shows once that
        // request fails.
        awaitRequest("driver/oilStation/getOilStationBasicDetails");
        // The hidden right toolbar marks the error state on this page.
        idleUntil("error page", () -> !products.findViewById(R.id.ll_toolbar_right).isShown());
        assertTrue(products.findViewById(R.id.error_layout).isShown());
        assertFalse(products.findViewById(R.id.scrollView).isShown());
        assertFalse(products.findViewById(R.id.bottom_layout).isShown());
    }

    /**
     * The page asks for the store list with the base info and for the detail only once the base
     * info is in, and draws the products with the detail, taking the store list as there by then.
     * The server holds the detail reply until the page has the store list, as a network's order
     * gives it, so that two threads here don't decide what is drawn.
     */
    private OilStationDetailNewActivity openWithStoreListFirst(Intent intent) {
        // One count, released by the store-list observer below.
        CountDownLatch storeListIn = new CountDownLatch(1);
        server.publicRoute("driver/oilStation/getOilStationDetails", call -> {
            try {
                // Waits at most TIMEOUT_MS, so a page that never gets its store list still gets a
                // detail reply instead of holding the server thread.
                storeListIn.await(TIMEOUT_MS, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                // Keeps the interrupt flag set and replies at once.
                Thread.currentThread().interrupt();
            }
            // After waiting, the normal detail handler builds the reply.
            return DetailApi.getOilStationDetails(call);
        });
        OilStationDetailNewActivity detail = open(OilStationDetailNewActivity.class, intent);
        // LiveData gives a newly added observer the current value once the owner is active, so a
        // store list that came in before this line still counts down.
        ViewModelProviders.of(detail).get(OilStationViewModel.class).getStationStoreData()
                .observe(detail, store -> storeListIn.countDown());
        return detail;
    }

    /** The deep link as the system resolves it through the manifest. */
    private Intent deepLink(String uri) {
        // BROWSABLE marks the intent as a link from outside; resolveActivity matches it against
        // the manifest's filters and gives null when none match, which would throw on the next
        // line.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        // Making the intent explicit lets startApp launch exactly the resolved activity.
        return intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
    }

    /** Waits until the app has started an activity of type (among all it starts) and returns that intent. */
    private Intent awaitStart(Class<? extends Activity> type) {
        // Every poll drains all newly started intents before checking, so starts of other
        // activities do not block the search.
        idleUntil("start of " + type.getSimpleName(), () -> {
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                started.add(next);
            }
            return wasStarted(type);
        });
        // Returns the first intent of that type in start order.
        return started.stream().filter(i -> isOf(i, type)).findFirst().get();
    }

    private boolean wasStarted(Class<? extends Activity> type) {
        return started.stream().anyMatch(i -> isOf(i, type));
    }

    private static boolean isOf(Intent intent, Class<?> type) {
        // Intents without a component never match.
        return intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName());
    }

    private static String text(Activity activity, int id) {
        return String.valueOf(((TextView) activity.findViewById(id)).getText());
    }

    private static Set<String> collection(BackendState.Account account) {
        return account.area(DetailApi.StationCollection.class).oilStationNos;
    }

    private static int albumPageSize(ViewPager pager, int page) {
        // Reads the item count of the photo RecyclerView on the given album page.
        View view = ((FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView();
        return ((RecyclerView) view.findViewById(R.id.recyclerview)).getAdapter().getItemCount();
    }
}
