package com.solrato.laolv.ui.order;

import android.content.Intent;

import com.solrato.laolv.AppTestSupport;
import com.solrato.laolv.ui.login.activity.LauncherActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import backend.BackendState;
import backend.CardApi;
import backend.OrderApi;

import static org.robolectric.Shadows.shadowOf;

/**
 * Order tests: the next screen the app starts, passing over the launcher restarts every
 * BaseActivity asks for while the app-start flag (UnreadCount) is unset.
 */
public abstract class OrderTestSupport extends AppTestSupport {

    /** An unpaid order of amount yuan of 0# diesel at a station, as a one-key order or a station scan leaves it. */
    public OrderApi.Order unpaidOrder(BackendState.Account account, CardApi.Card card, String station, String amount) {
        return OrderApi.createOrder(server.state(), account, station, "0#", "1号枪", card.oilCardNo, 2, new BigDecimal(amount));
    }

    /** Screens the app has started and no test has taken yet (launcher restarts left out). */
    public List<String> startedScreens() {
        List<String> screens = new ArrayList<>();
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (intent.getComponent() == null || !LauncherActivity.class.getName().equals(intent.getComponent().getClassName())) {
                screens.add(intent.getComponent() == null ? intent.getAction() : intent.getComponent().getClassName());
            }
        }
        return screens;
    }

    public Intent nextScreen() {
        Intent intent = awaitStarted();
        while (intent.getComponent() != null
                && LauncherActivity.class.getName().equals(intent.getComponent().getClassName())) {
            intent = awaitStarted();
        }
        return intent;
    }
}
