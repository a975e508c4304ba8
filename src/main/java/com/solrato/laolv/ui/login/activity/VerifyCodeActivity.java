/*
 * Lets the user enter an SMS code sent to a phone number, and opens PwdSettingActivity once the
 * server accepts it. init reads the page type and phone from the intent, starts the resend
 * countdown and focuses the code input. When all digits are entered, REGISTER pages call register
 * and other page types call verifySmsCode. The observers set up in attachViewModel react to those
 * results: a LoginBean from register, or a non-empty auth code from verifySmsCode, opens the
 * password screen. A resend, from a tap on tv_verifycode or from a new intent, goes through
 * sendVerifyCode, and a true result restarts the countdown.
 */
package com.solrato.laolv.ui.login.activity;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.solrato.laolv.arch.BaseAndroidViewModel;
import com.solrato.laolv.base.BaseActivity;
import com.solrato.laolv.bean.person.LoginBean;
import com.solrato.laolv.ui.login.viewModel.LoginViewModel;
import com.solrato.laolv.widget.view.VerifyCodeView;
import com.solrato.oiladd.laolv.R;

import java.io.Serializable;
import java.util.List;

import unnamed.ActivityNavigator;
import unnamed.CountDownHelper;
import unnamed.CommonUtils;
import unnamed.LoginPageType;
import unnamed.Logger;
import unnamed.StatusBarHelper;

@NBSInstrumented
public class VerifyCodeActivity extends BaseActivity {
    @BindView(R.id.tv_phone)
    TextView tv_phone;

    @BindView(R.id.verify_code_view)
    VerifyCodeView verify_code_view;

    @BindView(R.id.tv_verifycode)
    TextView tv_verifycode;

    /**
     * Read from the "phone" extra in init, sent with every code request and passed on to
     * PwdSettingActivity.
     */
    private String phoneNumber;

    /**
     * Created only in init, after the page type check, so it stays null if init returns early.
     */
    private CountDownHelper countDownTimer;

    /**
     * Null when the "PAGE_DATA" extra is missing or is not a LoginPageType; input completion and
     * resend then do nothing.
     */
    private LoginPageType pageType;

    private LoginViewModel loginViewModel;

    @Override
    public int getLayoutId() {
        return R.layout.activity_verify_code;
    }

    @NonNull
    @Override
    public List<BaseAndroidViewModel> attachViewModel() {
        // ViewModelProviders.of(this) scopes the view model to this activity, so the same instance
        // and its LiveData survive a configuration change.
        loginViewModel = ViewModelProviders.of(this).get(LoginViewModel.class);
        // Fires after sendVerifyCode. Only a non-null true shows the keyboard again and restarts
        // the countdown; null or false leaves the screen as it is.
        loginViewModel.getVerifyCodeResult().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean flag) {
                if (flag != null && flag) {
                    CommonUtils.showKeyboard(VerifyCodeActivity.this, verify_code_view.getEditText());
                    countDownTimer.start();
                }
            }
        });

        // Result of the REGISTER path. Any non-null LoginBean counts as success and forwards the
        // page type and phone number.
        loginViewModel.getRegisterResult().observe(this, new Observer<LoginBean>() {
            @Override
            public void onChanged(@Nullable LoginBean login) {
                if (login != null) {
                    ActivityNavigator.navigate(VerifyCodeActivity.this, new Intent(VerifyCodeActivity.this, PwdSettingActivity.class)
                            .putExtra("PAGE_DATA", pageType)
                            .putExtra("phone", phoneNumber), true);
                }
            }
        });

        // Result of the verifySmsCode path. Null or empty codes are ignored, and a valid code is
        // forwarded as "authCode" with the page type and phone.
        loginViewModel.getAuthCode().observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String authCode) {
                if (!CommonUtils.isEmpty(authCode)) {
                    ActivityNavigator.navigate(VerifyCodeActivity.this, new Intent(VerifyCodeActivity.this, PwdSettingActivity.class)
                            .putExtra("PAGE_DATA", pageType)
                            .putExtra("authCode", authCode)
                            .putExtra("phone", phoneNumber), true);
                }
            }
        });

        // viewModels comes from BaseActivity; the login view model is added to it, and that same
        // list is returned.
        viewModels.add(loginViewModel);
        return viewModels;
    }

    @Override
    public void init() {
        statusBarEnabled = false;
        StatusBarHelper.setup(this);

        Serializable serializable = getIntent().getSerializableExtra("PAGE_DATA");
        // An early return here skips the phone text, the countdown, the input listener and the
        // focus request.
        if (!(serializable instanceof LoginPageType))
            return;
        pageType = (LoginPageType) serializable;
        Logger.debug("pageType：" + pageType);

        phoneNumber = getIntent().getStringExtra("phone");
        tv_phone.setText(phoneNumber);

        countDownTimer = new CountDownHelper();
        // The countdown drives tv_verifycode, the same view whose click triggers a resend.
        countDownTimer.attach(this, tv_verifycode);

        verify_code_view.setInputCompleteListener(new VerifyCodeView.InputCompleteListener() {
            @Override
            public void onInputComplete() {
                // Guards against a call arriving before pageType is set.
                if (pageType == null)
                    return;

                // Hides the keyboard before the request goes out, so it does not cover the screen
                // while the request runs.
                CommonUtils.hideKeyboard(VerifyCodeActivity.this, verify_code_view.getEditText());

                // REGISTER sends the code to register. Every other page type sends it to
                // verifySmsCode.
                if (pageType == LoginPageType.REGISTER) {
                    loginViewModel.register(true, phoneNumber, verify_code_view.getEditContent());
                } else {
                    loginViewModel.verifySmsCode(true, phoneNumber, verify_code_view.getEditContent());
                }
            }

            @Override
            public void onInputCleared() {

            }
        });
        // The countdown starts as soon as the screen opens; init itself sends no code request.
        countDownTimer.start();

        // A 100 ms delay before focusing. The null check covers the case where unbind has already
        // cleared the field.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (verify_code_view != null) {
                    verify_code_view.getEditText().requestFocus();
                    CommonUtils.showKeyboard(VerifyCodeActivity.this, verify_code_view.getEditText());
                }
            }
        }, 100L);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // getIntent now returns the new extras. pageType and phoneNumber are not re-read, so
        // requestVerifyCode still uses the values from init.
        setIntent(intent);
        // Clears the old digits and stops the running countdown; it starts again only when the new
        // send reports true.
        verify_code_view.reset();
        countDownTimer.cancel();

        requestVerifyCode();
    }

    @OnClick({R.id.tv_verifycode})
    public void onClickEvent(View view) {
        // Bound to tv_verifycode by the view binding, which ignores rapid repeat taps.
        requestVerifyCode();
    }

    private void requestVerifyCode() {
        if (pageType == null)
            return;

        // Maps the page type to the request type: REGISTER gives 2, FINDPWD or SETTING gives 3,
        // and any other type keeps 1.
        int type = 1;
        if (pageType == LoginPageType.REGISTER) {
            type = 2;
        } else if (pageType == LoginPageType.FINDPWD || pageType == LoginPageType.SETTING) {
            type = 3;
        }

        loginViewModel.sendVerifyCode(true, phoneNumber, type);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when init returned early, because the countdown is never created in that case.
        if (countDownTimer != null)
            countDownTimer.cancel();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Each lifecycle override below wraps its super call with tracing calls and does nothing
        // else.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
