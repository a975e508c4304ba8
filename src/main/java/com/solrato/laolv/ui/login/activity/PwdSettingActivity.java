/*
 * Password-entry screen whose behavior depends on the LoginPageType passed in the PAGE_DATA extra.
 * init uses that type to pick the heading, the skip link and the title-bar back action. The same
 * type later decides which LoginViewModel call the finish button makes and where the screen goes
 * once the result LiveData reports success. The text watcher keeps the finish button enabled only
 * while AppUtils.isPasswordLength accepts the input, and the eye icon toggles between masked and
 * plain display. Lifecycle overrides wrap the superclass calls in instrumentation hooks.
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
import butterknife.OnTextChanged;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.solrato.laolv.arch.BaseAndroidViewModel;
import com.solrato.laolv.base.BaseActivity;
import com.solrato.laolv.ui.login.viewModel.LoginViewModel;
import com.solrato.laolv.ui.main.MainActivity;
import com.solrato.laolv.widget.view.TitleBar;
import com.solrato.oiladd.laolv.R;

import java.io.Serializable;
import java.util.List;

import unnamed.AppCache;
import unnamed.AppUtils;
import unnamed.AppEventBus;
import unnamed.ActivityNavigator;
import unnamed.LoginPageType;
import unnamed.LogUtil;
import unnamed.StatusBarHelper;
import unnamed.UserSession;

@NBSInstrumented
public class PwdSettingActivity extends BaseActivity {
    @BindView(R.id.titleBar) TitleBar titleBar;
    @BindView(R.id.tv_title) TextView tv_title;
    @BindView(R.id.et_pwd) EditText et_pwd;
    @BindView(R.id.iv_pwd) ImageView iv_pwd;
    @BindView(R.id.btn_finish) Button btn_finish;
    @BindView(R.id.ll_skip) View ll_skip;
    /**
     * Read from the phone extra in init, after the page-type check, so it stays null when init
     * returns early.
     */
    private String phone;
    /**
     * Tracks whether the password is shown as plain text; each tap on the eye icon flips it and
     * swaps the transformation method to match.
     */
    private boolean passwordVisible=false;
    /**
     * Null when PAGE_DATA is missing or not a LoginPageType. In that case every type check fails:
     * finish uses the not-logged-in call, success takes the default branch, and back is still
     * consumed.
     */
    private LoginPageType pageType;
    /**
     * Read before the page-type check, so it is kept even when init returns early; it is passed
     * unchanged to setPasswordNotLogin.
     */
    private String authCode;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pwd_setting;
    }

    private LoginViewModel loginViewModel;

    @Override
    @NonNull
    public List<BaseAndroidViewModel> attachViewModel() {
        // ViewModelProviders scopes the view model to this activity, so the observer below is tied
        // to this activity's lifecycle.
        loginViewModel= ViewModelProviders.of(this).get(LoginViewModel.class);
        loginViewModel.getPwdSetResult().observe(this, new Observer<Boolean>() {
            @Override public void onChanged(@Nullable Boolean success) {
                // Null and false results are ignored and the screen is left as it is.
                if(success!=null&&success){
                    // REGISTER goes to MainActivity, and FINDPWD returns to LoginActivity and
                    // posts the finish event. Any other type (MAIN, SETTING or null) marks the
                    // session as having a password, posts the same event and closes this screen.
                    if(pageType==LoginPageType.REGISTER){
                        ActivityNavigator.startActivity(PwdSettingActivity.this,new Intent(PwdSettingActivity.this,MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK),true);
                    }else if(pageType==LoginPageType.FINDPWD){
                        ActivityNavigator.startActivity(PwdSettingActivity.this,LoginActivity.class,true);
                        AppEventBus.getInstance().postAction("event_pwd_setting_finish");
                    }else {
                        UserSession.getInstance().setPwdSet(true);
                        AppEventBus.getInstance().postAction("event_pwd_setting_finish");
                        finishActivity();
                    }
                }
            }
        });
        // viewModels is the inherited list; adding to it and returning it hands the view model to
        // the base class.
        viewModels.add(loginViewModel);
        return viewModels;
    }

    @Override
    public void init() {
        statusBarEnabled=false;
        StatusBarHelper.apply(this);
        Serializable data = getIntent().getSerializableExtra("PAGE_DATA");
        if(getIntent().hasExtra("authCode")){
            authCode=getIntent().getStringExtra("authCode");
        }
        // A null or non-LoginPageType extra ends init here, without setting the title or
        // scheduling the keyboard.
        if(!(data instanceof LoginPageType)) return;
        pageType= (LoginPageType) data;
        LogUtil.debug("pageType："+pageType);
        phone=getIntent().getStringExtra("phone");
        String title="";

        // REGISTER and MAIN show the skip link and clear the title-bar text, icon and back
        // listener. FINDPWD does the same but hides skip. SETTING hides skip, shows the
        // forget-password title with a back icon that opens ModifyPwdActivity, and relabels the
        // finish button.
        if(pageType==LoginPageType.REGISTER||pageType==LoginPageType.MAIN){
            title="请设置您的登录密码";
            ll_skip.setVisibility(View.VISIBLE);
            titleBar.setTitleText("");
            titleBar.setLeftImage(0);
            titleBar.setLeftClickListner(null);
        }  else if(pageType==LoginPageType.FINDPWD){
            title="重新设置密码";
            ll_skip.setVisibility(View.GONE);
            titleBar.setTitleText("");
            titleBar.setLeftImage(0);
            titleBar.setLeftClickListner(null);
        } else if(pageType==LoginPageType.SETTING){
            title="重新设置密码";
            ll_skip.setVisibility(View.GONE);
            titleBar.setTitleText(AppUtils.getString(R.string.forget_pwd));
            titleBar.setLeftImage(R.drawable.icon_back_black);
            titleBar.setLeftClickListner(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    ActivityNavigator.startActivity(PwdSettingActivity.this,ModifyPwdActivity.class);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            btn_finish.setText(AppUtils.getString(R.string.confirm));
        }
        tv_title.setText(title);
        // Shows the keyboard on et_pwd after a 100 ms delay; the null check covers the case where
        // unbind has cleared et_pwd before the runnable runs.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(et_pwd!=null)
                    AppUtils.showKeyboard(PwdSettingActivity.this,et_pwd);
            }
        },100);
    }

    @OnTextChanged(value = R.id.et_pwd, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterTextChanged(Editable s) {
        // Re-evaluated on every edit, so the finish button follows the current text; the length
        // rule itself lives in AppUtils.isPasswordLength.
        btn_finish.setEnabled(AppUtils.isPasswordLength(et_pwd.getText()));
    }

    /**
     * One click handler for the finish button, the eye icon and the skip link, chosen by view id.
     */
    @OnClick({R.id.btn_finish,R.id.iv_pwd,R.id.tv_skip}) public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.btn_finish:
                AppUtils.hideKeyboard(this,et_pwd);
                // Both calls send trimmed text, so leading or trailing spaces are not part of the
                // password. REGISTER and MAIN use setPassword; FINDPWD, SETTING and a null type
                // use setPasswordNotLogin with the intent's phone and authCode.
                if(pageType==LoginPageType.REGISTER||pageType==LoginPageType.MAIN){
                    loginViewModel.setPassword(true,1,"",et_pwd.getText().toString().trim());
                }else {
                    loginViewModel.setPasswordNotLogin(true,phone,et_pwd.getText().toString().trim(),authCode);
                }
                break;
            case R.id.tv_skip:
                AppUtils.hideKeyboard(this,et_pwd);
                // Records the phone in AppCache's no-password list before leaving; REGISTER then
                // continues to MainActivity, and any other type just finishes this screen.
                AppCache.addNoPwdPhone(phone);
                if(pageType==LoginPageType.REGISTER){
                    ActivityNavigator.startActivity(this,new Intent(this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK),true);
                }else {
                    finishActivity();
                }
                break;
            case R.id.iv_pwd:
                if(!passwordVisible){
                    passwordVisible=true;
                    et_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    iv_pwd.setImageResource(R.drawable.pwd_visible);
                }else {
                    passwordVisible=false;
                    et_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    iv_pwd.setImageResource(R.drawable.pwd_invisible);
                }
                // Places the cursor after the last character once the display mode changes, so
                // typing continues at the end.
                et_pwd.setSelection(et_pwd.getText().length());
                break;
        }
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // On the SETTING page, back opens ModifyPwdActivity, the same target as the title-bar
            // back icon.
            if(pageType==LoginPageType.SETTING){
                ActivityNavigator.startActivity(PwdSettingActivity.this,ModifyPwdActivity.class);
                return true;
            }
            // the back key is always consumed on this page
            return true;
        }
        // Keys other than back keep the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate and the end hook runs after it, so the measured
        // span includes the base class setup.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onRestart() {
        // Restart, resume and start use the same begin/end bracketing around the superclass call.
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
        // Stop sends only a stopped notification, before super.onStop, with no end hook.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
