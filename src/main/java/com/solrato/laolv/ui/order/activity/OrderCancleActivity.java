/*
 * Shows a cancellation screen whose hint text can be replaced by the PAGE_DATA intent extra, and
 * sends the user back to MainActivity either from the home-page button or from the hardware back
 * key. Both exits go through onClickHome. That method logs an analytics event, posts a bus action
 * and then starts MainActivity with FLAG_ACTIVITY_CLEAR_TOP. The lifecycle overrides only wrap
 * each superclass call with NBS instrumentation calls. The view fields are filled by
 * OrderCancleActivity_ViewBinding.
 */
package com.solrato.laolv.ui.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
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
import com.solrato.laolv.ui.main.MainActivity;
import com.solrato.oiladd.laolv.R;

import java.util.List;

import unnamed.ActivityNavigator;
import unnamed.AnalyticsManager;
import unnamed.RxBus;
import unnamed.StatusBarHelper;

@NBSInstrumented
public class OrderCancleActivity extends BaseActivity {

    /**
     * Set by OrderCancleActivity_ViewBinding and set back to null by its unbind, so init and the
     * back-key path read it only while the bindings are live.
     */
    @BindView(R.id.tv_hint_cancle)
    TextView tv_hint_cancle;


    /**
     * Adds no view model of its own and hands back the inherited viewModels list as it is.
     */
    @NonNull
    @Override
    public List<BaseAndroidViewModel> attachViewModel() {
        return viewModels;
    }

    @Override
    public void init() {
        // The inherited flag is cleared before StatusBarHelper.apply is called with this activity.
        statusBarEnabled = false;
        StatusBarHelper.apply(this);

        // Without the extra, the hint keeps the text the layout gives it. With the extra, its
        // string replaces that text.
        if (getIntent().hasExtra("PAGE_DATA")) {
            String hint_str = getIntent().getStringExtra("PAGE_DATA");
            tv_hint_cancle.setText(hint_str);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_cancle;
    }

    /**
     * Reached from the bound button and from onKeyDown. The View argument is never read, so any
     * view may be passed.
     */
    @OnClick({R.id.tv_homepage})
    public void onClickHome(View v) {
        AnalyticsManager.trackEvent("go_homepage");
        // Posted before the navigation starts, so listeners on the bus get the action while this
        // screen is still running.
        RxBus.getInstance().postAction("event_back_homepage");

        Intent intent = new Intent();
        intent.setClass(this, MainActivity.class);
        // If MainActivity is already in the task, CLEAR_TOP finishes every activity above it, this
        // one included, instead of stacking a new copy on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ActivityNavigator.start(this, intent, true);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        // Returning true consumes the back key, so the default finish never runs. Every other key
        // falls through to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // back key returns to the home page
            onClickHome(tv_hint_cancle);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, so the base class setup is inside the traced span.
        // The end call comes after it.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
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
        // Unlike onStart, this override has no end call after super.onStop.
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
