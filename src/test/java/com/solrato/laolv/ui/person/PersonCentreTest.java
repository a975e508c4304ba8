/*
 * Covers the person centre and the screens it leads to. Each test logs in and seeds account or
 * server data, then drives the UI and checks both the intents started and the requests the backend
 * recorded. The centre shows the getUserInfo data, loads the oil-bean page in its web view, raises
 * an unread badge on a push, and opens one activity per entry. Coupons are paged ten at a time,
 * banners are requested with a province name, feedback is tried on both sides of the app's length
 * rule, and home's call button dials the server's number.
 */
package com.solrato.laolv.ui.person;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solrato.laolv.sdk.PushService;
import com.solrato.laolv.ui.main.MainActivity;
import com.solrato.laolv.ui.message.activity.MessageActivity;
import com.solrato.laolv.ui.oilbean.activity.WebViewOilBeanActivity;
import com.solrato.laolv.ui.person.activity.CouponActivity;
import com.solrato.laolv.ui.person.activity.FeedBackActivity;
import com.solrato.laolv.ui.person.activity.MyAdvertActivity;
import com.solrato.laolv.ui.person.activity.PersonActivity;
import com.solrato.laolv.ui.person.activity.SettingActivity;
import com.solrato.laolv.ui.person.activity.collect.StationCollectActivity;
import com.solrato.laolv.ui.person.activity.task.ImproveUserDataActivity;
import com.solrato.laolv.ui.station.activity.OilStationDetailNewActivity;
import com.solrato.oiladd.laolv.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import backend.BackendServer;
import backend.BackendState;
import backend.PersonApi;
import unnamed.UrlConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Person centre, coupons, my activities, feedback, customer service call.
 */
public class PersonCentreTest extends PersonScreens {

    /** The user's data from getUserInfo, the unread badge, the oil-bean page and every entry. */
    @Test
    public void personCentreShowsUserAndOpensEachEntry() {
        BackendState.Account account = logIn();
        account.userName = "李师傅";
        account.oilBeans = "128";
        PersonActivity person = openPersonCentre();
        TextView name = person.findViewById(R.id.tv_username);
        TextView beans = person.findViewById(R.id.tv_oilbean);
        // The greeting is 您好， followed by the account's name. The wait ends once both the greeting
        // and the bean count are on screen.
        idleUntil("user data shown", () -> "您好，李师傅".contentEquals(name.getText()) && beans.isShown());
        assertEquals("128", beans.getText().toString());
        // The phone number is shown masked, with its middle four digits replaced by stars.
        assertEquals("138****8000", ((TextView) person.findViewById(R.id.tv_userphone)).getText().toString());
        assertEquals(UrlConfig.getOilBeansUrl(), shadowOf(person.webView).getLastLoadedUrl());

        // a notification raises the unread badge on the messages entry
        Robolectric.buildService(PushService.class, new Intent("cn.jpush.android.intent.NOTIFICATION_RECEIVED")
                .putExtra("cn.jpush.android.EXTRA", "{\"noticeType\":\"2010\",\"noticeTypeId\":\"1\"}")
                .putExtra("cn.jpush.android.ALERT", "优惠券到账")).create().startCommand(0, 1);
        TextView badge = person.findViewById(R.id.tv_msg_num);
        idleUntil("badge", () -> badge.isShown() && "1".contentEquals(badge.getText()));

        // Each row pairs an entry's view id with the activity its click must start. The rows are
        // clicked in this order, after the badge was raised, so the messages entry is opened while
        // the badge shows.
        Object[][] entries = {
                {R.id.tv_edit_user, ImproveUserDataActivity.class}, {R.id.ll_oil_bean, WebViewOilBeanActivity.class},
                {R.id.gtv_collect, StationCollectActivity.class}, {R.id.gtv_coupon, CouponActivity.class},
                {R.id.gtv_message, MessageActivity.class}, {R.id.gtv_advert, MyAdvertActivity.class},
                {R.id.gtv_setting, SettingActivity.class}, {R.id.feed_back, FeedBackActivity.class}};
        for (Object[] entry : entries) {
            person.findViewById((Integer) entry[0]).performClick();
            assertEquals(((Class<?>) entry[1]).getName(), awaitStarted().getComponent().getClassName());
            // The idle between clicks lets ButterKnife's click debounce switch back on before the
            // next entry is tapped.
            idleFor(50);
        }
        assertFalse("messages opened: badge cleared", badge.isShown());
    }

    /** Coupons from listCoupons, ten a page, the rest on load more. */
    @Test
    public void couponsListPagedFromServer() {
        BackendState.Account account = logIn();
        // Twelve coupons are seeded, and coupon i has amount 5 + i and its own end day. So 满减券1
        // shows 6, and the list spans one page of ten plus two more.
        for (int i = 1; i <= 12; i++) {
            PersonApi.grantCoupon(account, "满减券" + i, 5 + i, 100, "2024-01-01 00:00:00",
                    String.format("2099-01-%02d 00:00:00", i), "0#柴油", "一键加油");
        }
        openPersonCentre().findViewById(R.id.gtv_coupon).performClick();
        CouponActivity coupons = follow(CouponActivity.class);
        RecyclerView list = coupons.findViewById(R.id.recyclerView);
        idleUntil("first page", () -> findText(coupons, "满减券1") != null);
        assertEquals(1, server.lastRequest("driver/coupon/listCoupons").bodyJson().get("page").getAsInt());
        assertEquals(10, ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
        // Child 1, not child 0, holds the first coupon row in this list.
        View first = list.getChildAt(1);
        assertEquals("满减券1", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("6", ((TextView) first.findViewById(R.id.tv_amount)).getText().toString());
        // The limit of 100 is rendered as 实付满100元可用.
        assertEquals("实付满100元可用", ((TextView) first.findViewById(R.id.tv_use_limit)).getText().toString());

        // Scrolling far past the end triggers load more, which asks for page 2 and appends the
        // last two coupons.
        list.scrollBy(0, 100000);
        idleUntil("second page", () -> ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 12);
        assertEquals(2, server.lastRequest("driver/coupon/listCoupons").bodyJson().get("page").getAsInt());
    }

    /** My activities from bannerList; a tap goes through the advert routing. */
    @Test
    public void myActivitiesListBannersAndRouteATap() {
        logIn();
        openPersonCentre().findViewById(R.id.gtv_advert).performClick();
        MyAdvertActivity adverts = follow(MyAdvertActivity.class);
        RecyclerView list = adverts.findViewById(R.id.recyclerView);
        idleUntil("banners", () -> list.getChildCount() > 2);
        // the location stand-in is in Shanghai: the Shanghai banner and the nationwide one
        assertEquals("上海市", server.lastRequest("driver/common/bannerList").bodyJson().get("provinceName").getAsString());
        assertEquals(2, ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());

        // Tapping the banner by its period text first reports the read, with advertsId 3. The
        // advert routing then opens the station detail for station 10001.
        tapText(list, "活动时间：2024-01-01 至 2030-12-31");
        assertEquals("3", awaitRequest("common/driver/common/appAdRead").bodyJson().get("advertsId").getAsString());
        Intent detail = awaitStarted();
        assertEquals(OilStationDetailNewActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("10001", detail.getStringExtra("oil_station_id"));
    }

    /** Feedback is sent; an empty text is refused by the app before any request. */
    @Test
    public void feedbackSentAndEmptyTextRefused() {
        BackendState.Account account = logIn();
        openPersonCentre().findViewById(R.id.feed_back).performClick();
        FeedBackActivity feedback = follow(FeedBackActivity.class);

        // An empty input breaks the rule of more than 5 and fewer than 500 characters, so only a
        // toast appears and no feedback request is recorded.
        feedback.findViewById(R.id.confirm).performClick();
        idleFor(300);
        assertEquals("内容必须多于5个字，少于500个字", latestToast());
        assertNull(server.lastRequest("driver/user/feedback"));

        ((EditText) feedback.findViewById(R.id.feedback_input)).setText("南京南站附近的油站价格不准");
        feedback.findViewById(R.id.confirm).performClick();
        BackendServer.Recorded sent = awaitRequest("driver/user/feedback");
        // The body carries platform android along with the text, and the server stores the text as
        // the account's first feedback.
        assertEquals("android", sent.bodyJson().get("platform").getAsString());
        idleUntil("screen closes", feedback::isFinishing);
        assertEquals("提交成功，感谢您的反馈", latestToast());
        assertEquals("南京南站附近的油站价格不准", account.area(PersonApi.Feedbacks.class).list.get(0).content);
    }

    /** Home's call button dials the number customerServiceTel gave. */
    @Test
    public void homeCallButtonDialsServiceNumber() {
        // The number is set on the server before the app starts, so customerServiceTel returns it;
        // the dial URI then carries it without dashes.
        server.state().data.servicePhone = "400-800-1234";
        logIn();
        startApp();
        MainActivity main = follow(MainActivity.class);
        awaitRequest("driver/user/customerServiceTel");
        // The idle after the request gives the answer time to reach the call button before it is
        // tapped.
        idleFor(300);
        main.findViewById(R.id.call_service).performClick();
        Intent dial = awaitStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4008001234", dial.getDataString());
    }
}
