/*
 * Drives registration, forgotten password, and setting or changing the password while logged in,
 * all through the real screens. The code flows share one path, phone entry, then
 * VerifyCodeActivity, then PwdSettingActivity, with the PAGE_DATA extra telling the screens which
 * flow they are in. enterCode types the SMS code the backend issued, and enterPassword fills the
 * new password and taps finish. Results are checked on the backend account, whose stored password
 * is compared with PasswordUtils.encrypt output.
 */
package com.solrato.laolv.ui.login;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.solrato.laolv.AppTestSupport;
import com.solrato.laolv.ui.login.activity.LoginActivity;
import com.solrato.laolv.ui.login.activity.LoginByPwdFragment;
import com.solrato.laolv.ui.login.activity.ModifyPwdActivity;
import com.solrato.laolv.ui.login.activity.PwdFindAcivity;
import com.solrato.laolv.ui.login.activity.PwdSettingActivity;
import com.solrato.laolv.ui.login.activity.RegisterActivity;
import com.solrato.laolv.ui.login.activity.VerifyCodeActivity;
import com.solrato.laolv.ui.main.MainActivity;
import com.solrato.laolv.widget.view.VerifyCodeView;
import com.solrato.oiladd.laolv.R;

import org.junit.Test;

import backend.BackendState;
import unnamed.AppCache;
import unnamed.LoginPageType;
import unnamed.PasswordUtils;
import unnamed.UserSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Register, forgot password, set / change the password while logged in. */
public class PasswordTest extends AppTestSupport {

    /**
     * The code is issued by a request the screen sends by itself, so this waits until the backend
     * holds one for phone before typing it into the VerifyCodeView. No button is tapped
     * afterwards; callers follow straight on to PwdSettingActivity.
     */
    private void enterCode(VerifyCodeActivity screen, String phone) {
        idleUntil("code issued", () -> server.state().lastSmsCode(phone) != null);
        ((VerifyCodeView) screen.findViewById(R.id.verify_code_view)).getEditText().setText(server.state().lastSmsCode(phone));
    }

    private void enterPassword(PwdSettingActivity screen, String password) {
        ((TextView) screen.findViewById(R.id.et_pwd)).setText(password);
        // The assertion on tap's result fails the test when the finish button could not be tapped.
        assertTrue(tap(screen.findViewById(R.id.btn_finish)));
    }

    @Test
    public void registerWithCodeThenSetPassword() {
        View pwdPage = LoginTest.page(LoginTest.loginScreen(this), LoginByPwdFragment.class);
        tap(pwdPage.findViewById(R.id.tv_register));
        RegisterActivity register = follow(RegisterActivity.class);
        ((TextView) register.findViewById(R.id.et_phone)).setText(PHONE);
        idleUntil("next enabled", register.findViewById(R.id.btn_next)::isEnabled);
        tap(register.findViewById(R.id.btn_next));
        VerifyCodeActivity verify = follow(VerifyCodeActivity.class);
        // The REGISTER page type tells the verify screen it is in the registration flow.
        assertEquals(LoginPageType.REGISTER, verify.getIntent().getSerializableExtra("PAGE_DATA"));
        enterCode(verify, PHONE);
        PwdSettingActivity setting = follow(PwdSettingActivity.class);
        // The account already exists and is logged in once the code is verified, before any
        // password is set.
        BackendState.Account account = server.state().accountByPhone(PHONE);
        assertNotNull(account);
        assertEquals(account.memberId, UserSession.getInstance().getMemberId());
        enterPassword(setting, PASSWORD);
        follow(MainActivity.class);
        // The Account fetched before the password was set is read again, so the test relies on the
        // backend updating that object in place.
        assertEquals(PasswordUtils.encrypt(PASSWORD), account.password);
    }

    /** Register's other branches: a registered phone is stopped before a code is sent; skip leaves without a password. */
    @Test
    public void registeredPhoneIsStoppedAndSkipRegistersWithoutPassword() {
        // A phone that already has an account, used to bring up the registered hint.
        server.state().createAccount("13900139000", PasswordUtils.encrypt(PASSWORD));
        View pwdPage = LoginTest.page(LoginTest.loginScreen(this), LoginByPwdFragment.class);
        tap(pwdPage.findViewById(R.id.tv_register));
        RegisterActivity register = follow(RegisterActivity.class);
        ((TextView) register.findViewById(R.id.et_phone)).setText("13900139000");
        // Typing a registered phone shows the hint and keeps next disabled, so no code request is
        // sent for it.
        idleUntil("registered hint", register.findViewById(R.id.ll_result)::isShown);
        assertFalse(register.findViewById(R.id.btn_next).isEnabled());

        ((TextView) register.findViewById(R.id.et_phone)).setText(PHONE);
        idleUntil("next enabled", register.findViewById(R.id.btn_next)::isEnabled);
        tap(register.findViewById(R.id.btn_next));
        enterCode(follow(VerifyCodeActivity.class), PHONE);
        PwdSettingActivity setting = follow(PwdSettingActivity.class);
        // Skip leaves the password screen without sending a password.
        assertTrue(tap(setting.findViewById(R.id.tv_skip)));
        follow(MainActivity.class);
        // The backend account stays without a password, and AppCache marks the phone as
        // password-less.
        assertNull(server.state().accountByPhone(PHONE).password);
        assertTrue(AppCache.isNoPwdPhone(PHONE));
    }

    @Test
    public void forgotPasswordReplacesTheOldOne() {
        BackendState.Account account = server.state().createAccount(PHONE, PasswordUtils.encrypt(PASSWORD));
        View pwdPage = LoginTest.page(LoginTest.loginScreen(this), LoginByPwdFragment.class);
        ((TextView) pwdPage.findViewById(R.id.et_phone)).setText(PHONE);
        // The phone is typed on the login page only; next enabling on PwdFindAcivity shows that
        // the number carried over.
        tap(pwdPage.findViewById(R.id.tv_forget_pwd));
        PwdFindAcivity find = follow(PwdFindAcivity.class);
        idleUntil("next enabled", find.findViewById(R.id.btn_next)::isEnabled);
        tap(find.findViewById(R.id.btn_next));
        VerifyCodeActivity verify = follow(VerifyCodeActivity.class);
        enterCode(verify, PHONE);
        PwdSettingActivity setting = follow(PwdSettingActivity.class);
        // The verify step passes an authCode on to the password screen for the reset.
        assertNotNull(setting.getIntent().getStringExtra("authCode"));
        enterPassword(setting, "newpass1");
        // After a reset the flow lands back on LoginActivity, not on MainActivity.
        LoginActivity login = follow(LoginActivity.class);
        assertEquals(PasswordUtils.encrypt("newpass1"), account.password);

        // 旧密码不再能登录
        pwdPage = LoginTest.page(login, LoginByPwdFragment.class);
        ((TextView) pwdPage.findViewById(R.id.et_phone)).setText(PHONE);
        ((TextView) pwdPage.findViewById(R.id.et_pwd)).setText(PASSWORD);
        idleUntil("login enabled", pwdPage.findViewById(R.id.btn_login)::isEnabled);
        tap(pwdPage.findViewById(R.id.btn_login));
        // Logging in with the old password must bring up the refusal toast and leave the session
        // token empty.
        idleUntil("refusal shown", () -> "手机号或密码错误".equals(latestToast()));
        assertTrue(UserSession.getInstance().getUserToken().isEmpty());
    }

    @Test
    public void mainPromptsToSetPasswordThenSettingsChangesIt() {
        // An account without a password makes MainActivity push PwdSettingActivity with page type
        // MAIN on start.
        BackendState.Account account = logIn(PHONE, null);
        startApp();
        follow(MainActivity.class);
        PwdSettingActivity setting = follow(PwdSettingActivity.class);
        assertEquals(LoginPageType.MAIN, setting.getIntent().getSerializableExtra("PAGE_DATA"));
        enterPassword(setting, PASSWORD);
        // In this flow the password screen just finishes, with no next screen to follow.
        idleUntil("password set", setting::isFinishing);
        assertEquals(PasswordUtils.encrypt(PASSWORD), account.password);

        // 设置页的修改密码: 原密码 + 新密码
        ModifyPwdActivity modify = open(ModifyPwdActivity.class, new Intent(app, ModifyPwdActivity.class));
        ((TextView) modify.findViewById(R.id.et_pwd_orignal)).setText(PASSWORD);
        ((TextView) modify.findViewById(R.id.et_pwd)).setText("newpass1");
        // The change form needs the original and the new password before confirm is tapped.
        assertTrue(tap(modify.findViewById(R.id.btn_confim)));
        idleUntil("password changed", modify::isFinishing);
        // type 2 marks the request as a change made with the original password.
        assertEquals(2, server.lastRequest("driver/common/setPassword").bodyJson().get("type").getAsInt());
        assertEquals(PasswordUtils.encrypt("newpass1"), account.password);
    }
}
