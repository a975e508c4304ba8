package com.solrato.laolv.ui.web;

import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.widget.TextView;

import com.solrato.laolv.AppTestSupport;
import com.solrato.laolv.ui.main.MainActivity;
import com.solrato.laolv.ui.oilbean.activity.WebViewOilBeanActivity;
import com.solrato.laolv.ui.order.activity.OrderListActivity;
import com.solrato.laolv.ui.person.activity.MyAdvertActivity;
import com.solrato.laolv.ui.person.activity.task.ImproveUserDataActivity;
import com.solrato.laolv.widget.dialog.SelectMapDialog;
import com.solrato.oiladd.laolv.R;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import backend.BackendData;
import backend.BackendServer;
import backend.MessageApi;
import unnamed.JsBridge;
import unnamed.UrlConfig;
import unnamed.UserSession;
import unnamed.WebPageParams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Web pages and the JS bridge, the task centre: the pages are the backend replacement's,
 * the bridge is called as the page's script would call it.
 */
public class WebPagesTest extends AppTestSupport {

    /**
     * The Robolectric shadow records what the activity did with its WebView: loaded URLs,
     * evaluated JavaScript, registered interfaces and the clients set on it.
     */
    private static ShadowWebView web(WebViewActivity activity) {
        return shadowOf(activity.webView);
    }

    /** The page the WebView was given, as the server serves it. */
    private static String served(String url) throws Exception {
        // Fetches the URL over real HTTP from the local backend and fails unless the reply is 200.
        // The body is read as UTF-8 so the tests can look for the script names the bridge serves.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, connection.getResponseCode());
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** A link zhaoyouwang://lvjy/<path> as the system hands it to the launcher. */
    private Intent deepLink(String path) {
        return launcherIntent().setAction(Intent.ACTION_VIEW).setData(Uri.parse("zhaoyouwang://lvjy/" + path));
    }

    /**
     * Returns the class name of the next started activity's component, for comparison with
     * Class.getName().
     */
    private String nextScreen() {
        return awaitStarted().getComponent().getClassName();
    }

    @Test
    public void anActivityPageLoadsWithTheUsersParametersSharesAndAnswersItsScript() throws Exception {
        // Logging in first is needed: shareData is checked below, and the loaded URL must carry
        // this session's memberId and token.
        logIn();
        BackendData.Advert advert = server.state().addAdvert(3, "周末加油节", "img/ad-weekend.png?w=690&h=260", 0);
        advert.routeType = 2;
        advert.adRoute = MessageApi.activityUrl(server, "activityStation");
        // The list row shows only the date part of this window, "2024-06-01 至 2031-06-30", and
        // that text is how the row is found below.
        advert.startTime = "2024-06-01 00:00:00";
        advert.endTime = "2031-06-30 23:59:59";
        startApp(deepLink("activityCenter"));
        // the launcher starts the main screen and my activities on top of it (the newest comes first)
        MyAdvertActivity adverts = follow(MyAdvertActivity.class);
        assertEquals(MainActivity.class.getName(), nextScreen());
        idleUntil("my advert listed", () -> findText(adverts, "2024-06-01 至 2031-06-30") != null);
        View row = findText(adverts, "2024-06-01 至 2031-06-30");
        // Climbs from the matched text view to the direct child of the RecyclerView, so the click
        // lands on the whole list item rather than on the label.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        WebViewActivity page = follow(WebViewActivity.class);

        // Parameters are appended in a fixed order. The latitude/longitude values between the two
        // checked ends depend on the device location, so only the prefix and the suffix are
        // compared.
        String loaded = web(page).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith(advert.adRoute + "&device=2&advertsId=" + advert.adId + "&latitude="));
        assertTrue(loaded, loaded.endsWith("&isShare=0&memberId=" + UserSession.getInstance().getMemberId()
                + "&token=" + UserSession.getInstance().getUserToken() + "&haveCard=0"));
        assertTrue(served(loaded).contains("lvjy.openNativePage"));
        // Opening the page reports it for sharing. The request body holds the advert's route as
        // shareUrl and its id as advertsId, both compared as strings.
        BackendServer.Recorded share = awaitRequest("driver/common/shareData");
        assertEquals(advert.adRoute, share.bodyJson().get("shareUrl").getAsString());
        assertEquals(advert.adId, share.bodyJson().get("advertsId").getAsString());

        // the share the server names goes out through the share SDK
        View shareButton = page.findViewById(R.id.iv_toolbar_right);
        // The tap goes to the toolbar's right container, but only once its icon is visible.
        idleUntil("share button", shareButton::isShown);
        page.findViewById(R.id.ll_toolbar_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_moment).performClick();
        idleUntil("shared", () -> "分享成功".equals(latestToast()));

        // the page's script calls the bridge registered under the deep-link host name
        JsBridge bridge = (JsBridge) web(page).getJavascriptInterface("lvjy");
        bridge.showToast("页面提示");
        idleUntil("page toast", () -> "页面提示".equals(latestToast()));
        assertEquals("0", bridge.getStationId());
        // The argument is a JSON string. The router "lvjy/orderList" must lead to
        // OrderListActivity.
        bridge.openNativePage("{\"router\":\"lvjy/orderList\",\"id\":0}");
        // The bridge call does not start the screen at once, so the test waits until a start
        // intent is recorded before reading it.
        idleUntil("native page", () -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(OrderListActivity.class.getName(), nextScreen());
        bridge.openNewPage(MessageApi.activityUrl(server, "activityStation"), "活动");
        Intent newPage = awaitStarted();
        assertEquals(WebViewActivity.class.getName(), newPage.getComponent().getClassName());
        // The new page's settings travel as the serializable extra "web_url". A page opened this
        // way keeps the given title and has page type UNDEFINED.
        WebPageParams params = (WebPageParams) newPage.getSerializableExtra("web_url");
        assertEquals("活动", params.getTitle());
        assertEquals(WebPageParams.PageType.UNDEFINED, params.getPageType());
        bridge.openMyOilBean();
        Intent oilBean = awaitStarted();
        assertEquals(WebViewOilBeanActivity.class.getName(), oilBean.getComponent().getClassName());
        assertEquals(UrlConfig.getOilBeansUrl(), ((WebPageParams) oilBean.getSerializableExtra("web_url")).getUrl());
        // No package for this is installed in the test package manager. The bridge still puts the
        // id on the clipboard, then toasts that the app is missing.
        bridge.openWeixin("lvjy-service");
        idleUntil("no WeChat", () -> "您还没有安装微信".equals(latestToast()));
        assertEquals("lvjy-service", app.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText());
        // the WebView calls the bridge on its own thread; the map app opens at the station
        shadowOf(app.getPackageManager()).installPackage(packageInfo("com.autonavi.minimap"));
        // Run on a separate thread and joined, so the call leaves the main thread the way a
        // WebView script call does. The cast is needed because the navigation method lives on the
        // NavigationJsBridge subtype.
        Thread script = new Thread(() -> ((WebViewActivity.NavigationJsBridge) bridge).oilStationNavigation("安亭服务区", "31.302117", "121.160214"));
        script.start();
        script.join();
        idleUntil("map choice", () -> ShadowDialog.getLatestDialog() instanceof SelectMapDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.gaode_map).performClick();
        String navigate = awaitStarted().getDataString();
        // The destination is passed through as dlat, dlon and dname, in the order and form the
        // bridge received them.
        assertTrue(navigate, navigate.contains("dlat=31.302117&dlon=121.160214&dname=安亭服务区"));
        // a page asking for the location gets it only when the user allows it
        Boolean[] allowed = {null};
        web(page).getWebChromeClient().onGeolocationPermissionsShowPrompt(advert.adRoute, (origin, allow, retain) -> allowed[0] = allow);
        assertNull(allowed[0]);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_hint_submit).performClick();
        assertTrue(allowed[0]);

        // back from a page opened by the bridge reloads this one
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(page);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(page);
        assertEquals(1, web(page).getReloadInvocations());
        bridge.loginOut();
        // Logging out through the bridge is asynchronous here. The test waits for the session to
        // end, then expects a dialog with the expired-login text.
        idleUntil("logged out", () -> !UserSession.getInstance().isLoggedIn());
        assertTrue(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "登录已失效") != null);
        bridge.finishWebView();
        idleUntil("page closed", page::isFinishing);
    }

    @Test
    public void theTaskCentreDeepLinkOpensItsPageWhoseScriptReachesTheApp() throws Exception {
        logIn();
        startApp(deepLink("taskCenter"));
        WebViewActivity tasks = follow(WebViewActivity.class);
        assertEquals(MainActivity.class.getName(), nextScreen());
        // The task centre page runs without the native title bar.
        assertFalse(tasks.findViewById(R.id.titleBar).isShown());
        String url = web(tasks).getLastLoadedUrl();
        assertEquals(UrlConfig.getTaskCenterUrl(), url);
        assertTrue(served(url).contains("function taskGoApp"));

        JsBridge bridge = (JsBridge) web(tasks).getJavascriptInterface("lvjy");
        // The header string carries the token as Authorization=<token> and the device code as
        // device=2.
        String header = bridge.getTaskHeader();
        assertTrue(header, header.contains("Authorization=" + UserSession.getInstance().getUserToken()));
        assertTrue(header, header.contains("device=2"));
        bridge.openImproveUserData();
        idleUntil("improve data", () -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(ImproveUserDataActivity.class.getName(), nextScreen());

        // back on a loaded page hands the page's own back to its script
        web(tasks).getWebViewClient().onPageFinished(tasks.webView, url);
        tasks.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idleUntil("script called", () -> "javascript:taskGoApp('');".equals(web(tasks).getLastEvaluatedJavascript()));
        assertFalse(tasks.isFinishing());
        // the page's "finishWebView" link closes the screen
        assertTrue(web(tasks).getWebViewClient().shouldOverrideUrlLoading(tasks.webView, url + "finishWebView"));
        assertTrue(tasks.isFinishing());
    }

    @Test
    public void theOilBeanPageSyncsTheSessionAndItsHelpAndBridgeWork() throws Exception {
        logIn();
        startApp(deepLink("myOilBean"));
        WebViewOilBeanActivity beans = follow(WebViewOilBeanActivity.class);
        assertEquals(MainActivity.class.getName(), nextScreen());
        ShadowWebView web = shadowOf(beans.webView);
        assertEquals(UrlConfig.getOilBeansUrl(), web.getLastLoadedUrl());
        // The served title ends in "&", the marker that later makes the screen offer help.
        assertTrue(served(web.getLastLoadedUrl()).contains("<title>我的油豆&</title>"));

        // the first finished page gets the session in its local storage
        web.getWebViewClient().onPageFinished(beans.webView, web.getLastLoadedUrl());
        assertTrue(web.getLastEvaluatedJavascript(), web.getLastEvaluatedJavascript().startsWith("window.localStorage.setItem("));
        // a title ending in "&" offers the page's help
        web.getWebChromeClient().onReceivedTitle(beans.webView, "我的油豆&");
        assertEquals("我的油豆", ((TextView) beans.findViewById(R.id.tv_toolbar_title)).getText().toString());
        assertTrue(findText(beans, "帮助&说明") != null);
        beans.findViewById(R.id.ll_toolbar_right).performClick();
        assertEquals("javascript:goHelp()", web.getLastLoadedUrl());
        // an alert of the page is shown as a toast and answered, so no default dialog follows
        final boolean[] answered = {false};
        // The receiver records the result the client gives. true means the alert was confirmed,
        // and onJsAlert returning true means the WebView shows no dialog of its own.
        JsResult alert = new JsResult(r -> answered[0] = r.getResult());
        assertTrue(web.getWebChromeClient().onJsAlert(beans.webView, web.getLastLoadedUrl(), "兑换成功", alert));
        assertEquals("兑换成功", latestToast());
        assertTrue(answered[0]);

        WebViewOilBeanActivity.JsBridge bridge = (WebViewOilBeanActivity.JsBridge) web.getJavascriptInterface("lvjy");
        // With an empty jump URL, the bridge toasts "show jumpUrl".
        bridge.showWithdrawHelp(true, "");
        assertEquals("show jumpUrl", latestToast());
        // Unlike the first test, this bridge's loginOut ends the session before it returns, so no
        // wait is needed.
        bridge.loginOut();
        assertFalse(UserSession.getInstance().isLoggedIn());
    }
}
