/*
 * Drives the login flows against the test backend held in server: each test seeds an account in
 * server.state(), fills the login screen's fields, taps its buttons, then checks the requests the
 * backend recorded and what UserSession holds afterwards. loginScreen and page are static so the
 * other login tests reuse them: loginScreen starts the app and follows it to LoginActivity, and
 * page picks the view of the fragment of a given type. The tests cover password login, the
 * login_after_close extra, SMS code login, and the WeChat path that binds a phone the first time
 * and logs straight in the second time.
 */
package com.solrato.laolv.ui.login;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.solrato.laolv.AppTestSupport;
import com.solrato.laolv.ui.login.activity.BindPhoneActivity;
import com.solrato.laolv.ui.login.activity.LoginActivity;
import com.solrato.laolv.ui.login.activity.LoginByCodeFragment;
import com.solrato.laolv.ui.login.activity.LoginByPwdFragment;
import com.solrato.laolv.ui.main.MainActivity;
import com.solrato.oiladd.laolv.R;

import org.junit.Test;

import backend.BackendServer;
import backend.BackendState;
import unnamed.PasswordUtils;
import unnamed.UserSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Password login, SMS code login, WeChat login and phone binding. */
public class LoginTest extends AppTestSupport {

    /** The login screen as a new user reaches it from the start. */
    static LoginActivity loginScreen(AppTestSupport test) {
        test.startApp();
        return test.follow(LoginActivity.class);
    }

    /** The view of the login screen's page (password or SMS code fragment). */
    static View page(FragmentActivity activity, Class<? extends Fragment> type) {
        // Walks every fragment the support manager holds and returns the first that is an instance
        // of type, so a subclass of the asked type also matches.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        // Failing here names the missing fragment type, instead of leaving a null view to break at
        // the first findViewById.
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void passwordLoginSavesSessionAndOpensMain() {
        // The backend stores the encrypted form, and the request check below expects that same
        // encrypted string, so both sides compare PasswordUtils.encrypt output rather than the
        // plain password.
        BackendState.Account account = server.state().createAccount(PHONE, PasswordUtils.encrypt(PASSWORD));
        View pwdPage = page(loginScreen(this), LoginByPwdFragment.class);
        View login = pwdPage.findViewById(R.id.btn_login);
        ((TextView) pwdPage.findViewById(R.id.et_phone)).setText(PHONE);
        // The phone check request is awaited after the phone is typed and before the password goes
        // in.
        awaitRequest("common/driver/common/checkPhone");
        ((TextView) pwdPage.findViewById(R.id.et_pwd)).setText(PASSWORD);
        idleUntil("login enabled", login::isEnabled);
        assertTrue(tap(login));
        follow(MainActivity.class);
        BackendServer.Recorded request = server.lastRequest("driver/common/login");
        // The login request must go out encrypted, carry the encrypted password, and leave a
        // session whose token the backend maps back to this very account.
        assertTrue(request.encrypted);
        assertEquals(PasswordUtils.encrypt(PASSWORD), request.bodyJson().get("password").getAsString());
        assertEquals(account.memberId, UserSession.getInstance().getMemberId());
        assertEquals(account, server.state().accountForToken(UserSession.getInstance().getUserToken()));
    }

    @Test
    public void loginAfterCloseClosesInsteadOfMain() {
        server.state().createAccount(PHONE, PasswordUtils.encrypt(PASSWORD));
        // With login_after_close set, a successful login is expected to close the screen rather
        // than go on to MainActivity.
        LoginActivity screen = open(LoginActivity.class,
                new Intent(app, LoginActivity.class).putExtra("login_after_close", true));
        View pwdPage = page(screen, LoginByPwdFragment.class);
        ((TextView) pwdPage.findViewById(R.id.et_phone)).setText(PHONE);
        ((TextView) pwdPage.findViewById(R.id.et_pwd)).setText(PASSWORD);
        idleUntil("login enabled", pwdPage.findViewById(R.id.btn_login)::isEnabled);
        tap(pwdPage.findViewById(R.id.btn_login));
        idleUntil("login screen closed", screen::isFinishing);
        // Null here means no activity was started, so MainActivity was not opened.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void smsCodeLoginWithTheIssuedCode() {
        // A null password leaves an account that can only log in by code.
        server.state().createAccount(PHONE, null);
        LoginActivity screen = loginScreen(this);
        // Tapping the code tab comes first; only then is the code fragment looked up.
        tap(screen.findViewById(R.id.layout_login_code));
        View codePage = page(screen, LoginByCodeFragment.class);
        TextView send = codePage.findViewById(R.id.tv_verifycode);
        ((TextView) codePage.findViewById(R.id.et_phone)).setText(PHONE);
        idleUntil("send enabled", send::isEnabled);
        tap(send);
        // The countdown counts as running once the send button is disabled and its text ends in
        // "s".
        idleUntil("countdown", () -> send.getText().toString().endsWith("s") && !send.isEnabled());
        // codeType 1 is what the code login page asks for; the binding screen below asks for 4.
        assertEquals(1, server.lastRequest("common/driver/common/getSmsCode").bodyJson().get("codeType").getAsInt());
        ((TextView) codePage.findViewById(R.id.et_code)).setText(server.state().lastSmsCode(PHONE));
        assertTrue(tap(codePage.findViewById(R.id.btn_login)));
        follow(MainActivity.class);
        // loginMode 1 marks this as a code login on the backend side.
        assertEquals(1, server.lastRequest("driver/common/login").bodyJson().get("loginMode").getAsInt());
        assertEquals(PHONE, UserSession.getInstance().getUserPhone());
    }

    @Test
    public void weChatUnknownBindsAPhoneThenKnownLogsIn() {
        // A package entry registered with Robolectric's shadow package manager, so the app sees
        // WeChat as installed.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(weChat);
        server.state().createAccount(PHONE, PasswordUtils.encrypt(PASSWORD));

        tap(loginScreen(this).findViewById(R.id.iv_third_login));
        BindPhoneActivity bind = follow(BindPhoneActivity.class);
        // The unionid the app sent is kept and compared with the account's unionid at the end,
        // which proves the phone got bound to it.
        String unionid = server.lastRequest("common/driver/common/wxMpLoginByUnionid").bodyJson().get("unionid").getAsString();
        ((TextView) bind.findViewById(R.id.et_phone)).setText(PHONE);
        assertTrue(tap(bind.findViewById(R.id.tv_verifycode)));
        idleUntil("code sent", () -> server.state().lastSmsCode(PHONE) != null);
        // Binding asks for codeType 4, unlike the 1 sent from the code login page.
        assertEquals(4, awaitRequest("common/driver/common/getSmsCode").bodyJson().get("codeType").getAsInt());
        ((TextView) bind.findViewById(R.id.et_code)).setText(server.state().lastSmsCode(PHONE));
        assertTrue(tap(bind.findViewById(R.id.btn_login)));
        follow(MainActivity.class);
        assertEquals(unionid, server.state().accountByPhone(PHONE).unionid);

        // 再次微信登录: 已绑定的微信直接登录
        UserSession.getInstance().clearSession();
        // Drops started activities left over from the first round, so one from that round cannot
        // be taken for the second round's MainActivity.
        shadowOf(app).clearNextStartedActivities();
        tap(open(LoginActivity.class, new Intent(app, LoginActivity.class)).findViewById(R.id.iv_third_login));
        follow(MainActivity.class);
        // The second WeChat login needs no phone: it logs in as the bound account directly.
        assertEquals(server.state().accountByPhone(PHONE).memberId, UserSession.getInstance().getMemberId());
    }
}
