/*
 * Edit screen for the user's name, with a read-only phone row. init limits name input to Chinese
 * characters and at most 12 chars, pre-fills both rows from a PersonBean passed under "PAGE_DATA",
 * and makes the title bar's right button record an analytics event. attachViewModel gets a
 * PersonViewModel and observes two values. A phone value refreshes the phone row, and a successful
 * user update posts an RxBus action and closes the screen. The other overrides wrap the superclass
 * lifecycle calls in NBS instrumentation hooks.
 */
package com.solrato.laolv.ui.person.activity;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.solrato.laolv.arch.BaseAndroidViewModel;
import com.solrato.laolv.base.BaseActivity;
import com.solrato.laolv.bean.person.PersonBean;
import com.solrato.laolv.ui.person.viewModel.PersonViewModel;
import com.solrato.laolv.widget.view.GroupTextView;
import com.solrato.laolv.widget.view.TitleBar;
import com.solrato.oiladd.laolv.R;

import java.io.Serializable;
import java.util.List;

import unnamed.AnalyticsManager;
import unnamed.AppUtils;
import unnamed.RxBus;
import unnamed.StatusBarHelper;

@NBSInstrumented
public class PersonEditActivity extends BaseActivity {
    /**
     * These are filled in by PersonEditActivity_ViewBinding after inflation and nulled again by
     * its unbind.
     */
    @BindView (R.id.titleBar)
    TitleBar      titleBar;
    @BindView (R.id.et_username)
    EditText      et_username;
    @BindView (R.id.gtv_phone)
    GroupTextView gtv_phone;

    /**
     * Assigned in attachViewModel; this is the instance whose live data the observers below watch.
     */
    private PersonViewModel viewModel;

    @Override
    public void init() {
        statusBarEnabled = false;
        StatusBarHelper.applyStatusBar(this);

        // Checks only the inserted range source[start,end). One non-Chinese char rejects the whole
        // insertion by returning "". Returning null keeps the input unchanged. Example: typing or
        // pasting "张a" inserts nothing, while "张三" goes in as typed.
        InputFilter mInputFilter = new InputFilter() {
            @Override
            public CharSequence filter(
                CharSequence source, int start, int end, Spanned dest, int dstart, int dend
            ) {
                for (int i = start; i < end; i++) {
                    final char c = source.charAt(i);
                    if (!AppUtils.isChinese(c)) {
                        return "";// 返回空字符串，就不会显示输入的字符
                    }
                }
                return null;
            }
        };

        // The filters run in array order: the Chinese-only check first, then LengthFilter(12),
        // which cuts an insertion so the text never goes past 12 chars.
        et_username.setFilters(new InputFilter[]{mInputFilter, new InputFilter.LengthFilter(12)});

        // When the extra is absent, both rows keep their layout defaults. A Serializable of
        // another type would make the cast below throw ClassCastException.
        Serializable serializableExtra = getIntent().getSerializableExtra("PAGE_DATA");
        if (serializableExtra != null) {
            PersonBean personBean = (PersonBean) serializableExtra;
            et_username.setText(personBean.getUserName());
            // Puts the caret after the pre-filled name so typing appends to it.
            et_username.setSelection(et_username.getText().length());
            gtv_phone.setValue(personBean.getUserPhone());
        }

        // The right title button only records the save_user_info event through AnalyticsManager,
        // wrapped in the NBS click hooks.
        titleBar.setRightClickListner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                //编辑用户信息
                AnalyticsManager.trackEvent("save_user_info");
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_persion_edit;
    }

    @NonNull
    @Override
    public List<BaseAndroidViewModel> attachViewModel() {
        // ViewModelProviders.of(activity) returns the same PersonViewModel for this activity
        // across configuration changes.
        viewModel = ViewModelProviders.of(PersonEditActivity.this).get(PersonViewModel.class);

        // Raw Observer, so the value is cast to String. An empty or null phone is shown as "".
        viewModel.getPhone().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                String phone = (String) o;
                updatePhoneValue(phone);
            }

            void updatePhoneValue(@Nullable String phone) {
                gtv_phone.setValue(AppUtils.isEmpty(phone) ? "" : phone);
            }
        });
        // On a true value, posts "event_userdata_update_success" on the RxBus singleton and then
        // finishes this screen.
        viewModel.getUpdateUserSuccess().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                Boolean success = (Boolean) o;
                handleUpdateSuccess(success);
            }

            void handleUpdateSuccess(@Nullable Boolean success) {
                if (success) {
                    RxBus.getInstance().postAction("event_userdata_update_success");
                    finishActivity();
                }
            }
        });
        // viewModels comes from BaseActivity; this view model is appended and the whole list is
        // returned to the base class.
        viewModels.add(viewModel);
        return viewModels;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and the end hook runs after it, so the trace span
        // covers the base class's creation work.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Logs the key code to the instrumentation, then returns the superclass result unchanged.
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
        // The state monitor is told about start and stop before the superclass handles them.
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
