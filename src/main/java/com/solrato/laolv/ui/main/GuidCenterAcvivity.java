/*
 * Shows a guide menu with three entries and opens GuidDetailActivity for the chosen one, passing
 * 1, 2 or 3 in the PAGE_DATA extra to pick its image set. Clicks arrive through ButterKnife's
 * @OnClick wiring in GuidCenterAcvivity_ViewBinding. The lifecycle overrides only wrap the
 * BaseActivity calls with instrumentation begin and end hooks.
 */
package com.solrato.laolv.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;

import butterknife.OnClick;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.solrato.laolv.arch.BaseAndroidViewModel;
import com.solrato.laolv.base.BaseActivity;
import com.solrato.oiladd.laolv.R;

import java.util.List;

import unnamed.ActivityNavigator;
import unnamed.StatusBarHelper;

@NBSInstrumented
public class GuidCenterAcvivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_guid_center;
    }

    @Override
    public void init() {
        // Turns off BaseActivity's statusBarEnabled flag before StatusBarHelper sets up this
        // activity's status bar.
        statusBarEnabled = false;
        StatusBarHelper.setStatusBar(this);
    }


    @OnClick({R.id.layout_guid1, R.id.layout_guid2, R.id.layout_guid3})
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The intent is built before the switch. A view outside the three ids reaches the default
        // case and starts the guide with no extra, which GuidDetailActivity reads as page set 1.
        Intent intent = new Intent(this, GuidDetailActivity.class);
         switch (view.getId()) {
            case R.id.layout_guid1:
                intent.putExtra("PAGE_DATA", 1);
                break;
            case R.id.layout_guid2:
                intent.putExtra("PAGE_DATA", 2);

                break;
            case R.id.layout_guid3:
                intent.putExtra("PAGE_DATA", 3);
                break;
            default:
        }
        ActivityNavigator.startActivity(this, intent, false);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    @NonNull
    public List<BaseAndroidViewModel> attachViewModel() {
        // Returns the inherited viewModels list unchanged; no view model is added to it here.
        return viewModels;
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate so that the base class's creation work falls inside
        // the trace. The other overrides likewise call their begin hook before super and their end
        // hook after it.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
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
