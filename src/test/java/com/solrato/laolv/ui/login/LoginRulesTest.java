/*
 * Exercises the sign-in screens' validation and session rules against the recorded backend. Wrong
 * and expired SMS codes are refused. Short or empty phones are stopped before any request is sent.
 * Password length, passwordless accounts and mismatched entries keep the confirm buttons disabled.
 * An expired token logs the user out. The login screen and its code and password pages come from
 * LoginTest's helpers.
 */
package com.solrato.laolv.ui.login;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.solrato.laolv.AppTestSupport;
import com.solrato.laolv.ui.login.activity.LoginActivity;
import com.solrato.laolv.ui.login.activity.LoginByCodeFragment;
import com.solrato.laolv.ui.login.activity.LoginByPwdFragment;
import com.solrato.laolv.ui.login.activity.ModifyPwdActivity;
import com.solrato.laolv.ui.login.activity.PwdSettingActivity;
import com.solrato.laolv.ui.login.activity.RegisterActivity;
import com.solrato.oiladd.laolv.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendState;
import unnamed.LoginPageType;
import unnamed.PasswordUtils;
import unnamed.UserSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules the sign-in jobs rest on. */
public class LoginRulesTest extends AppTestSupport {

    @Test
    public void wrongOrExpiredSmsCodeIsRefusedWithTheServersMessage() {
        // The account has no password, so only code login can work for it.
        server.state().createAccount(PHONE, null);
        LoginActivity screen = LoginTest.loginScreen(this);
        tap(screen.findViewById(R.id.layout_login_code));
        View codePage = LoginTest.page(screen, LoginByCodeFragment.class);
        ((TextView) codePage.findViewById(R.id.et_phone)).setText(PHONE);
        idleUntil("send enabled", codePage.findViewById(R.id.tv_verifycode)::isEnabled);
        tap(codePage.findViewById(R.id.tv_verifycode));
        idleUntil("code issued", () -> server.state().lastSmsCode(PHONE) != null);
        String code = server.state().lastSmsCode(PHONE);
        TextView codeInput = codePage.findViewById(R.id.et_code);

        // Picks a code that cannot equal the issued one: 111111 if the issued code is 000000,
        // otherwise 000000.
        codeInput.setText(code.equals("000000") ? "111111" : "000000");
        tap(codePage.findViewById(R.id.btn_login));
        idleUntil("wrong code refused", () -> "验证码错误或已过期".equals(latestToast()));

        // Moves the backend clock one second past the code's lifetime, so the real code is now
        // expired.
        server.state().advanceClock(BackendState.SMS_CODE_TTL_MILLIS + 1000);
        // Both refusals show the same text, so old toasts are cleared first; otherwise the
        // wrong-code toast would satisfy the next wait.
        org.robolectric.shadows.ShadowToast.reset();
        codeInput.setText(code);
        tap(codePage.findViewById(R.id.btn_login));
        idleUntil("expired code refused", () -> "验证码错误或已过期".equals(latestToast()));
        // Neither attempt stored a token.
        assertTrue(UserSession.getInstance().getUserToken().isEmpty());
    }

    @Test
    public void emptyOrShortPhoneIsStoppedBeforeAnyCall() {
        LoginActivity screen = LoginTest.loginScreen(this);
        tap(screen.findViewById(R.id.layout_login_code));
        View codePage = LoginTest.page(screen, LoginByCodeFragment.class);
        assertFalse("send code with an empty phone", tap(codePage.findViewById(R.id.tv_verifycode)));
        ((TextView) codePage.findViewById(R.id.et_phone)).setText("1380013");
        assertFalse("send code with a short phone", tap(codePage.findViewById(R.id.tv_verifycode)));
        ((TextView) codePage.findViewById(R.id.et_code)).setText("123456");
        assertFalse("login with a short phone", codePage.findViewById(R.id.btn_login).isEnabled());
        View pwdPage = LoginTest.page(screen, LoginByPwdFragment.class);
        ((TextView) pwdPage.findViewById(R.id.et_phone)).setText("1380013");
        ((TextView) pwdPage.findViewById(R.id.et_pwd)).setText(PASSWORD);
        assertFalse(pwdPage.findViewById(R.id.btn_login).isEnabled());

        RegisterActivity register = open(RegisterActivity.class, new Intent(app, RegisterActivity.class));
        ((TextView) register.findViewById(R.id.et_phone)).setText("1380013800");
        assertFalse(tap(register.findViewById(R.id.btn_next)));

        idleFor(300);
        // After a 300 ms wait, none of the three endpoints has seen a request.
        assertNull(server.lastRequest("common/driver/common/checkPhone"));
        assertNull(server.lastRequest("common/driver/common/getSmsCode"));
        assertNull(server.lastRequest("driver/common/login"));
    }

    @Test
    public void passwordRulesOfTheScreens() {
        server.state().createAccount(PHONE, null);
        // A second account with a password, stored through PasswordUtils.encrypt.
        server.state().createAccount("13900139000", PasswordUtils.encrypt(PASSWORD));
        View pwdPage = LoginTest.page(LoginTest.loginScreen(this), LoginByPwdFragment.class);
        TextView phone = pwdPage.findViewById(R.id.et_phone);
        TextView pwd = pwdPage.findViewById(R.id.et_pwd);
        TextView result = pwdPage.findViewById(R.id.tv_result);
        View login = pwdPage.findViewById(R.id.btn_login);
        // 未注册 / 未设密码的手机号: 提示且不能用密码登录
        phone.setText("13700137000");
        idleUntil("not registered hint", () -> result.isShown() && result.getText().toString().equals("该手机号还未注册"));
        phone.setText(PHONE);
        idleUntil("no password hint", () -> result.isShown() && result.getText().toString().equals("该手机号未设置登录密码，请使用验证码登录"));
        pwd.setText(PASSWORD);
        // A passwordless account keeps login disabled even with a password typed.
        assertFalse(login.isEnabled());
        // 密码 6~20 位
        phone.setText("13900139000");
        // Five characters is below the minimum; "abc123" on the next step is exactly six and
        // enables login.
        pwd.setText("abc12");
        idleUntil("phone checked", () -> !result.isShown());
        assertFalse(login.isEnabled());
        pwd.setText("abc123");
        idleUntil("login enabled", login::isEnabled);
        // 删掉一位后再改密码: 手机号不完整, 仍不能登录
        phone.setText("1390013900");
        pwd.setText("abc1234");
        // Changing the password re-checks the now 10-digit phone, so login stays disabled.
        assertFalse(login.isEnabled());

        PwdSettingActivity setting = open(PwdSettingActivity.class, new Intent(app, PwdSettingActivity.class)
                .putExtra("PAGE_DATA", LoginPageType.REGISTER).putExtra("phone", PHONE));
        ((TextView) setting.findViewById(R.id.et_pwd)).setText("12345");
        // The registration password page keeps the same six-character minimum: 12345 is refused
        // and 123456 accepted.
        assertFalse(setting.findViewById(R.id.btn_finish).isEnabled());
        ((TextView) setting.findViewById(R.id.et_pwd)).setText("123456");
        assertTrue(setting.findViewById(R.id.btn_finish).isEnabled());

        // 首次设置密码: 两次输入须一致
        ModifyPwdActivity modify = open(ModifyPwdActivity.class, new Intent(app, ModifyPwdActivity.class));
        ((TextView) modify.findViewById(R.id.et_pwd_orignal)).setText("abc123");
        ((TextView) modify.findViewById(R.id.et_pwd)).setText("abc124");
        assertFalse(modify.findViewById(R.id.btn_confim).isEnabled());
        // The mismatch is also reported as a toast.
        assertEquals("两次输入的密码不一致", latestToast());
    }

    @Test
    public void expiredTokenLogsOutToLogin() {
        logIn();
        ModifyPwdActivity modify = open(ModifyPwdActivity.class, new Intent(app, ModifyPwdActivity.class));
        // The token expires after the screen has opened, so the setPassword call itself meets the
        // expiry.
        server.state().expireToken(UserSession.getInstance().getUserToken());
        ((TextView) modify.findViewById(R.id.et_pwd_orignal)).setText(PASSWORD);
        ((TextView) modify.findViewById(R.id.et_pwd)).setText(PASSWORD);
        tap(modify.findViewById(R.id.btn_confim));
        idleUntil("logged out", () -> UserSession.getInstance().getUserToken().isEmpty());
        // The backend answered with status 1112 in the body and HTTP 401.
        assertEquals(1112, server.lastRequest("driver/common/setPassword").replyJson().get("status").getAsInt());
        assertEquals(401, server.lastRequest("driver/common/setPassword").httpCode);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(findText(dialog.getWindow().getDecorView(), "登录已失效，请重新登录"));
        // Confirming the expiry dialog leads to login.
        tap(dialog.findViewById(R.id.tv_hint_submit));
        follow(LoginActivity.class);
    }
}
