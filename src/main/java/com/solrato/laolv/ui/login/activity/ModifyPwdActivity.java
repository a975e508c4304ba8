/*
 * Lets the user either set a first login password or change an existing one, choosing the mode in
 * init from UserSession.isPwdSet(). Both password fields share one kind of watcher, which enables
 * the confirm button only when both pass AppUtils.isPasswordLength and, in first-set mode, hold
 * the same text. Confirm sends both trimmed values and pageType to LoginViewModel.setPassword, and
 * a true value on getPwdSetResult marks the session as having a password and closes the screen.
 * The forgot link asks the view model for a verification code, and a true result opens
 * VerifyCodeActivity with the phone and LoginPageType.SETTING. The lifecycle overrides only wrap
 * the super calls in NBS instrumentation calls.
 */
package com.solrato.laolv.ui.login.activity;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.solrato.laolv.bean.global.EventBean;
import com.solrato.laolv.ui.login.viewModel.LoginViewModel;
import com.solrato.laolv.widget.view.TitleBar;
import com.solrato.oiladd.laolv.R;

import java.util.List;

import unnamed.ActivityNavigator;
import unnamed.AppUtils;
import unnamed.EventCallback;
import unnamed.LoginPageType;
import unnamed.StatusBarHelper;
import unnamed.UserSession;

/**
 * 密码设置、密码修改
 *
 */
@NBSInstrumented
public class ModifyPwdActivity extends BaseActivity {

    @BindView(R.id.titleBar) TitleBar titleBar;
    @BindView(R.id.rootView) View rootView;

    /**
     * In modify mode this field holds the current password; in first-set mode it holds the new
     * password. The hints set in init label it either way.
     */
    @BindView(R.id.et_pwd_orignal) EditText et_pwd_orignal;
    @BindView(R.id.iv_pwd_orignal) ImageView iv_pwd_orignal;
    /**
     * In modify mode this field holds the new password; in first-set mode it holds the
     * confirmation, which must equal et_pwd_orignal.
     */
    @BindView(R.id.et_pwd) EditText et_pwd;
    @BindView(R.id.iv_pwd) ImageView iv_pwd;
    @BindView(R.id.tv_forget_pwd) TextView tv_forget_pwd;

    @BindView(R.id.btn_confim) Button btn_confim;

    /**
     * These flags track whether each field shows plain text. They start false to match the masked
     * state, and onClickEvent flips them.
     */
    private boolean originalPwdVisible = false;
    private boolean newPwdVisible = false;
    private String phone;
    /**
     * Set to 1 in first-set mode and 2 in modify mode by init, then passed as-is to setPassword.
     * The default of 1 only applies before init runs.
     */
    private int pageType = 1;

    private LoginViewModel loginViewModel;


    @Override
    public int getLayoutId() {
        return R.layout.activity_pwd_modify;
    }

    @NonNull
    @Override
    public List<BaseAndroidViewModel> attachViewModel() {
        // Scoping the view model to this activity lets the click handlers and observers below
        // share the same instance.
        loginViewModel = ViewModelProviders.of(this).get(LoginViewModel.class);
        loginViewModel.getPwdSetResult().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean enable) {
                // A null or false result is ignored, so a failed save leaves the screen open for
                // another try.
                if (enable!=null && enable){
                    UserSession.getInstance().setPwdSet(true);
                    ModifyPwdActivity.this.finishActivity();
                }
            }
        });
        loginViewModel.getVerifyCodeResult().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean result) {
                // The phone passed on is the one cached in init, not read again from the session
                // at the time of the click.
                if (result!=null && result){
                    ActivityNavigator.startActivity(ModifyPwdActivity.this, new Intent(ModifyPwdActivity.this, VerifyCodeActivity.class)
                            .putExtra("phone", phone)
                            .putExtra("PAGE_DATA", LoginPageType.SETTING), false);
                }
            }
        });
        // Appends to the inherited viewModels list and returns that same list, so the base class
        // receives this view model.
        viewModels.add(loginViewModel);
        return viewModels;
    }

    @Override
    public void init() {

        //修改沉浸式状态栏
        statusBarEnabled = false;
        // statusBarEnabled is cleared before StatusBarHelper styles the bar, presumably so the
        // base class does not apply its own styling as well.
        StatusBarHelper.setStatusBar(this);

        //初始化
        phone = UserSession.getInstance().getUserPhone();
        // The mode is decided once here. If the session flag changes later, the hints, title and
        // pageType keep their initial values, while the watcher reads the flag live.
        if (UserSession.getInstance().isPwdSet()){
            et_pwd_orignal.setHint("请输入原登录密码");
            et_pwd.setHint("请输入新登录密码");
            tv_forget_pwd.setVisibility(View.VISIBLE);
            titleBar.setTitleText(AppUtils.getString(R.string.title_pwd_modify));
            pageType = 2;
        }else {
            et_pwd_orignal.setHint("请设置您的登录密码");
            et_pwd.setHint("请确认您的登录密码");
            tv_forget_pwd.setVisibility(View.GONE);
            titleBar.setTitleText(AppUtils.getString(R.string.title_pwd_setting));
            pageType = 1;
        }

        //监听输入变化
        et_pwd_orignal.addTextChangedListener(new PwdValidationWatcher());
        // Each field gets its own watcher instance, but both re-check both fields, so editing
        // either one re-evaluates the button.
        et_pwd.addTextChangedListener(new PwdValidationWatcher());

        //弹出软键盘
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The 100 ms delay gives the layout time to attach before focus and keyboard are
                // requested. The null check covers the case where unbind has already cleared the
                // field because the activity went away within that delay.
                if (et_pwd_orignal!=null){
                    et_pwd_orignal.requestFocus();
                    AppUtils.showKeyboard(ModifyPwdActivity.this, et_pwd_orignal);
                }
            }
        },100);

        setEventListener(new EventCallback() {
            @Override
            public void onEvent(EventBean eventBean) {
                // Other screens in the flow post this action when a password has been set, so this
                // screen closes along with them.
                if ("event_pwd_setting_finish".equals(eventBean.getAction())){
                    ModifyPwdActivity.this.finishActivity();
                }
            }
        });
    }

    @OnClick({R.id.rootView, R.id.iv_pwd_orignal, R.id.iv_pwd, R.id.tv_forget_pwd, R.id.btn_confim})
    public void onClickEvent(View view){
        switch (view.getId()){
            case R.id.rootView:
                // Tapping the background dismisses the keyboard. Passing et_pwd_orignal appears to
                // be only a view handle; it works whichever field has focus.
                AppUtils.hideKeyboard(ModifyPwdActivity.this, et_pwd_orignal);
                break;

            case R.id.iv_pwd_orignal:
                // Both toggles follow the same pattern: HideReturnsTransformationMethod shows the
                // text and PasswordTransformationMethod masks it again, with the eye icon swapped
                // to match.
                if (!originalPwdVisible){
                    originalPwdVisible = true;
                    et_pwd_orignal.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    iv_pwd_orignal.setImageResource(R.drawable.pwd_visible);
                }else {
                    originalPwdVisible = false;
                    et_pwd_orignal.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    iv_pwd_orignal.setImageResource(R.drawable.pwd_invisible);
                }
                // Swapping the transformation method can reset the caret, so it is moved back to
                // the end of the text.
                et_pwd_orignal.setSelection(et_pwd_orignal.getText().length());
                break;

            case R.id.iv_pwd:
                if (!newPwdVisible){
                    newPwdVisible = true;
                    et_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    iv_pwd.setImageResource(R.drawable.pwd_visible);
                }else {
                    newPwdVisible = false;
                    et_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    iv_pwd.setImageResource(R.drawable.pwd_invisible);
                }
                et_pwd.setSelection(et_pwd.getText().length());
                break;

            case R.id.tv_forget_pwd:
                AppUtils.hideKeyboard(ModifyPwdActivity.this, et_pwd_orignal);
                // The phone is read fresh from the session here, unlike the cached phone that is
                // later passed to VerifyCodeActivity.
                loginViewModel.sendVerifyCode(true, UserSession.getInstance().getUserPhone(), 3);
                break;

            case R.id.btn_confim:
                AppUtils.hideKeyboard(ModifyPwdActivity.this, et_pwd_orignal);
                // Values are trimmed before sending, but the watcher checked the untrimmed text.
                // For example, "abc123 " can pass the length check and then be sent as "abc123".
                loginViewModel.setPassword(true, pageType, et_pwd_orignal.getText().toString().trim(), et_pwd.getText().toString().trim());
                break;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate so that the base class's setup work falls inside
        // the traced span.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(i, getClass().getName());
        return super.onKeyDown(i, event);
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


    /**
     * 密码长度检查
     */
    class PwdValidationWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }
        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }
        @Override
        public void afterTextChanged(Editable editable) {
            // The button starts as enabled and is switched off by any failing check, so every
            // branch ends in a single setEnabled call.
            boolean btnEnable = true;
            if (!AppUtils.isPasswordLength(et_pwd_orignal.getText()) ||
                    !AppUtils.isPasswordLength(et_pwd.getText())){
                btnEnable = false;
            }
            //初次设置密码，先后输入的密码必须相同
            else if (!UserSession.getInstance().isPwdSet()){
                // In first-set mode, differing lengths disable the button silently, so no toast
                // appears while the confirmation is still being typed. For example, with both
                // passing the length check, "abc123" against "abc12" just disables. "abc123"
                // against "abc124" shows the mismatch toast and disables.
                if (et_pwd_orignal.length()==et_pwd.length()){
                    if (!TextUtils.equals(et_pwd_orignal.getText().toString(), et_pwd.getText().toString())){
                        // The toast fires on every edit that leaves the two fields at equal length
                        // but with different text.
                        showToastById(R.string.hint_pwd_notequal);
                        btnEnable = false;
                    }
                }else {
                    btnEnable = false;
                }
            }
            btn_confim.setEnabled(btnEnable);
        }
    }
}
