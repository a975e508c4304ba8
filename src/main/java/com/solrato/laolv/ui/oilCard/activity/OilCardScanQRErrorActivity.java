/*
 * Shows a dialog-like screen reporting a failed oil card QR scan, with a title and message from
 * intent extras and a tappable phone line. onCreate sizes the window, underlines the phone text
 * and fills it from AppCache. showIntentExtras runs again when a new intent arrives. Confirming
 * posts "refresh_oilcard_balance" on RxBus and closes the screen without a transition animation.
 */
package com.solrato.laolv.ui.oilCard.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.solrato.oiladd.laolv.R;

import unnamed.AppCache;
import unnamed.AppUtils;
import unnamed.RxBus;

@NBSInstrumented
public class OilCardScanQRErrorActivity extends Activity {

    @BindView(R.id.error_msg)
    TextView error_msg;
    @BindView(R.id.title_hint)
    TextView title_hint;
    @BindView(R.id.phone_number)
    TextView phone_number;
    /**
     * Returned by ButterKnife.bind and released in onDestroy.
     */
    private Unbinder unbinder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_oil_card_scan_qr_error_layout);
        unbinder = ButterKnife.bind(this);
        WindowManager.LayoutParams params = getWindow()
                .getAttributes();
        // The window width is the cached screen width minus 30dp, and its height fits the content.
        params.width = AppCache.screenWidth - AppUtils.dp2px(30);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
        // Touching outside does not close the window.
        setFinishOnTouchOutside(false);

        phone_number.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        phone_number.getPaint().setAntiAlias(true);

        // The phone line keeps its layout text unless AppCache holds a non-empty address text.
        if (!TextUtils.isEmpty(AppCache.getInstance().getAddressText())) {
            phone_number.setText(AppCache.getInstance().getAddressText());
        }

        showIntentExtras();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        showIntentExtras();
    }

    private void showIntentExtras() {
        // Both extras must be present; if either is missing, the previous or layout text stays.
        if (getIntent().hasExtra("title") && getIntent().hasExtra("content")) {
            title_hint.setText(getIntent().getStringExtra("title"));
            error_msg.setText(getIntent().getStringExtra("content"));
        }
    }

    @OnClick(R.id.confirm)
    public void confirm(View v){
        // The refresh action is posted before finishing so that subscribers to that action can
        // react.
        RxBus.getInstance().postAction("refresh_oilcard_balance");
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // The 0, 0 arguments remove the exit animation; this runs for every finish, including the
        // one in confirm.
        overridePendingTransition(0, 0);
    }

    @OnClick(R.id.phone_number)
    public void callPhone(View v){
        // Dials the value of AppCache's getCityName only when it is non-empty; otherwise the tap
        // does nothing.
        if (!TextUtils.isEmpty(AppCache.getInstance().getCityName())) {
            AppUtils.dialPhone(this, AppCache.getInstance().getCityName());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Views are unbound after the superclass has run.
        unbinder.unbind();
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
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
