/*
 * Seeds eleven system notices and one order notice for the logged-in account, plus one notice for
 * another account. It then checks that a push raises the unread count and the home bell clears it.
 * The list must page this account's twelve messages as 10 then 12 rows, newest first, and an order
 * notice row must open order detail with its order number.
 */
package com.solrato.laolv.ui.message;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.solrato.laolv.AppTestSupport;
import com.solrato.laolv.bean.message.MessageBean;
import com.solrato.laolv.sdk.PushReceiverTest;
import com.solrato.laolv.ui.main.MainActivity;
import com.solrato.laolv.ui.message.activity.MessageActivity;
import com.solrato.laolv.ui.message.activity.MessageAdapter;
import com.solrato.laolv.ui.order.activity.OrderDetailActivity;
import com.solrato.oiladd.laolv.R;

import org.junit.Test;

import backend.BackendState;
import backend.MessageApi;
import unnamed.UserSession;

import static org.junit.Assert.assertEquals;

/**
 * The message list, from the bell on the home screen.
 */
public class MessageTest extends AppTestSupport {

    @Test
    public void theBellClearsTheUnreadCountAndTheListPagesTheAccountsMessages() {
        BackendState.Account account = logIn();
        // Eleven system notices plus the order notice make twelve, more than the first page of
        // ten, so a second page has to be fetched.
        for (int i = 1; i <= 11; i++) {
            MessageApi.addNotice(server.state(), account, 706, "", "系统消息" + i, "第" + i + "条系统消息");
        }
        MessageApi.addNotice(server.state(), account, 1, "20240101120000001", "订单提醒", "您的订单已支付");
        // Another account's notice must stay out; the counts of 10 and 12 below would break if it
        // showed.
        MessageApi.addNotice(server.state(), server.state().createAccount("13900139000"), 706, "", "别人的消息", "");
        startApp();
        MainActivity main = follow(MainActivity.class);
        PushReceiverTest.push(PushReceiverTest.RECEIVED, "{\"noticeType\":\"706\"}");
        assertEquals(1, UserSession.getInstance().getUnreadMsg());

        main.findViewById(R.id.iv_notification).performClick();
        // The count is cleared by the bell tap itself, before the list screen is followed.
        assertEquals(0, UserSession.getInstance().getUnreadMsg());
        MessageActivity messages = follow(MessageActivity.class);
        RecyclerView list = messages.findViewById(R.id.recyclerView);
        MessageAdapter adapter = (MessageAdapter) list.getAdapter();
        idleUntil("first page", () -> adapter.getData().size() == 10);
        assertEquals(account.memberId, server.lastRequest("driver/user/getUserNoticeMsg").memberId);
        // The order notice was added last and comes first, so the list is newest first.
        assertEquals("订单提醒", adapter.getData().get(0).getTitle());

        // Scrolling far past the end makes the list load its next page.
        list.scrollBy(0, 100000);
        idleUntil("second page", () -> adapter.getData().size() == 12);
        assertEquals(2, server.lastRequest("driver/user/getUserNoticeMsg").bodyJson().get("page").getAsInt());
        MessageBean.DataBean last = adapter.getData().get(11);
        assertEquals("系统消息1", last.getTitle());

        // an order notice opens the order
        list.scrollBy(0, -100000);
        idleUntil("top row shown", () -> findText(messages, "您的订单已支付") != null);
        View row = findText(messages, "您的订单已支付");
        // Climbs to the list's direct child, the row whose click opens the message.
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent order = awaitStarted();
        assertEquals(OrderDetailActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("20240101120000001", order.getStringExtra("order_number"));
    }
}
