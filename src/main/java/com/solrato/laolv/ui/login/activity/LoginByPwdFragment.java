/*
 * Runs the phone-and-password login page. Each valid phone edit asks LoginViewModel to check the
 * number, and the phone-state observer sets isPwdValid only when the number is registered and has
 * a password, showing a different hint for each failing case. The password watcher enables login
 * when isPwdValid holds and CommonUtils.isPasswordLength accepts the password. An
 * "event_pwd_setting_finish" event rechecks the current number, so a password set elsewhere can
 * unblock login. A non-null login result sets AppConfig.loginType to 1 and hands control back to
 * LoginActivity.
 */
package com.solrato.laolv.ui.login.activity;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import com.solrato.laolv.arch.BaseAndroidViewModel;
import com.solrato.laolv.base.BaseFragment;
import com.solrato.laolv.bean.global.EventBean;
import com.solrato.laolv.bean.person.LoginBean;
import com.solrato.laolv.bean.person.PhoneState;
import com.solrato.laolv.ui.login.viewModel.LoginViewModel;
import com.solrato.oiladd.laolv.R;

import java.util.List;

import unnamed.AppConfig;
import unnamed.AppConstants;
import unnamed.EventCallback;
import unnamed.UserManager;
import unnamed.ActivityNavigator;
import unnamed.CommonUtils;

public class LoginByPwdFragment extends BaseFragment {
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.iv_pwd)
    ImageView iv_pwd;
    @BindView(R.id.et_pwd)
    EditText et_pwd;
    @BindView(R.id.ll_result)
    View ll_result;
    @BindView(R.id.tv_result)
    TextView tv_result;
    @BindView(R.id.btn_login)
    Button btn_login;

    private LoginViewModel loginViewModel;
    /**
     * True only when the last phone check found the number registered with a password, so no
     * password enables login before a phone check.
     */
    private boolean isPwdValid = false;
    /**
     * Toggled by taps on iv_pwd; it decides which transformation and icon the next tap applies.
     */
    private boolean isPwdVisible = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_login_pwd;
    }

    @Override
    public List<BaseAndroidViewModel> attachViewModel() {
        // ViewModelProviders.of(this) gives this fragment its own LoginViewModel instance,
        // separate from the code fragment's.
        loginViewModel = ViewModelProviders.of(this).get(LoginViewModel.class);
        loginViewModel.getPhoneState().observe(this, new Observer<PhoneState>() {
            @Override
            public void onChanged(@Nullable PhoneState phoneState) {
                if (phoneState != null && et_phone.length() >= AppConstants.phoneMaxLength
                        && CommonUtils.isMobileNumber(et_phone.getText().toString())) {
                    // For example, a registered number with no password gives false, shows
                    // hint_phone_nopwd and keeps login off whatever the password field holds.
                    isPwdValid = phoneState.isRegisted() && phoneState.isPwdSet();
                    if (phoneState.isRegisted()) {
                        if (phoneState.isPwdSet()) {
                            ll_result.setVisibility(View.INVISIBLE);
                            // Covers a password typed before the check answered, so no further
                            // edit is needed to enable login.
                            btn_login.setEnabled(CommonUtils.isPasswordLength(et_pwd.getText()));
                        } else {
                            ll_result.setVisibility(View.VISIBLE);
                            tv_result.setText(CommonUtils.getString(R.string.hint_phone_nopwd));
                            btn_login.setEnabled(false);
                        }
                    } else {
                        ll_result.setVisibility(View.VISIBLE);
                        tv_result.setText(CommonUtils.getString(R.string.hint_phone_noregister));
                        btn_login.setEnabled(false);
                    }
                } else {
                    // A null state, or one for a field that no longer holds a valid number, hides
                    // the hint and blocks login until the next valid result.
                    isPwdValid = false;
                    btn_login.setEnabled(false);
                    ll_result.setVisibility(View.INVISIBLE);
                }
            }
        });
        loginViewModel.getLoginResult().observe(this, new Observer<LoginBean>() {
            @Override
            public void onChanged(@Nullable LoginBean loginBean) {
                if (loginBean != null) {
                    // Marks this as a password login; the code fragment sets 2. The cast throws
                    // ClassCastException if the host is not LoginActivity.
                    AppConfig.loginType = 1;
                    ((LoginActivity) activity).leaveAfterLogin();
                }
            }
        });
        viewModels.add(loginViewModel);
        return viewModels;
    }

    @Override
    public void init() {
        // setText fires the phone watcher, so a stored valid number is checked at once;
        // loginViewModel must already be set by attachViewModel.
        et_phone.setText(UserManager.getInstance().getUserPhone());
        et_phone.setSelection(et_phone.getText().length());
        // Only the password-setting-finished action is handled; other events are ignored. The
        // length and format test runs on the trimmed number here, unlike in the phone watcher.
        setEventListener(new EventCallback() {
            @Override
            public void onEvent(EventBean event) {
                if ("event_pwd_setting_finish".equals(event.getAction())) {
                    String phone = et_phone.getText().toString().trim();
                    if (phone.length() >= AppConstants.phoneMaxLength && CommonUtils.isMobileNumber(phone)) {
                        loginViewModel.checkPhone(false, phone);
                    }
                }
            }
        });
    }

    /**
     * Record the field that last gained focus; losing focus clears neither.
     */
    private boolean phoneFocused = false;
    private boolean pwdFocused = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // et_pwd is null before binding and after unbind, and then focus is not restored.
        if (et_pwd != null && isVisibleToUser) {
            if (phoneFocused) {
                et_phone.requestFocus();
            }
            if (pwdFocused) {
                et_pwd.requestFocus();
            }
        }
    }

    @OnTextChanged(value = R.id.et_phone, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterTextChanged(Editable phoneEditable) {
        // Short or malformed numbers hide the hint, clear isPwdValid and disable login.
        if (phoneEditable.length() >= AppConstants.phoneMaxLength && CommonUtils.isMobileNumber(phoneEditable.toString())) {
            // Unlike the code page, a valid number leaves isPwdValid and the button as they were
            // until the observer answers.
            loginViewModel.checkPhone(false, et_phone.getText().toString().trim());
        } else {
            isPwdValid = false;
            btn_login.setEnabled(false);
            ll_result.setVisibility(View.INVISIBLE);
        }
    }

    @OnTextChanged(value = R.id.et_pwd, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void pwdAfterTextChanged(Editable pwdEditable) {
        // Reads et_pwd directly, which holds the same text as the Editable passed in.
        if (isPwdValid && CommonUtils.isPasswordLength(et_pwd.getText())) {
            btn_login.setEnabled(true);
        } else {
            btn_login.setEnabled(false);
        }
    }

    @OnFocusChange({R.id.et_phone, R.id.et_pwd})
    public void onFoucsChange(View v, boolean focus) {
        switch (v.getId()) {
            case R.id.et_phone:
                if (focus) {
                    phoneFocused = true;
                    pwdFocused = false;
                }
                break;
            case R.id.et_pwd:
                if (focus) {
                    phoneFocused = false;
                    pwdFocused = true;
                }
                break;
        }
    }

    @OnClick({R.id.btn_login, R.id.tv_forget_pwd, R.id.iv_pwd, R.id.tv_register})
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                String phone = et_phone.getText().toString().trim();
                String pwd = et_pwd.getText().toString().trim();
                // Both phone and password are trimmed before being sent.
                loginViewModel.loginWithPassword(true, phone, pwd);
                break;
            case R.id.iv_pwd:
                if (!isPwdVisible) {
                    isPwdVisible = true;
                    // HideReturnsTransformationMethod shows the password as plain text, and
                    // PasswordTransformationMethod masks it again.
                    et_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    iv_pwd.setImageResource(R.drawable.pwd_visible);
                } else {
                    isPwdVisible = false;
                    et_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    iv_pwd.setImageResource(R.drawable.pwd_invisible);
                }
                // Puts the cursor back at the end of the password after the switch.
                et_pwd.setSelection(et_pwd.getText().length());
                break;
            case R.id.tv_register:
                ActivityNavigator.open(activity, RegisterActivity.class);
                break;
            case R.id.tv_forget_pwd:
                // Passes the untrimmed phone text to the recovery page under the "PAGE_DATA" key.
                ActivityNavigator.open(activity, new Intent(activity, PwdFindAcivity.class).putExtra("PAGE_DATA", et_phone.getText().toString()), false);
                break;
            default:
                break;
        }
    }
}
