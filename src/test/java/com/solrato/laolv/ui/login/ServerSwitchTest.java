/*
 * Opens the developer server switch on the login screen by tapping its header five times, picks
 * the custom entry, and types the base URL of a second BackendServer started by the test. It then
 * checks that AppCache reports the new URL and that the next phone check reaches the second server
 * and not the first. editText finds the input field inside the custom dialog's view tree. The
 * second server is stopped in finally, so it is shut down even when an assertion fails.
 */
package com.solrato.laolv.ui.login;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.solrato.laolv.AppTestSupport;
import com.solrato.laolv.ui.login.activity.LoginActivity;
import com.solrato.laolv.ui.login.activity.LoginByPwdFragment;
import com.solrato.oiladd.laolv.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;
import unnamed.AppCache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** The developer server switch (login header tapped 5 times) points the app at another server. */
public class ServerSwitchTest extends AppTestSupport {

    /**
     * Depth-first search that returns the view itself if it is an EditText, else the first
     * EditText among its descendants, else null; the loop condition checks instanceof ViewGroup on
     * each pass, so a plain View skips the loop.
     */
    private static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void customUrlPointsTheAppAtTheNewServer() {
        BackendServer other = BackendServer.start();
        try {
            LoginActivity login = LoginTest.loginScreen(this);
            for (int i = 0; i < 5; i++) {
                tap(login.findViewById(R.id.iv_header));
            }
            AlertDialog envs = (AlertDialog) ShadowDialog.getLatestDialog();
            // The environment dialog must list the custom interface entry; its positive button
            // opens the custom dialog.
            assertNotNull(findText(envs.getWindow().getDecorView(), "当前自定义接口"));
            tap(envs.getButton(AlertDialog.BUTTON_POSITIVE));
            AlertDialog custom = (AlertDialog) ShadowDialog.getLatestDialog();
            // The custom dialog's first EditText takes the second server's base URL.
            editText(custom.getWindow().getDecorView()).setText(other.baseUrl());
            tap(custom.getButton(AlertDialog.BUTTON_POSITIVE));
            assertEquals(other.baseUrl(), AppCache.getInstance().getCurrentUrl());

            // Clearing the first server's requests lets the null check below see only requests
            // made after the switch.
            server.clearRequests();
            ((TextView) LoginTest.page(login, LoginByPwdFragment.class).findViewById(R.id.et_phone)).setText(PHONE);
            // Typing a phone triggers the phone check, which should now reach the second server.
            idleUntil("check on the new server", () -> other.lastRequest("common/driver/common/checkPhone") != null);
            assertNull(server.lastRequest("common/driver/common/checkPhone"));
        } finally {
            other.stop();
        }
    }
}
