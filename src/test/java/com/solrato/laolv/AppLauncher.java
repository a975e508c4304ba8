package com.solrato.laolv;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AppLaunchState;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (not a test; surefire's default includes leave it out):
 * {@code mvn -q test -Dtest=AppLauncher [-Dstart.loggedIn=true]}.
 * Starts the backend replacement, points the app's current_url setting at it, and, as the host,
 * starts App and the LAUNCHER activity from the launcher intent, then builds each screen the app
 * starts until none follows, and prints the screen it lands on with its view tree.
 * -Dstart.loggedIn=true starts with a logged-in user (account PHONE / PASSWORD on the server).
 */
public class AppLauncher extends AppTestSupport {

    /** A screen counts as landed when it starts nothing for this long. */
    private static final long SETTLE_MS = Long.getLong("start.settleMs", 6000);

    @Test
    public void start() {
        AppLaunchState.getInstance().setState(0);
        if (Boolean.getBoolean("start.loggedIn")) {
            logIn();
            System.out.println("[start] logged-in user " + PHONE);
        } else {
            System.out.println("[start] new user");
        }
        System.out.println("[start] backend replacement at " + server.baseUrl());
        Activity current = startApp();
        System.out.println("[start] " + current.getClass().getName());
        while (true) {
            long end = System.currentTimeMillis() + SETTLE_MS;
            idleUntil("a screen", () -> shadowOf(app).peekNextStartedActivity() != null
                    || System.currentTimeMillis() > end, SETTLE_MS + TIMEOUT_MS);
            Intent intent = shadowOf(app).getNextStartedActivity();
            if (intent == null) {
                break;
            }
            // Robolectric gives the latest start first; earlier ones of the same step lie beneath it.
            for (Intent beneath; (beneath = shadowOf(app).getNextStartedActivity()) != null; ) {
                System.out.println("[start]    beneath: " + beneath);
            }
            if (intent.getComponent() == null || !intent.getComponent().getPackageName().equals(app.getPackageName())) {
                System.out.println("[start] outside the app: " + intent);
                continue;
            }
            current = open(activityClass(intent), intent);
            System.out.println("[start] -> " + current.getClass().getName());
        }
        assertNotNull(current);
        System.out.println("[start] landed on " + current.getClass().getName()
                + (current.isFinishing() ? " (finishing)" : ""));
        System.out.println(dump(root(current)));
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("[start] dialog over it:");
            System.out.println(dump(dialog.getWindow().getDecorView()));
        }
    }
}
