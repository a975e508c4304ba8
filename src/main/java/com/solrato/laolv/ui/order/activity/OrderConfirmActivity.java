/*
 * Shows a pending fuel order, lets the user choose a coupon, submits payment, and then routes to a
 * result, QR-code, voucher or cancel page. init reads the "order_number" extra and asks
 * OrderConfirmViewModel for the order detail. showOrderDetail fills the views, enables the pay
 * button, requests the coupon list and loads an activity web page into a floating container. The
 * pay button sends selectedCouponId to payOrder, and the pay-result observer branches on pay
 * status and order source; for one source it asks OrderDetailViewModel for cooperation data, whose
 * observer makes the final navigation. The fields orderDetail, payResult, stationNo and
 * selectedCouponId are set by earlier callbacks and read by later ones, so payment handling relies
 * on the detail having arrived first.
 */
package com.solrato.laolv.ui.order.activity;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lihang.ShadowLayout;
import com.solrato.laolv.arch.BaseAndroidViewModel;
import com.solrato.laolv.bean.order.CooperationBean;
import com.solrato.laolv.bean.order.OrderDetailBean;
import com.solrato.laolv.bean.order.PayResultBean;
import com.solrato.laolv.bean.person.CouponListBean;
import com.solrato.laolv.ui.order.viewModel.OrderConfirmViewModel;
import com.solrato.laolv.ui.order.viewModel.OrderDetailViewModel;
import com.solrato.laolv.ui.station.activity.OilStationDetailActivity;
import com.solrato.laolv.ui.station.activity.OilStationDetailNewActivity;
import com.solrato.laolv.ui.web.BaseWebActivity;
import com.solrato.laolv.widget.dialog.OrderCouponDialog;
import com.solrato.laolv.widget.view.CusFontTextView;
import com.solrato.laolv.widget.view.CusScrollView;
import com.solrato.laolv.widget.view.GroupTextView;
import com.solrato.laolv.widget.view.TitleBar;
import com.solrato.oiladd.laolv.R;

import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.AmountFormatter;
import unnamed.ActivityNavigator;
import unnamed.AnalyticsManager;
import unnamed.AnimationHelper;
import unnamed.AppConstants;
import unnamed.AppUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import unnamed.JsBridge;
import io.reactivex.Observable;
import unnamed.PayHintDialog;
import unnamed.RxBus;
import unnamed.StatusBarHelper;
import unnamed.UrlConfig;
import unnamed.ViewClickListener;
import unnamed.WebViewContainer;

/**
 * @describe 订单确认
 */
public class OrderConfirmActivity extends BaseWebActivity {
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.scrollView)
    CusScrollView scrollView;
    @BindView(R.id.layout_scrollView)
    View layout_scrollView;
    @BindView(R.id.ll_gas_name)
    View ll_gas_name;
    @BindView(R.id.layout_coupon)
    View layout_coupon;
    @BindView(R.id.layout_order_oilbean)
    View layout_order_oilbean;
    @BindView(R.id.tv_card_type)
    TextView tv_card_type;
    @BindView(R.id.tv_available_amount_tag)
    TextView tv_available_amount_tag;
    @BindView(R.id.tv_available_amount)
    CusFontTextView tv_available_amount;
    @BindView(R.id.tv_frozen_amount)
    TextView tv_frozen_amount;
    @BindView(R.id.tv_carNumber)
    TextView tv_carNumber;
    @BindView(R.id.oilcard_num)
    TextView oilcard_num;
    @BindView(R.id.company_detail_name)
    TextView company_detail_name;
    @BindView(R.id.tv_gas_name)
    TextView tv_gas_name;
    @BindView(R.id.gtv_oil_type)
    GroupTextView gtv_oil_type;
    @BindView(R.id.gtv_machine_amount)
    GroupTextView gtv_machine_amount;
    @BindView(R.id.gtv_oil_volume)
    GroupTextView gtv_oil_volume;
    @BindView(R.id.gtv_gun_price)
    GroupTextView gtv_gun_price;
    @BindView(R.id.gtv_oil_price)
    GroupTextView gtv_oil_price;
    @BindView(R.id.gtv_gun_amount_extra)
    GroupTextView gtv_gun_amount_extra;
    @BindView(R.id.gtv_order_discount)
    GroupTextView gtv_order_discount;
    @BindView(R.id.tv_coupon)
    TextView tv_coupon;
    @BindView(R.id.tv_coupon_amount)
    TextView tv_coupon_amount;
    @BindView(R.id.iv_coupon_next)
    ImageView iv_coupon_next;
    @BindView(R.id.container)
    ViewGroup container;
    @BindView(R.id.tv_coupon_amount_default)
    TextView tv_coupon_amount_default;
    @BindView(R.id.iv_coupon_amount_default)
    ImageView iv_coupon_amount_default;
    @BindView(R.id.tv_real_discount)
    TextView tv_real_discount;
    @BindView(R.id.tv_order_oilbean)
    TextView tv_order_oilbean;
    @BindView(R.id.tv_pay_amount)
    TextView tv_pay_amount;
    @BindView(R.id.tv_confirm_pay)
    TextView tv_confirm_pay;
    @BindView(R.id.shadowLayout)
    ShadowLayout shadowLayout;

    /**
     * Owns the order detail, coupon list, payment and navigation LiveData that the observers in
     * attachViewModel react to.
     */
    private OrderConfirmViewModel orderConfirmViewModel;
    /**
     * Used only to fetch cooperation data after a successful payment in one order-source branch;
     * its observer decides where that flow ends.
     */
    private OrderDetailViewModel orderDetailViewModel;

    /**
     * Created in init; showOrderDetail attaches the inherited webView to it and places its root
     * view inside container.
     */
    private WebViewContainer pageHelper;
    /**
     * True while container is slid aside by scrolling, so further scroll events don't restart the
     * slide-out; the delayed slide-back task sets it to false again.
     */
    private boolean containerAnimated = false;
    /**
     * Pending timer that slides container back into place; each new scroll event disposes the old
     * one and schedules another, and onDestroy disposes the last.
     */
    private Disposable scrollDelayTask;

    /**
     * Built on the first tap of the coupon row with the coupon list captured at that moment, then
     * reused for every later tap.
     */
    private OrderCouponDialog couponDialog;
    /**
     * This value is what payOrder receives when nothing is picked, and onNoCoupon puts it back.
     */
    private String selectedCouponId = "0"; // 默认不使用优惠卷状态=不使用优惠卷

    private String orderNumber; // 订单编号
    private String stationNo; // 油站编号
    private OrderDetailBean orderDetail; // 订单数据
    /**
     * Latest value from the pay-result observer, possibly null; goToPayResult and the cooperation
     * observer read it after it is stored.
     */
    private PayResultBean payResult; // 支付结果数据

    /**
     * Created once on the first failed payment and reused; onDestroy dismisses it.
     */
    private PayHintDialog payFailDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_orderdconfirm;
    }

    /**
     * Creates both view models, binds their LiveData observers to this activity's lifecycle, and
     * returns them through the viewModels list.
     */
    @NonNull
    @Override
    public List<BaseAndroidViewModel> attachViewModel() {
        orderConfirmViewModel = ViewModelProviders.of(this).get(OrderConfirmViewModel.class);
        orderConfirmViewModel.getOrderDetailData().observe(this, new Observer<OrderDetailBean>() {
            @Override
            public void onChanged(@Nullable OrderDetailBean orderDetail) {
                // showOrderDetail returns at once on null, so a null detail leaves the screen
                // unchanged.
                showOrderDetail(orderDetail);
            }
        });

        orderConfirmViewModel.getPayResultData().observe(this, new Observer<PayResultBean>() {
            @Override
            public void onChanged(@Nullable final PayResultBean payResult) {
                // Stored before the null check so that a null result also clears the previous one;
                // goToPayResult then shows a server error instead of reusing stale data.
                OrderConfirmActivity.this.payResult = payResult;
                if (payResult != null) {
                    int payStatus = payResult.getPayStatus();
                    // 支付成功
                    if (payStatus == 3) {
                        // orderDetail is read without a null check; the pay button only becomes
                        // enabled in showOrderDetail, so a detail exists by the time payment
                        // returns. Source 16 with mode 11, or source 22, opens the QR-code page;
                        // source 17 with a nonzero shop code type needs cooperation data; every
                        // other success goes to the result page.
                        if ((orderDetail.getOssSource() == 16 && orderDetail.getModeType() == 11) || orderDetail.getOssSource() == 22) {
                            hideLoading();
                            openShellQrCode(OrderConfirmActivity.this.payResult, orderDetail.getOssSource());
                        } else if (orderDetail.getOssSource() == 17 && payResult.getShopCodeType() != 0) {
                            // Loading stays on screen here; the cooperation observer hides it when
                            // the data arrives.
                            orderDetailViewModel.loadCooperationData(false, orderDetail.getOrderNo(), orderDetail.getOssSource());
                        } else {
                            hideLoading();
                            goToPayResult();
                        }
                        // 支付失败
                    } else if (payStatus == 4) {
                        // The dialog is set non-cancelable, so its known button is the only way
                        // on; that button opens OrderCancleActivity with the fail hint and
                        // finishes this screen.
                        hideLoading();
                        if (payFailDialog == null) {
                            payFailDialog = new PayHintDialog(OrderConfirmActivity.this);
                        }
                        payFailDialog.setCancelable(false);
                        payFailDialog.setCanceledOnTouchOutside(false);
                        payFailDialog.setHintTitle(AppUtils.getString(R.string.order_confirm_pay_fail));
                        payFailDialog.setContent(payResult.getPayStatusDescribe());
                        payFailDialog.setKnownButton(AppUtils.getString(R.string.dialog_known), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivity(new Intent(OrderConfirmActivity.this, OrderCancleActivity.class).putExtra("PAGE_DATA", payResult.getPayFailHintStr()));
                                finishActivity();
                            }
                        });
                    }
                } else {
                    // A null result only ends the loading state, leaving the user on this page.
                    hideLoading();
                }
            }
        });

        orderConfirmViewModel.getIntentData().observe(this, new Observer<Intent>() {
            @Override
            public void onChanged(@Nullable Intent intent) {
                ActivityNavigator.navigate(OrderConfirmActivity.this, intent, true);
            }
        });

        orderConfirmViewModel.getCouponListData().observe(this, new Observer<List<CouponListBean.Coupon>>() {
            @Override
            public void onChanged(@Nullable final List<CouponListBean.Coupon> coupons) {
                // The coupon row is shown for every delivery; only its content differs between the
                // empty and non-empty cases.
                layout_coupon.setVisibility(View.VISIBLE);
                if (AppUtils.isEmpty(coupons)) {
                    tv_coupon.setText(AppUtils.getString(R.string.order_confirm_coupon));
                    tv_coupon_amount.setText("无可用优惠");
                    // The right margin is removed because the arrow is hidden; both dialog
                    // callbacks restore a 5dp margin when the arrow is shown again.
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tv_coupon_amount.getLayoutParams();
                    layoutParams.setMargins(0,0,0,0);
                    tv_coupon_amount.setLayoutParams(layoutParams);
                    tv_coupon_amount_default.setVisibility(View.GONE);
                    iv_coupon_amount_default.setVisibility(View.GONE);
                    tv_coupon_amount.setVisibility(View.VISIBLE);
                    iv_coupon_next.setVisibility(View.GONE);
                } else {
                    // Finds the largest coupon by absolute amount for the hint; for amounts "-5",
                    // "10" and "3" the maximum is 10.0, so the text reads "选择优惠最高可减￥10.0", since a
                    // double is appended.
                    double maxAmout = 0.0d;
                    for(int i = 0 ; i< coupons.size() ; i ++){
                        if(Math.abs(AmountFormatter.parseAmount(coupons.get(i).getAmount())) > maxAmout){
                            maxAmout = Math.abs(AmountFormatter.parseAmount(coupons.get(i).getAmount()));
                        }
                    }
                    tv_coupon.setText(AppUtils.getString(R.string.order_confirm_coupon));
                    tv_coupon_amount_default.setText("选择优惠最高可减￥" + maxAmout);
                    tv_coupon_amount_default.setVisibility(View.VISIBLE);
                    iv_coupon_amount_default.setVisibility(View.VISIBLE);
                    tv_coupon_amount.setVisibility(View.GONE);
                    iv_coupon_next.setVisibility(View.VISIBLE);
                    // The listener is replaced on each delivery, but once couponDialog exists it
                    // keeps the coupons it was built with; later lists change only the hint text.
                    layout_coupon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AnalyticsManager.trackEvent("confirm_coupon");
                            if (couponDialog == null) {
                                couponDialog = new OrderCouponDialog(OrderConfirmActivity.this, coupons);
                            }
                            // The selection listener is set again before every show, so it always
                            // writes into the current views and orderDetail.
                            couponDialog.setListener(new OrderCouponDialog.OnCouponSelectedListener() {
                                @Override
                                public void onCouponSelected(CouponListBean.Coupon coupon) {
                                    // This id is sent to payOrder when the pay button is tapped.
                                    selectedCouponId = coupon.getCouponId();
                                    tv_coupon.setText(coupon.getName());
                                    tv_coupon_amount.setText("-￥" + coupon.getAmount());
                                    tv_coupon_amount_default.setVisibility(View.GONE);
                                    iv_coupon_amount_default.setVisibility(View.GONE);
                                    tv_coupon_amount.setVisibility(View.VISIBLE);
                                    iv_coupon_next.setVisibility(View.VISIBLE);
                                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tv_coupon_amount.getLayoutParams();
                                    layoutParams.setMargins(0,0,AppUtils.dp2px(5f),0);
                                    tv_coupon_amount.setLayoutParams(layoutParams);

                                    // A negative order discount is a saving and a positive one is
                                    // an extra charge. For discount "-3" and a coupon of "10", the
                                    // total saving is 3 + 10. For a charge of 4 and a coupon of
                                    // 10, the total saving is 10 - 4 = 6.
                                    double realAmount = AmountFormatter.parseAmount(orderDetail.getDiscount());
                                    if(realAmount <= 0){
                                        tv_real_discount.setVisibility(View.VISIBLE);
                                        tv_real_discount.setText("共优惠￥" + AmountFormatter.add(String.valueOf(Math.abs(realAmount)), coupon.getAmount()));
                                    }else{
                                        String amout1 = AmountFormatter.subtract(coupon.getAmount(),String.valueOf(Math.abs(realAmount)));
                                        // If the coupon does not exceed the extra charge, the
                                        // total saving is hidden.
                                        if(AmountFormatter.parseAmount(amout1) > 0){
                                            tv_real_discount.setVisibility(View.VISIBLE);
                                            tv_real_discount.setText("共优惠￥" + amout1);
                                        } else {
                                            tv_real_discount.setVisibility(View.GONE);
                                        }
                                    }
                                    // The payable amount minus the coupon gives both labels the
                                    // same value; for example, a payable amount of 200 and a
                                    // coupon of 10 gives 190.
                                    String payAmount = AmountFormatter.subtract(orderDetail.getPayableAmount(), coupon.getAmount());
                                    tv_pay_amount.setText(payAmount);
                                    tv_confirm_pay.setText(String.format(AppUtils.getString(R.string.order_confirm_pay_format), payAmount));
                                }

                                @Override
                                public void onNoCoupon() {
                                    // Undoes a selection: the total saving comes only from a
                                    // negative order discount, and a zero discount hides it.
                                    // Unlike the selection branch, which shows the row at zero,
                                    // this check uses a strict sign test.
                                    selectedCouponId = "0";
                                    tv_coupon.setText(AppUtils.getString(R.string.order_confirm_coupon));
                                    tv_coupon_amount.setText("不使用优惠券");
                                    tv_coupon_amount_default.setVisibility(View.GONE);
                                    iv_coupon_amount_default.setVisibility(View.GONE);
                                    tv_coupon_amount.setVisibility(View.VISIBLE);
                                    iv_coupon_next.setVisibility(View.VISIBLE);
                                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tv_coupon_amount.getLayoutParams();
                                    layoutParams.setMargins(0,0,AppUtils.dp2px(5f),0);
                                    tv_coupon_amount.setLayoutParams(layoutParams);

                                    double realAmount = AmountFormatter.parseAmount(orderDetail.getDiscount());
                                    if(realAmount < 0){
                                        tv_real_discount.setVisibility(View.VISIBLE);
                                        tv_real_discount.setText("共优惠￥" + Math.abs(realAmount));
                                    }else{
                                        tv_real_discount.setVisibility(View.GONE);
                                    }
                                    // Restores the payable amount as the price; the first display
                                    // in showOrderDetail uses getRealAmount instead.
                                    tv_pay_amount.setText(orderDetail.getPayableAmount());
                                    tv_confirm_pay.setText(String.format(AppUtils.getString(R.string.order_confirm_pay_format), orderDetail.getPayableAmount()));
                                }
                            });
                            couponDialog.show();
                        }
                    });
                }
            }
        });
        viewModels.add(orderConfirmViewModel);

        orderDetailViewModel = ViewModelProviders.of(this).get(OrderDetailViewModel.class);
        // Reached only from the success branch for source 17. It hides loading, then chooses the
        // page by the shop code type of the stored payResult. Missing nested data leads to a
        // server error toast, and the user stays on this page.
        orderDetailViewModel.getCooperationLiveData().observe(this, new Observer<CooperationBean>() {
            @Override
            public void onChanged(@Nullable CooperationBean bean) {
                hideLoading();
                if (bean != null && bean.getData() != null && bean.getData().getNewShellVerificationVo() != null) {
                    String ruleStr = bean.getData().getNewShellVerificationVo().getShopCodeTypeDesc();
                    // payResult was non-null when this request was made, because the request is
                    // issued only from inside its non-null branch.
                    switch (payResult.getShopCodeType()) {
                        // 二维码券
                        case 1:
                            // Type 1 opens the QR page only when a rule text exists; otherwise it
                            // goes straight to the result page.
                            if (AppUtils.isEmpty(ruleStr)) {
                                goToPayResult();
                            } else {
                                // Passes 17 to match the source that led to this branch.
                                openShellQrCode(payResult, 17);
                            }
                            break;
                        // 券兑换码
                        case 2:
                            if (AppUtils.isEmpty(ruleStr)) {
                                goToPayResult();
                            } else {
                                // The station number must be set before payResult is put into the
                                // intent, so the voucher page receives it.
                                payResult.setStationNum(stationNo);
                                Intent intent = new Intent(OrderConfirmActivity.this, VoucherRuleActivity.class);
                                intent.putExtra("PAGE_TYPE", 2);
                                intent.putExtra("PAGE_DATA", payResult);
                                intent.putExtra("voucher_rules", ruleStr);
                                ActivityNavigator.navigate(OrderConfirmActivity.this, intent, true);
                            }
                            break;
                        default:
                            goToPayResult();
                    }
                } else {
                    showToastById(R.string.hint_error_server);
                }
            }
        });
        viewModels.add(orderDetailViewModel);

        return viewModels;
    }

    @Override
    public void init() {
        // The pay button starts disabled with a grey shadow; showOrderDetail switches it to the
        // theme shadow and enables it once order data is shown.
        super.init();
        statusBarEnabled = false;
        StatusBarHelper.apply(this);

        tv_confirm_pay.setOnClickListener(payClickListener);
        shadowLayout.setmShadowColor(AppUtils.getColor(R.color.color_shadow_layout_grey));
        tv_confirm_pay.setEnabled(false);
        // Requests the order detail before pageHelper exists; showOrderDetail is the only user of
        // pageHelper, and it runs when the observer delivers data.
        loadOrderFromIntent();
        pageHelper = new WebViewContainer(this);
        // The title-bar back arrow goes through the same exit confirmation as the hardware back
        // key.
        titleBar.setLeftClickListner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExitConfirmDialog();
            }
        });
    }

    private void showExitConfirmDialog() {
        // Confirming logs the exit, posts "refresh_order_list" on RxBus so listeners can refresh
        // the order list, and then leaves for the main screen; cancelling only logs.
        showConfirmDialog(AppUtils.getString(R.string.order_confirm_back_hint), AppUtils.getString(R.string.dialog_submit), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsManager.trackEvent("confirm_exit");
                RxBus.getInstance().postAction("refresh_order_list");
                orderConfirmViewModel.navigateToMain(OrderConfirmActivity.this);
            }
        }, AppUtils.getString(R.string.dialog_cancle), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsManager.trackEvent("undo_exit");
            }
        });
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only replaces the stored intent; the order shown is not reloaded, because
        // loadOrderFromIntent runs only from init.
        setIntent(intent);
    }

    /**
     * 从Intent载入订单数据
     */
    private void loadOrderFromIntent() {
        // Without this extra nothing is requested, so the pay button stays disabled.
        if (getIntent().hasExtra("order_number")) {
            orderNumber = getIntent().getStringExtra("order_number");
            orderConfirmViewModel.loadOrderDetail(orderNumber);
        }
    }

    /**
     * 点击去支付
     */
    private ViewClickListener payClickListener = new ViewClickListener() {
        @Override
        public void onViewClick(View v) {
            AnalyticsManager.trackEvent("confirm_pay");
            showDefaultLoading();
            orderConfirmViewModel.payOrder(false, selectedCouponId);
        }
    };

    /**
     * 跳到支付成功页面
     */
    private void goToPayResult() {
        // A null result gives a server error toast instead of navigating; the station number is
        // attached before the bean goes into the intent.
        if (payResult == null) {
            showToastById(R.string.hint_error_server);
        } else {
            payResult.setStationNum(stationNo);
            Intent intent = new Intent(this, PayResultActivity.class);
            intent.putExtra("PAGE_DATA", payResult);
            ActivityNavigator.navigate(this, intent, true);
        }
    }

    /**
     * 打开壳牌二维码
     */
    private void openShellQrCode(PayResultBean payResult, int ossSource) {
        // The same null guard as goToPayResult. The extras also read orderDetail, which has been
        // set by the time any success branch calls this.
        if (payResult == null) {
            showToastById(R.string.hint_error_server);
        } else {
            payResult.setStationNum(stationNo);
            Intent intent = new Intent(this, ShellQrCodeActivity.class);
            intent.putExtra("PAGE_TYPE", 2);
            intent.putExtra("PAGE_DATA", payResult);
            intent.putExtra("oss_source", ossSource);
            intent.putExtra("shell_station_name", orderDetail.getOilStationName());
            intent.putExtra("shell_order_num", orderDetail.getOrderNo());
            intent.putExtra("shell_order_amount", orderDetail.getOilAmount());
            ActivityNavigator.navigate(this, intent, true);
        }
    }

    /**
     * Stores the detail and station number for later callbacks and fills every section. It then
     * requests coupons, enables payment and loads the web container. A null detail returns early,
     * leaving the previous state and the disabled button in place.
     */
    private void showOrderDetail(final OrderDetailBean detail) {
        if (detail == null) {
            return;
        }

        // 油品类型
        this.orderDetail = detail;
        stationNo = detail.getOilStationNo();
        // A card use type with no matching case leaves tv_card_type unchanged.
        switch (detail.getCardUseType()) {
            case 20:
                tv_card_type.setText(AppUtils.getString(R.string.oil_type_gas));
                break;
            case 10:
                tv_card_type.setText(AppUtils.getString(R.string.oil_type_derv));
                break;
            case 30:
                tv_card_type.setText(AppUtils.getString(R.string.oil_type_lng));
                break;
        }

        // 油卡种类
        switch (detail.getCardType()) {
            // Types 1 and 3 show the account balance, and type 2 shows the restriction text with
            // its limit amount; other types leave both views unchanged.
            case 1:
            case 3:
                tv_available_amount_tag.setText(AppUtils.getString(R.string.oil_card_available_balance));
                tv_available_amount.setText(detail.getOilOaBalance());
                break;
            case 2:
                tv_available_amount_tag.setText(detail.getRestrictionDes());
                tv_available_amount.setText(detail.getLimitAmount());
                break;
            default:
                break;
        }

        // 冻结金额
        if (TextUtils.isEmpty(detail.getFrozenAmount())) {
            tv_frozen_amount.setVisibility(View.GONE);
        } else {
            tv_frozen_amount.setVisibility(View.VISIBLE);
            tv_frozen_amount.setText(String.format(AppUtils.getString(R.string.format_fronze_amount), detail.getFrozenAmount()));
        }

        // 车牌号
        if (detail.getCardType() == 3) {
            // INVISIBLE rather than GONE, so the layout keeps its space for the plate and card
            // number.
            tv_carNumber.setVisibility(View.INVISIBLE);
            oilcard_num.setVisibility(View.INVISIBLE);
        } else {
            tv_carNumber.setVisibility(View.VISIBLE);
            oilcard_num.setVisibility(View.VISIBLE);
            // An empty plate number shows the no-limit string instead.
            tv_carNumber.setText(AppUtils.isEmpty(detail.getCarNum()) ? AppUtils.getString(R.string.oil_card_platenum_nolimit) : detail.getCarNum());
            oilcard_num.setText(detail.getAoCode());
        }

        // 公司名称
        company_detail_name.setText(detail.getCompanyName());

        // 油站名称
        tv_gas_name.setText(detail.getOilStationName());

        // 油品信息
        gtv_oil_type.setValue(detail.getOilDescribe()+(AppUtils.isEmpty(detail.getOsgCode())?"":"  "+detail.getOsgCode()));
        // The amount here is set again further down with the same value.
        gtv_machine_amount.setValue(String.format(AppUtils.getString(R.string.format_amount), detail.getOilAmount()));

        ll_gas_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Stations that have products open the new detail page, and all others open the
                // older one.
                intent.setClass(OrderConfirmActivity.this, detail.hasProduct() ? OilStationDetailNewActivity.class : OilStationDetailActivity.class);
                intent.putExtra("oil_station_id", detail.getOilStationNo());
                ActivityNavigator.navigate(OrderConfirmActivity.this, intent, false);
            }
        });

        // Use type 30 selects the lng format strings for volume and both prices; all other types
        // use the default formats.
        gtv_oil_volume.setValue(String.format(detail.getCardUseType() == 30 ? AppUtils.getString(R.string.format_volume_text_lng) : AppUtils.getString(R.string.format_volume), detail.getRefuelingNum()));
        gtv_oil_price.setValue(String.format(detail.getCardUseType() == 30 ? AppUtils.getString(R.string.format_volume_price_lng) : AppUtils.getString(R.string.format_volume_price), detail.getSolratoPrice()));
        gtv_gun_price.setValue(String.format(detail.getCardUseType() == 30 ? AppUtils.getString(R.string.format_volume_price_lng) : AppUtils.getString(R.string.format_volume_price), detail.getSkuListPrice()));
        gtv_machine_amount.setValue(String.format(AppUtils.getString(R.string.format_amount), detail.getOilAmount()));
        // The discount row is hidden when there is no activity description.
        if(AppUtils.isEmpty(detail.getActDesc())){
            gtv_order_discount.setVisibility(View.GONE);
        }else{
            gtv_order_discount.setVisibility(View.VISIBLE);
            gtv_order_discount.setValue(detail.getActDesc());
        }

        // 优惠
        orderConfirmViewModel.loadCouponList(orderNumber,stationNo,orderDetail.getCardUseType());

        // The sign of the order discount selects the row. Zero hides it. "-3" shows the discount
        // label in the theme colour with "-￥3.0". "4" shows the repair label in black with "￥4.0".
        // The "%s" gives "3.0" because Math.abs returns a double.
        double realAmount = AmountFormatter.parseAmount(detail.getDiscount());
        if(realAmount == 0.0){
            gtv_gun_amount_extra.setVisibility(View.GONE);
        }else{
            gtv_gun_amount_extra.setVisibility(View.VISIBLE);
            gtv_gun_amount_extra.setkey(realAmount < 0 ? AppUtils.getString(R.string.order_detail_amount_discount) : AppUtils.getString(R.string.order_detail_gunamount_repair));
            gtv_gun_amount_extra.setValue(String.format(realAmount < 0 ? "-￥%s" : "￥%s", Math.abs(realAmount)));
            gtv_gun_amount_extra.getTextRight().setTextColor(realAmount < 0 ? AppConstants.themeColor : AppConstants.blackColor);

            // Only a negative discount produces a total saving here; the coupon callbacks
            // recompute this label when the user picks from the dialog.
            if(realAmount < 0){
                tv_real_discount.setVisibility(View.VISIBLE);
                tv_real_discount.setText("共优惠￥" + Math.abs(realAmount));
            }else{
                tv_real_discount.setVisibility(View.GONE);
            }
        }

        // 返还返还
        if (AppUtils.isEmpty(detail.getExpectedCashReturn())) {
            // The cash-return row is hidden when the expected return is empty.
            layout_order_oilbean.setVisibility(View.GONE);
        } else {
            layout_order_oilbean.setVisibility(View.VISIBLE);
            tv_order_oilbean.setText(detail.getExpectedCashReturn());
        }

        // 支付金额
        tv_pay_amount.setText(detail.getRealAmount());
        // Before any coupon choice, both labels show the real amount from the detail.
        tv_confirm_pay.setText(String.format(AppUtils.getString(R.string.order_confirm_pay_format), detail.getRealAmount()));

        // From this point payment can be submitted, so orderDetail is guaranteed to be set for the
        // pay-result observer.
        shadowLayout.setmShadowColor(AppUtils.getColor(R.color.color_shadow_layout_theme_30));
        tv_confirm_pay.setEnabled(true);

        // Clearing container first keeps a second detail delivery from adding the pageHelper root
        // view twice.
        container.removeAllViews();
        webView.addJsBridge(new OrderWebBridge());
        // The transparent background lets the page blend over the scroll content.
        webView.setBackgroundColor(0);
        if (webView.getBackground() != null) {
            webView.getBackground().setAlpha(0);
        }
        loadUrl(UrlConfig.getActivityCenterUrl());
        pageHelper.attachWebView(webView);
        container.addView(pageHelper.getRootView());
        // The container stays hidden until the page reports a usable size through geth5Height.
        container.setVisibility(View.GONE);

        scrollView.setScrolListener(new CusScrollView.ScrollListener() {
            @Override
            public void onReachBottom() {
                // 滑动到底部
            }

            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                // Only acts while container is visible. The first scroll with a positive offset
                // slides it right by 82% of its width and fades it to 0.6; on a 100px-wide
                // container the shift is 82px.
                if (container.getVisibility() == View.VISIBLE) {
                    if (t > 0 && !containerAnimated) {
                        containerAnimated = true;
                        container.animate().setDuration(500).translationX((float) (container.getWidth() * 0.82)).alpha(0.6f).start();
                    } else {
                        // Every other scroll event, including continued scrolling while the
                        // container is slid out, cancels the old timer. As a result, the
                        // slide-back runs 1200 ms after the last event.
                        if (scrollDelayTask != null) {
                            disposeSubscription(scrollDelayTask);
                        }
                        scrollDelayTask = Observable.timer(1200, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                containerAnimated = false;
                                container.animate().setDuration(500).translationX(0).alpha(1.0f).start();
                            }
                        });
                    }
                }
            }

            @Override
            public void onScrollStateChanged(CusScrollView scrollView, int scrollState) {

            }
        });

    }

    /**
     * Methods called by the page's JavaScript. WebView invokes them on its own bridge thread, so
     * view changes are posted with runOnUiThread.
     */
    public class OrderWebBridge extends JsBridge {
        @JavascriptInterface
        @Override
        public void geth5Height(final String s) {
            // Skips posting once the activity is finishing or the container is not bound.
            if (isFinishing() || container == null) {
                return;
            }

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (AppUtils.isEmpty(s)) {
                        container.setVisibility(View.GONE);
                    } else {
                        // Expects "width,height" in dp. For "120,80" the container becomes 120dp
                        // by 80dp with a -10dp bottom margin, and the scroll content gets bottom
                        // padding of the height minus 2dp so the page does not cover its end. Any
                        // other number of parts leaves the container as it is, and a zero width or
                        // height hides it.
                        String[] res = s.split(",");
                        if (res.length == 2) {
                            double width = AmountFormatter.parseAmount(res[0]);
                            double height = AmountFormatter.parseAmount(res[1]);
                            if (width != 0 && height != 0) {
                                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) container.getLayoutParams();
                                layoutParams.width = AppUtils.dp2px((float) width);
                                layoutParams.height = AppUtils.dp2px((float) height);
                                layoutParams.bottomMargin = AppUtils.dp2px(-10f);
                                container.setLayoutParams(layoutParams);
                                container.setVisibility(View.VISIBLE);
                                AnimationHelper.getInstance().playEnterAnimation(container, 500);
                                layout_scrollView.setPadding(0, 0, 0, layoutParams.height - AppUtils.dp2px(2f));
                            } else {
                                container.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            });
        }

        @JavascriptInterface
        @Override
        public String getStationId() {
            // Returns null until showOrderDetail has set the station number.
            return stationNo;
        }

        @JavascriptInterface
        @Override
        public void openNewPage(String type, String value) {
            // Logs the event, then lets the parent bridge open the page.
            AnalyticsManager.trackEvent("activity_orderdetail");
            super.openNewPage(type, value);
        }
    }

    @Override
    public void onDestroy() {
        // Clears loading and the fail dialog so neither outlives the screen, and cancels the
        // pending slide-back timer.
        super.onDestroy();
        hideLoading();
        if (payFailDialog != null) {
            payFailDialog.dismiss();
        }
        disposeSubscription(scrollDelayTask);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 返回键弹出确认离开的对话框
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitConfirmDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
