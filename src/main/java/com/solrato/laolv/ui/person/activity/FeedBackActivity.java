/*
 * Collects feedback text and passes it, trimmed, to PersonViewModel when confirm is tapped. The
 * view model checks the length and sends the text. This screen only reacts to getFeedbackSuccess,
 * showing a thank-you toast and closing when it publishes true. The lifecycle overrides at the end
 * only wrap the base calls with NBS tracing hooks.
 */
package com.solrato.laolv.ui.person.activity;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.solrato.laolv.arch.BaseAndroidViewModel;
import com.solrato.laolv.base.BaseActivity;
import com.solrato.laolv.ui.person.viewModel.PersonViewModel;
import com.solrato.laolv.widget.view.TitleBar;
import com.solrato.oiladd.laolv.R;

import java.util.List;

import unnamed.AppUtils;
import unnamed.StatusBarHelper;

/**
 * 意见反馈：输入 5-500 字后提交，提交成功提示并关闭。
 */
@NBSInstrumented
public class FeedBackActivity extends BaseActivity {
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.feedback_input)
    EditText feedback_input;
    @BindView(R.id.confirm)
    Button   confirm;

    private PersonViewModel viewModel;

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @NonNull
    @Override
    public List<BaseAndroidViewModel> attachViewModel() {
        // Scoped to this activity, so the same instance survives a configuration change while the
        // activity is recreated.
        viewModel = ViewModelProviders.of(FeedBackActivity.this).get(PersonViewModel.class);

        // Only a successful submit publishes here; a failure leaves the screen open with the text.
        viewModel.getFeedbackSuccess().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                // The raw Observer delivers Object, so the value must be a Boolean or null for
                // this cast to hold.
                Boolean success = (Boolean) o;
                handleFeedbackSuccess(success);
            }

            void handleFeedbackSuccess(@Nullable Boolean success) {
                // null is handled like false, so the screen stays open and nothing is shown.
                if (success != null && success) {
                    showToast("提交成功，感谢您的反馈");
                    finishActivity();
                }
            }
        });
        // Added to the inherited viewModels list that this method returns; without this the base
        // class is not handed this model.
        viewModels.add(viewModel);
        return viewModels;
    }

    @Override
    public void init() {
        statusBarEnabled = false;
        StatusBarHelper.applyStatusBar(this);
    }

    /**
     * 提交反馈；长度不在 5-500 字时 PersonViewModel 只提示、不发送
     */
    @OnClick(R.id.confirm)
    public void feedback(View v) {
        // The keyboard is hidden before submitting, even when the view model goes on to reject the
        // text.
        AppUtils.hideKeyboard(this, feedback_input);
        // The text is trimmed first, so leading and trailing spaces do not count toward the 5 to
        // 500 limit. For example, "  abc  " becomes "abc", which has 3 characters and is rejected.
        viewModel.submitFeedback(feedback_input.getText().toString().trim());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and ends after it, so the span covers all the base
        // class work done in onCreate.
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
