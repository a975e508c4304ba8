/*
 * Shows the outcome of a transfer, using the OilCardTransform passed as the PAGE_DATA extra. init
 * fills in the time, amount, receiver and name, posts the balance-refresh action, shows the
 * service phone from AppCache or asks PersonViewModel to load it, and starts a 500 ms timer that
 * plays the success GIF. The phone text can be tapped to dial it. The home button and the back key
 * both post a back-home event and return to MainActivity, and onDestroy disposes the timer.
 */
package com.solrato.laolv.ui.oilCard.activity;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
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
import com.solrato.laolv.bean.oil.OilCardTransform;
import com.solrato.laolv.ui.main.MainActivity;
import com.solrato.laolv.ui.person.viewModel.PersonViewModel;
import com.solrato.laolv.widget.view.GroupTextView;
import com.solrato.oiladd.laolv.R;

import java.io.Serializable;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.AppCache;
import unnamed.AppUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import unnamed.ImageLoader;
import io.reactivex.Observable;
import unnamed.RxBus;
import unnamed.StatusBarHelper;

@NBSInstrumented
public class OilCardTransformResultActivity extends BaseActivity {

    /**
     * 转让状态
     */
    @BindView(R.id.iv_transform_state)
    ImageView iv_transform_state;

    /**
     * 转让时间
     */
    @BindView(R.id.tv_transform_time)
    TextView tv_transform_time;

    /**
     * 转让金额
     */
    @BindView(R.id.gtv_amount)
    GroupTextView gtv_amount;

    /**
     * 转让手机号
     */
    @BindView(R.id.gtv_phone)
    GroupTextView gtv_phone;

    /**
     * 转让接受人姓名
     */
    @BindView(R.id.gtv_name)
    GroupTextView gtv_name;

    /**
     * 客服电话
     */
    @BindView(R.id.tv_server_phone)
    TextView tv_server_phone;

    /**
     * 返回首页
     */
    @BindView(R.id.btn_homepage)
    View btn_homepage;

    /**
     * Set only when PAGE_DATA is present; otherwise it stays null.
     */
    private OilCardTransform transform;

    private PersonViewModel personViewModel;

    @NonNull
    @Override
    public List<BaseAndroidViewModel> attachViewModel() {

        personViewModel = ViewModelProviders.of(this).get(PersonViewModel.class);
        // The delivered phone value is not used. The view is refreshed from AppCache's address
        // text, the same source init reads.
        personViewModel.getServicePhone().observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String phone) {
                updateServerPhone(phone);
            }

            private void updateServerPhone(@Nullable String phone) {
                tv_server_phone.setText(AppCache.getInstance().getAddressText());
            }
        });
        viewModels.add(personViewModel);
        return viewModels;
    }

    @Override
    public void init() {
        statusBarEnabled = false;
        StatusBarHelper.apply(this);
        Serializable pageData = getIntent().getSerializableExtra("PAGE_DATA");
        // Without PAGE_DATA, init returns here, so no fields are filled, no refresh is posted, no
        // phone is loaded and no timer starts.
        if (pageData == null) {
            return;
        }
        transform = (OilCardTransform) pageData;
        tv_transform_time.setText(transform.getCreateTime());

        // For example, a transfer amount of "12.50" is shown as "12.50 元".
        gtv_amount.setValue(transform.getTransferAmount() + " 元");
        gtv_phone.setValue(transform.getAssigneeMobile());
        gtv_name.setValue(transform.getAssigneeName());
        // OilCardTransformActivity's event listener reacts to this action string by reloading the
        // card detail.
        RxBus.getInstance().postAction("refresh_oilcard_balance");

        // setFlags replaces all paint flags with the underline flag alone, so anti-aliasing has to
        // be turned back on in the next line.
        tv_server_phone.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_server_phone.getPaint().setAntiAlias(true);

        //AppCache.getInstance().getAddressText()是拨打的电话
        if (TextUtils.isEmpty(AppCache.getInstance().getAddressText())) {
            // Loads the phone only when the cache is empty; the observer in attachViewModel shows
            // it after loading.
            personViewModel.loadServicePhone(false);
        } else {
            tv_server_phone.setText(AppCache.getInstance().getAddressText());
        }

        //延迟显示支付成功动画
        timerSubscription = Observable.timer(500L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                // Runs on the main thread 500 ms after init, and shows the success GIF in
                // iv_transform_state.
                ImageLoader.loadGif(OilCardTransformResultActivity.this, iv_transform_state, R.drawable.gif_pay_success, R.drawable.gif_pay_success, true);
            }
        });
    }

    /**
     * 拨打客服电话
     */
    @OnClick(R.id.tv_server_phone)
    public void onServerPhone(View view) {
        // Dials only when some phone text is shown, either cached or loaded.
        if (!AppUtils.isEmpty(tv_server_phone.getText())) {
            AppUtils.dialPhone(this, tv_server_phone.getText().toString());
        }
    }

    @OnClick(R.id.btn_homepage)
    public void onBackHome(View view) {
        // Posts the back-home event before MainActivity is started.
        RxBus.getInstance().postAction("event_back_homepage");
        Intent intent = new Intent();
        intent.setClass(this, MainActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP makes Android finish the activities above an existing
        // MainActivity in the task and bring that instance to the front.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());

        // Back is routed through the home button's click, so it posts the same event and returns
        // to MainActivity instead of going back to the transfer screen. Returning true consumes
        // the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            btn_homepage.performClick();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Holds the GIF timer from init. It stays null when init returned early.
     */
    private Disposable timerSubscription;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing the timer stops the GIF load from running after the activity is destroyed.
        disposeSubscription(timerSubscription);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_transform_result;
    }

    @Override
    public void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(bundle);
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
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
