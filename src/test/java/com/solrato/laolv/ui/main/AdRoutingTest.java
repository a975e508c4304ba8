/*
 * Checks that advert clicks report a read to the backend and then open either the in-app route or
 * a web page. The first test taps the splash advert while logged out, logs in, and expects the
 * kept route to open a station detail once MainActivity is reached. The second logs in, adds a web
 * advert, and taps two home banner pages: one opens a station, the other WebViewActivity with the
 * advert's URL and title. page swipes the banner and finds the child in view by comparing offsets.
 */
package com.solrato.laolv.ui.main;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.solrato.laolv.AppTestSupport;
import com.solrato.laolv.ui.login.activity.AdvertActivity;
import com.solrato.laolv.ui.login.activity.LoginActivity;
import com.solrato.laolv.ui.login.activity.LoginByPwdFragment;
import com.solrato.laolv.ui.station.activity.OilStationDetailNewActivity;
import com.solrato.laolv.ui.web.WebViewActivity;
import com.solrato.oiladd.laolv.R;

import org.junit.Test;

import backend.BackendData;
import backend.BackendState;
import unnamed.PasswordUtils;
import unnamed.WebPageParams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Advert clicks (AdClickHandler) report the read, then open the in-app route or the H5 page;
 * an in-app route asked for while logged out is kept and followed once the user has logged in.
 */
public class AdRoutingTest extends AppTestSupport {

    @Test
    public void splashRouteAskedLoggedOutIsFollowedAfterLogin() {
        server.state().createAccount(PHONE, PasswordUtils.encrypt(PASSWORD));
        // status 1 switches this seeded advert on, so the app starts on AdvertActivity.
        server.state().advert("1").status = 1;            // 安亭 station advert: lvjy/oilStation, id 10001
        startApp();
        AdvertActivity advert = follow(AdvertActivity.class);
        assertTrue(tap(advert.findViewById(R.id.iv_advert)));
        JsonObject read = awaitRequest("common/driver/common/appAdRead").bodyJson();
        assertEquals("1", read.get("advertsId").getAsString());
        // memberId 0 in the read report, since nobody is logged in yet.
        assertEquals(0, read.get("memberId").getAsInt());

        LoginActivity login = follow(LoginActivity.class);
        // Same lookup as LoginTest.page, but keeps the last match and leaves page null if there is
        // none.
        View page = null;
        for (Fragment fragment : login.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof LoginByPwdFragment) {
                page = fragment.getView();
            }
        }
        ((TextView) page.findViewById(R.id.et_phone)).setText(PHONE);
        ((TextView) page.findViewById(R.id.et_pwd)).setText(PASSWORD);
        View button = page.findViewById(R.id.btn_login);
        idleUntil("login enabled", button::isEnabled);
        tap(button);
        follow(MainActivity.class);

        // After login, the route kept from the splash is followed: the station detail opens for
        // 10001, and the product list request uses that station number.
        Intent station = awaitStarted();
        assertEquals(OilStationDetailNewActivity.class.getName(), station.getComponent().getClassName());
        assertEquals("10001", station.getStringExtra("oil_station_id"));
        assertEquals("10001", server.lastRequest("driver/oilStation/getOilStationProductList")
                .bodyJson().get("oilStationNo").getAsString());
    }

    @Test
    public void homeBannerOpensItsStationOrItsWebPage() {
        BackendState.Account account = logIn();
        BackendData.Advert web = server.state().addAdvert(3, "加油节", "img/ad-banner-fest.png?w=690&h=260", 0);
        // The route points at a page on the test server and adRouteStatus is set to 1; this advert
        // is expected to open in WebViewActivity.
        web.adRoute = server.origin() + "/fuel/activity/fest.html";
        web.adRouteStatus = 1;
        startApp();
        MainActivity main = follow(MainActivity.class);
        View header = StationListTest.fragment(main, HomeFragment.class).getView();
        // The banner's first child is its ViewPager, whose adapter count gives the number of
        // adverts.
        ViewPager banner = (ViewPager) ((ViewGroup) header.findViewById(R.id.banner)).getChildAt(0);
        idleUntil("three banner adverts", () -> banner.getAdapter() != null && banner.getAdapter().getCount() == 3);

        // 0: the new H5 advert (newest first), 1: 上海 station advert (lvjy/oilStation, 10001)
        assertTrue(tap(page(banner, 1)));
        Intent station = awaitStarted();
        assertEquals(OilStationDetailNewActivity.class.getName(), station.getComponent().getClassName());
        assertEquals("10001", station.getStringExtra("oil_station_id"));
        JsonObject read = awaitRequest("common/driver/common/appAdRead").bodyJson();
        assertEquals("3", read.get("advertsId").getAsString());
        // Logged in, the read report carries the account's memberId rather than 0.
        assertEquals(account.memberId, read.get("memberId").getAsString());

        assertTrue(tap(page(banner, 0)));
        Intent h5 = awaitStarted();
        assertEquals(WebViewActivity.class.getName(), h5.getComponent().getClassName());
        WebPageParams params = (WebPageParams) h5.getSerializableExtra("web_url");
        assertEquals(web.adRoute, params.getUrl());
        assertEquals("加油节", params.getTitle());
        // The H5 advert's read is waited for rather than asserted at once.
        idleUntil("read of the H5 advert reported", () -> web.adId.equals(
                server.lastRequest("common/driver/common/appAdRead").bodyJson().get("advertsId").getAsString()));
    }

    /** Swipes the banner to position and returns the page then in view. */
    private View page(ViewPager banner, int position) {
        // Jumps without animation, then idles so layout can settle. The page in view is the child
        // whose left edge equals the pager's scrollX; with pages of width W, position 1 gives
        // scrollX W and the child laid out at left W.
        banner.setCurrentItem(position, false);
        idleFor(100);
        for (int i = 0; i < banner.getChildCount(); i++) {
            if (banner.getChildAt(i).getLeft() == banner.getScrollX()) {
                return banner.getChildAt(i);
            }
        }
        throw new AssertionError("no banner page in view");
    }
}
