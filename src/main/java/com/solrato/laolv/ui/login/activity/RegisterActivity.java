/*
 * Registration screen for entering a phone number. Each edit that yields a full-length number
 * accepted by AppUtils.isMobileNumber asks LoginViewModel.checkPhone about it, and the phone-state
 * observer records the answer in phoneAvailable. The Next button is enabled only when that flag is
 * true and the agreement icon is selected; both the observer and the agreement toggle recompute
 * it. Next requests a verification code, and a successful result opens VerifyCodeActivity with the
 * phone and the REGISTER page type.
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
import android.widget.ImageView;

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
import com.solrato.laolv.bean.person.PhoneState;
import com.solrato.laolv.ui.login.viewModel.LoginViewModel;
import com.solrato.oiladd.laolv.R;

import java.util.List;

import unnamed.ActivityStack;
import unnamed.AppConstants;
import unnamed.ActivityNavigator;
import unnamed.LoginPageType;
import unnamed.WebPageParams;
import unnamed.StatusBarHelper;
import unnamed.AppUtils;

@NBSInstrumented
public class RegisterActivity extends BaseActivity {
    @BindView(R.id.ll_result) View ll_result;
    @BindView(R.id.et_phone) EditText et_phone;
    @BindView(R.id.iv_agreed) ImageView iv_agreed;
    @BindView(R.id.btn_next) Button btn_next;
    private LoginViewModel loginViewModel;
    /**
     * True only after the view model reports the current valid number as not registered. It is
     * reset to false when the text stops being a valid number or the number is registered.
     */
    private boolean phoneAvailable=false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    @NonNull
    public List<BaseAndroidViewModel> attachViewModel() {
        loginViewModel= ViewModelProviders.of(this).get(LoginViewModel.class);
        // Null states, and states for a field that no longer holds a valid number, are ignored.
        // Next is enabled only for an unregistered number with the agreement selected; a
        // registered number shows ll_result and disables Next.
        loginViewModel.getPhoneState().observe(this, new Observer<PhoneState>() {
            @Override public void onChanged(@Nullable PhoneState state) {
                if(state!=null&&et_phone.length()>=AppConstants.phoneMaxLength&&AppUtils.isMobileNumber(et_phone.getText().toString())){
                    if(!state.isRegisted()){
                        phoneAvailable=true;
                        ll_result.setVisibility(View.INVISIBLE);
                        btn_next.setEnabled(iv_agreed.isSelected());
                    }else {
                        phoneAvailable=false;
                        ll_result.setVisibility(View.VISIBLE);
                        btn_next.setEnabled(false);
                    }
                }
            }
        });
        loginViewModel.getVerifyCodeResult().observe(this, new Observer<Boolean>() {
            @Override public void onChanged(@Nullable Boolean success) {
                if(success!=null&&success){
                    // Uses the same phone and PAGE_DATA extra keys that PwdSettingActivity reads.
                    ActivityNavigator.startActivity(RegisterActivity.this,new Intent(RegisterActivity.this, VerifyCodeActivity.class).putExtra("phone",et_phone.getText().toString()).putExtra("PAGE_DATA",LoginPageType.REGISTER),false);
                }
            }
        });
        viewModels.add(loginViewModel);
        return viewModels;
    }

    @Override
    public void init() {
        statusBarEnabled=false;
        StatusBarHelper.apply(this);
        // The agreement starts selected, so a valid unregistered number is enough on its own to
        // enable Next.
        iv_agreed.setSelected(true);
        // Shows the keyboard after 100 ms; et_phone is null-checked because unbind clears it if
        // teardown comes first.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(et_phone!=null)
                    AppUtils.showKeyboard(RegisterActivity.this,et_phone);
            }
        },100);
    }

    @OnTextChanged(value = R.id.et_phone, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterTextChanged(Editable s) {
        // Example: a full-length number that passes isMobileNumber hides the keyboard and runs
        // checkPhone with the trimmed text. Deleting one digit drops below phoneMaxLength, so the
        // else branch resets phoneAvailable, disables Next and hides ll_result until a new check
        // answers.
        if(s.length()>=AppConstants.phoneMaxLength&&AppUtils.isMobileNumber(s.toString())){
            AppUtils.hideKeyboard(this,et_phone);
            loginViewModel.checkPhone(false,et_phone.getText().toString().trim());
        }else{
            phoneAvailable=false;
            btn_next.setEnabled(false);
            ll_result.setVisibility(View.INVISIBLE);
        }
    }

    @OnClick({R.id.btn_next,R.id.iv_agreed,R.id.tv_register_private,R.id.tv_register_rule,R.id.tv_login}) public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                AppUtils.hideKeyboard(this,et_phone);
                // Sends the trimmed number with 2 as the last argument; navigation waits for
                // getVerifyCodeResult to report true.
                loginViewModel.sendVerifyCode(true,et_phone.getText().toString().trim(),2);
                break;
            case R.id.tv_register_private:
                AppUtils.hideKeyboard(this,et_phone);
                // Each agreement link hides the keyboard and opens its page through
                // openWebViewByIdDefault with the AGREEMENT page type.
                openWebViewByIdDefault(R.string.user_service_private, "https://h5.app.example/privacy_policy_android.html", WebPageParams.PageType.AGREEMENT);
                break;
            case R.id.tv_register_rule:
                AppUtils.hideKeyboard(this,et_phone);
                openWebViewByIdDefault(R.string.user_service_rules,"https://h5.app.example/agreement_app.html", WebPageParams.PageType.AGREEMENT);
                break;
            case R.id.iv_agreed:
                // Flips the selection and recomputes Next: deselected always disables it, and
                // selected restores phoneAvailable. Example: selected with an available number,
                // one tap disables Next and a second tap enables it again.
                iv_agreed.setSelected(!iv_agreed.isSelected());
                btn_next.setEnabled(!iv_agreed.isSelected()?false:phoneAvailable);
                break;
            case R.id.tv_login:
                AppUtils.hideKeyboard(this,et_phone);
                ActivityNavigator.startActivity(this,LoginActivity.class,true);
                break;
        }
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back does not return to an earlier screen here; it finishes every activity tracked
            // by ActivityStack and consumes the key.
            ActivityStack.getInstance().finishAll();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Instrumentation begin and end hooks bracket each superclass lifecycle call, so the
        // measured span includes the base class work.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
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
        // Stop is reported before super.onStop, with no end hook.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
