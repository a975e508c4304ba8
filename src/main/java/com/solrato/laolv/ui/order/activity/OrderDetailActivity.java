/*
 * Renders one fuel order's detail screen from OrderDetailViewModel LiveData and lets the user pay,
 * cancel, open refund progress, visit the station, call the hotline or copy the order number.
 * attachViewModel assigns both view models and registers the observers, and init, onNewIntent and
 * the cancel observer ask detailViewModel to load the order from the intent. The detail observer
 * hands each bean to showOrderDetail, which caches it in orderDetail, resets the status-dependent
 * rows and branches on order status. For paid orders it calls loadVerificationCode, whose
 * cooperation data is routed by type to one of three code renderers. RxJava countdowns drive the
 * payment animation and the authorization-code clock and expiry, and onDestroy disposes all of
 * them.
 */
package com.solrato.laolv.ui.order.activity;

import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.solrato.laolv.arch.BaseAndroidViewModel;
import com.solrato.laolv.base.App;
import com.solrato.laolv.base.BaseActivity;
import com.solrato.laolv.bean.global.EventBean;
import com.solrato.laolv.bean.order.CooperationBean;
import com.solrato.laolv.bean.order.OrderDetailBean;
import com.solrato.laolv.ui.order.viewModel.OrderDetailViewModel;
import com.solrato.laolv.ui.order.viewModel.OrderListViewModel;
import com.solrato.laolv.widget.dialog.OrderSqDialog;
import com.solrato.laolv.widget.view.GroupTextView;
import com.solrato.laolv.widget.view.RoundImageView;
import com.solrato.oiladd.laolv.R;

import java.text.ParseException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.AppConstants;
import unnamed.RxBus;
import unnamed.EventListener;
import unnamed.UserSession;
import unnamed.AnalyticsManager;
import unnamed.WebPageParams;
import unnamed.DateUtils;
import unnamed.ImageLoader;
import unnamed.ActivityNavigator;
import unnamed.AmountFormatter;
import unnamed.StatusBarHelper;
import unnamed.AppUtils;
import unnamed.GiftDialog;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import com.bumptech.glide.load.resource.gif.GifDrawable;

/**
 * 订单详情
 */
@NBSInstrumented
public class OrderDetailActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Status icon. It gets this activity as click listener only in the refund branch of
     * showOrderDetail, and only when refund progress is shown; every render clears the listener
     * first.
     */
    @BindView(R.id.iv_order_handle)
    RoundImageView iv_order_handle;
    @BindView(R.id.tv_order_handle)
    TextView tv_order_handle;
    @BindView(R.id.tv_order_amount)
    TextView tv_order_amount;
    @BindView(R.id.tv_gas_name)
    TextView tv_gas_name;
    @BindView(R.id.ll_gas_name)
    View ll_gas_name;
    @BindView(R.id.gtv_oil_type)
    GroupTextView gtv_oil_type;
    @BindView(R.id.gtv_oil_volume)
    GroupTextView gtv_oil_volume;
    @BindView(R.id.gtv_oil_price)
    GroupTextView gtv_oil_price;
    @BindView(R.id.gtv_gun_price)
    GroupTextView gtv_gun_price;
    @BindView(R.id.gtv_machine_amount)
    GroupTextView gtv_machine_amount;
    @BindView(R.id.gtv_order_discount)
    GroupTextView gtv_order_discount;
    @BindView(R.id.gtv_order_coupon)
    GroupTextView gtv_order_coupon;
    @BindView(R.id.gtv_gun_amount_extra)
    GroupTextView gtv_gun_amount_extra;
    @BindView(R.id.gtv_oil_realpay)
    GroupTextView gtv_oil_realpay;
    @BindView(R.id.gtv_oil_card)
    GroupTextView gtv_oil_card;
    @BindView(R.id.gtv_oil_beans)
    GroupTextView gtv_oil_beans;
    @BindView(R.id.gtv_order_creatime)
    GroupTextView gtv_order_creatime;
    @BindView(R.id.gtv_order_paytime)
    GroupTextView gtv_order_paytime;
    @BindView(R.id.gtv_order_paycardno)
    GroupTextView gtv_order_paycardno;
    @BindView(R.id.gtv_order_paycardname)
    GroupTextView gtv_order_paycardname;
    @BindView(R.id.tv_order_num)
    TextView tv_order_num;
    @BindView(R.id.tv_order_copy)
    TextView tv_order_copy;
    @BindView(R.id.gtv_order_payphone)
    GroupTextView gtv_order_payphone;
    @BindView(R.id.ll_hotline)
    View ll_hotline;
    @BindView(R.id.tv_hotline_label)
    TextView tv_hotline_label;
    @BindView(R.id.tv_hotline)
    TextView tv_hotline;
    @BindView(R.id.tv_cancle)
    View tv_cancle;
    @BindView(R.id.tv_confirm)
    View tv_confirm;
    @BindView(R.id.ll_btns)
    View ll_btns;
    @BindView(R.id.tv_refund_progress)
    TextView tv_refund_progress;
    @BindView(R.id.iv_refund_right)
    View iv_refund_right;
    @BindView(R.id.iv_vcode)
    ImageView iv_vcode;
    @BindView(R.id.ll_verification_code)
    View ll_verification_code;
    @BindView(R.id.ll_vcode_refresh)
    View ll_vcode_refresh;
    @BindView(R.id.tv_vcode_state)
    TextView tv_vcode_state;
    @BindView(R.id.ll_oilcard_sq)
    View ll_oilcard_sq;
    @BindView(R.id.iv_sq)
    ImageView iv_sq;
    /**
     * Its visibility also works as the expired flag: the authorization row's click handler shows a
     * toast instead of the dialog while this hint is visible.
     */
    @BindView(R.id.tv_timeout_sq)
    TextView tv_timeout_sq;//加油卡授权过期提示
    /**
     * Payment-success GIF, visible only while a paid order of mode type 11 or 30 is still inside
     * its display window.
     */
    @BindView(R.id.iv_order_paygif)
    ImageView iv_order_paygif;
    /**
     * onResume reads this row's visibility to decide whether the gift expiry text must be
     * recomputed.
     */
    @BindView(R.id.gtv_oil_gift)
    GroupTextView gtv_oil_gift;

    /**
     * Null until the first non-null detail arrives. The event listener, onResume and
     * loadVerificationCode return early while it is null. The cooperation observer for type 17 and
     * the refresh click handlers read it without a check; in this class every cooperation request
     * is made only after it has been set.
     */
    private OrderDetailBean orderDetail;     //订单详情
    /**
     * Used for cancelling the order and for observing the cancel result.
     */
    private OrderListViewModel listViewModel;
    /**
     * Loads the order and its cooperation data and builds the navigation intents for refund,
     * station and payment confirmation.
     */
    private OrderDetailViewModel detailViewModel;

    /**
     * Created on the first authorization code that is still inside its window, then reused. The
     * row's click handler shows it only when it exists.
     */
    private OrderSqDialog sqDialog;//授权二维码Dialog
    /**
     * Replaced on each valid authorization render. The old one is disposed first, and it is also
     * disposed in showOrderDetail and onDestroy.
     */
    private Disposable sqTimeoutDisposable;/*加油卡授权超时倒计时*/
    /**
     * Same lifecycle as the timeout disposable: disposed before it is replaced, on every detail
     * render and in onDestroy.
     */
    private Disposable sqRefreshDisposable;/*每秒刷新加油卡授权二维码的当前时间*/
    /**
     * Holds the payment-animation countdowns; the whole container is disposed in onDestroy.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Created on the first tap of "点击查看" and reused for later taps with fresh text.
     */
    private GiftDialog giftDialog;//油品赠送活动Dialog

    @Override
    public int getLayoutId() {
        return R.layout.activity_orderdetail;
    }

    /**
     * Reloads the order in place when this activity receives a new intent.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so that later getIntent() reloads, from the cancel observer and
        // the payment event, load the new order and not the first one.
        setIntent(intent);
        detailViewModel.loadOrderDetail(intent, true);
    }

    /**
     * Both view models are scoped to this activity, so they survive configuration changes. The
     * observers are bound to its lifecycle, and LiveData delivers the latest value again when the
     * activity becomes active. The list returned is the inherited viewModels list with both models
     * appended.
     */
    @NonNull
    @Override
    public List<BaseAndroidViewModel> attachViewModel() {
        detailViewModel = ViewModelProviders.of(this).get(OrderDetailViewModel.class);
        listViewModel = ViewModelProviders.of(this).get(OrderListViewModel.class);
        // 页面跳转
        Observer<Intent> intentObserver = new Observer<Intent>() {
            @Override
            public void onChanged(@Nullable Intent intent) {
                ActivityNavigator.navigate(OrderDetailActivity.this, intent, false);
            }
        };
        detailViewModel.getRefundIntentLiveData().observe(this, intentObserver);
        detailViewModel.getStationIntentLiveData().observe(this, intentObserver);
        detailViewModel.getConfirmIntentLiveData().observe(this, intentObserver);
        // 订单详情
        detailViewModel.getOrderDetailLiveData().observe(this, new Observer<OrderDetailBean>() {
            @Override
            public void onChanged(@Nullable OrderDetailBean bean) {
                showOrderDetail(bean);
            }
        });
        // 核销码/授权码
        detailViewModel.getCooperationLiveData().observe(this, new Observer<CooperationBean>() {
            @Override
            public void onChanged(@Nullable CooperationBean response) {
                if (response != null) {
                    CooperationBean.Data data = response.getData();
                    // For example, a type 18 response whose authorization object has an empty card
                    // number shows the server-error toast, then renders the null state with its
                    // reload tap.
                    switch (response.getCooperationType()) {
                        case 16:// 核销码
                            showShellVerification(data != null ? data.getShellVerificationVo() : null);
                            break;
                        case 17:// 电子核销码
                            if (data != null) {
                                CooperationBean.Data.NewShellVerificationVo vo = data.getNewShellVerificationVo();
                                // The shop code type comes from the cached order, not from the
                                // response, and it decides which content field counts as ready.
                                showNewShellVerification(orderDetail.getShopCodeType(), vo);
                            } else {
                                // Without data the verification row is hidden, and no retry is
                                // offered in this case.
                                ll_verification_code.setVisibility(View.GONE);
                            }
                            break;
                        case 18:// 授权码
                            // Any missing link, or an empty card number, counts as a server error.
                            if (data == null || data.getShangQiVerificationVo() == null || AppUtils.isEmpty(data.getShangQiVerificationVo().getOilCardNo())) {
                                showToastById(R.string.hint_error_server);
                                showShangQiVerification((CooperationBean.Data.ShangQiVerificationVo) null);
                            } else {
                                showShangQiVerification(data.getShangQiVerificationVo());
                            }
                            break;
                        case 22:// 核销码
                            // Type 22 reuses the shell renderer, so its value object must be
                            // accepted wherever a ShellVerificationVo is expected.
                            showShellVerification(data != null ? data.getZheShiVerificationVo() : null);
                            break;
                    }
                }
            }
        });
        // 取消订单成功
        listViewModel.getCancelResult().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean refresh) {
                if (refresh) {
                    RxBus.getInstance().postAction("refresh_oilcard_balance"); /*更新拥有加油卡余额*/
                    RxBus.getInstance().postAction("refresh_order_list"); /*更新订单列表*/
                    detailViewModel.loadOrderDetail(getIntent(), true);
                }
            }
        });
        // The list is inherited from BaseActivity.
        viewModels.add(listViewModel);
        viewModels.add(detailViewModel);
        return viewModels;
    }

    /**
     * Disables the base class's status-bar handling and uses the helper. It wires the click
     * targets and hides the buttons and refund progress until the first detail renders, then
     * starts the load and subscribes to app events.
     */
    @Override
    public void init() {
        statusBarEnabled = false;
        StatusBarHelper.setup(this);

        ll_gas_name.setOnClickListener(this);
        ll_hotline.setOnClickListener(this);
        tv_order_copy.setOnClickListener(this);
        tv_cancle.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
        ll_btns.setVisibility(View.GONE);
        tv_refund_progress.setVisibility(View.INVISIBLE);
        iv_refund_right.setVisibility(View.INVISIBLE);
        detailViewModel.loadOrderDetail(getIntent(), true);
        // Events that arrive before the first detail is cached are dropped.
        setEventListener(new EventListener() {
            @Override
            public void onEvent(EventBean bean) {
                if (orderDetail == null) {
                    return;
                }
                switch (bean.getAction()) {
                    case "event_order_pay": /*订单支付成功*/
                        // The second load argument is true only when this activity is currently on
                        // top.
                        boolean isTop = AppUtils.isActivityTop(App.instance, OrderDetailActivity.this.getClass().getName());
                        detailViewModel.loadOrderDetail(getIntent(), isTop);
                        break;
                    case "event_shell_verification": /*核销码*/
                        // Re-requests the verification code for the cached order's source, without
                        // the source checks that loadVerificationCode applies.
                        detailViewModel.loadCooperationData(false, orderDetail.getOrderNo(), orderDetail.getOssSource());
                        break;
                }
            }
        });
    }


    /**
     * The instrumentation calls wrap the super call. Nothing is done before the first detail has
     * arrived.
     */
    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        if (orderDetail != null) {
            // The gift expiry is computed from the device clock when rendered, so a visible row is
            // recomputed on each resume.
            if (gtv_oil_gift.getVisibility() == View.VISIBLE) {
                showOilGift(orderDetail); /*显示油品赠送*/
            }
            // Runs for any order status, so a code may be refreshed after returning from another
            // screen.
            loadVerificationCode();
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }


    //初始化订单详情
    private void showOrderDetail(OrderDetailBean detail) {
        if (detail == null) {
            return;
        }
        // The cached bean is what the click handlers, events and onResume act on.
        this.orderDetail = detail; /*缓存订单详情*/
        iv_order_paygif.setVisibility(View.GONE);//隐藏支付成功动画
        tv_refund_progress.setVisibility(View.INVISIBLE);//隐藏退款信息
        iv_refund_right.setVisibility(View.INVISIBLE);
        // Cleared so that only the refund branch can make the icon clickable again.
        iv_order_handle.setOnClickListener(null);
        gtv_oil_realpay.setVisibility(View.VISIBLE);
        gtv_oil_card.setVisibility(View.GONE);
        gtv_oil_beans.setVisibility(View.GONE);
        gtv_oil_gift.setVisibility(View.GONE);
        ll_btns.setVisibility(View.GONE);
        ll_verification_code.setVisibility(View.GONE);
        ll_oilcard_sq.setVisibility(View.GONE);
        // The new detail may have no authorization code, and its row was just hidden, so the clock
        // and expiry streams of the previous render are stopped.
        disposeSubscription(sqRefreshDisposable);
        disposeSubscription(sqTimeoutDisposable);
        int orderStats = detail.getOrderStatus();
        // Pending payment: payable amount, the card row, the pay button, and no payment time or
        // card rows.
        if (orderStats == 1) {//待支付
            ll_btns.setVisibility(View.VISIBLE);
            iv_order_handle.setImageResource(R.drawable.icon_order_waitpay);
            tv_order_amount.setText(detail.getPayableAmount()); /*应付金额*/
            gtv_oil_realpay.setkey(AppUtils.getString(R.string.order_detail_oil_needpay));
            gtv_oil_realpay.setValue(String.format(AppUtils.getString(R.string.format_amount), detail.getPayableAmount()));
            gtv_oil_card.setVisibility(View.VISIBLE);
            gtv_order_paytime.setVisibility(View.GONE);
            gtv_order_paycardno.setVisibility(View.GONE);
            gtv_order_paycardname.setVisibility(View.GONE);
            tv_confirm.setVisibility(View.VISIBLE);
            // The cancel button shows only when isCancellable is exactly 1.
            if (detail.getIsCancellable() == 1) { //若不可取消订单，取消按钮不显示
                tv_cancle.setVisibility(View.VISIBLE);
            } else {
                tv_cancle.setVisibility(View.GONE);
            }
        } else if (orderStats == 3) {//支付成功
            boolean hasDisplayTime = false;//是否需要展示动画
            // The success animation applies only to mode types 11 and 30.
            if (detail.getModeType() == 11 || detail.getModeType() == 30) {
                try {
                    String payTime = detail.getPayDate();/*支付成功时间*/
                    String currentTime = detail.getCurrentTime();/*当前时间*/
                    // A missing or malformed time makes parsing throw, which the catch below
                    // absorbs, and the static paid icon is used.
                    long payTimestamp = DateUtils.fullDateTimeFormat.parse(payTime).getTime()/*支付成功时间戳*/;
                    long currentTimestamp = DateUtils.fullDateTimeFormat.parse(currentTime).getTime()/*当前时间戳*/;
                    // Both times come from the server, so device clock skew does not matter.
                    // Example: paid at 10:00:00, server time 10:00:20 gives 20 seconds; with a
                    // display time of 60 the animation shows and the countdown gets 40 ticks.
                    long subTime = (currentTimestamp - payTimestamp) / 1000; /*当前时间和支付成功时间相差的秒数*/
                    if (subTime < detail.getDisplayTime()) {//在限定时间内
                        hasDisplayTime = true;
                        iv_order_handle.setImageResource(R.drawable.icon_order_haspay2);

                        iv_order_paygif.setVisibility(View.VISIBLE);
                        ImageLoader.loadGif(this, iv_order_paygif, R.drawable.gif_order_success, R.drawable.gif_order_success, true);

                        // intervalRange with count n, initial delay 0 and a one-second period
                        // emits at once, then once a second, and completes right after the nth
                        // value, about n−1 seconds later. Math.abs keeps the count non-negative,
                        // which intervalRange requires. The emitted values are ignored; only
                        // completion matters.
                        disposables.add(Observable.intervalRange(0, Math.abs(detail.getDisplayTime() - subTime), 0, 1, TimeUnit.SECONDS)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnComplete(new Action() {
                                    @Override
                                    public void run() throws Exception {
                                        iv_order_handle.setImageResource(R.drawable.icon_order_haspay);
                                        //倒计时结束隐藏支付成功图标
                                        iv_order_paygif.setVisibility(View.GONE);
                                        Drawable drawable = iv_order_paygif.getDrawable();
                                        // The GIF is loaded by Glide, so the drawable may be a
                                        // GifDrawable. Hiding its view does not stop playback.
                                        if (drawable instanceof GifDrawable) {
                                            ((GifDrawable) drawable).stop(); // 注意这里要手动停止动画播放
                                        }
                                    }
                                })
                                .subscribe());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Covers other mode types, orders outside the window, and parse failures.
            if (!hasDisplayTime) {
                iv_order_handle.setImageResource(R.drawable.icon_order_haspay);
                iv_order_paygif.setVisibility(View.GONE);
            }
            tv_order_amount.setText(detail.getRealAmount());
            gtv_oil_realpay.setkey(AppUtils.getString(R.string.order_detail_oil_realpay));
            gtv_oil_realpay.setValue(String.format(AppUtils.getString(R.string.format_amount), detail.getRealAmount()));
            gtv_oil_card.setVisibility(View.GONE);
            gtv_order_paytime.setVisibility(View.VISIBLE);
            gtv_order_paytime.setValue(detail.getPayDate());
            gtv_order_paycardno.setVisibility(View.VISIBLE);
            // Card type 3 puts the company name in the card-number row and hides the card-name
            // row; other types show the code and the name.
            if (detail.getCardType() == 3) {
                gtv_order_paycardname.setVisibility(View.GONE);
                gtv_order_paycardno.setValue(detail.getCompanyName());
                gtv_order_paycardname.setValue("");
            } else {
                gtv_order_paycardname.setVisibility(View.VISIBLE);
                gtv_order_paycardno.setValue(detail.getAoCode());
                gtv_order_paycardname.setValue(detail.getCompanyName());
            }
            // The cash-return row shows only when the value is non-empty.
            if (AppUtils.isEmpty(detail.getCashReturn())) {
                gtv_oil_beans.setVisibility(View.GONE);
            } else {
                gtv_oil_beans.setVisibility(View.VISIBLE);
                gtv_oil_beans.setValue(detail.getCashReturn());
            }
            // Hidden here. loadVerificationCode reloads the code, and the cooperation observer shows
            // the row again for sources that have one.
            ll_verification_code.setVisibility(View.GONE);
            loadVerificationCode();
        } else if (orderStats == 5 || orderStats == 6 || orderStats == -6 ||
                orderStats == 7 || orderStats == 8 || orderStats == -8) {
            // Refund group. Status 8 shows the refunded amount, and the other refund statuses show
            // the amount actually paid.
            iv_order_handle.setImageResource(R.drawable.icon_order_refund);//退款
            if (orderStats == 8) {
                gtv_oil_realpay.setkey(AppUtils.getString(R.string.order_detail_oil_refund));
                gtv_oil_realpay.setValue(String.format(AppUtils.getString(R.string.format_amount), detail.getRefundAmount()));
                tv_order_amount.setText(detail.getRefundAmount());
            } else {
                gtv_oil_realpay.setkey(AppUtils.getString(R.string.order_detail_oil_realpay));
                gtv_oil_realpay.setValue(String.format(AppUtils.getString(R.string.format_amount), detail.getRealAmount()));
                tv_order_amount.setText(detail.getRealAmount());
            }
            gtv_order_paytime.setVisibility(View.VISIBLE);
            gtv_order_paytime.setValue(detail.getPayDate());
            gtv_oil_card.setVisibility(View.GONE);
            gtv_order_paytime.setVisibility(View.VISIBLE);
            gtv_order_paytime.setValue(detail.getPayDate());
            // The card rows follow the same card type 3 rule as the paid branch.
            gtv_order_paycardno.setVisibility(View.VISIBLE);
            gtv_order_paycardname.setVisibility(View.VISIBLE);
            if (detail.getCardType() == 3) {
                gtv_order_paycardname.setVisibility(View.GONE);
                gtv_order_paycardno.setValue(detail.getCompanyName());
                gtv_order_paycardname.setValue("");
            } else {
                gtv_order_paycardname.setVisibility(View.VISIBLE);
                gtv_order_paycardno.setValue(detail.getAoCode());
                gtv_order_paycardname.setValue(detail.getCompanyName());
            }
            // When the refund is not hidden, the progress text and arrow appear and the status
            // icon becomes the tap target that opens refund progress.
            if (detail.refundHide()) {
                tv_refund_progress.setVisibility(View.INVISIBLE);
                iv_refund_right.setVisibility(View.INVISIBLE);
            } else {
                tv_refund_progress.setVisibility(View.VISIBLE);
                iv_refund_right.setVisibility(View.VISIBLE);
                iv_order_handle.setOnClickListener(this);
            }
            if (AppUtils.isEmpty(detail.getCashReturn())) {
                gtv_oil_beans.setVisibility(View.GONE);
            } else {
                gtv_oil_beans.setVisibility(View.VISIBLE);
                gtv_oil_beans.setValue(detail.getCashReturn());
            }
        } else if (orderStats == 0) {//已取消
            // Cancelled: the amount due is shown, and the payment-time row is relabelled to show
            // the cancel time.
            iv_order_handle.setImageResource(R.drawable.icon_order_cancle);
            tv_order_amount.setText(detail.getPayableAmount());
            gtv_oil_realpay.setkey(AppUtils.getString(R.string.order_detail_oil_needpay));
            gtv_oil_realpay.setValue(String.format(AppUtils.getString(R.string.format_amount), detail.getPayableAmount()));
            gtv_oil_card.setVisibility(View.VISIBLE);
            gtv_order_paytime.setVisibility(View.VISIBLE);
            gtv_order_paytime.setkey(AppUtils.getString(R.string.order_detail_order_cancletime));
            gtv_order_paytime.setValue(detail.getCancelDate());
            gtv_order_paycardno.setVisibility(View.GONE);
            gtv_order_paycardname.setVisibility(View.GONE);
        } else {
            // Any other status shows the amount due with the refund icon and hides the payment
            // rows.
            iv_order_handle.setImageResource(R.drawable.icon_order_refund);//退款
            tv_order_amount.setText(detail.getPayableAmount());
            gtv_oil_realpay.setkey(AppUtils.getString(R.string.order_detail_oil_needpay));
            gtv_oil_realpay.setValue(String.format(AppUtils.getString(R.string.format_amount), detail.getPayableAmount()));
            gtv_order_paytime.setVisibility(View.GONE);
            gtv_order_paycardno.setVisibility(View.GONE);
            gtv_order_paycardname.setVisibility(View.GONE);
        }

        // The rows from here on are filled for every status.
        tv_order_handle.setText(detail.getOrderStatusDescribe());
        //交易油品信息
        tv_gas_name.setText(detail.getOilStationName());//油站名称
        // The station code is appended after two spaces when present. An empty code leaves only
        // the oil description.
        gtv_oil_type.setValue(detail.getOilDescribe() + (AppUtils.isEmpty(detail.getOsgCode()) ? "" : "  " + detail.getOsgCode()));
        // Card use type 30 selects the LNG variants of the volume and unit-price formats, here and
        // in the two price rows below.
        gtv_oil_volume.setValue(String.format(AppUtils.getString(detail.getCardUseType() == 30 ? R.string.format_volume_text_lng : R.string.format_volume_text), detail.getRefuelingNum()));/*加注升数*/
        gtv_oil_price.setValue(String.format(detail.getCardUseType() == 30 ? AppUtils.getString(R.string.format_volume_price_lng) : AppUtils.getString(R.string.format_volume_price), detail.getSolratoPrice()));/*油站单价*/
        gtv_gun_price.setValue(String.format(detail.getCardUseType() == 30 ? AppUtils.getString(R.string.format_volume_price_lng) : AppUtils.getString(R.string.format_volume_price), detail.getSkuListPrice()));/*油枪价*/
        //我的订单详情
        gtv_machine_amount.setValue(String.format(AppUtils.getString(R.string.format_amount), detail.getOilAmount()));/*加注金额*/
        if (AppUtils.isEmpty(detail.getActDesc())) {
            gtv_order_discount.setVisibility(View.GONE);
        } else {
            gtv_order_discount.setVisibility(View.VISIBLE);
            gtv_order_discount.setValue(detail.getActDesc());/*油品优惠*/
        }
        // The gift row needs an activity object with a non-empty message.
        if (detail.getPlatformStationAct() != null && !AppUtils.isEmpty(detail.getPlatformStationAct().getActivityMsg())) {
            showOilGift(detail);/*显示油品赠送*/
        } else {
            gtv_oil_gift.setVisibility(View.GONE);
        }
        // Coupons are hidden for pending orders. Only the first coupon in the list is shown, and
        // only when it is non-null.
        if (orderStats != 1 && !AppUtils.isEmpty(detail.getCouponList()) && detail.getCouponList().get(0) != null) {//优惠券
            gtv_order_coupon.setVisibility(View.VISIBLE);
            OrderDetailBean.CouponList couponList = detail.getCouponList().get(0);
            gtv_order_coupon.setkey(couponList.getName());
            gtv_order_coupon.getTextLeft().setEllipsize(TextUtils.TruncateAt.END);
            gtv_order_coupon.setValue("-￥" + couponList.getAmount());
            gtv_order_coupon.getTextRight().setTextColor(AppUtils.getColor(R.color.color_red_fa));
        } else {//无优惠券
            gtv_order_coupon.setVisibility(View.GONE);
        }
        // The sign of the discount picks the label and colour. Example: "-5" parses to -5.0 and
        // shows the discount label, "-￥5.0" in the theme colour; "3" shows the repair label,
        // "￥3.0" in black; zero hides the row. %s prints the double, hence the ".0".
        double discount = AmountFormatter.parseAmount(detail.getDiscount());
        if (discount == 0) {
            gtv_gun_amount_extra.setVisibility(View.GONE);
        } else {
            gtv_gun_amount_extra.setVisibility(View.VISIBLE);
            gtv_gun_amount_extra.setkey(AppUtils.getString(discount < 0 ? R.string.order_detail_amount_discount : R.string.order_detail_gunamount_repair));
            gtv_gun_amount_extra.setValue(String.format(discount < 0 ? "-￥%s" : "￥%s", Math.abs(discount)));
            gtv_gun_amount_extra.getTextRight().setTextColor(discount < 0 ? AppConstants.themeColor : AppConstants.blackColor);
        }

        // The phone number comes from the user session, not from the order.
        if (!AppUtils.isEmpty(UserSession.getInstance().getUserPhone())) {
            gtv_order_payphone.setVisibility(View.VISIBLE);
            gtv_order_payphone.setValue(UserSession.getInstance().getUserPhone());
        } else {
            gtv_order_payphone.setVisibility(View.GONE);
        }

        // Set for every status, but the row is visible only for pending and cancelled orders.
        gtv_oil_card.setValue(detail.getCompanyName());
        tv_order_num.setText(detail.getOrderNo());
        gtv_order_creatime.setValue(detail.getCreateDate());
        tv_hotline.setText(detail.getHotlinePhone());//油站热线
        tv_hotline_label.setTextColor(AppConstants.themeColor);
        tv_hotline.setTextColor(AppConstants.themeColor);
        // Paint.setFlags replaces all flags, clearing anti-aliasing, so the next line switches it
        // back on.
        tv_hotline.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//文字加下划线并开启抗锯齿
        tv_hotline.getPaint().setAntiAlias(true);
    }


    //按订单来源加载核销码/授权码
    private void loadVerificationCode() {
        if (orderDetail == null) {
            return;
        }
        // Requests are made for source 17 with a non-zero shop code type, sources 18 and 22, and
        // source 16 with mode type 11.
        if ((orderDetail.getOssSource() == 17 && orderDetail.getShopCodeType() != 0)
                || orderDetail.getOssSource() == 18 || orderDetail.getOssSource() == 22 || (orderDetail.getOssSource() == 16 && orderDetail.getModeType() == 11)) {
            detailViewModel.loadCooperationData(false, orderDetail.getOrderNo(), orderDetail.getOssSource());
        }
    }

    //显示油品赠送活动
    private void showOilGift(final OrderDetailBean detail) {
        // Guards direct calls from onResume, which check only the row's visibility.
        if (detail.getPlatformStationAct() == null) {
            gtv_oil_gift.setVisibility(View.GONE);
            return;
        }
        try {
            gtv_oil_gift.setVisibility(View.VISIBLE);
            // Unlike the animation, the gift expiry uses the device clock against the server pay
            // date.
            long subMills = System.currentTimeMillis() - DateUtils.fullDateTimeFormat.parse(detail.getPayDate()).getTime();
            // The activity time is in hours. Example: 24 hours is 86,400,000 ms, so an order paid
            // 25 hours ago shows "已过期".
            if (subMills >= detail.getPlatformStationAct().getTime() * 60 * 60 * 1000) {
                gtv_oil_gift.getTextRight().setText("已过期");
                // Removes any earlier handler so that an expired gift cannot be opened.
                gtv_oil_gift.getTextRight().setOnClickListener(null);
            } else {
                gtv_oil_gift.getTextRight().setText("点击查看");
                gtv_oil_gift.getTextRight().getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//文字加下划线并开启抗锯齿
                gtv_oil_gift.getTextRight().getPaint().setAntiAlias(true);
                gtv_oil_gift.getTextRight().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        if (giftDialog == null) {
                            giftDialog = new GiftDialog(OrderDetailActivity.this);
                        }
                        giftDialog.setGiftInfo(detail.getPlatformStationAct().getActivityMsg(), detail.getPlatformStationAct().getEffectiveTimeDesc());
                        giftDialog.show();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });

            }
        } catch (ParseException e) {
            // An unparsable pay date hides the gift row.
            e.printStackTrace();
            gtv_oil_gift.setVisibility(View.GONE);
        }
    }


    /**
     * The instrumentation enter and exit calls wrap every branch. The view ids are those wired in
     * init, plus the status icon in refund states.
     */
    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.ll_gas_name:
                AnalyticsManager.trackEvent("station_button");
                detailViewModel.navigateToStation(this);
                break;
            case R.id.tv_cancle: //取消订单
                // Cancelling needs a loaded order with a number. The confirm dialog's positive
                // button starts the request, and its result arrives through the cancel-result
                // observer.
                if (orderDetail != null && !AppUtils.isEmpty(orderDetail.getOrderNo())) {
                    showConfirmDialog(AppUtils.getString(R.string.order_cancle_hint), AppUtils.getString(R.string.dialog_submit), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            AnalyticsManager.trackEvent("order_detail_cancel");
                            listViewModel.cancelOrder(orderDetail.getOrderNo());
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    }, AppUtils.getString(R.string.dialog_cancle), null);
                }
                break;
            case R.id.tv_confirm: //确认支付
                AnalyticsManager.trackEvent("detail_pay_button");
                detailViewModel.navigateToOrderConfirm(this);
                break;

            case R.id.ll_hotline:
                // Dials the number as currently displayed, which was set from the order's hotline.
                AppUtils.dialPhone(OrderDetailActivity.this, tv_hotline.getText().toString());
                break;
            // Reachable only when the refund branch attached the listener.
            case R.id.iv_order_handle:
                AnalyticsManager.trackEvent("refunded_status");
                detailViewModel.navigateToRefund(this);
                break;
            case R.id.tv_order_copy: //复制订单号
                // Copies the displayed number; an empty label does nothing.
                if (!AppUtils.isEmpty(tv_order_num.getText().toString())) {
                    AppUtils.copyToClipboard(tv_order_num.getText().toString());
                    showToast("复制成功");
                }
                break;

        }
        NBSActionInstrumentation.onClickEventExit();
    }


    /**
     * 新壳牌核销码
     *
     * @param shopCodeType 1:核销码页面;2:兑换券规则;3:网页核销码
     */
    private void showNewShellVerification(final int shopCodeType, final CooperationBean.Data.NewShellVerificationVo vo) {//电子核销码
        // Stops the scale animation that a refresh tap may have started.
        if (iv_vcode.getVisibility() == View.VISIBLE) { /*清除核销码动画*/
            iv_vcode.clearAnimation();
        }
        if (vo != null) {
            ll_verification_code.setVisibility(View.VISIBLE);
            // Starts disabled with the icon hidden; only the branches below enable it.
            ll_verification_code.setEnabled(false);
            iv_vcode.setVisibility(View.GONE);
            switch (vo.getStatus()) {
                case -1:
                case 0:
                    ll_verification_code.setEnabled(true);
                    iv_vcode.setVisibility(View.VISIBLE);
                    // Example: shop code type 3 with an empty URL counts as not ready. For types 1
                    // and 2 the description decides. Any other type skips these checks and gets
                    // the arrow.
                    if ((shopCodeType == 3 && AppUtils.isEmpty(vo.getUrl()))
                            || (shopCodeType == 1 && AppUtils.isEmpty(vo.getShopCodeTypeDesc()))
                            || (shopCodeType == 2 && AppUtils.isEmpty(vo.getShopCodeTypeDesc()))) {
                        tv_vcode_state.setText("准备中");
                        iv_vcode.setImageResource(R.drawable.icon_refresh_location);
                        ll_verification_code.setOnClickListener(null);
                        // Only the refresh area reacts, and it animates the icon and re-requests
                        // the code.
                        ll_vcode_refresh.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                NBSActionInstrumentation.onClickEventEnter(view, this);
                                iv_vcode.startAnimation(AnimationUtils.loadAnimation(OrderDetailActivity.this, R.anim.anim_scale));
                                detailViewModel.loadCooperationData(false, orderDetail.getOrderNo(), orderDetail.getOssSource());
                                NBSActionInstrumentation.onClickEventExit();
                            }
                        });
                    } else {
                        tv_vcode_state.setText("");
                        iv_vcode.setImageResource(R.drawable.icon_next);
                        View.OnClickListener listener = new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                NBSActionInstrumentation.onClickEventEnter(view, this);
                                // Type 3 opens the web page. Types 1 and 2 each open their own
                                // screen, and the first check is a separate if, not part of the
                                // else-if chain.
                                if (shopCodeType == 3) { //webview展示核销码
                                    openWebViewDefault("电子核销码", vo.getUrl(), WebPageParams.PageType.VERIFICATION_CODE);
                                }
                                if (shopCodeType == 1) { //核销码
                                    Intent intent = new Intent(OrderDetailActivity.this, ShellQrCodeActivity.class);
                                    intent.putExtra("PAGE_TYPE", 1);
                                    intent.putExtra("oss_source", orderDetail.getOssSource());
                                    intent.putExtra("shell_station_name", orderDetail.getOilStationName());
                                    intent.putExtra("shell_order_num", orderDetail.getOrderNo());
                                    intent.putExtra("shell_order_amount", orderDetail.getOilAmount());
                                    ActivityNavigator.navigate(OrderDetailActivity.this, intent, false);
                                } else if (shopCodeType == 2) { // 兑换券规则
                                    Intent intent = new Intent(OrderDetailActivity.this, VoucherRuleActivity.class);
                                    intent.putExtra("PAGE_TYPE", 1);
                                    intent.putExtra("voucher_rules", vo.getShopCodeTypeDesc());
                                    ActivityNavigator.navigate(OrderDetailActivity.this, intent, false);
                                }
                                NBSActionInstrumentation.onClickEventExit();
                            }
                        };
                        // Both the row and the refresh area open the same target.
                        ll_vcode_refresh.setOnClickListener(listener);
                        ll_verification_code.setOnClickListener(listener);
                    }
                    break;
                // The server's status text is shown with a refresh button.
                case -11:
                    ll_verification_code.setVisibility(View.VISIBLE);
                    ll_verification_code.setEnabled(true);
                    tv_vcode_state.setText(vo.getStatusDes());
                    iv_vcode.setVisibility(View.VISIBLE);
                    iv_vcode.setImageResource(R.drawable.icon_refresh_location);
                    ll_verification_code.setOnClickListener(null);
                    ll_vcode_refresh.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            NBSActionInstrumentation.onClickEventEnter(view, this);
                            iv_vcode.startAnimation(AnimationUtils.loadAnimation(OrderDetailActivity.this, R.anim.anim_scale));
                            detailViewModel.loadCooperationData(false, orderDetail.getOrderNo(), orderDetail.getOssSource());
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
                    break;
                default:
                    // Any other status shows only the server text; the row stays disabled and the
                    // icon stays hidden.
                    tv_vcode_state.setText(vo.getStatusDes());
                    break;
            }
        } else {
            // No value object yet: "准备中" with the refresh button, as in the not-ready case.
            ll_verification_code.setVisibility(View.VISIBLE);
            ll_verification_code.setEnabled(true);
            tv_vcode_state.setText("准备中");
            iv_vcode.setVisibility(View.VISIBLE);
            iv_vcode.setImageResource(R.drawable.icon_refresh_location);
            ll_verification_code.setOnClickListener(null);
            ll_vcode_refresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    iv_vcode.startAnimation(AnimationUtils.loadAnimation(OrderDetailActivity.this, R.anim.anim_scale));
                    detailViewModel.loadCooperationData(false, orderDetail.getOrderNo(), orderDetail.getOssSource());
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }


    /**
     * With a value object it shows the authorization row and compares the server's pay and current
     * times with the display window. Inside the window it prepares the dialog and starts a
     * per-second clock and an expiry countdown; outside it shows the expired hint. A null object
     * shows the row with a tap that reloads the code using the true flag.
     */
    private void showShangQiVerification(CooperationBean.Data.ShangQiVerificationVo vo) {
        if (vo != null) {
            try {
                ll_oilcard_sq.setVisibility(View.VISIBLE);
                ll_oilcard_sq.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        // A visible timeout hint means the code has expired.
                        if (tv_timeout_sq.getVisibility() == View.VISIBLE) {/*授权码已过期*/
                            showToastById(R.string.order_timeout_sq);
                        } else if (sqDialog != null) {
                            sqDialog.show();
                        }
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });

                //加油卡授权码
                String payTime = vo.getPayTime();/*支付成功时间*/
                String currentTime = vo.getCurrentTime();/*当前时间*/
                long payTimestamp = DateUtils.fullDateTimeFormat.parse(payTime).getTime()/*支付成功时间戳*/;
                long currentTimestamp = DateUtils.fullDateTimeFormat.parse(currentTime).getTime()/*当前时间戳*/;
                // Example: paid at 12:00:00, server time 12:05:00 gives 300 seconds; with a
                // display time of 600 the code is valid and the countdown gets 300 ticks.
                long subTime = (currentTimestamp - payTimestamp) / 1000; /*当前时间和支付成功时间相差的秒数*/
                if (subTime < vo.getDisplayTime()) {/*授权码在限时范围内*/
                    if (sqDialog == null) {
                        sqDialog = new OrderSqDialog(this);
                    }
                    sqDialog.setOrderInfo(vo.getOilCardNo(), vo.getOilAmount());
                    // Disposing the old stream before replacing it stops its loop, so only one
                    // clock runs.
                    disposeSubscription(sqRefreshDisposable);
                    // Emits the formatted current time once a second on its own thread, for the
                    // dialog. The loop exits once the activity is finishing or the stream has been
                    // disposed.
                    sqRefreshDisposable = Observable.create(new ObservableOnSubscribe<String>() {
                        @Override
                        public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                            // The loop runs on its own thread and stops once the activity is
                            // finishing or the subscriber has disposed. A swallowed interrupt only
                            // sends it back to these checks.
                            while (!OrderDetailActivity.this.isFinishing() && !emitter.isDisposed()) {
                                try {
                                    emitter.onNext(DateUtils.timeFormat.format(DateUtils.getNow()));
                                    Thread.sleep(1000);
                                } catch (InterruptedException e) {
                                }
                            }
                        }
                    }).subscribeOn(Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<String>() {
                                @Override
                                public void accept(String s) throws Exception {
                                    // Runs on the main thread. The time string is split on colons
                                    // and its parts go to the dialog; sqDialog was created before
                                    // this stream started.
                                    sqDialog.setCountdown(s.split(":")); /*刷新当前时间*/
                                }
                            });
                    tv_timeout_sq.setVisibility(View.GONE);
                    iv_sq.setVisibility(View.VISIBLE);
                    disposeSubscription(sqTimeoutDisposable);
                    // When the countdown completes the code is marked expired and the dialog is
                    // refreshed. Math.abs keeps the count valid for intervalRange.
                    sqTimeoutDisposable = Observable.intervalRange(0, Math.abs(vo.getDisplayTime() - subTime), 0, 1, TimeUnit.SECONDS)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnComplete(new Action() {
                                @Override
                                public void run() throws Exception {
                                    tv_timeout_sq.setVisibility(View.VISIBLE);
                                    iv_sq.setVisibility(View.GONE);
                                    sqDialog.refreshInfo();
                                }
                            })
                            .subscribe();
                } else { /*支付成功已过期*/
                    // Already past the window: the expired hint shows and no dialog is prepared.
                    tv_timeout_sq.setVisibility(View.VISIBLE);
                    iv_sq.setVisibility(View.GONE);  /*显示已过期*/
                }
            } catch (Exception e) {
                // A parse failure hides the whole authorization row.
                e.printStackTrace();
                ll_oilcard_sq.setVisibility(View.GONE);
            }
        } else { /*为空进来也要继续刷新*/
            // Shows the row in its unexpired look; tapping reloads the code with the true flag.
            ll_oilcard_sq.setVisibility(View.VISIBLE);
            tv_timeout_sq.setVisibility(View.GONE);
            iv_sq.setVisibility(View.VISIBLE);
            ll_oilcard_sq.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    detailViewModel.loadCooperationData(true, orderDetail.getOrderNo(), orderDetail.getOssSource());
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    /**
     * 显示加油核销码
     */
    private void showShellVerification(final CooperationBean.Data.ShellVerificationVo vo) {
        if (iv_vcode.getVisibility() == View.VISIBLE) { /*清除核销码动画*/
            iv_vcode.clearAnimation();
        }
        if (vo != null) {
            ll_verification_code.setVisibility(View.VISIBLE);
            // Disabled with the icon hidden unless the status branch below enables it.
            ll_verification_code.setEnabled(false);
            iv_vcode.setVisibility(View.GONE);
            switch (vo.getStatus()) {
                case 0:
                case -1:
                    ll_verification_code.setEnabled(true);
                    tv_vcode_state.setText("");
                    iv_vcode.setVisibility(View.VISIBLE);
                    // An empty QR code means the code is not ready yet.
                    if (AppUtils.isEmpty(vo.getQrCode())) {/*核销码不存在*/
                        tv_vcode_state.setText("准备中");
                        iv_vcode.setImageResource(R.drawable.icon_refresh_location);
                        ll_verification_code.setOnClickListener(null);
                        ll_vcode_refresh.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                NBSActionInstrumentation.onClickEventEnter(view, this);
                                iv_vcode.startAnimation(AnimationUtils.loadAnimation(OrderDetailActivity.this, R.anim.anim_scale));
                                detailViewModel.loadCooperationData(false, orderDetail.getOrderNo(), orderDetail.getOssSource());
                                NBSActionInstrumentation.onClickEventExit();
                            }
                        });
                    } else {
                        iv_vcode.setImageResource(R.drawable.icon_next);
                        View.OnClickListener listener = new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                NBSActionInstrumentation.onClickEventEnter(view, this);
                                Intent intent = new Intent(OrderDetailActivity.this, ShellQrCodeActivity.class);
                                intent.putExtra("PAGE_TYPE", 1);
                                intent.putExtra("oss_source", orderDetail.getOssSource());
                                intent.putExtra("shell_station_name", orderDetail.getOilStationName());
                                intent.putExtra("shell_order_num", orderDetail.getOrderNo());
                                intent.putExtra("shell_order_amount", orderDetail.getOilAmount());
                                ActivityNavigator.navigate(OrderDetailActivity.this, intent, false);
                                NBSActionInstrumentation.onClickEventExit();
                            }
                        };
                        // The row and the refresh area share one listener, so either opens the QR
                        // screen.
                        ll_vcode_refresh.setOnClickListener(listener);
                        ll_verification_code.setOnClickListener(listener);
                    }
                    break;
                default:
                    // The row stays disabled with the icon hidden, and only the server's status
                    // text shows.
                    tv_vcode_state.setText(vo.getStatusDes()); /*需要给用户提示信息*/
                    break;
            }
        } else {
            // A null value object is treated like a code that is not ready.
            ll_verification_code.setVisibility(View.VISIBLE);
            ll_verification_code.setEnabled(true);
            tv_vcode_state.setText("准备中");
            iv_vcode.setVisibility(View.VISIBLE);
            iv_vcode.setImageResource(R.drawable.icon_refresh_location);
            ll_verification_code.setOnClickListener(null);
            ll_vcode_refresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    iv_vcode.startAnimation(AnimationUtils.loadAnimation(OrderDetailActivity.this, R.anim.anim_scale));
                    detailViewModel.loadCooperationData(false, orderDetail.getOrderNo(), orderDetail.getOssSource());
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }


    /**
     * Stops the animation countdowns, the authorization clock and its expiry countdown. The clock
     * loop also exits on its own once isFinishing is true.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        disposeSubscription(disposables);
        disposeSubscription(sqRefreshDisposable);
        disposeSubscription(sqTimeoutDisposable);
    }


    /**
     * Tracing starts before super.onCreate, so the instrumentation covers the base class's setup.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * The instrumentation records the key press, then the default handling decides the result.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Instrumentation markers wrap the super call.
     */
    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    /**
     * The instrumentation state monitor is told before super.onStart, and the end marker follows.
     */
    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    /**
     * The state monitor is told before the super call.
     */
    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
