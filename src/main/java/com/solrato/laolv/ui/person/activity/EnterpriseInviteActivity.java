/*
 * Lets a driver accept a company invitation. It reads the invitation from the Intent, checks a
 * form and sends the form together with that invitation. LoginViewModel requests the SMS code, and
 * a true result starts the countdown on the code button. PersonViewModel submits the invitation,
 * and a true result closes the screen. The plate field uses a custom key panel instead of the
 * system keyboard, so touch and tap handlers hide one before showing the other. The lifecycle
 * overrides at the end only wrap the base calls with NBS tracing hooks.
 */
package com.solrato.laolv.ui.person.activity;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.solrato.laolv.arch.BaseAndroidViewModel;
import com.solrato.laolv.base.BaseActivity;
import com.solrato.laolv.bean.person.EnterpriseBean;
import com.solrato.laolv.ui.login.viewModel.LoginViewModel;
import com.solrato.laolv.ui.person.viewModel.PersonViewModel;
import com.solrato.oiladd.laolv.R;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import unnamed.AppConstants;
import unnamed.AppUtils;
import unnamed.ExpandablePanel;
import unnamed.PlateNumberWatcher;
import unnamed.StatusBarHelper;
import unnamed.UserSession;
import unnamed.VerifyCodeHelper;

/**
 * 企业邀请：扫企业二维码后打开（"PAGE_DATA" 为 EnterpriseBean）。司机填手机号、短信验证码、姓名、
 * 身份证号和车牌号，连同二维码里的邀请信息一起提交 enterpriseInvitation。
 */
@NBSInstrumented
public class EnterpriseInviteActivity extends BaseActivity {

    /**
     * 企业邀请的短信验证码与验证码登录同一用途
     */
    private static final int CODE_TYPE = 1;

    /**
     * Filled by ButterKnife binding, which must be done before init, because init already writes
     * to these views.
     */
    @BindView(R.id.ll_toolbar_left)
    View         ll_toolbar_left;
    @BindView(R.id.tv_enterprise_name)
    TextView     tv_enterprise_name;
    @BindView(R.id.tv_enterprise_label)
    TextView     tv_enterprise_label;
    @BindView(R.id.et_phone)
    EditText     et_phone;
    @BindView(R.id.et_verifycode)
    EditText     et_verifycode;
    @BindView(R.id.tv_verifycode)
    TextView     tv_verifycode;
    @BindView(R.id.et_username)
    EditText     et_username;
    /**
     * Shows the invitation's driverType. It is a TextView the driver cannot edit, and submit sends
     * the invitation's value, not this text.
     */
    @BindView(R.id.tv_type_val)
    TextView     tv_type_val;
    @BindView(R.id.et_identity_val)
    EditText     et_identity_val;
    @BindView(R.id.et_plate_num)
    EditText     et_plate_num;
    @BindView(R.id.btn_submit)
    Button       btn_submit;
    /**
     * Hosts the plate key panel that expandablePanel shows and hides.
     */
    @BindView(R.id.keyboardView)
    KeyboardView keyboardView;

    /**
     * loginViewModel is used here only to request the SMS code; personViewModel submits the
     * invitation.
     */
    private LoginViewModel  loginViewModel;
    private PersonViewModel personViewModel;
    //验证码倒计时
    private VerifyCodeHelper verifyCodeHelper;
    //车牌键盘
    private ExpandablePanel expandablePanel;

    /**
     * 二维码里的邀请信息，没有时为 null（此时不能提交）
     */
    private EnterpriseBean enterpriseBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_enterprise_invite;
    }

    @NonNull
    @Override
    public List<BaseAndroidViewModel> attachViewModel() {
        // Scoped to this activity, so the same instance survives a configuration change while the
        // activity is recreated.
        loginViewModel = ViewModelProviders.of(this).get(LoginViewModel.class);
        // The countdown starts only after the code was sent.
        loginViewModel.getVerifyCodeResult().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                // The raw Observer delivers Object, so the published value must be a Boolean or
                // null for this cast to hold.
                handleVerifyCode((Boolean) o);
            }

            void handleVerifyCode(@Nullable Boolean sent) {
                // A null value, such as before any request, is treated like false.
                if (sent != null && sent) {
                    verifyCodeHelper.startCountdown();
                }
            }
        });

        personViewModel = ViewModelProviders.of(this).get(PersonViewModel.class);
        // A success also shows "操作成功" through the base message observer; the screen then closes.
        // A failure keeps the form for another try.
        personViewModel.getInvitationResult().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                handleInvitationResult((Boolean) o);
            }

            void handleInvitationResult(@Nullable Boolean success) {
                // A null value also counts as failure here.
                if (success != null && success) {
                    finishActivity();
                }
            }
        });

        // Both models go into the inherited viewModels list that this method returns; a model left
        // out of it is not handed to the base class.
        viewModels.add(loginViewModel);
        viewModels.add(personViewModel);
        return viewModels;
    }

    @Override
    public void init() {
        statusBarEnabled = false;
        StatusBarHelper.applyStatusBar(this);

        // instanceof also rejects null. A missing or wrong extra therefore leaves enterpriseBean
        // null, and submit refuses with a toast.
        Serializable rawData = getIntent().getSerializableExtra("PAGE_DATA");
        if (rawData instanceof EnterpriseBean) {
            enterpriseBean = (EnterpriseBean) rawData;
            // 所属公司优先，没有时显示上级公司
            tv_enterprise_name.setText(AppUtils.isEmpty(enterpriseBean.getBelongCompany())
                    ? enterpriseBean.getParentCompany() : enterpriseBean.getBelongCompany());
            tv_type_val.setText(enterpriseBean.getDriverType());
        }

        // 默认填当前登录的手机号
        if (UserSession.getInstance().isLoggedIn()) {
            // This is only a prefill: the driver may change the number, and submit uses whatever
            // the field holds.
            et_phone.setText(UserSession.getInstance().getUserPhone());
        }

        verifyCodeHelper = new VerifyCodeHelper();
        // Attached to the code button before any request is made, so the observer can start its
        // countdown; onDestroy releases it.
        verifyCodeHelper.attach(this, tv_verifycode);

        // 安装车牌键盘
        expandablePanel = new ExpandablePanel(this, et_plate_num, keyboardView);
        et_plate_num.addTextChangedListener(new PlateNumberWatcher(et_plate_num, null));
    }

    @OnClick({R.id.ll_toolbar_left, R.id.tv_verifycode, R.id.btn_submit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_toolbar_left:
                // Closes the system keyboard and the plate panel before the screen finishes.
                hideKeyboard();
                finishActivity();
                break;
            case R.id.tv_verifycode: {  // 获取验证码
                // The number is checked here so no code is requested for a malformed one. submit
                // checks it again because the field can change after the code is sent.
                String phone = et_phone.getText().toString().trim();
                if (!AppUtils.isMobileNumber(phone)) {
                    showToast("请输入正确的手机号");
                    return;
                }
                // Moves focus to the code field with the caret at its end, so the driver can type
                // the code straight away.
                et_verifycode.requestFocus();
                et_verifycode.setSelection(et_verifycode.getText().length());
                // The answer comes back asynchronously through the getVerifyCodeResult observer,
                // which starts the countdown.
                loginViewModel.sendVerifyCode(true, phone, CODE_TYPE);
                break;
            }
            case R.id.btn_submit:
                hideKeyboard();
                submit();
                break;
        }
    }

    /**
     * 校验表单，通过后提交邀请。只提示第一个不合格的项。
     */
    private void submit() {
        // Covers a launch without a valid EnterpriseBean, for example when the PAGE_DATA extra is
        // missing.
        if (enterpriseBean == null) {
            showToast("邀请信息无效");
            return;
        }
        // 二维码过了有效期不能再接受邀请
        if (!AppUtils.isEmpty(enterpriseBean.getEndDate()) && !enterpriseBean.dateEnable()) {
            // Reached only when endDate is non-empty and dateEnable returns false; an invitation
            // with no endDate never expires here.
            showToast("邀请已过期");
            return;
        }
        // All inputs are trimmed, so spaces alone count as empty, and a number pasted with spaces
        // around it still passes.
        String phone = et_phone.getText().toString().trim();
        String code = et_verifycode.getText().toString().trim();
        String name = et_username.getText().toString().trim();
        String identity = et_identity_val.getText().toString().trim();
        String plate = et_plate_num.getText().toString().trim();
        if (!AppUtils.isMobileNumber(phone)) {
            showToast("请输入正确的手机号");
            return;
        }
        // The code must have exactly verifyCodeMaxLength characters; a shorter or longer code is
        // rejected here, before any request.
        if (code.length() != AppConstants.verifyCodeMaxLength) {
            showToast("请输入验证码");
            return;
        }
        if (AppUtils.isEmpty(name)) {
            // The field's hint is used as the message, so changing the hint in the layout also
            // changes this toast.
            showToast(et_username.getHint().toString());
            return;
        }
        if (AppUtils.isEmpty(identity)) {
            // Same hint-as-message rule for the ID number; only emptiness is checked here.
            showToast(et_identity_val.getHint().toString());
            return;
        }
        // The plate must have exactly plateMaxLength characters, so a partly typed plate is
        // rejected.
        if (plate.length() != AppConstants.plateMaxLength) {
            showToast("请输入正确车牌号");
            return;
        }

        // The first five entries come from the form, and the rest come from the invitation.
        HashMap<String, Object> params = new HashMap<>();
        params.put("employeeMobile", phone);
        params.put("code", code);
        params.put("employeeName", name);
        params.put("employeeIdCard", identity);
        params.put("carNumber", plate);
        // 二维码里的邀请信息原样带上（为 null 的不发送）
        params.put("memberId", enterpriseBean.getMemberId());
        params.put("driverType", enterpriseBean.getDriverType());
        params.put("endDate", enterpriseBean.getEndDate());
        params.put("belongCompany", enterpriseBean.getBelongCompany());
        params.put("parentCompany", enterpriseBean.getParentCompany());
        // The request is asynchronous, so this method returns before the outcome is known.
        personViewModel.inviteEnterprise(params);
    }

    /**
     * Returning false lets the touch still reach the field, so focus and caret work as usual. The
     * plate field switches to the plate keyboard, the others close it.
     */
    @OnTouch({R.id.et_phone, R.id.et_verifycode, R.id.et_username, R.id.et_identity_val, R.id.et_plate_num})
    public boolean onEditTextTouch(View v) {
        // The panel is hidden even when the plate field itself is touched, so it is shown again
        // from a closed state below.
        if (expandablePanel != null && expandablePanel.isShowing()) {
            expandablePanel.hide();
        }
        if (v == et_plate_num) {
            AppUtils.hideKeyboard(this, et_plate_num);  // 开启车牌键盘前 隐藏系统键盘
            expandablePanel.attach();
            // 系统键盘收起后再显示车牌键盘
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Runs 100 ms later on the UI thread, because new Handler() binds to the
                    // looper of the thread that creates it.
                    expandablePanel.show();
                }
            }, 100);
        }
        return false;
    }

    /**
     * 点空白处或标签时收起系统键盘和车牌键盘
     */
    @OnClick({R.id.layout_scroll, R.id.layout_root, R.id.tv_phone, R.id.tv_code, R.id.tv_driver_type, R.id.tv_identity, R.id.tv_pateNum})
    public void closeSoftKeyBorad(View v) {
        hideKeyboard();
    }

    private void hideKeyboard() {
        // Falls back to et_phone when nothing has focus, since AppUtils.hideKeyboard takes a view.
        // The plate panel is hidden separately because it is not the system keyboard.
        View focus = getCurrentFocus();
        AppUtils.hideKeyboard(this, focus != null ? focus : et_phone);
        // expandablePanel is created in init, so this check covers a call made before init has
        // run.
        if (expandablePanel != null && expandablePanel.isShowing()) {
            expandablePanel.hide();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with attach in init; the null check covers a destroy that happens before init ran.
        if (verifyCodeHelper != null) verifyCodeHelper.release();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and ends after it, so the traced span covers all
        // the base class work done in onCreate.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // Each of these overrides only brackets the super call with NBS hooks and changes nothing
        // else.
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
        // The state monitor is told before super runs, the same as in onStop.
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
