/*
 * Starts the app through its launcher under different login states and checks the screen it
 * reaches and the requests made. A new user reaches login after an advert query and no profile
 * fetch. A logged-in user's profile loads first. An expired token leads to login with a dialog and
 * a cleared token. A deep link opens its screen over main.
 */
package com.solrato.laolv.ui.login;

import android.content.Intent;
import android.net.Uri;

import com.solrato.laolv.AppTestSupport;
import com.solrato.laolv.ui.login.activity.LoginActivity;
import com.solrato.laolv.ui.main.MainActivity;
import com.solrato.laolv.ui.order.activity.OrderListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;
import unnamed.AppCache;
import unnamed.UserSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Launch routing by login state, expired token, deep links. */
public class LaunchTest extends AppTestSupport {

    @Test
    public void newUserGoesToLogin() {
        startApp();
        follow(LoginActivity.class);
        // The launcher asks for adverts of adType 1.
        assertEquals(1, awaitRequest("common/driver/common/appAdverts").bodyJson().get("adType").getAsInt());
        // With no login, no profile request is ever made.
        assertNull(server.lastRequest("driver/user/getUserInfo"));
        idleUntil("location fix", () -> AppCache.getLocation() != null);
        assertEquals("31.230416", AppCache.getLocation().getLatitude());
    }

    @Test
    public void loggedInUserLoadsProfileThenGoesToMain() {
        logIn();
        startApp();
        follow(MainActivity.class);
        BackendServer.Recorded info = server.lastRequest("driver/user/getUserInfo");
        // The profile request has type 0 and comes from the logged-in account's memberId.
        assertEquals(0, info.bodyJson().get("type").getAsInt());
        assertEquals(server.state().accountByPhone(PHONE).memberId, info.memberId);
        // The nickname stored from the profile is the phone number with its middle digits masked.
        assertEquals("138****8000", UserSession.getInstance().getUserNick());
    }

    @Test
    public void expiredTokenGoesToLogin() {
        logIn();
        server.state().expireToken(UserSession.getInstance().getUserToken());
        startApp();
        LoginActivity login = follow(LoginActivity.class);
        // The backend refused the profile request with HTTP 401.
        assertEquals(401, server.lastRequest("driver/user/getUserInfo").httpCode);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "登录已失效，请重新登录"));
        // The 401 also cleared the stored token.
        assertTrue(UserSession.getInstance().getUserToken().isEmpty());
    }

    @Test
    public void deepLinkOpensItsScreenOverMain() {
        logIn();
        startApp(launcherIntent().setAction(Intent.ACTION_VIEW).setData(Uri.parse("zhaoyouwang://lvjy/orderList")));
        // 后启动的在上面: 订单列表盖在首页上
        follow(OrderListActivity.class);
        // MainActivity was started too, before the order list that covers it.
        assertEquals(MainActivity.class.getName(), awaitStarted().getComponent().getClassName());
    }
}
