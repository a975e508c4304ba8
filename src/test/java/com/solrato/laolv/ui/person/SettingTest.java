/*
 * Checks the settings screen reached from the person centre: the version label, the password,
 * privacy, agreement and about entries, the update check, and logout. assertPage clicks an entry
 * and takes the intent it started. It then compares the last path segment of the WebPageParams URL
 * in the web_url extra with the expected page file.
 */
package com.solrato.laolv.ui.person;

import android.content.Intent;
import android.content.pm.PackageManager;

import com.solrato.laolv.ui.login.activity.LoginActivity;
import com.solrato.laolv.ui.login.activity.ModifyPwdActivity;
import com.solrato.laolv.ui.person.activity.SettingActivity;
import com.solrato.laolv.ui.web.WebViewActivity;
import com.solrato.oiladd.laolv.R;

import org.junit.Test;

import unnamed.UserSession;
import unnamed.WebPageParams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/**
 * Settings: version, password entry, agreement pages, the update check entry, and logout.
 */
public class SettingTest extends PersonScreens {

    @Test
    public void settingsShowVersionAndOpenEachEntry() throws PackageManager.NameNotFoundException {
        logIn();
        openPersonCentre().findViewById(R.id.gtv_setting).performClick();
        SettingActivity setting = follow(SettingActivity.class);
        String versionName = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        // The label is v, then the package's version name (empty when null), then _beta1.
        assertNotNull(findText(setting, "v" + (versionName == null ? "" : versionName) + "_beta1"));
        // the account has a password (checkPhone at start says so): the entry changes it
        assertNotNull(findText(setting.findViewById(R.id.gtv_pwd), "修改密码"));

        setting.findViewById(R.id.gtv_pwd).performClick();
        assertEquals(ModifyPwdActivity.class.getName(), awaitStarted().getComponent().getClassName());
        assertPage(setting, R.id.gtv_private, "privacy_policy_android.html");
        assertPage(setting, R.id.gtv_rules, "agreement_app.html");
        assertPage(setting, R.id.gtv_about, "about_app.html");

        // nothing published: up to date, the new-version mark of an earlier check cleared
        unnamed.AppCache.setNewVersionFlag(true);
        setting.findViewById(R.id.gtv_update).performClick();
        awaitRequest("driver/common/updateVersion");
        idleUntil("up to date", () -> "当前已是最新版本".equals(latestToast()));
        assertFalse(unnamed.AppCache.isNewVersion());
    }

    /** Rule: logout clears the session and opens login; the next start lands on login. */
    @Test
    public void logoutClearsTokenAndNextStartLandsOnLogin() {
        logIn();
        openPersonCentre().findViewById(R.id.gtv_setting).performClick();
        SettingActivity setting = follow(SettingActivity.class);
        setting.findViewById(R.id.tv_logout).performClick();
        idleFor(100);
        // tv_hint_submit confirms the logout dialog. The login screen then starts and the stored
        // token becomes an empty string.
        latestDialog().findViewById(R.id.tv_hint_submit).performClick();
        Intent login = awaitStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("", UserSession.getInstance().getUserToken());
        assertFalse(UserSession.getInstance().isLoggedIn());
        idleUntil("settings closed", setting::isFinishing);

        // A fresh start after logout must land on LoginActivity rather than home.
        startApp();
        follow(LoginActivity.class);
    }

    private void assertPage(SettingActivity setting, int entry, String page) {
        // The idle before each click lets the previous click's debounce reset, since the entries
        // are tapped one right after another.
        idleFor(50);
        setting.findViewById(entry).performClick();
        Intent web = awaitStarted();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        String url = ((WebPageParams) web.getSerializableExtra("web_url")).getUrl();
        // The text after the last slash is the page file name; for example, a URL ending in
        // /about_app.html gives about_app.html.
        assertEquals(page, url.substring(url.lastIndexOf('/') + 1));
    }
}
