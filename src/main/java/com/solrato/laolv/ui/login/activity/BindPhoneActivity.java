/*
 * Lets a user who came from a WeChat sign-in bind a phone number and log in. The Intent carries
 * the sign-in profile as a PageInfo. The two text watchers turn the code and login buttons on or
 * off from the typed phone and code. Requesting a code starts the resend countdown only once the
 * view model reports success. Binding sends the phone, code and profile fields together and opens
 * MainActivity on a non-null result.
 */
package com.solrato.laolv.ui.login.activity;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.solrato.laolv.arch.BaseAndroidViewModel;
import com.solrato.laolv.base.BaseActivity;
import com.solrato.laolv.bean.person.LoginBean;
import com.solrato.laolv.ui.login.viewModel.LoginViewModel;
import com.solrato.laolv.ui.main.MainActivity;
import com.solrato.oiladd.laolv.R;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import unnamed.AppConfig;
import unnamed.AppConstants;
import unnamed.AppUtils;
import unnamed.PageInfo;
import unnamed.StatusBarHelper;
import unnamed.VerifyCodeHelper;
import unnamed.WebPageParams;

/**
 * 绑定手机号
 */
@NBSInstrumented
public class BindPhoneActivity extends BaseActivity {


    /**
     * 手机号
     */
    @BindView(R.id.et_phone)
    EditText et_phone;

    /**
     * 验证码
     */
    @BindView(R.id.et_code)
    EditText et_code;

    /**
     * 获取验证码
     */
    @BindView(R.id.tv_verifycode)
    TextView tv_verifycode;

    /**
     * 登录
     */
    @BindView(R.id.btn_login)
    Button btn_login;

    //验证码倒计时
    private VerifyCodeHelper verifyCodeHelper;
    /**
     * One view model serves both the code request and the bind-and-login call.
     */
    private LoginViewModel loginViewModel;

    /**
     * Stays null if the Intent lacks a PageInfo, and then the login button does nothing.
     */
    private PageInfo pageData;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bindphone_layout;
    }

    @NonNull
    @Override
    public List<BaseAndroidViewModel> attachViewModel() {

        // 发送验证码
        loginViewModel = ViewModelProviders.of(this).get(LoginViewModel.class);
        loginViewModel.getVerifyCodeResult().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                handleVerifyCode((Boolean) o);
            }
            // Only an explicit true starts the countdown; false or null leaves the button free to
            // be tapped again.
            public void handleVerifyCode(@Nullable Boolean bool) {
                if (bool != null && bool) {
                    verifyCodeHelper.startCountdown();
                }
            }
        });

        // 绑定手机号并登录
        loginViewModel.getWxBindResult().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                handleLoginResult((LoginBean) o);
            }
            // A null result means no login, and the page stays as it is.
            public void handleLoginResult(@Nullable LoginBean loginBean) {
                if (loginBean != null) {    // 登录成功
                    AppConfig.loginType = 3;
                    Intent intent = new Intent(BindPhoneActivity.this, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
            }
        });

        viewModels.add(loginViewModel);

        return viewModels;
    }

    @Override
    public void init() {
        statusBarEnabled = false;
        StatusBarHelper.applyDefaultStyle(this);


        // The instanceof check also covers a missing extra, since null is never a PageInfo.
        Serializable rawData = getIntent().getSerializableExtra("PAGE_DATA");
        if (rawData instanceof PageInfo) {
            pageData = (PageInfo) rawData;
        }

        //验证码帮助类
        verifyCodeHelper = new VerifyCodeHelper();
        // Must be set up here because the code observer and onDestroy both use it.
        verifyCodeHelper.attach(this, tv_verifycode);
    }

    @OnTextChanged(value = R.id.et_phone, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void phoneAfterTextChanged(Editable editable) {
        String phoneText = et_phone.getText().toString().trim();
        String codeText = et_code.getText().toString().trim();

        if (phoneText.length() < AppConstants.phoneMaxLength || !AppUtils.isMobileNumber(phoneText)) {
            tv_verifycode.setEnabled(false);
            btn_login.setEnabled(false);
        } else {
            tv_verifycode.setEnabled(true);
            btn_login.setEnabled(codeText.length() >= AppConstants.verifyCodeMaxLength);
        }
    }

    @OnTextChanged(value = R.id.et_code, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void codeAfterTextChanged(Editable editable) {
        String phoneText = et_phone.getText().toString().trim();
        String codeText = et_code.getText().toString().trim();

        if (phoneText.length() < AppConstants.phoneMaxLength || !AppUtils.isMobileNumber(phoneText)) {
            tv_verifycode.setEnabled(false);
            btn_login.setEnabled(false);
        } else {
            tv_verifycode.setEnabled(true);
            btn_login.setEnabled(codeText.length() >= AppConstants.verifyCodeMaxLength);
        }
    }


    @OnClick({R.id.btn_login, R.id.tv_verifycode, R.id.tv_register_private, R.id.tv_register_rule})
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.btn_login:    // 登录
                // Without the sign-in profile there is nothing to bind, so the tap is ignored.
                if (pageData == null) {
                    return;
                }
                String  mobile = et_phone.getText().toString().trim();
                String code = et_code.getText().toString().trim();

                HashMap<String, Object> bodyParams = new HashMap<>();
                bodyParams.put("phone", mobile);
                bodyParams.put("code", code);
                // The profile rides in PageInfo's generic fields: title goes out as unionid, url
                // as openid, type as nickName, value as cityName, key as province, extra as avatar
                // and remark as gender.
                bodyParams.put("unionid", pageData.getTitle());
                bodyParams.put("openid", pageData.getUrl());
                bodyParams.put("nickName", pageData.getType());
                bodyParams.put("cityName", pageData.getValue());
                bodyParams.put("province", pageData.getKey());
                bodyParams.put("avatar", pageData.getExtra());
                bodyParams.put("gender", pageData.getRemark());

                loginViewModel.bindWxWithPhone(true, bodyParams);
                break;
            case R.id.tv_verifycode:    // 获取验证码
                // Focus moves to the code field with the cursor at its end, ready for the code
                // that is being requested.
                et_code.requestFocus();
                et_code.setSelection(et_code.getText().length());
                // Sends the trimmed phone with the fixed value 4 as the last argument. The
                // countdown only starts once the result observer sees true.
                loginViewModel.sendVerifyCode(true, et_phone.getText().toString().trim(), 4);
                break;

            case R.id.tv_register_private:
                // The keyboard is hidden before the agreement or privacy page opens over this one.
                AppUtils.hideKeyboard(this, et_phone);
                openWebViewByIdDefault(R.string.user_service_private, "https://h5.vendor.example/app/privacyPolicy_android.html", WebPageParams.PageType.AGREEMENT);
                break;

            case R.id.tv_register_rule:
                AppUtils.hideKeyboard(this, et_phone);
                openWebViewByIdDefault(R.string.user_service_rules, "https://h5.vendor.example/app/agreement_app.html", WebPageParams.PageType.AGREEMENT);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the helper after the base teardown. init always creates it, so it is not null
        // here.
        verifyCodeHelper.release();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Each lifecycle and key override wraps the super call with performance-monitoring hooks
        // and adds no behaviour of its own.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
