/*
 * Shows the outcome of a fuel payment passed in the PAGE_DATA extra and runs the follow-up prompts
 * around it. init builds the WebView container and calls loadPayResult, which reads the
 * PayResultBean and hands it to showPayResult; onNewIntent repeats that with the new intent.
 * showPayResult fills the views, may play a voice message and a timed animation, and loads an H5
 * page whose PayJsBridge reports its size and link back. It also asks OrderDetailViewModel for
 * data, and the LiveData observers set up in attachViewModel turn that data into dialogs. The
 * payResult field is shared by the observers, the bridge and the click handlers, and the RxJava
 * timers are released in onDestroy.
 */
package com.solrato.laolv.ui.order.activity;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.solrato.laolv.arch.BaseAndroidViewModel;
import com.solrato.laolv.base.App;
import com.solrato.laolv.bean.order.CooperationBean;
import com.solrato.laolv.bean.order.OrderCompleteActDialogBean;
import com.solrato.laolv.bean.order.OrderCompleteDialogBean;
import com.solrato.laolv.bean.order.PayResultBean;
import com.solrato.laolv.ui.main.MainActivity;
import com.solrato.laolv.ui.order.viewModel.OrderDetailViewModel;
import com.solrato.laolv.ui.web.BaseWebActivity;
import com.solrato.laolv.widget.dialog.OrderSqDialog;
import com.solrato.laolv.widget.view.CusFontTextView;
import com.solrato.laolv.widget.view.GroupTextView;
import com.solrato.laolv.widget.view.TitleBar;
import com.solrato.oiladd.laolv.R;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AnalyticsManager;
import unnamed.AmountFormatter;
import unnamed.AnimationHelper;
import unnamed.AppConstants;
import unnamed.AppUtils;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import unnamed.DateUtils;
import io.reactivex.ObservableEmitter;
import io.reactivex.Flowable;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import unnamed.ImageLoader;
import unnamed.JsBridge;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import unnamed.OilBeanDialog;
import unnamed.PlatformActDialog;
import unnamed.RxBus;
import unnamed.SpeechManager;
import unnamed.StatusBarHelper;
import unnamed.UrlConfig;
import unnamed.WebPageParams;
import unnamed.WebViewContainer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

@NBSInstrumented
public class PayResultActivity extends BaseWebActivity implements View.OnClickListener {

    /**
     * ButterKnife fills these view fields from the layout named by getLayoutId when binding runs,
     * so they are null before that and must not be touched earlier.
     */
    @BindView(R.id.ll_pay_title)
    LinearLayout ll_pay_title;
    @BindView(R.id.tv_real_state_cancel)
    TextView tv_real_state_cancel;
    @BindView(R.id.cancel_description)
    TextView cancel_description;
    @BindView(R.id.ll_pay_title_cancel)
    LinearLayout ll_pay_title_cancel;
    @BindView(R.id.tv_real_pay)
    CusFontTextView tv_real_pay;
    @BindView(R.id.gtv_oil_pay_time)
    GroupTextView gtv_oil_pay_time;
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.iv_pay_state)
    ImageView iv_pay_state;
    @BindView(R.id.gtv_oil_station)
    GroupTextView gtv_oil_station;
    @BindView(R.id.gtv_oil_type)
    GroupTextView gtv_oil_type;
    @BindView(R.id.tv_verification_code)
    TextView tv_verification_code;
    @BindView(R.id.tv_pay_hint)
    TextView tv_pay_hint;
    @BindView(R.id.gtv_order_num)
    GroupTextView gtv_order_num;
    @BindView(R.id.gtv_order_phone)
    GroupTextView gtv_order_phone;
    @BindView(R.id.tv_seeorder)
    TextView tv_seeorder;
    @BindView(R.id.tv_homepage)
    TextView tv_homepage;
    @BindView(R.id.container)
    ViewGroup container;

    @BindView(R.id.layout_voice_hint)
    View layout_voice_hint;
    @BindView(R.id.tv_voice_hint)
    TextView tv_voice_hint;

    /**
     * Set by showPayResult and read by the observers, the JS bridge and onClick; it stays null
     * until an intent carrying PAGE_DATA has been handled.
     */
    private PayResultBean payResult;
    /**
     * Filled by PayJsBridge.getAndroidUrl from the H5 page and read by the timer in geth5Height,
     * which opens the page only if both values are non-empty.
     */
    private String activityUrl, activityName;
    // 订单页面WebView组件
    private WebViewContainer webViewHelper;

    private OrderDetailViewModel orderDetailViewModel;
    private OilBeanDialog oilBeanDialog;
    private PlatformActDialog platformActDialog;

    private OrderSqDialog orderSqDialog;
    /**
     * Each holds the latest subscription of one timer so it can be disposed before being replaced
     * and again in onDestroy; pollDisposable is overwritten on every cooperation retry.
     */
    private Disposable timeTickDisposable, closeDialogDisposable, pollDisposable;
    private final int mode = 1;
    /**
     * Station numbers matched against the normalized station of the payment for the award dialog
     * near the end of showPayResult.
     */
    private Integer[] oilBeanStationIds = {1163, 1162, 1569, 1570, 770, 1596, 91, 36, 35, 2940, 2941, 203};

    /**
     * Epoch milliseconds compared directly with System.currentTimeMillis(); the award dialog is
     * offered only when the current time lies inside this window, ends included.
     */
    private long oilBeanStartTime = 1567612800000L,
            oilBeanEndTime = 1567958399000L;

    @Override
    public int getLayoutId() {
        return R.layout.activity_payresult;
    }

    @NonNull
    @Override
    public List<BaseAndroidViewModel> attachViewModel() {

        orderDetailViewModel = ViewModelProviders.of(this).get(OrderDetailViewModel.class);
        // The observers take a raw Observer and cast the value, so each LiveData must deliver the
        // bean type its handler expects or the cast throws.
        orderDetailViewModel.getCompleteDialogLiveData().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                handleCompleteDialog((OrderCompleteDialogBean) o);
            }

            // Opens the known-activity dialog only when every condition holds, checked in nesting
            // order: the bean says isUse "1", a payment is loaded, the station list is non-empty
            // and contains this station, the paid amount reaches the minimum, the current time
            // lies in the activity window, and there is detail text.
            public void handleCompleteDialog(@Nullable OrderCompleteDialogBean dialog) {

                if (dialog != null) {
                    List<String> stationId = dialog.getStationId();
                    double minimum = dialog.getMinimum();
                    long activityStartTime = dialog.getActivityStartTime();
                    long activityEndTime = dialog.getActivityEndTime();
                    String activityDetail = dialog.getActivityDetail();

                    String isUse = dialog.getIsUse();
                    // Seconds, not milliseconds, so the bean's start and end times are compared as
                    // epoch seconds; a start of 1000 and end of 2000 accept a currentTime of 1500.
                    long currentTime = System.currentTimeMillis() / 1000;

                    if ("1".equals(isUse) && payResult != null && !AppUtils.isEmpty(stationId)) {
                        if (stationId.contains(payResult.getStationNum())) {
                            // The paid amount string goes through parseAmount before the
                            // comparison, so an amount of "150.00" against a minimum of 100
                            // passes.
                            if (AmountFormatter.parseAmount(payResult.getPayAmount()) >= minimum) {
                                if (currentTime >= activityStartTime) {
                                    if (currentTime <= activityEndTime) {
                                        if (!AppUtils.isEmpty(activityDetail)) {
                                            // 开始活动
                                            showKnownDialog(dialog.getActivityDetail(),null);
                                        }
                                    }
                                }
                            }
                        }
                    }

                }
            }
        });

        orderDetailViewModel.getCompleteActDialogLiveData().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                handleCompleteActDialog((OrderCompleteActDialogBean) o);
            }

            // Picks the dialog from the activity type; any type other than 1 or 2 shows nothing.
            public void handleCompleteActDialog(@Nullable OrderCompleteActDialogBean nodes) {

                if (nodes != null) {
                    switch (nodes.getActivityType()) {
                        //赠送活动
                        case 1:
                            // Type 1 shows the grant-count dialog only when status is 1; the
                            // dialog is built once and reused, so later updates only reset the
                            // count and show it again.
                            if (nodes.getStatus() == 1) {
                                if (oilBeanDialog == null) {
                                    oilBeanDialog = new OilBeanDialog(PayResultActivity.this);
                                }
                                oilBeanDialog.setGrantNum(nodes.getOilBeanGrantNum());
                                oilBeanDialog.show();
                            }
                            break;

                        case 2:
                            // Type 2 needs the nested station activity to be present, to have
                            // status 1 and to carry a message before the reused platform dialog is
                            // filled and shown.
                            if (nodes.getPlatformStationAct() != null && nodes.getPlatformStationAct().getStatus() == 1 &&
                                    !AppUtils.isEmpty(nodes.getPlatformStationAct().getActivityMsg())) {

                                if (platformActDialog == null) {
                                    platformActDialog = new PlatformActDialog(PayResultActivity.this);
                                }
                                platformActDialog.setActivityInfo(nodes.getPlatformStationAct().getActivityMsg(), nodes.getPlatformStationAct().getEffectiveTimeDesc());
                                platformActDialog.show();
                            }
                            break;

                        default:
                            break;
                    }

                }

            }
        });


        orderDetailViewModel.getCooperationLiveData().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                handleCooperation((CooperationBean) o);
            }

            // Handles only cooperation type 18; for other types the data is ignored.
            public void handleCooperation(@Nullable CooperationBean cooperation) {
                if (cooperation != null) {

                    CooperationBean.Data data = cooperation.getData();

                    switch (cooperation.getCooperationType()) {

                        case 18:

                            // A result carrying a card number goes straight to the dialog;
                            // otherwise the data is not ready yet and another fetch is scheduled.
                            if (data != null && data.getShangQiVerificationVo() != null && !AppUtils.isEmpty(data.getShangQiVerificationVo().getOilCardNo())) {
                                showVerificationDialog(data.getShangQiVerificationVo());
                            } else {
                                showVerificationDialog((CooperationBean.Data.ShangQiVerificationVo) null);
                                // Bounds the retries: pollCount starts at 0 and is raised inside
                                // each timer, so at most 10 retries follow the first fetch from
                                // showPayResult, 11 calls in all, each one second after the last
                                // empty answer.
                                if (pollCount < maxPollCount) {

                                    // 一秒钟之后重新调接口
                                    pollDisposable = Observable.timer(1, TimeUnit.SECONDS)
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new Consumer<Long>() {
                                                @Override
                                                public void accept(Long aLong) throws Exception {
                                                    pollCount++;
                                                    // Uses payResult, which was set before the first
                                                    // fetch was started in showPayResult.
                                                    orderDetailViewModel.loadCooperationData (false,
                                                            payResult.getOrderNo(),
                                                            payResult.getOssSource());
                                                }
                                            });
                                }
                            }

                            break;
                    }

                }
            }
        });
        // viewModels is inherited; it is returned with this activity's view model appended.
        viewModels.add(orderDetailViewModel);
        return viewModels;
    }

    @Override
    public void init() {
        super.init();
        // The flag is cleared before the helper runs its setup on this activity.
        statusBarEnabled = false;
        StatusBarHelper.setup(this);

        // Must exist before loadPayResult, because showPayResult attaches the WebView to it.
        webViewHelper = new WebViewContainer(this);

        // Both buttons go to onClick below, which starts the next screen and then finishes this
        // one.
        tv_seeorder.setOnClickListener(this);
        tv_homepage.setOnClickListener(this);

        loadPayResult();

    }


    /**
     * Returns quietly when the extra is absent or null, leaving the screen as it was; otherwise
     * the serialized bean replaces payResult and the whole display is rebuilt.
     */
    private void loadPayResult() {

        Intent intent = getIntent();
        if (!intent.hasExtra("PAGE_DATA")
                || intent.getSerializableExtra("PAGE_DATA") == null) {
            return;
        }

        payResult = (PayResultBean) intent.getSerializableExtra("PAGE_DATA");
        showPayResult(payResult);

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // This replaces the stored intent, so loadPayResult reads the new PAGE_DATA instead of
        // the launch intent.
        setIntent(intent);

        // Rebuilding re-runs every step of showPayResult, including the bus events, the H5 load
        // and the view model requests.
        loadPayResult();

    }


    /**
     * Fills the screen for one result and starts its side effects; it sets payResult first so the
     * observers and the bridge see the same bean.
     */
    private void showPayResult(PayResultBean j) {
        this.payResult = j;
        if (j == null) return;

        // Both actions are posted for every result shown, including status 5, so bus subscribers
        // update no matter which branch runs below.
        RxBus.getInstance().postAction("event_order_pay");
        RxBus.getInstance().postAction("refresh_oilcard_balance");

        // Status 5 hides the normal title block and shows the alternate block with the status text
        // and content, leaving only the home button.
        if (j.getPayStatus() == 5) {
            ll_pay_title.setVisibility(View.GONE);
            //设置隐藏查看订单按钮
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv_homepage.getLayoutParams();
            // With the order button gone, weight 0 and a fixed 180 dp width keep the home button
            // from stretching across the row.
            layoutParams.weight = 0;
            layoutParams.width = AppUtils.dp2px(180);
            tv_homepage.setLayoutParams(layoutParams);
            tv_homepage.setVisibility(View.VISIBLE);
            tv_seeorder.setVisibility(View.GONE);

            ll_pay_title_cancel.setVisibility(View.VISIBLE);
            tv_real_state_cancel.setText(j.getPayStatusDescribe());
            cancel_description.setText(j.getContent());
        } else {
            // From here on the normal success layout is filled field by field from the bean.
            titleBar.setTitleText("支付成功");
            gtv_oil_station.setValue(j.getStationName());
            gtv_oil_pay_time.setValue(j.getPayTime());

            // Card use type 30 picks the LNG volume format, any other the default one; the text is
            // the oil description, two spaces, then the formatted refueling amount.
            int cardUseType = j.getCardUseType();
            // LNG 车辆显示气量
            gtv_oil_type.setValue(j.getOilDescribe() + "  " + String.format(
                    AppUtils.getString(cardUseType == 30
                            ? R.string.format_volume_text_lng
                            : R.string.format_volume),
                    j.getRefuelingNum()));

            tv_real_pay.setText(j.getPayAmount());
            // 重置字体
            tv_real_pay.setBold(false);

            tv_pay_hint.setText("请出示给加油员\n油机金额：" + j.getOilAmount());
            gtv_order_num.setValue(j.getOrderNo());

            tv_seeorder.setVisibility(View.VISIBLE);
            tv_homepage.setVisibility(View.VISIBLE);

            // Hidden by default so a reused screen does not keep it from a previous result; only
            // source 17 shows it again.
            tv_verification_code.setVisibility(View.GONE);
            switch (j.getOssSource()) {
                case 17:
                    tv_verification_code.setVisibility(View.VISIBLE);
                    break;
                // Source 18 starts the cooperation fetch after one second; the answer arrives in
                // the cooperation observer, which retries while no card number is present.
                case 18:

                    // 延迟一秒加载
                    pollDisposable = Observable.timer(1, TimeUnit.SECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Long>() {
                                @Override
                                public void accept(Long aLong) throws Exception {
                                    orderDetailViewModel.loadCooperationData (false,
                                            payResult.getOrderNo(),
                                            payResult.getOssSource());
                                }
                            });

                    break;
            }

            // The phone row appears only when the bean has a non-empty driver phone.
            String driverPhone = j.getDriverPhone();
            if (!AppUtils.isEmpty(driverPhone)) {
                gtv_order_phone.setVisibility(View.VISIBLE);
                gtv_order_phone.setValue(driverPhone);
            } else {
                gtv_order_phone.setVisibility(View.GONE);
            }

            // 司机支付成功-语音播报
            int modeType = j.getModeType();
            // Tracks whether the animated image took the status icon, so the static icon is set
            // only when it did not.
            boolean flagGifPlaying = false;

            // Only mode types 11 and 30 get the voice hint and the timed animation; all other
            // modes hide the hint.
            if (modeType == 11 || modeType == 30) {

                // The shown hint text and the spoken content come from two separate fields, so the
                // hint can show while nothing is spoken if voiceContent is empty.
                if (!AppUtils.isEmpty(j.getVoiceMsg())) {

                    layout_voice_hint.setVisibility(View.VISIBLE);
                    tv_voice_hint.setText(j.getVoiceMsg());

                    // 语音播报
                    playVoice(j.getVoiceContent());

                } else {
                    layout_voice_hint.setVisibility(View.GONE);
                }

                // Any parse failure, such as a null or badly formatted time string, lands in the
                // catch, which only prints the trace; the flag then stays false and the static
                // icon is shown.
                try {
                    String payTime = j.getPayTime();
                    String currentTime = j.getCurrentTime();
                    Date time1 = DateUtils.fullDateTimeFormat.parse(payTime);
                    Date time2 = DateUtils.fullDateTimeFormat.parse(currentTime);
                    long t1 = time1.getTime();
                    long t2 = time2.getTime();

                    // Seconds between payment and the server's current time: a pay time of
                    // 10:00:00 and a current time of 10:00:12 give 12, and with a display time of
                    // 30 the animation plays.
                    long interval = (t2 - t1) / 1000;
                    // 时间内 有效
                    if (interval < j.getDisplayTime()) {
                        flagGifPlaying = true;
                        // 显示动画
                        ImageLoader.loadGif(this, iv_pay_state,
                                R.drawable.gif_pay_success,
                                R.drawable.gif_pay_success,
                                true
                        );

                        // 延时执行
                        disposables.add(
                                Flowable
                                        .intervalRange(0, Math.abs(j.getDisplayTime() - interval),
                                                0, 1, TimeUnit.SECONDS)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .doOnComplete(new Action() {
                                            // Runs once the range finishes: with 30 minus 12 it
                                            // emits 18 ticks one second apart starting at once, so
                                            // this fires about 17 seconds later and a count of 0
                                            // fires at once.
                                            @Override
                                            public void run() throws Exception {
                                                // The GIF may not have loaded or may already be
                                                // replaced, so the drawable is stopped and swapped
                                                // only when it really is a GifDrawable.
                                                if (iv_pay_state.getDrawable() instanceof GifDrawable) {
                                                    ((GifDrawable) iv_pay_state.getDrawable()).stop();
                                                    // 恢复默认图标
                                                    iv_pay_state.setImageResource(R.drawable.icon_pay_success);
                                                }
                                            }
                                        })
                                        .subscribe());

                    }
                } catch (Exception e) {
                    // Errors are swallowed, so the screen carries on with the static icon instead
                    // of failing.
                    e.printStackTrace();
                }

            } else {
                layout_voice_hint.setVisibility(View.GONE);
            }

            // Also covers modes without animation and expired display times.
            if (!flagGifPlaying) {
                iv_pay_state.setImageResource(R.drawable.icon_pay_success);
            }

        }

        // 加载H5中活动广告
        if (!AppUtils.isEmpty(payResult.getStationNum())) {
            // 清除旧视图
            container.removeAllViews();

            // 注册JS
            webView.addJsBridge(new PayJsBridge());
            // 设置为透明
            webView.setBackgroundColor(0);
            // Some WebViews have no background drawable, so the alpha is cleared only when one
            // exists; together with the transparent color this lets the layout show through.
            if (webView.getBackground() != null) {
                webView.getBackground().setAlpha(0);
            }

            // The H5 page is requested for any result with a station number, including status 5.
            loadUrl(UrlConfig.getActivityCenterUrl());
            webViewHelper.attachWebView(webView);

            // The helper's root view is added after the old views were removed, so repeated
            // results never stack pages in the container.
            container.addView(webViewHelper.getRootView());
            // The container stays hidden until the page reports a usable size through geth5Height.
            container.setVisibility(View.GONE);
        }

        // The award dialog needs a loaded payment with a station in the fixed list, the current
        // time inside the millisecond window, and an amount of at least 1500 read with
        // Double.parseDouble.
        List<Integer> list = Arrays.asList(oilBeanStationIds);
        long currentTimeMillis = System.currentTimeMillis();
        if (payResult != null && !AppUtils.isEmpty(payResult.getStationNum()) &&
                list.contains(AmountFormatter.normalizeId(payResult.getStationNum())) &&
                currentTimeMillis >= oilBeanStartTime &&
                currentTimeMillis <= oilBeanEndTime &&
                Double.parseDouble(payResult.getPayAmount()) >= 1500) {

            // The single button only dismisses confirmDialog, which is inherited; the boolean
            // argument is passed through as is.
            showSingleButtonDialog(
                    getResources().getString(R.string.oil_bean_award_content), true,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            NBSActionInstrumentation.onClickEventEnter(view, this);
                            // The enter and exit calls around the body bracket the click for the
                            // monitoring agent, as in the other click handlers here.
                            confirmDialog.dismiss();
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
        }

        // These two requests run for every result, status 5 included, and their answers come back
        // through the observers registered in attachViewModel.
        orderDetailViewModel.navigateToStation(this);
        orderDetailViewModel.loadOilBeanGrantInfo(payResult.getOrderNo());
    }


    /**
     * Speaks through the shared SpeechManager and does nothing for empty content; onDestroy stops
     * whatever is still playing.
     */
    private void playVoice(String voiceContent) {
        // 语音播报
        if (!AppUtils.isEmpty(voiceContent)) {
            SpeechManager.getInstance().speak(voiceContent);
        }
    }

    /**
     * Both known buttons start their screen and then fall through to finishActivity, so this
     * screen is closed after any click routed here, even from another view.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.tv_seeorder:
                AnalyticsManager.trackEvent("to_order_detail");
                startActivity(new Intent(this, OrderDetailActivity.class)
                        .putExtra("order_number", payResult.getOrderNo()));
                break;
            case R.id.tv_homepage:
                // CLEAR_TOP returns to an existing MainActivity in the task and drops the screens
                // above it.
                startActivity(new Intent(this, MainActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

                break;
        }
        finishActivity();
        NBSActionInstrumentation.onClickEventExit();

    }

    /**
     * Bound by ButterKnife to the verification view, which only source 17 shows; it opens a
     * two-button dialog whose close button has no listener.
     */
    @OnClick(R.id.tv_verification_code)
    public void onWxFollow(View v) {
        AnalyticsManager.trackEvent("paySuccess_click_focus");

        showColoredDialog(
                AppUtils.getString(R.string.hint_public_title),
                AppUtils.getString(R.string.hint_public_acc),
                AppConstants.themeColor,
                AppUtils.getString(R.string.dialog_follow),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);

                        //复制到剪切板
                        String copyTxt = AppUtils.getString(R.string.app_name);
                        AppUtils.copyToClipboard(copyTxt);

                        //尝试打开mm界面
                        if (AppUtils.isAppInstalled((Context) PayResultActivity.this, "com.tencent.mm")) {

                            AnalyticsManager.trackEvent("focus_on_wechat");

                            // The loading view shown here is hidden in onStop, which runs once the
                            // launched app covers this screen.
                            showDefaultLoading();
                            AppUtils.launchApp(App.instance, "com.tencent.mm");

                        } else {
                            showToastById(R.string.hint_not_installwx);

                        }
                        NBSActionInstrumentation.onClickEventExit();
                    }
                },
                AppUtils.getString(R.string.dialog_close), null);

    }

    /**
     * 显示合作方核销信息
     */
    private void showVerificationDialog(CooperationBean.Data.ShangQiVerificationVo shangQiVerificationVo) {

        // Needs both the verification data and a loaded payment; a null argument leaves everything
        // unchanged.
        if (shangQiVerificationVo != null && payResult != null) {

            try {
                String payTime = shangQiVerificationVo.getPayTime();
                String currentTime = shangQiVerificationVo.getCurrentTime();
                Date time1 = DateUtils.fullDateTimeFormat.parse(payTime);
                Date time2 = DateUtils.fullDateTimeFormat.parse(currentTime);

                long t1 = time1.getTime();
                long t2 = time2.getTime();

                // Seconds between the partner's pay time and current time; the dialog and its
                // timers start only while this stays below the display time.
                long interval = (t2 - t1) / 1000;
                // 时间内 有效
                if (interval < shangQiVerificationVo.getDisplayTime()) {

                    // 显示加油卡信息
                    if (orderSqDialog == null) {
                        // Built once and reused, so later answers only refill the card number and
                        // amount and show the same dialog again.
                        orderSqDialog = new OrderSqDialog(this);
                    }
                    orderSqDialog.setOrderInfo(shangQiVerificationVo.getOilCardNo(), shangQiVerificationVo.getOilAmount());
                    orderSqDialog.show();

                    // 显示时间
                    disposeSubscription(timeTickDisposable);
                    timeTickDisposable = Observable
                            .create(new ObservableOnSubscribe<String>() {
                                @Override
                                public void subscribe(ObservableEmitter<String> emitter) throws Exception {


                                    // The loop ends when the activity is finishing or the
                                    // subscription is disposed. An InterruptedException is
                                    // swallowed and both conditions are checked again.
                                    while (!isFinishing() && !emitter.isDisposed()) {
                                        try {
                                            String format = DateUtils.timeFormat.format(DateUtils.getNow());
                                            emitter.onNext(format);
                                            // 休眠一秒
                                            Thread.sleep(1000);
                                        } catch (InterruptedException e) {

                                        }
                                    }

                                }
                            })
                            .subscribeOn(Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<String>() {
                                @Override
                                public void accept(String s) throws Exception {
                                    // Each emission is split on colons so the dialog receives
                                    // every time field as its own string.
                                    orderSqDialog.setCountdown(s.split(":"));
                                }
                            });

                    // 显示时长结束
                    disposeSubscription(closeDialogDisposable);
                    // Counts down the seconds left in the display window, as in the payment
                    // animation above, and calls refreshInfo on the main thread when the range
                    // completes.
                    closeDialogDisposable = Flowable.intervalRange(0, Math.abs(shangQiVerificationVo.getDisplayTime() - interval),
                            0, 1, TimeUnit.SECONDS)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnComplete(new Action() {
                                @Override
                                public void run() throws Exception {
                                    orderSqDialog.refreshInfo();
                                }
                            })
                            .subscribe();
                }
            } catch (Exception e) {
                // A bad time string only prints the trace, and no dialog or timer is started.
                e.printStackTrace();
            }

        }


    }


    /**
     * Methods the H5 page calls through the JavaScript interface; WebView calls them off the main
     * thread, so geth5Height moves its view work to the UI thread, and the other methods read or
     * set the activity's fields.
     */
    @NBSInstrumented
    public class PayJsBridge extends JsBridge {

        /**
         * 设置h5页面 宽高
         * @param size 豆腐块的宽高，单位dp
         */
        @Override
        @JavascriptInterface
        public void geth5Height(final String size) {

            // Skips the UI post once the activity is finishing.
            if (!isFinishing() && container != null) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again because the runnable runs later on the UI thread.
                        if (container == null) return;

                        // An empty size hides the page, and a value that does not split into
                        // exactly two parts leaves the container as it was.
                        if (AppUtils.isEmpty(size)) {
                            container.setVisibility(View.GONE);

                        } else {
                            String[] split = size.split(",");
                            if (split.length == 2) {

                                // "320,100" gives a container of 320 dp by 100 dp converted to
                                // pixels; if either part parses to 0 the container is hidden
                                // instead.
                                double d1 = AmountFormatter.parseAmount(split[0]);
                                double d2 = AmountFormatter.parseAmount(split[1]);

                                if (d1 == 0 || d2 == 0) {
                                    container.setVisibility(View.GONE);

                                    return;
                                }

                                // The cast requires the container's parent in the layout to be a
                                // RelativeLayout.
                                RelativeLayout.LayoutParams layoutParams =
                                        (RelativeLayout.LayoutParams) container.getLayoutParams();
                                // 显示时宽高
                                layoutParams.width = AppUtils.dp2px((float) d1);
                                layoutParams.height = AppUtils.dp2px((float) d2);

                                container.setLayoutParams(layoutParams);

                                container.setVisibility(View.VISIBLE);
                                // The container is made visible before the enter animation plays,
                                // so the animation has something to show.
                                AnimationHelper.getInstance().playEnterAnimation(container, 500);

                                // Held in disposables so onDestroy cancels it if the screen closes
                                // within that second.
                                disposables.add(
                                        Observable.timer(1, TimeUnit.SECONDS)
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(new Consumer<Long>() {
                                                    @Override
                                                    public void accept(Long aLong) throws Exception {
                                                        // The page must have called getAndroidUrl with both
                                                        // values before this fires, or the page is silently
                                                        // not opened.
                                                        if (AppUtils.isEmpty(activityName) || AppUtils.isEmpty(activityUrl)) return;

                                                        AnalyticsManager.trackEvent("activity_paysuccess");
                                                        openWebViewDefault(activityName, activityUrl,
                                                                WebPageParams.PageType.UNDEFINED);
                                                    }
                                                })
                                );

                            }
                        }
                    }
                });

            }

        }

        /**
         * 返回订单信息
         */
        @JavascriptInterface
        @Override
        public String getAndroidParams() {
            // Returns a JSON string with the station, order number, refueling amount and oil
            // description of the current payment, or "" if building the JSON fails.
            try {

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("stationId", payResult.getStationNum());
                jsonObject.put("orderId", payResult.getOrderNo());

                jsonObject.put("refuelingNum", payResult.getRefuelingNum());
                jsonObject.put("oilDescribe", payResult.getOilDescribe());

                return NBSJSONObjectInstrumentation.toString(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return "";
        }

        /**
         * 接收活动地址与标题
         */
        @JavascriptInterface
        @Override
        public void getAndroidUrl(String url, String title) {
            // Stored for the delayed open in geth5Height; a later call replaces both values.
            activityUrl = url;
            activityName = title;

        }

        @Override
        @JavascriptInterface
        public String getStationId() {
            return payResult.getStationNum();
        }

        @Override
        @JavascriptInterface
        public void openNewPage(String title, String url) {
            AnalyticsManager.trackEvent("activity_clickActivity_paySuccess");

            // Logs the click event, then leaves the page opening to the base bridge.
            super.openNewPage(title, url);
        }
    }

    @Override
    public void onStop() {
        // The agent hears of the stop before the base class handles it.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
        // Clears the loading view shown before launching the other app, so it is gone when the
        // user returns.
        hideLoading();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Stops speech from playVoice so it does not outlive the screen.
        SpeechManager.getInstance().stop();

        // Disposes every timer: the composite holding the animation and bridge timers, then the
        // three single subscriptions.
        disposeSubscription(disposables);
        disposeSubscription(timeTickDisposable);
        disposeSubscription(closeDialogDisposable);
        disposeSubscription(pollDisposable);
    }

    /**
     * Field initializers run during construction, so this is ready before init or any observer can
     * add to it, even though it is declared below them.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        // Back goes through the home button's click path, which opens MainActivity and finishes
        // this screen, instead of plain back navigation.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            tv_homepage.performClick();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }



    /**
     * Caps the cooperation retries in the type-18 observer; pollCount counts the retries made so
     * far and is never reset.
     */
    private int maxPollCount = 10;
    private int pollCount = 0;

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before the base onCreate so it covers the whole creation.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onRestart() {
        // Each lifecycle override wraps the super call in the agent's begin and end calls without
        // changing the behavior.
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
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }



}
