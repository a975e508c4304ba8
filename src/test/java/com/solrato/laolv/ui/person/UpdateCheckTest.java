/*
 * Drives the app's update check end to end against the local backend. Each test publishes a
 * release into the server state with MessageApi.publishRelease, starts the app or taps the
 * settings entry, and polls until an UpdateDialog shows. The first test follows an optional offer
 * through the download to the installer intent and compares the downloaded file byte for byte with
 * the published one. The second test checks that an equal or lower version code gives the
 * up-to-date toast and no dialog. It also checks that a release published with the installed+1
 * value in the argument that was 0 hides the ignore button. Both tests find the dialog on screen
 * through shownUpdateDialog.
 */
package com.solrato.laolv.ui.person;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.solrato.laolv.AppTestSupport;
import com.solrato.laolv.ui.main.MainActivity;
import com.solrato.laolv.ui.person.activity.SettingActivity;
import com.solrato.oiladd.laolv.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import backend.MessageApi;
import unnamed.AppCache;
import unnamed.AppUtils;
import unnamed.UpdateDialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The update check on the main screen's start and in the settings, against the release the
 * backend replacement publishes.
 */
public class UpdateCheckTest extends AppTestSupport {

    /** The update dialog on screen (the newest one), or null. */
    private UpdateDialog shownUpdateDialog() {
        // Walks every dialog Robolectric recorded and keeps the last one that is an UpdateDialog
        // still showing, so an earlier, dismissed offer is not returned; stays null when none is
        // up.
        UpdateDialog shown = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof UpdateDialog && dialog.isShowing()) {
                shown = (UpdateDialog) dialog;
            }
        }
        return shown;
    }

    @Test
    public void aNewerReleaseIsOfferedOnStartDownloadedAndHandedToTheInstaller() throws Exception {
        logIn();
        int installed = AppUtils.getVersionCode(app);
        // 3 * 512 * 1024 = 1,572,864 bytes, exactly 1.5 MiB, which the offer must show as
        // "1.50MB"; filling with 7 lets the byte comparison below catch a truncated or zeroed
        // download.
        byte[] apk = new byte[3 * 512 * 1024];
        Arrays.fill(apk, (byte) 7);
        // One version code above the installed one makes this an update, and the 0 argument keeps
        // it optional, as the visible ignore button below confirms.
        MessageApi.publishRelease(server.state(), installed + 1, "2.1.0", "修复已知问题", 0, apk);
        startApp();
        follow(MainActivity.class);

        idleUntil("update offered", () -> shownUpdateDialog() != null);
        // The check request must carry this app name in its JSON body.
        assertEquals("1804", server.lastRequest("driver/common/updateVersion").bodyJson().get("appName").getAsString());
        UpdateDialog offer = shownUpdateDialog();
        assertEquals("2.1.0", offer.getTvVersion().getText().toString());
        assertEquals("1.50MB", offer.getTvSize().getText().toString());
        assertEquals("修复已知问题", offer.getTvContent().getText().toString());
        assertTrue(offer.getTvIgnore().isShown());
        assertFalse(offer.getTvHint().isShown());   // the forced update's explanation
        assertTrue(AppCache.isNewVersion());

        offer.getTvUpdate().performClick();
        // The install prompt is a second UpdateDialog, so the wait compares against the offer's
        // reference instead of accepting the offer that may still be on screen.
        idleUntil("install offered", () -> shownUpdateDialog() != null && shownUpdateDialog() != offer);
        UpdateDialog installDialog = shownUpdateDialog();
        TextView install = installDialog.getTvUpdate();
        assertEquals("立即安装", install.getText().toString());
        install.performClick();
        Intent installer = awaitStarted();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        // The installer's URI ends in the file name, which is looked up under the cache's update
        // directory to read what was actually written.
        File downloaded = new File(new File(app.getCacheDir(), "update"), installer.getData().getLastPathSegment());
        assertArrayEquals(apk, Files.readAllBytes(downloaded.toPath()));
        // back from the installer: an optional update's install dialog can be closed
        installDialog.onBackPressed();
        assertFalse(installDialog.isShowing());
    }

    @Test
    public void onlyAHigherVersionIsAnUpdate() {
        logIn();
        int installed = AppUtils.getVersionCode(app);
        SettingActivity settings = open(SettingActivity.class, new Intent(app, SettingActivity.class));
        // Equal and then lower version codes; each round must be treated as no update.
        for (int version : new int[]{installed, installed - 1}) {
            MessageApi.publishRelease(server.state(), version, "v" + version, "", 0, new byte[1]);
            // Clearing recorded requests makes awaitRequest wait for this round's check, not one
            // left from the round before.
            server.clearRequests();
            settings.findViewById(R.id.gtv_update).performClick();
            awaitRequest("driver/common/updateVersion");
            idleUntil("up to date", () -> "当前已是最新版本".equals(latestToast()));
            assertEquals(null, shownUpdateDialog());
            assertFalse(AppCache.isNewVersion());
            // Resetting toasts keeps the next round's wait from matching the toast this round left
            // behind.
            org.robolectric.shadows.ShadowToast.reset();
        }
        // a release the user must take cannot be skipped
        MessageApi.publishRelease(server.state(), installed + 1, "v" + (installed + 1), "", installed + 1, new byte[1]);
        settings.findViewById(R.id.gtv_update).performClick();
        idleUntil("forced update offered", () -> shownUpdateDialog() != null);
        // A forced release hides the ignore button and shows a non-empty hint instead, the
        // opposite of the optional offer in the first test.
        assertFalse(shownUpdateDialog().getTvIgnore().isShown());
        assertTrue(shownUpdateDialog().getTvHint().isShown() && shownUpdateDialog().getTvHint().length() > 0);
    }
}
