/*
 * Lets the user enter a phone number, checks whether it can recover a password, and sends a
 * verification code for it. A number arrives as the PAGE_DATA extra and is put in the field; from
 * then on, any text that is at least AppConstants.phoneMaxLength long and passes
 * AppUtils.isMobileNumber triggers LoginViewModel.checkPhone. The PhoneState observer shows the
 * reason or enables next. Next requests a code, and a true result opens VerifyCodeActivity with
 * the typed phone and LoginPageType.FINDPWD. The "event_pwd_setting_finish" event closes the
 * screen.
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
import com.solrato.laolv.bean.global.EventBean;
import com.solrato.laolv.bean.person.PhoneState;
import com.solrato.laolv.ui.login.viewModel.LoginViewModel;
import com.solrato.oiladd.laolv.R;

import java.util.List;

import unnamed.ActivityNavigator;
import unnamed.AppConstants;
import unnamed.AppUtils;
import unnamed.EventCallback;
import unnamed.LoginPageType;
import unnamed.StatusBarHelper;

/**
 * 找回密码
 *
 */
@NBSInstrumented
public class PwdFindAcivity extends BaseActivity {

    @BindView(R.id.et_phone) EditText et_phone;
    /**
     * The container for the status message. It is toggled between VISIBLE and INVISIBLE, never
     * GONE, so the layout does not shift.
     */
    @BindView(R.id.ll_result) View ll_result;
    @BindView(R.id.tv_result) TextView tv_result;
    @BindView(R.id.btn_next) Button btn_next;

    private LoginViewModel loginViewModel;

    /**
     * Holds only the number passed in by the intent. Later edits are read straight from et_phone.
     */
    private String phone;


    @Override
    public int getLayoutId() {
        return R.layout.activity_pwd_find;
    }

    @NonNull
    @Override
    public List<BaseAndroidViewModel> attachViewModel() {
        loginViewModel = ViewModelProviders.of(this).get(LoginViewModel.class);
        loginViewModel.getPhoneState().observe(this, new Observer<PhoneState>() {
            @Override
            public void onChanged(@Nullable PhoneState phoneState) {
                // A null state, or a field that no longer holds a valid number, hides the message and
                // disables next. A registered number without a password, and an unregistered number,
                // each show a reason and keep next disabled.
                if (phoneState!=null && et_phone.length()>=AppConstants.phoneMaxLength
                        && AppUtils.isMobileNumber(et_phone.getText().toString())){

                    if (phoneState.isRegisted()){
                        if (phoneState.isPwdSet()){
                            // The only branch that enables next is a registered number that
                            // already has a password.
                            ll_result.setVisibility(View.INVISIBLE);
                            btn_next.setEnabled(true);
                        }else {
                            ll_result.setVisibility(View.VISIBLE);
                            tv_result.setText("未设置登录密码，请使用验证码登录");
                            btn_next.setEnabled(false);
                        }
                    }else {
                        ll_result.setVisibility(View.VISIBLE);
                        tv_result.setText("该手机号还未注册");
                        btn_next.setEnabled(false);
                    }
                }else {
                    ll_result.setVisibility(View.INVISIBLE);
                    btn_next.setEnabled(false);
                }
            }
        });
        loginViewModel.getVerifyCodeResult().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean result) {
                if (result!=null && result){
                    // Unlike ModifyPwdActivity, this passes true as the last navigator argument,
                    // and it sends the phone as currently typed rather than a cached value.
                    ActivityNavigator.startActivity(PwdFindAcivity.this, new Intent(PwdFindAcivity.this, VerifyCodeActivity.class)
                            .putExtra("phone", et_phone.getText().toString())
                            .putExtra("PAGE_DATA", LoginPageType.FINDPWD), true);
                }
            }
        });
        // Returns the inherited viewModels list with this view model added, so the base class
        // receives it.
        viewModels.add(loginViewModel);
        return viewModels;
    }

    @Override
    public void init() {

        //修改沉浸式状态栏
        statusBarEnabled = false;
        StatusBarHelper.setStatusBar(this);

        //获取传递的数据
        phone = getIntent().getStringExtra("PAGE_DATA");
        // A missing extra gives null, which setText shows as empty text. The length check then
        // fails, and the delayed branch runs instead.
        et_phone.setText(phone);
        et_phone.setSelection(et_phone.length());
        // This is the same validity test used by afterTextChanged and the PhoneState observer, so
        // a prefilled number is checked at once without typing.
        if (et_phone.length()>=AppConstants.phoneMaxLength && AppUtils.isMobileNumber(et_phone.getText().toString())){
            loginViewModel.checkPhone(false, phone);
        }else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // After the 100 ms delay the field may already have been cleared by unbind,
                    // hence the null check. Next is disabled because the prefilled text is not a
                    // valid number.
                    if (et_phone!=null){
                        AppUtils.showKeyboard(PwdFindAcivity.this, et_phone);
                        btn_next.setEnabled(false);
                    }
                }
            }, 100);
        }


        setEventListener(new EventCallback() {
            @Override
            public void onEvent(EventBean eventBean) {
                // Closes this screen when the password-setting flow reports that it has finished.
                if ("event_pwd_setting_finish".equals(eventBean.getAction())){
                    PwdFindAcivity.this.finishActivity();
                }
            }
        });
    }

    @OnTextChanged(value = R.id.et_phone, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterTextChanged(Editable editable){
        // Each qualifying edit starts a new check. Edits that stop qualifying reset the UI right
        // away, without waiting for a response.
        if (editable.length()>=AppConstants.phoneMaxLength && AppUtils.isMobileNumber(editable.toString())){
            loginViewModel.checkPhone(false, editable.toString());
        }else {
            btn_next.setEnabled(false);
            ll_result.setVisibility(View.INVISIBLE);
        }
    }

    @OnClick(R.id.btn_next)
    public void onNextClick(View view){
        // The phone sent is the field's current text. Next is enabled only after a check response
        // for a valid number, so that text normally passed validation.
        loginViewModel.sendVerifyCode(true, et_phone.getText().toString(), 3);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate so the base class's setup is inside the traced
        // span.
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

}
