/*
 * Runs the phone-and-SMS-code login page. Each edit of the phone field asks LoginViewModel to
 * check a well-formed number, and the phone-state observer turns the answer into isRegistered, the
 * hint row and whether the code button and login button are enabled. A tap on tv_verifycode
 * requests a code, and a true result starts VerifyCodeTimer, which init creates and binds to that
 * button and onDestroy stops. The code field's watcher enables login only for a registered number
 * with a long enough code. A non-null login result sets AppConfig.loginType to 2 and hands control
 * back to LoginActivity.
 */
package com.solrato.laolv.ui.login.activity;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import com.solrato.laolv.arch.BaseAndroidViewModel;
import com.solrato.laolv.base.BaseFragment;
import com.solrato.laolv.bean.person.LoginBean;
import com.solrato.laolv.bean.person.PhoneState;
import com.solrato.laolv.ui.login.viewModel.LoginViewModel;
import com.solrato.oiladd.laolv.R;

import java.util.List;

import unnamed.AppConfig;
import unnamed.AppConstants;
import unnamed.UserManager;
import unnamed.ActivityNavigator;
import unnamed.CommonUtils;
import unnamed.VerifyCodeTimer;

public class LoginByCodeFragment extends BaseFragment {
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.tv_verifycode)
    TextView tv_verifycode;
    @BindView(R.id.ll_result)
    View ll_result;
    @BindView(R.id.tv_result)
    TextView tv_result;
    @BindView(R.id.btn_login)
    Button btn_login;

    /**
     * Created in init, not at construction; the phone-state and code-result observers call it, so
     * init must have run before either delivers a value.
     */
    private VerifyCodeTimer verifyCodeTimer;
    private LoginViewModel loginViewModel;
    /**
     * Starts false, so the code watcher cannot enable login before a phone check has said the
     * number is registered. A null or unregistered PhoneState sets it false.
     */
    private boolean isRegistered = false;//用户手机是否注册过

    @Override
    public int getLayoutId() {
        return R.layout.fragment_login_code;
    }

    @Override
    public List<BaseAndroidViewModel> attachViewModel() {
        // ViewModelProviders.of(this) scopes the model to this fragment, so it gets its own
        // LoginViewModel instance, separate from the password fragment's.
        loginViewModel = ViewModelProviders.of(this).get(LoginViewModel.class);
        loginViewModel.getPhoneState().observe(this, new Observer<PhoneState>() {
            @Override
            public void onChanged(@Nullable PhoneState phoneState) {
                if (phoneState != null) {
                    // A state for a field that no longer holds a valid number is ignored.
                    if (et_phone.length() < AppConstants.phoneMaxLength
                            || !CommonUtils.isMobileNumber(et_phone.getText().toString())) return;
                    // Set before the branches so that pwdAfterTextChanged, which reads it on each
                    // code edit, sees the latest answer.
                    isRegistered = phoneState.isRegisted();
                    if (phoneState.isRegisted()) {
                        // The button is only re-enabled when no countdown is running, so a recheck
                        // during a countdown leaves the button as the timer set it.
                        if (!verifyCodeTimer.isRunning() && !tv_verifycode.isEnabled()) {
                            tv_verifycode.setEnabled(true);
                        }
                        ll_result.setVisibility(View.INVISIBLE);
                        // Covers a code typed before the check answered: if the code already has
                        // at least verifyCodeMaxLength characters, login is enabled at once. For
                        // example, with a limit of 6 and 6 digits typed, the button turns on here
                        // without another edit.
                        btn_login.setEnabled(et_code.length() >= AppConstants.verifyCodeMaxLength);
                    } else {
                        ll_result.setVisibility(View.VISIBLE);
                        tv_result.setText(CommonUtils.getString(R.string.hint_phone_noregister));
                        btn_login.setEnabled(false);
                    }
                } else {
                    // A null state clears the registration flag and the hint, and re-enables the
                    // code button without looking at the timer.
                    isRegistered = false;
                    tv_verifycode.setEnabled(true);
                    btn_login.setEnabled(false);
                    ll_result.setVisibility(View.INVISIBLE);
                }
            }
        });
        loginViewModel.getVerifyCodeResult().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean result) {
                // The value is a nullable Boolean, so null and false both leave the countdown
                // idle.
                if (result != null && result) {
                    verifyCodeTimer.start();
                }
            }
        });
        loginViewModel.getLoginResult().observe(this, new Observer<LoginBean>() {
            @Override
            public void onChanged(@Nullable LoginBean loginBean) {
                if (loginBean != null) {
                    // Marks this as a code login; the password fragment sets 1. The cast assumes
                    // the host activity is LoginActivity and throws ClassCastException otherwise.
                    AppConfig.loginType = 2;
                    ((LoginActivity) activity).leaveAfterLogin();
                }
            }
        });
        // Adds to the list inherited from BaseFragment and returns that same list.
        viewModels.add(loginViewModel);
        return viewModels;
    }

    @Override
    public void init() {
        verifyCodeTimer = new VerifyCodeTimer();
        // Gives the timer the host activity and the button it drives during the countdown.
        verifyCodeTimer.bind(getActivity(), tv_verifycode);
        // setText fires the phone watcher bound with et_phone, so a stored valid number starts a
        // phone check at once; loginViewModel must already be set by attachViewModel.
        et_phone.setText(UserManager.getInstance().getUserPhone());
        // Moves the cursor to the end of the prefilled number.
        et_phone.setSelection(et_phone.getText().length());
    }

    /**
     * Record which of the two fields last gained focus; losing focus clears neither, so the last
     * focused field is remembered.
     */
    private boolean phoneFocused = false;
    private boolean codeFocused = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (et_code != null && isVisibleToUser) {
            if (phoneFocused) {
                et_phone.requestFocus();
            }
            if (codeFocused) {
                et_code.requestFocus();
            }
        }
    }

    @OnTextChanged(value = R.id.et_phone, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterTextChanged(Editable phoneEditable) {
        // Only a full-length string that passes isMobileNumber is checked. Any change clears
        // isRegistered and disables login until a check answers; anything else also hides the hint.
        isRegistered = false;
        btn_login.setEnabled(false);
        if (phoneEditable.length() >= AppConstants.phoneMaxLength && CommonUtils.isMobileNumber(phoneEditable.toString())) {
            // The check runs on the untrimmed text, while the request sends the trimmed number.
            loginViewModel.checkPhone(false, et_phone.getText().toString().trim());
        } else {
            btn_login.setEnabled(false);
            ll_result.setVisibility(View.INVISIBLE);
        }
    }

    @OnTextChanged(value = R.id.et_code, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void pwdAfterTextChanged(Editable codeEditable) {
        // Reads et_code directly; it holds the same text as the Editable passed in.
        if (isRegistered && et_code.length() >= AppConstants.verifyCodeMaxLength) {
            btn_login.setEnabled(true);
        } else {
            btn_login.setEnabled(false);
        }
    }

    @OnFocusChange({R.id.et_phone, R.id.et_code})
    public void onFoucsChange(View v, boolean focus) {
        // Only gaining focus updates the flags, which keeps them mutually exclusive.
        switch (v.getId()) {
            case R.id.et_phone:
                if (focus) {
                    phoneFocused = true;
                    codeFocused = false;
                }
                break;
            case R.id.et_code:
                if (focus) {
                    phoneFocused = false;
                    codeFocused = true;
                }
                break;
        }
    }

    @OnClick({R.id.btn_login, R.id.tv_register, R.id.tv_verifycode})
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                // Login sends the trimmed phone and code; the result arrives through the
                // login-result observer.
                String phone0 = et_phone.getText().toString().trim();
                String code = et_code.getText().toString().trim();
                loginViewModel.loginWithCode(true, phone0, code);
                break;
            case R.id.tv_register:
                ActivityNavigator.open(activity, RegisterActivity.class);
                break;
            case R.id.tv_verifycode:
                // Focus and cursor move to the code field before the request is sent, so the user
                // can type the code as soon as it arrives.
                et_code.requestFocus();
                et_code.setSelection(et_code.getText().length());
                String phone = et_phone.getText().toString().trim();
                loginViewModel.sendVerifyCode(true, phone, 1);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it does not keep running after the fragment is gone; init must
        // have created the timer.
        verifyCodeTimer.stop();
    }
}
