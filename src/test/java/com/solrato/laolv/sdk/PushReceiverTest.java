/*
 * Drives PushReceiver along the path a delivered push takes. push starts the app's PushService
 * with the SDK's extras and drains the main looper. pushAndTap also finds the posted notification
 * by its text and fires its content intent. screens collects the activities started since its
 * previous call, in start order, and keeps the newest in last. The tests cover unread counting,
 * the screen and extra each noticeType leads to, routing when logged out, and custom messages,
 * which open screens directly and are never counted.
 */
package com.solrato.laolv.sdk;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.solrato.laolv.AppTestSupport;
import com.solrato.laolv.bean.order.PayResultBean;
import com.solrato.laolv.ui.login.activity.LoginActivity;
import com.solrato.laolv.ui.main.MainActivity;
import com.solrato.laolv.ui.message.activity.MessageActivity;
import com.solrato.oiladd.laolv.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendState;
import backend.CardApi;
import backend.OrderApi;
import unnamed.AppCache;
import unnamed.UrlConfig;
import unnamed.UserSession;
import unnamed.WebPageParams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Pushes as the push SDK's stand-in hands them to PushReceiver (the app's PushService started
 * with the push, a broadcast to the receiver, a notification whose tap broadcasts NOTIFICATION_OPENED).
 */
public class PushReceiverTest extends AppTestSupport {

    public static final String RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String MESSAGE = "cn.jpush.android.intent.MESSAGE_RECEIVED";

    /** The push server delivers a push: the app's PushService is started with it, the stand-in broadcasts it. */
    public static void push(String action, String extra) {
        // The JSON payload goes in both as the extra and as the alert text; pushAndTap later
        // matches that text against the notification's EXTRA_TEXT.
        Intent intent = new Intent(action).putExtra("cn.jpush.android.EXTRA", extra)
                .putExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", "通知")
                .putExtra("cn.jpush.android.ALERT", extra);
        Robolectric.buildService(PushService.class, intent).create().startCommand(0, 1);
        // Draining the main looper runs the broadcast and anything the receiver posts, before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A notification push arrives and the user taps it in the status bar. */
    public void pushAndTap(String extra) throws Exception {
        push(RECEIVED, extra);
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            // String.valueOf turns a missing text into "null", so a notification without text
            // fails the match instead of throwing.
            if (extra.equals(String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT)))) {
                // Sending the content intent is the tap. Only the first notification whose text
                // matches is tapped.
                notification.contentIntent.send();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no notification for " + extra);
    }

    /** Screens started since the last call, waiting until there are count of them. */
    private List<String> screens(int count) {
        List<Intent> started = new ArrayList<>();
        // Polls until count starts are collected. The shadow returns the newest start first, so
        // inserting each at index 0 restores start order: starts A then B come out as B, A and are
        // stored as A, B.
        idleUntil(count + " screens", () -> {
            // the shadow hands out the newest start first
            List<Intent> batch = new ArrayList<>();
            for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
                batch.add(0, intent);
            }
            started.addAll(batch);
            return started.size() >= count;
        });
        idleFor(100);
        // After another 100 ms nothing more may have started, so an extra, unexpected screen fails
        // the test.
        assertNull(shadowOf(app).peekNextStartedActivity());
        List<String> screens = new ArrayList<>();
        for (Intent intent : started) {
            // The regex strips everything through the last dot, so both ".ui.main.MainActivity"
            // and a full class name become "MainActivity".
            screens.add(intent.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        }
        // The newest start, read by the tests for its extras.
        last = started.get(started.size() - 1);
        return screens;
    }

    private Intent last;

    @Test
    public void aNotificationCountsAsUnreadAndItsTapOpensTheMessages() throws Exception {
        logIn();
        startApp();
        MainActivity main = follow(MainActivity.class);

        pushAndTap("{\"noticeType\":\"204\",\"noticeTypeId\":\"\"}");
        // The notification push counts as one unread message.
        assertEquals(1, UserSession.getInstance().getUnreadMsg());
        TextView badge = main.findViewById(R.id.tv_notification_point);
        idleUntil("home badge", () -> badge.isShown() && "1".contentEquals(badge.getText()));
        // the app is running: the message list opens on top of it, without the launcher
        assertEquals(MessageActivity.class.getName(), awaitStarted().getComponent().getClassName());

        // the push SDK wakes the app: it locates again (the new device position is cached)
        System.setProperty("standin.location", "30.274085,120.155070;杭州市上城区");
        app.sendBroadcast(new Intent("cn.jpush.android.intent.WakedReceiver").setPackage(app.getPackageName())
                .putExtra("cn.jpush.android.WAKE_TYPE", 1));
        // The cached latitude changes prefix only if the app located again after the wake
        // broadcast.
        idleUntil("located again", () -> AppCache.getLocation().getLatitude().startsWith("30.27"));
    }

    @Test
    public void eachNoticeTypeOpensTheScreenTheReceiverNames() throws Exception {
        BackendState.Account account = logIn();
        // app not running: the launcher first, the screen on top of it
        Object[][] cases = {
                {"2", "C2", "OilCardRecordActivity", "oil_card_id"},
                {"204", "", "MessageActivity", null},
                {"205", "C5", "OilCardDetailActivity", "oil_card_info_id"},
                {"206", "", "OrderListActivity", null},
                {"207", "C7", "OilCardDetailActivity", "oil_card_info_id"},
                {"701", "", "StationCollectActivity", null},
                {"706", "", "MessageActivity", null},
                {"2010", "", "CouponActivity", null},
                {"1201", "", "WebViewOilBeanActivity", null},
                {"661235", "", "WebViewOilBeanActivity", null},
        };
        // Each row is noticeType, noticeTypeId, the expected screen, and the extra that must carry
        // the id (or null). For example, "205" with "C5" opens OilCardDetailActivity with
        // oil_card_info_id "C5".
        for (Object[] c : cases) {
            pushAndTap("{\"noticeType\":\"" + c[0] + "\",\"noticeTypeId\":\"" + c[1] + "\"}");
            assertEquals("type " + c[0], Arrays.asList("LauncherActivity", c[2]), screens(2));
            if (c[3] != null) {
                assertEquals(c[1], last.getStringExtra((String) c[3]));
            }
        }
        // After the loop, last is the start from the final row, 661235, so this checks its web
        // page parameters: the oil-bean URL and page type.
        WebPageParams page = (WebPageParams) last.getSerializableExtra("web_url");
        assertEquals(UrlConfig.getOilBeansUrl(), page.getUrl());
        assertEquals(WebPageParams.PageType.OILBEAN, page.getPageType());

        pushAndTap("{\"noticeType\":\"661234\"}");
        // 661234 opens PersonActivity alone, with no launcher before it.
        assertEquals(Arrays.asList("PersonActivity"), screens(1));
        pushAndTap("{\"noticeType\":\"999\"}");
        // 999 matches no type, so only the launcher opens.
        assertEquals(Arrays.asList("LauncherActivity"), screens(1));

        // order: fetched, a paid one opens its detail
        CardApi.Card card = CardApi.addCard(server.state(), account, "顺达物流", 1, 10, "1000");
        OrderApi.Order order = OrderApi.createOrder(server.state(), account, "10001", "0#", "", card.oilCardNo, 2, new BigDecimal("300"));
        // The status is changed directly in the backend state, so the app fetches a paid order.
        order.status = OrderApi.PAID;
        pushAndTap("{\"noticeType\":\"1\",\"noticeTypeId\":\"" + order.orderNo + "\"}");
        assertEquals(Arrays.asList("LauncherActivity", "OrderDetailActivity"), screens(2));
        assertEquals(order.orderNo, last.getStringExtra("order_number"));
        // The receiver fetched the order's detail before opening it, with orderType 2.
        assertEquals(2, server.lastRequest("driver/order/getOrderDetail").bodyJson().get("orderType").getAsInt());

        // station: a station selling products opens the new detail page, one without the old one
        pushAndTap("{\"noticeType\":\"7\",\"noticeTypeId\":\"10001\"}");
        assertEquals(Arrays.asList("LauncherActivity", "OilStationDetailNewActivity"), screens(2));
        assertEquals("10001", last.getStringExtra("oil_station_id"));
        pushAndTap("{\"noticeType\":\"705\",\"noticeTypeId\":\"10002\"}");
        assertEquals(Arrays.asList("LauncherActivity", "OilStationDetailActivity"), screens(2));
        // The product list fetched for station 10002 is what the receiver checked before choosing
        // the old page.
        assertEquals("10002", server.lastRequest("driver/oilStation/getOilStationProductList").bodyJson().get("oilStationNo").getAsString());

        // 661236 only reloads the user's data; notices 661234-661236 never count as unread
        pushAndTap("{\"noticeType\":\"661236\"}");
        assertEquals(account.memberId, awaitRequest("driver/user/getUserInfo").memberId);
        // The count is 13: the nine table rows other than 661235, plus 999, 1, 7 and 705. This
        // equals cases.length + 3.
        assertEquals(cases.length + 3, UserSession.getInstance().getUnreadMsg());
    }

    @Test
    public void aLoggedOutPushOpensLoginAndCountsNothing() throws Exception {
        pushAndTap("{\"noticeType\":\"204\"}");
        // Logged out, the push is not counted.
        assertEquals(0, UserSession.getInstance().getUnreadMsg());
        List<String> screens = screens(2);
        // The tap starts the launcher, which starts the launcher again.
        assertEquals(Arrays.asList("LauncherActivity", "LauncherActivity"), screens);
        // Starting that second launcher intent lands on login.
        startApp(last);
        follow(LoginActivity.class);
    }

    @Test
    public void messagesOfTheSelfServeDeviceAndUnpaidOrdersOpenTheirScreens() {
        BackendState.Account account = logIn();
        // Custom messages open their screen directly, without a launcher. What opens depends on
        // err: 10 opens the self-serve prompt, 11 the scan error with its content, 20 the pay
        // result, and 22 main with msg shown as a toast.
        push(MESSAGE, "{\"noticeType\":\"601\",\"err\":\"10\",\"channel\":\"2\"}");
        assertEquals(Arrays.asList("SelfServeOilPromptActivity"), screens(1));
        push(MESSAGE, "{\"noticeType\":\"601\",\"err\":\"11\",\"msg\":\"绑定失败\",\"content\":\"该油卡不支持自助加油\"}");
        assertEquals(Arrays.asList("OilCardScanQRErrorActivity"), screens(1));
        assertEquals("该油卡不支持自助加油", last.getStringExtra("content"));
        push(MESSAGE, "{\"noticeType\":\"601\",\"err\":\"20\",\"msg\":\"支付成功\",\"ossName\":\"安亭服务区\",\"orderNumber\":\"N1\",\"amount\":\"300.00\"}");
        assertEquals(Arrays.asList("PayResultActivity"), screens(1));
        PayResultBean result = (PayResultBean) last.getSerializableExtra("PAGE_DATA");
        // For err 20 the pay result carries status 3, along with the station and order number from
        // the message.
        assertEquals(3, result.getPayStatus());
        assertEquals("安亭服务区", result.getStationName());
        assertEquals("N1", result.getOrderNo());
        push(MESSAGE, "{\"noticeType\":\"601\",\"err\":\"22\",\"msg\":\"加油员已取消\"}");
        assertEquals(Arrays.asList("MainActivity"), screens(1));
        assertEquals("加油员已取消", latestToast());

        // an unpaid order: fetched and offered for payment
        CardApi.Card card = CardApi.addCard(server.state(), account, "顺达物流", 1, 10, "1000");
        OrderApi.Order order = OrderApi.createOrder(server.state(), account, "10001", "0#", "", card.oilCardNo, 2, new BigDecimal("300"));
        push(MESSAGE, "{\"noticeType\":\"1\",\"noticeTypeId\":\"" + order.orderNo + "\"}");
        // Unlike the paid order in the test above, an unpaid one opens OrderConfirmActivity, and
        // it comes after a launcher.
        assertEquals(Arrays.asList("LauncherActivity", "OrderConfirmActivity"), screens(2));
        assertEquals(order.orderNo, last.getStringExtra("order_number"));
        // custom messages are not shown, so they never count as unread
        assertEquals(0, UserSession.getInstance().getUnreadMsg());
    }
}
