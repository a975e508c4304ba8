/*
 * Shows one fuel station's detail page: a station id from the launching intent drives two parallel
 * requests, base info and store products, through OilStationViewModel. Base info must land first,
 * because its observer sets stationInfo, and bindStationDetail then requests the detail info. That
 * observer merges oil prices, promotions and the cached productList into stationInfo before
 * bindOilPrices rebuilds the price, gift and store tabs. The pay button chains an unpaid-order
 * check, a location permission check and a location request, and the location observer then
 * measures the distance to the station to decide whether to submit the order through
 * OilOrderViewModel. onNewIntent reloads a different station into the same instance.
 */
package com.solrato.laolv.ui.station.activity;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.solrato.laolv.arch.BaseAndroidViewModel;
import com.solrato.laolv.base.App;
import com.solrato.laolv.base.BaseActivity;
import com.solrato.laolv.bean.location.LocationBean;
import com.solrato.laolv.bean.oil.OilStationDetailBean;
import com.solrato.laolv.bean.oil.OilStationDetailInfo;
import com.solrato.laolv.bean.oil.OilStationStore;
import com.solrato.laolv.bean.oiling.StationOrderInfoBean;
import com.solrato.laolv.bean.share.ShareBean;
import com.solrato.laolv.location.LocationViewModel;
import com.solrato.laolv.ui.main.MainActivity;
import com.solrato.laolv.ui.oilCard.activity.OilCardDetailActivity;
import com.solrato.laolv.ui.oiling.activity.OilOneKeyActivity;
import com.solrato.laolv.ui.oiling.viewModel.OilOrderViewModel;
import com.solrato.laolv.ui.order.activity.OrderListActivity;
import com.solrato.laolv.ui.person.viewModel.PersonViewModel;
import com.solrato.laolv.ui.station.viewModel.OilStationViewModel;
import com.solrato.laolv.widget.dialog.OilStationDistanceErrorDialog;
import com.solrato.laolv.widget.dialog.OilStationLocationDialog;
import com.solrato.laolv.widget.dialog.OilStationRestingDialog;
import com.solrato.laolv.widget.dialog.SelectMapDialog;
import com.solrato.laolv.widget.view.CusFontTextView;
import com.solrato.laolv.widget.view.CusScrollView;
import com.solrato.laolv.widget.view.CustomerLinearLayoutManager;
import com.solrato.laolv.widget.view.RoundImageView;
import com.solrato.laolv.widget.view.StatusBarView;
import com.solrato.laolv.widget.view.WarpLinearLayout;
import com.solrato.oiladd.laolv.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppConstants;
import unnamed.EventBus;
import unnamed.DeviceInfo;
import unnamed.SpeechManager;
import unnamed.DataCleaner;
import unnamed.UserInfo;
import unnamed.ScanLauncher;
import unnamed.OnResultCallback;
import unnamed.GsonHolder;
import unnamed.ImageLoader;
import unnamed.ActivityNavigator;
import unnamed.AmountFormatter;
import unnamed.FinishCallback;
import unnamed.StatusBarHelper;
import unnamed.CommonUtils;
import unnamed.PayHintDialog;
import unnamed.ShareDialog;

/**
 * Every click handler and lifecycle override brackets its work with tracing calls, either enter
 * and exit or begin and end. Each early return inside onClick calls onClickEventExit first, so
 * every enter is matched.
 */
@NBSInstrumented
public class OilStationDetailNewActivity extends BaseActivity {

    @BindView(R.id.rl_toolbar)
    View rl_toolbar;
    @BindView(R.id.iv_toolbar_left)
    ImageView iv_toolbar_left;
    @BindView(R.id.iv_toolbar_right)
    ImageView iv_toolbar_right;
    @BindView(R.id.scrollView)
    CusScrollView scrollView;
    @BindView(R.id.statusBarView)
    StatusBarView statusBarView;

    @BindView(R.id.iv_station_bg)
    ImageView iv_station_bg;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.layout_price)
    ViewGroup layout_price;
    /**
     * These are looked up inside layout_station_tabs in initTabViews rather than bound, because
     * the floating strip inflates the same ids and an unscoped lookup could return either copy.
     */
    View priceTab;
    TextView priceText;
    View priceIndicator;

    @BindView(R.id.layout_gift)
    ViewGroup layout_gift;
    View giftTab;
    TextView giftText;
    View giftIndicator;
    @BindView(R.id.layout_store)
    ViewGroup layout_store;
    View storeTab;
    TextView storeText;
    View storeIndicator;

    /**
     * The scroll listener shows this view once the inline tab strip has scrolled up to the
     * toolbar's bottom edge, and hides it again when the strip moves back below.
     */
    @BindView(R.id.rc_station_tabs_float)
    View rc_station_tabs_float;
    /**
     * Mirrors of the inline tab views, taken from layout_station_tabs_float. selectTab styles both
     * sets together so the two strips always show the same selection.
     */
    View floatPriceTab;
    TextView floatPriceText;
    View floatPriceIndicator;

    View floatGiftTab;
    TextView floatGiftText;
    View floatGiftIndicator;
    View floatStoreTab;
    TextView floatStoreText;
    View floatStoreIndicator;
    View floatIndexView;

    /**
     * ButterKnife binds this view first, and initTabViews then reassigns it to the view of that id
     * inside layout_station_tabs. The floating strip's counterpart is floatIndexView.
     */
    @BindView(R.id.layout_station_index)
    View layout_station_index;
    @BindView(R.id.layout_viewPager)
    View layout_viewPager;

    @BindView(R.id.tv_station_nam)
    TextView tv_station_nam;
    @BindView(R.id.tv_station_code)
    TextView tv_station_code;
    @BindView(R.id.station_address)
    TextView station_address;
    @BindView(R.id.business_hours)
    TextView business_hours;
    @BindView(R.id.iv_collect)
    ImageView iv_collect;
    @BindView(R.id.tv_collect)
    TextView tv_collect;
    @BindView(R.id.ll_collect)
    View ll_collect;
    @BindView(R.id.iv_navigation)
    View iv_navigation;
    @BindView(R.id.station_distance)
    TextView station_distance;
    @BindView(R.id.station_distance_unit)
    TextView station_distance_unit;

    @BindView(R.id.layout_feature)
    WarpLinearLayout layout_feature;

    @BindView(R.id.layout_busy_time)
    View layout_busy_time;
    @BindView(R.id.tv_busy_time)
    TextView tv_busy_time;

    /**
     * 活动
     */
    @BindView(R.id.rl_station_act)
    View rl_station_act;
    @BindView(R.id.layout_station_tabs)
    View layout_station_tabs;
    @BindView(R.id.layout_station_tabs_float)
    View layout_station_tabs_float;
    /**
     * 底部
     */
    @BindView(R.id.bottom_layout)
    View bottom_layout;

    @BindView(R.id.ll_service)
    ViewGroup ll_service;

    @BindView(R.id.pay_cost)
    TextView pay_cost;

    @BindView(R.id.error_layout)
    View error_layout;
    @BindView(R.id.error_icon)
    ImageView error_icon;
    @BindView(R.id.first_error_msg)
    TextView first_error_msg;

    @BindView(R.id.ll_toolbar_left)
    View ll_toolbar_left;
    @BindView(R.id.ll_toolbar_right)
    View ll_toolbar_right;

    @BindView(R.id.second_error_msg)
    TextView second_error_msg;

    @BindView(R.id.layout_station_info)
    View layout_station_info;

    @BindView(R.id.ll_voice_hint)
    View ll_voice_hint;
    @BindView(R.id.tv_voice_hint)
    TextView tv_voice_hint;

    /**
     * Filled from the oil_station_id extra. While CommonUtils.isEmpty reports it empty,
     * loadStation shows the error layout instead of sending requests.
     */
    private String stationId = "";

    /**
     * Read from the station_source extra in init and onNewIntent. It decides only where the
     * distance dialog's submit button leads, in handleDistanceErrorSubmit.
     */
    private int stationSource = 0;

    /**
     * Cache of the formatted opening hours. buildOpenTimeText appends to it only while it is
     * empty, so onNewIntent clears it before a different station is loaded.
     */
    private StringBuilder openTimeText = new StringBuilder();

    private OilStationViewModel stationViewModel;
    private LocationViewModel locationViewModel;
    /**
     * Null until the base info observer delivers a value, and set back to null if a later delivery
     * is null. The detail and store observers merge their data into this same object, and most
     * click paths check it for null before use.
     */
    private OilStationDetailInfo stationInfo;
    /**
     * Latest store result. It is copied into stationInfo when the detail result arrives, or at
     * once by the store observer when the detail result is already there.
     */
    private List<OilStationDetailInfo.ProductInfo> productList;
    /**
     * Built lazily from the station's ShareVo on the first share click. onNewIntent drops it so
     * the next station builds its own, and it also receives activity results and is released in
     * onDestroy.
     */
    private ShareDialog shareDialog;
    private OilStationRestingDialog restingDialog;
    private SelectMapDialog mapDialog;
    private PayHintDialog payHintDialog;
    /**
     * Created and added to the recycler only once, so repeated calls to observeViewModels do not
     * stack extra dividers between images.
     */
    private DividerItemDecoration imageDivider;
    @Override
    public int getLayoutId() {
        return R.layout.activity_oil_station_detail_new;
    }

    @Override
    public List<BaseAndroidViewModel> attachViewModel() {
        stationViewModel = ViewModelProviders.of(this).get(OilStationViewModel.class);
        // A non-null value reveals the header, toolbar and scroll content and binds them. A null
        // value hides the loading indicator and shows the error layout.
        stationViewModel.getStationBaseInfoData().observe(this, new Observer<OilStationDetailInfo>() {
            @Override
            public void onChanged(@Nullable OilStationDetailInfo info) {
                stationInfo = info;
                if (stationInfo!=null){
                    iv_station_bg.setVisibility(View.VISIBLE);
                    rl_toolbar.setVisibility(View.VISIBLE);
                    scrollView.setVisibility(View.VISIBLE);
                    // bindStationDetail reads stationInfo, so it must run after the assignment
                    // above. For every status except 2 it also sends the detail request whose
                    // observer follows.
                    bindStationDetail();
                } else {
                    hideLoading();
                    setLoadingState(true);
                }
            }
        });
        // Detail data is merged only when base info already exists. Otherwise the error layout is
        // shown. Loading is hidden in both cases, because this is the last response in the chain
        // started by loadStation.
        stationViewModel.getStationDetailInfoData().observe(this, new Observer<OilStationDetailInfo>() {
            @Override
            public void onChanged(@Nullable OilStationDetailInfo oilStationDetailInfo) {
                if (stationInfo != null && oilStationDetailInfo != null) {
                    setLoadingState(false);
                    rl_station_act.setVisibility(View.VISIBLE);
                    ll_service.setVisibility(View.VISIBLE);
                    stationInfo.setOilList(oilStationDetailInfo.getOilList());
                    stationInfo.setPromotionGroup(oilStationDetailInfo.getPromotionGroup());
                    // productList may still be null if the store response has not come back yet.
                    // In that case the store observer sets the products and calls bindOilPrices
                    // again when it arrives.
                    stationInfo.setProductVo(productList);
                    bindOilPrices();
                } else {
                    setLoadingState(true);
                }
                hideLoading();
            }
        });
        // Keeps the data; if the detail result is already merged, the products are bound now.
        stationViewModel.getStationStoreData().observe(OilStationDetailNewActivity.this,  new Observer<OilStationStore>() {
            @Override
            public void onChanged(@Nullable OilStationStore oilStationStore) {
                if (oilStationStore != null) {
                    productList = oilStationStore.getData();
                    // This tests the detail LiveData's current value rather than a flag. Products
                    // that arrive before the detail response are therefore only cached here and
                    // merged by the detail observer.
                    if (stationInfo != null && stationViewModel.getStationDetailInfoData().getValue() != null) {
                        stationInfo.setProductVo(productList);
                        bindOilPrices();
                    }
                }
            }
        });

        viewModels.add(stationViewModel);
        personViewModel = ViewModelProviders.of(this).get(PersonViewModel.class);
        // Each emission flips the favourite icon and its label, whatever the payload. This stays
        // correct because the click sends 2 while the icon is selected and 1 otherwise. It also
        // posts refresh_station_collect on the event bus and tracks the new state.
        personViewModel.getStationHandled().observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String data) {
                EventBus.getInstance().postAction("refresh_station_collect");
                iv_collect.setSelected(!iv_collect.isSelected());
                tv_collect.setText(iv_collect.isSelected() ? "已收藏" : "收藏");
                if (iv_collect.isSelected()){
                    DataCleaner.trackEvent("station_fav");
                } else {
                    DataCleaner.trackEvent("station_dis_fav");
                }
            }
        });
        viewModels.add(personViewModel);

        locationViewModel = ViewModelProviders.of(this).get(LocationViewModel.class);
        // Only a false status reacts. It shows the location dialog, created once and shared with
        // the permission-denied path in the pay flow.
        locationViewModel.getLocationStatus().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean data) {
                if (!data) {
                    if (locationDialog == null) {
                        locationDialog = new OilStationLocationDialog(OilStationDetailNewActivity.this);
                    }
                    locationDialog.show();
                }
            }
        });
        // Acts only while pay_cost is disabled, which the pay click does just before requesting
        // location. Location updates outside a pay flow are therefore ignored. Both sets of
        // coordinates are strings parsed with Double.parseDouble, and
        // AMapUtils.calculateLineDistance returns metres.
        locationViewModel.getLocationData().observe(this, new Observer<LocationBean>() {
            @Override
            public void onChanged(@Nullable LocationBean data) {
                if (!pay_cost.isEnabled()){
                    if (data != null && !TextUtils.isEmpty(data.getLatitude()) && !TextUtils.isEmpty(data.getLongitude())
                            && !TextUtils.isEmpty(stationInfo.getLongitude()) && !TextUtils.isEmpty(stationInfo.getLatitude())){
                        LatLng calculateLatLng = new LatLng(Double.parseDouble(data.getLatitude()),Double.parseDouble(data.getLongitude()));
                        float distance = AMapUtils.calculateLineDistance(calculateLatLng, new LatLng(Double.parseDouble(stationInfo.getLatitude()), Double.parseDouble(stationInfo.getLongitude())));
                        // More than 2000 m blocks payment: the dialog offers only the submit
                        // action and a plain cancel. For example, 2500 m takes this branch.
                        if (distance > 2000.0F){
                            hideLoading();
                            ensureDistanceErrorDialog();
                            distanceErrorDialog.setSubmitClick(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    NBSActionInstrumentation.onClickEventEnter(v, this);
                                    handleDistanceErrorSubmit();
                                    NBSActionInstrumentation.onClickEventExit();
                                }
                            });
                            distanceErrorDialog.setStationName(stationInfo.getOilStationName());
                            distanceErrorDialog.setCancelText(CommonUtils.getString(R.string.dialog_cancle));
                            // The dialog instance is reused, so a continue listener from an
                            // earlier 200–2000 m showing is cleared here. Otherwise the cancel
                            // button could still submit the order.
                            distanceErrorDialog.setLeftClickListener(null);
                            distanceErrorDialog.show();
                        } else {
                            // Up to 200 m submits the order at once. For example, 150 m goes
                            // straight to submitOrder, while 800 m falls to the dialog below.
                            if (distance <= 200.0F){
                                submitOrder();
                            } else {
                                hideLoading();
                                ensureDistanceErrorDialog();
                                distanceErrorDialog.setSubmitClick(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        NBSActionInstrumentation.onClickEventEnter(v, this);
                                        handleDistanceErrorSubmit();
                                        NBSActionInstrumentation.onClickEventExit();
                                    }
                                });
                                distanceErrorDialog.setStationName(stationInfo.getOilStationName());
                                // In the middle band the cancel button is relabelled so that it
                                // continues. Its listener submits the order anyway, while the
                                // submit button still runs handleDistanceErrorSubmit.
                                distanceErrorDialog.setCancelText(CommonUtils.getString(R.string.order_pay_continue));
                                distanceErrorDialog.setLeftClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        NBSActionInstrumentation.onClickEventEnter(v, this);
                                        submitOrder();
                                        NBSActionInstrumentation.onClickEventExit();
                                    }
                                });
                                distanceErrorDialog.show();
                            }
                        }
                    }
                    // pay_cost is re-enabled after every branch, including missing coordinates.
                    // From then on, location updates are ignored until the next pay click disables
                    // the button again.
                    pay_cost.setEnabled(true);
                }
            }
        });
        viewModels.add(locationViewModel);

        orderViewModel = ViewModelProviders.of(this).get(OilOrderViewModel.class);
        // This answers submitOrder. It hides the loading that submitOrder showed, and a non-null
        // result opens OilOneKeyActivity with the station number and the order info bean.
        orderViewModel.getStationOrderInfo().observe(OilStationDetailNewActivity.this,  new Observer<StationOrderInfoBean>() {
            @Override
            public void onChanged(@Nullable StationOrderInfoBean stationOrderInfoBean) {
                hideLoading();
                if (stationOrderInfoBean != null) {
                    Intent intent = new Intent(OilStationDetailNewActivity.this, OilOneKeyActivity.class);
                    intent.putExtra("oil_station_id", String.valueOf(stationOrderInfoBean.getOilStationNo()));
                    intent.putExtra("oil_station_data", stationOrderInfoBean);
                    ActivityNavigator.navigate(OilStationDetailNewActivity.this, intent, false);
                }
            }
        });

        viewModels.add(orderViewModel);
        return viewModels;
    }

    @Override
    public void init() {
        statusBarEnabled = false;
        StatusBarHelper.setStatusBarDark(this, false);
        initTabViews();
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("oil_station_id")) {
                stationId = intent.getStringExtra("oil_station_id");
            }
            if (intent.hasExtra("oil_station_distance")) {
                stationDistance = intent.getStringExtra("oil_station_distance");
            }
            if (intent.hasExtra("station_source")) {
                stationSource = intent.getIntExtra("station_source", 0);
            }
            if (!CommonUtils.isEmpty(stationDistance)) {
                showDistance(stationDistance);
            }
        }
        loadStation();
    }

    /**
     * Resolves the inline and floating tab views by scoping each lookup to its own strip. All six
     * tabs share one click listener.
     */
    private void initTabViews() {
        priceTab = layout_station_tabs.findViewById(R.id.tab_station_price);
        priceText = (TextView) layout_station_tabs.findViewById(R.id.tv_station_price);
        priceIndicator = layout_station_tabs.findViewById(R.id.sl_station_price);
        giftTab = layout_station_tabs.findViewById(R.id.tab_station_gift);
        giftText = (TextView) layout_station_tabs.findViewById(R.id.tv_station_gift);
        giftIndicator = layout_station_tabs.findViewById(R.id.sl_station_gift);
        storeTab = layout_station_tabs.findViewById(R.id.tab_station_store);
        storeText = (TextView) layout_station_tabs.findViewById(R.id.tv_station_store);
        storeIndicator = layout_station_tabs.findViewById(R.id.sl_station_store);
        layout_station_index = layout_station_tabs.findViewById(R.id.layout_station_index);

        priceTab.setOnClickListener(tabClickListener);
        giftTab.setOnClickListener(tabClickListener);
        storeTab.setOnClickListener(tabClickListener);

        floatPriceTab = layout_station_tabs_float.findViewById(R.id.tab_station_price);
        floatPriceText = (TextView) layout_station_tabs_float.findViewById(R.id.tv_station_price);
        floatPriceIndicator = layout_station_tabs_float.findViewById(R.id.sl_station_price);
        floatGiftTab = layout_station_tabs_float.findViewById(R.id.tab_station_gift);
        floatGiftText = (TextView) layout_station_tabs_float.findViewById(R.id.tv_station_gift);
        floatGiftIndicator = layout_station_tabs_float.findViewById(R.id.sl_station_gift);
        floatStoreTab = layout_station_tabs_float.findViewById(R.id.tab_station_store);
        floatStoreText = (TextView) layout_station_tabs_float.findViewById(R.id.tv_station_store);
        floatStoreIndicator = layout_station_tabs_float.findViewById(R.id.sl_station_store);
        floatIndexView = layout_station_tabs_float.findViewById(R.id.layout_station_index);

        floatPriceTab.setOnClickListener(tabClickListener);
        floatGiftTab.setOnClickListener(tabClickListener);
        floatStoreTab.setOnClickListener(tabClickListener);


    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The stored intent is replaced by the new one, and stationId and stationSource are read
        // from it before loadStation runs.
        setIntent(intent);
        if (intent != null) {
            if (intent.hasExtra("oil_station_id")) {
                stationId = intent.getStringExtra("oil_station_id");
            }
            if (intent.hasExtra("station_source")) {
                stationSource = intent.getIntExtra("station_source", 0);
            }
        }
        // Both the cached hours text and the share dialog belong to the previous station. They are
        // reset so that loadStation's responses rebuild them for the new one.
        openTimeText.setLength(0);
        shareDialog = null;
        loadStation();
    }

    private void loadStation(){
        // Base info and store products are requested in parallel. Their observers are written so
        // that either one may arrive first.
        if (!CommonUtils.isEmpty(stationId)){
            showDefaultLoading();
            stationViewModel.loadStationBaseInfo(false, stationId);
            stationViewModel.loadStationStore(false, false, stationId);
        } else {
            setLoadingState(true);
        }
    }

    /**
     * Despite the name, true shows the error layout and hides the header and content; it also
     * darkens the status bar and tints the back arrow. false restores the content views but leaves
     * the status bar and tint as they were. second_error_msg is hidden in both cases.
     */
    private void setLoadingState(boolean isLoading){
        if (isLoading){
            StatusBarHelper.setStatusBarDark(this, true);
            iv_toolbar_left.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(App.instance, R.color.color_black_33)));
        }
        ll_toolbar_right.setVisibility(isLoading ?  View.GONE : View.VISIBLE);
        tv_station_nam.setVisibility(isLoading ?  View.GONE : View.VISIBLE);
        iv_station_bg.setVisibility(isLoading ?  View.GONE : View.VISIBLE);
        scrollView.setVisibility(isLoading ? View.GONE : View.VISIBLE);
        bottom_layout.setVisibility(isLoading ?  View.GONE : View.VISIBLE);
        error_layout.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        second_error_msg.setVisibility(View.GONE);
    }

    private void bindStationDetail(){
        // Status 0 shows the resting dialog with the opening hours and then loads details like
        // status 1 and any other value. Status 2 shows the invalid-station error and returns, so
        // nothing below is bound and no detail request is sent.
        switch (stationInfo.getStationStatus()){
            case 0:
                /*非营业时段*/
                restingDialog = new OilStationRestingDialog(this);
                // This fills openTimeText, so the call after the switch finds the builder
                // non-empty and reuses the same text.
                buildOpenTimeText();
                restingDialog.setOpenDuration(openTimeText.toString());
                restingDialog.show();
                stationViewModel.loadStationDetailInfo(false, stationId);
                break;
            case 1:
                /*营业时段*/
                stationViewModel.loadStationDetailInfo(false, stationId);
                break;
            case 2:
                hideLoading();
                setLoadingState(true);
                error_icon.setImageResource(R.mipmap.empty_logo);
                first_error_msg.setText("该油站已失效");
                return;
            default:
                stationViewModel.loadStationDetailInfo(false, stationId);
                break;
        }
        tv_station_nam.setText(stationInfo.getOilStationName());
        station_address.setText(stationInfo.getLocationInfo());
        buildOpenTimeText();
        business_hours.setText(openTimeText.toString());
        if (CommonUtils.isEmpty(stationInfo.getBusytime())) {
            layout_busy_time.setVisibility(View.GONE);
        } else {
            layout_busy_time.setVisibility(View.VISIBLE);
            tv_busy_time.setText(stationInfo.getBusytime());
        }
        tv_station_code.setText("油站编号 " + stationInfo.getExternalNumber());
        iv_collect.setSelected(stationInfo.getIsFavorite() == 1);
        tv_collect.setText(stationInfo.getIsFavorite() == 1 ? "已收藏" : "收藏");
        // This replaces any distance that init showed from the intent with the distance supplied
        // in the base info.
        showDistance(stationInfo.getDistanceInfo());
        // layout_feature is cleared before labels are added, and only two lines of labels are
        // shown.
        layout_feature.removeAllViews();
        // Labels with an icon use one colour pair and labels without an icon use another.
        // setMaxLines(2) caps the wrapped rows of labels.
        if (!CommonUtils.isEmpty(stationInfo.getLabelVos())){
            layout_feature.setVisibility(View.VISIBLE);
            layout_feature.setMaxLines(2);
            for (OilStationDetailBean.LabelVosBean labelVo : stationInfo.getLabelVos()){
                View feature = View.inflate(this, R.layout.oil_station_feature_label, null);
                View rl_item = feature.findViewById(R.id.rl_item);
                ImageView iv_item = feature.findViewById(R.id.iv_item);
                TextView tv_item = feature.findViewById(R.id.tv_item);
                tv_item.setText(labelVo.getLabelName());
                if (!CommonUtils.isEmpty(labelVo.getLabelIconUrl())){
                    iv_item.setVisibility(View.VISIBLE);
                    ImageLoader.load(this, iv_item ,labelVo.getLabelIconUrl());
                    rl_item.setBackgroundColor(Color.parseColor("#1bB38F47"));
                    tv_item.setTextColor(Color.parseColor("#B38F47"));
                } else {
                    iv_item.setVisibility(View.GONE);
                    rl_item.setBackgroundColor(Color.parseColor("#1bB36C47"));
                    tv_item.setTextColor(Color.parseColor("#B36C47"));
                }
                layout_feature.addView(feature);
            }
        } else {
            layout_feature.setVisibility(View.GONE);
        }
        // When the station has no images, a single entry carrying the default background's
        // resource id as a string is stored back into stationInfo. The strip and the album screen
        // then both receive that entry.
        if (!CommonUtils.isEmpty(stationInfo.getImageList())) {
            observeViewModels(stationInfo.getImageList());
        } else {
            List<OilStationDetailInfo.StationImage> stationImages = new ArrayList<>();
            OilStationDetailInfo.StationImage stationImage = new OilStationDetailInfo.StationImage();
            stationImage.setAttaCategoryId(-10001);/*默认背景*/
            stationImage.setImageUrl(String.valueOf(R.mipmap.oil_station_detail_bg));
            stationImages.add(stationImage);
            stationInfo.setImageList(stationImages);
            observeViewModels(stationInfo.getImageList());
        }
        // Three ranges of the scroll offset t drive the header. Any t ≤ 0 gives the transparent
        // toolbar with white icons. For 0 < t ≤ the top of the info block, the background fades;
        // for example, with a top of 600 and t = 150, alpha is 0.75. Past that top, the toolbar
        // turns white with dark icons and the back icon is swapped for the black drawable.
        scrollView.setScrolListener(new CusScrollView.ScrollListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                int station_info_top = layout_station_info.getTop();
                if (t <= 0) {
                    iv_station_bg.setAlpha(1F);
                    StatusBarHelper.setStatusBarDark(OilStationDetailNewActivity.this, false);
                    statusBarView.setStatuColor(CommonUtils.getColor(R.color.color_transparent));
                    tv_station_nam.setTextColor(CommonUtils.getColor(R.color.color_white));
                    iv_toolbar_left.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(App.instance, R.color.color_white)));
                    iv_toolbar_right.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(App.instance, R.color.color_white)));
                    rl_toolbar.setBackgroundColor(CommonUtils.getColor(R.color.color_transparent));
                } else if (t > 0 && t <= station_info_top) {
                    iv_station_bg.setAlpha(1F - (float) t / station_info_top);
                    // When t equals the top exactly, alpha is 0 and the colours are left as the
                    // previous scroll event set them.
                    if (iv_station_bg.getAlpha() > 0F) {
                        StatusBarHelper.setStatusBarDark(OilStationDetailNewActivity.this, false);
                        statusBarView.setStatuColor(CommonUtils.getColor(R.color.color_transparent));
                        tv_station_nam.setTextColor(CommonUtils.getColor(R.color.color_white));
                        iv_toolbar_left.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(App.instance, R.color.color_white)));
                        iv_toolbar_right.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(App.instance, R.color.color_white)));
                        rl_toolbar.setBackgroundColor(CommonUtils.getColor(R.color.color_transparent));
                    }
                } else {
                    iv_station_bg.setAlpha(0F);
                    StatusBarHelper.setStatusBarDark(OilStationDetailNewActivity.this, true);
                    statusBarView.setStatuColor(CommonUtils.getColor(R.color.color_white));
                    iv_toolbar_left.setImageResource(R.drawable.icon_back_black);
                    tv_station_nam.setTextColor(CommonUtils.getColor(R.color.color_black_33));
                    iv_toolbar_left.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(App.instance, R.color.color_black_33)));
                    iv_toolbar_right.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(App.instance, R.color.color_black_33)));
                    rl_toolbar.setBackgroundColor(CommonUtils.getColor(R.color.color_white));
                }
                // This runs only while the activity section is visible. The floating strip appears
                // when the inline strip's screen y is at or above the status bar plus toolbar
                // height; for example, with 60 + 120 = 180, an inline strip at y 170 shows it.
                if (rl_station_act.getVisibility() == View.VISIBLE){
                    int[] local_price_tab = new int[2];
                    layout_station_tabs.getLocationOnScreen(local_price_tab);
                    if (local_price_tab[1] <= statusBarView.getHeight() + rl_toolbar.getHeight()){
                        rc_station_tabs_float.setVisibility(View.VISIBLE);
                    } else {
                        rc_station_tabs_float.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onScrollStateChanged(CusScrollView view, int scrollState) {
                if (ll_service == null) return;
                switch (scrollState) {
                    case 0:
                        ll_service.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        ll_service.setVisibility(View.GONE);
                        break;
                }
            }

            @Override
            public void onReachBottom() {

            }
        });
        // Each bind, including a reload from onNewIntent, returns the page to the top.
        scrollView.smoothScrollTo(0, 0);
        // The same getIsUserSs flag chooses both the button label here and the branch the pay_cost
        // click takes.
        if (stationInfo.getIsUserSs() == 1){
            pay_cost.setText(CommonUtils.getString(R.string.pay_oil_cost));
        } else {
            pay_cost.setText(CommonUtils.getString(R.string.scan_place_order));
        }

        // The voice hint text is shown whenever getVoiceMsg is non-empty. getVoiceContent, a
        // separate field, is what gets spoken aloud.
        if (!CommonUtils.isEmpty(stationInfo.getVoiceMsg())){
            ll_voice_hint.setVisibility(View.VISIBLE);
            tv_voice_hint.setText(stationInfo.getVoiceMsg());
        } else {
            ll_voice_hint.setVisibility(View.GONE);
        }

        if (!CommonUtils.isEmpty(stationInfo.getVoiceContent())){
            playVoiceContent(stationInfo.getVoiceContent());
        }
    }

    /**
     * Despite its name, this method builds the horizontal image strip. The layout manager and
     * adapter are replaced on each call while the divider is added only once. Any item click opens
     * the album with the whole stationInfo, whatever the position.
     */
    private void observeViewModels(final List<OilStationDetailInfo.StationImage> stationImages) {
        if (!CommonUtils.isEmpty(stationImages)) {
            recyclerView.setLayoutManager(new CustomerLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            if (imageDivider == null) {
                imageDivider = new DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL);
                imageDivider.setDrawable(App.instance.getResources().getDrawable(R.drawable.recycleview_divider_w_10));
                recyclerView.addItemDecoration(imageDivider);
            }
            StationImageAdapter stationAdapter = new StationImageAdapter(stationImages);
            recyclerView.setAdapter(stationAdapter);
            stationAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if (stationInfo != null){
                        Intent intent = new Intent(OilStationDetailNewActivity.this, OilStationAlbumActivity.class);
                        intent.putExtra("PAGE_DATA", stationInfo);
                        ActivityNavigator.navigate(OilStationDetailNewActivity.this, intent, false);
                    }
                }
            });
        }
    }

    /**
     * One row per StationImage. The list it receives is the one held in stationInfo.
     */
    class StationImageAdapter extends BaseQuickAdapter<OilStationDetailInfo.StationImage, BaseViewHolder> {

        public StationImageAdapter(List<OilStationDetailInfo.StationImage> stationImages) {
            super(R.layout.itme_oil_staiton_image, stationImages);
        }

        @Override
        protected void convert(BaseViewHolder helper, OilStationDetailInfo.StationImage item) {
            convertImage(helper, item);
        }

        protected void convertImage(BaseViewHolder helper, OilStationDetailInfo.StationImage item) {
            // The station background drawable serves as both placeholder and error image. The
            // default entry's resource-id string goes through this same call.
            ImageView iv_image = (ImageView) helper.getView(R.id.iv_image);
            ImageLoader.load(OilStationDetailNewActivity.this, iv_image, R.mipmap.oil_station_detail_bg, R.mipmap.oil_station_detail_bg, item.getImageUrl());
        }
    }

    @OnClick({R.id.iv_navigation, R.id.ll_collect, R.id.ll_toolbar_right,
            R.id.ll_service, R.id.pay_cost, R.id.ll_toolbar_left, R.id.station_moreinfo})
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.iv_navigation:
                DataCleaner.trackEvent("contact_station");
                // The map dialog is created once and reused. Its destination is refreshed from
                // stationInfo on each click when base info exists; otherwise it keeps whatever
                // destination it had.
                if (mapDialog == null){
                    mapDialog = new SelectMapDialog(this);
                }
                if (stationInfo!=null){
                    mapDialog.setEndLocation(stationInfo.getLatitude(), stationInfo.getLongitude(),stationInfo.getLocationInfo());
                }
                mapDialog.show();
                break;
            case R.id.ll_service:
                if (stationInfo != null && !TextUtils.isEmpty(stationInfo.getContactNo())){
                    CommonUtils.dialPhone(this, stationInfo.getContactNo());
                }
                break;
            case R.id.ll_collect:
                if (stationInfo == null) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // Sends 2 when the icon is selected and 1 when it is not. The stationHandled
                // observer then flips the icon, so the UI changes only after the request reports
                // back.
                personViewModel.handleStationCollect(String.valueOf(stationInfo.getOilStationNo()), iv_collect.isSelected()?2:1);
                break;
            case R.id.ll_toolbar_right:
                if (stationInfo == null) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                OilStationDetailBean.ShareVo share = stationInfo.getShareVo();
                if (share == null) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // The share dialog is built once per station from its ShareVo and reused; later
                // changes to the share data do not reach it.
                if (shareDialog == null) {
                    ShareBean shareBean = new ShareBean();
                    shareBean.setTitle(share.getWxTitle());
                    shareBean.setTitleMoment(share.getFriendsTitle());
                    shareBean.setIconUrl(share.getImageUrl());
                    shareBean.setContent(share.getDes());
                    shareBean.setWebUrl(share.getUrl());
                    shareDialog = new ShareDialog(this, shareBean);
                }
                shareDialog.show();
                break;
            case R.id.pay_cost:
                // pay_cost is disabled before the asynchronous chain starts. The location observer
                // treats a disabled button as the signal that a pay flow is waiting for a fix.
                if (stationInfo.getIsUserSs() == 1){
                    DataCleaner.trackEvent("station_pay");
                    if (stationInfo == null) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    showLoading(false, null);
                    pay_cost.setEnabled(false);
                    checkUnpaidOrders(new FinishCallback<Boolean>() {
                        @Override
                        public void onResult(Boolean success) {
                            // A true result shows the pay hint dialog and ends the flow. The
                            // dialog's submit opens OrderListActivity, and the button is
                            // re-enabled right away.
                            if (success){
                                if (payHintDialog == null){
                                    payHintDialog = new PayHintDialog(OilStationDetailNewActivity.this);
                                    payHintDialog.setSubmitListner(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            NBSActionInstrumentation.onClickEventEnter(v, this);
                                            DataCleaner.trackEvent("station_to_order");
                                            ActivityNavigator.navigate(OilStationDetailNewActivity.this, OrderListActivity.class, true);
                                            NBSActionInstrumentation.onClickEventExit();
                                        }
                                    });
                                    payHintDialog.setCancelText(CommonUtils.getString(R.string.dialog_known));
                                    payHintDialog.setSubmitText(CommonUtils.getString(R.string.dialog_check));
                                    payHintDialog.setContent((CharSequence) CommonUtils.getString(R.string.order_waitpay_hint2));
                                }
                                payHintDialog.show();
                                hideLoading();
                                pay_cost.setEnabled(true);
                            } else {
                                if (stationInfo == null) return;
                                // A false result asks for location permission. If granted, a
                                // location request goes out and the location observer continues
                                // the flow; if refused, the location dialog is shown and the
                                // button is re-enabled.
                                checkLocationPermission(new OnResultCallback<Boolean>() {
                                    @Override
                                    public void onResult(Boolean hasPermission) {
                                        if (hasPermission) {
                                            locationViewModel.requestLocation(false, true);
                                        } else{
                                            if (locationDialog == null) {
                                                locationDialog = new OilStationLocationDialog(OilStationDetailNewActivity.this);
                                            }
                                            locationDialog.show();
                                            hideLoading();
                                            pay_cost.setEnabled(true);
                                        }
                                    }
                                });
                            }
                        }

                        @Override
                        public void onFinish() {
                            hideLoading();
                            pay_cost.setEnabled(true);
                        }
                    });

                } else {
                    DataCleaner.trackEvent("stationDetial_toAddoil");
                    // With no cards, the user is sent to card scanning when UserInfo.scanSupported
                    // is set, or shown a toast otherwise. With cards, a false check result plus a
                    // non-empty default card id opens that card's detail screen.
                    if (UserInfo.totalCardNum <= 0) {
                        if (UserInfo.scanSupported) {
                            ScanLauncher.scanCard(OilStationDetailNewActivity.this);
                        } else {
                            showToastById(R.string.hint_home_nocard);
                        }
                    } else {
                        showDefaultLoading();
                        checkUnpaidOrders(new FinishCallback<Boolean>() {
                            @Override
                            public void onResult(Boolean result) {
                                hideLoading();
                                if (!result && !CommonUtils.isEmpty(UserInfo.defaultCardId)) {
                                    Intent intent = new Intent(OilStationDetailNewActivity.this, OilCardDetailActivity.class);
                                    intent.putExtra("oil_card_info_id", UserInfo.defaultCardId);
                                    intent.putExtra("oil_card_type", UserInfo.defaultCardType);
                                    ActivityNavigator.navigate(OilStationDetailNewActivity.this, intent, false);
                                }
                            }

                            @Override
                            public void onFinish() {
                                hideLoading();
                            }
                        });
                    }
                }
                break;
            case R.id.ll_toolbar_left:
                finishActivity();
                break;
            case R.id.station_moreinfo:
                // The more-info screen receives the whole merged stationInfo, so it sees the
                // detail and product data only once they have been merged.
                if (stationInfo != null) {
                    ActivityNavigator.navigate(this, new Intent(this, OilStationMoreInfoActivity.class)
                            .putExtra("PAGE_DATA", stationInfo), false);
                }
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Both strips inflate the same ids, so each comparison matches a click on either strip and
     * maps it to one index: 0 for price, 1 for gift, 2 for store.
     */
    private View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            if (v.getId() == priceTab.getId() || v.getId() == floatPriceTab.getId()) {
                selectTab(0);
            } else if (v.getId() == giftTab.getId() || v.getId() == floatGiftTab.getId()) {
                selectTab(1);
            } else if (v.getId() == storeTab.getId() || v.getId() == floatStoreTab.getId()) {
                selectTab(2);
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    };

    /**
     * All six tab texts are first reset to 15 normal with hidden indicators, and the three content
     * layouts are hidden. Then only the chosen tab is set to 17 bold with its indicator shown. The
     * floating strip is styled only, because the content layouts are shared. A position outside
     * 0–2 leaves every tab plain and every content layout hidden.
     */
    private void selectTab(int position) {
        priceText.setTextSize(15);
        giftText.setTextSize(15);
        storeText.setTextSize(15);
        priceText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        giftText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        storeText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        priceIndicator.setVisibility(View.INVISIBLE);
        giftIndicator.setVisibility(View.INVISIBLE);
        storeIndicator.setVisibility(View.INVISIBLE);

        floatPriceText.setTextSize(15);
        floatGiftText.setTextSize(15);
        floatStoreText.setTextSize(15);
        floatPriceText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        floatGiftText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        floatStoreText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        floatPriceIndicator.setVisibility(View.INVISIBLE);
        floatGiftIndicator.setVisibility(View.INVISIBLE);
        floatStoreIndicator.setVisibility(View.INVISIBLE);


        layout_price.setVisibility(View.GONE);
        layout_gift.setVisibility(View.GONE);
        layout_store.setVisibility(View.GONE);

        switch (position) {
            case 0:
                priceText.setTextSize(17);
                priceText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                priceIndicator.setVisibility(View.VISIBLE);
                layout_price.setVisibility(View.VISIBLE);

                floatPriceText.setTextSize(17);
                floatPriceText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                floatPriceIndicator.setVisibility(View.VISIBLE);
                break;
            case 1:
                giftText.setTextSize(17);
                giftText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                giftIndicator.setVisibility(View.VISIBLE);
                layout_gift.setVisibility(View.VISIBLE);

                floatGiftText.setTextSize(17);
                floatGiftText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                floatGiftIndicator.setVisibility(View.VISIBLE);
                break;
            case 2:
                storeText.setTextSize(17);
                storeText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                storeIndicator.setVisibility(View.VISIBLE);
                layout_store.setVisibility(View.VISIBLE);

                floatStoreText.setTextSize(17);
                floatStoreText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                floatStoreIndicator.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Runs after each merge, from the detail observer or the store observer. It sets the tab
     * layout and then rebuilds all three content layouts from scratch. Only oil prices counts as
     * content here, so a station with prices but no promotions or products still shows the
     * section.
     */
    private void bindOilPrices() {
        List<OilStationDetailBean.OilListBean> oilList = stationInfo.getOilList();
        List<OilStationDetailBean.PromotionGroup> promotionGroup = stationInfo.getPromotionGroup();
        List<OilStationDetailInfo.ProductInfo> productList = stationInfo.getProductVo();
        // With no prices, promotions or products, the whole activity section and the floating
        // strip are hidden. The content layouts below are still cleared.
        if (CommonUtils.isEmpty(oilList) && CommonUtils.isEmpty(promotionGroup) && CommonUtils.isEmpty(productList)){
            rl_station_act.setVisibility(View.GONE);
            layout_station_tabs_float.setVisibility(View.GONE);
        } else {
            rl_station_act.setVisibility(View.VISIBLE);
            layout_price.setVisibility(View.VISIBLE);
            selectTab(0);

            // Prices only: the gift and store tabs become INVISIBLE and disabled rather than GONE.
            // They keep their space, so the price tab stays in place.
            if (CommonUtils.isEmpty(promotionGroup) && CommonUtils.isEmpty(productList)){
                giftTab.setEnabled(false);
                giftTab.setVisibility(View.INVISIBLE);
                layout_gift.setVisibility(View.GONE);
                storeTab.setEnabled(false);
                storeTab.setVisibility(View.INVISIBLE);
                layout_store.setVisibility(View.GONE);
                layout_station_index.setVisibility(View.GONE);

                floatGiftTab.setEnabled(false);
                floatGiftTab.setVisibility(View.INVISIBLE);
                floatStoreTab.setEnabled(false);
                floatStoreTab.setVisibility(View.INVISIBLE);
            } else {
                // Exactly one of promotions or products is present, so only that tab is removed
                // with GONE and the index view is shown. When both are present, every tab is
                // visible and the index view is hidden.
                if (CommonUtils.isEmpty(promotionGroup) && !CommonUtils.isEmpty(productList)) {
                    giftTab.setVisibility(View.GONE);
                    layout_gift.setVisibility(View.GONE);
                    layout_station_index.setVisibility(View.VISIBLE);

                    floatGiftTab.setVisibility(View.GONE);
                    floatIndexView.setVisibility(View.VISIBLE);
                } else if (!CommonUtils.isEmpty(promotionGroup) && CommonUtils.isEmpty(productList)) {
                    storeTab.setVisibility(View.GONE);
                    layout_store.setVisibility(View.GONE);
                    layout_station_index.setVisibility(View.VISIBLE);

                    floatStoreTab.setVisibility(View.GONE);
                    floatIndexView.setVisibility(View.VISIBLE);
                } else {
                    giftTab.setVisibility(View.VISIBLE);
                    layout_gift.setVisibility(View.GONE);
                    storeTab.setVisibility(View.VISIBLE);
                    layout_store.setVisibility(View.GONE);
                    layout_station_index.setVisibility(View.GONE);

                    floatGiftTab.setVisibility(View.VISIBLE);
                    floatStoreTab.setVisibility(View.VISIBLE);
                    floatIndexView.setVisibility(View.GONE);
                }
            }
        }


        layout_price.removeAllViews();
        if (!CommonUtils.isEmpty(oilList)) {
            for (OilStationDetailBean.OilListBean oil : oilList) {
                // Each row is built inside its own try, so an exception in one oil entry only
                // drops that row after printing the trace. The other rows are still added.
                try {
                    View view = View.inflate(this, R.layout.oil_station_price_item, null);
                    TextView tv_oil_type = (TextView) view.findViewById(R.id.tv_oil_type);
                    CusFontTextView solrato_price = (CusFontTextView) view.findViewById(R.id.solrato_price);
                    TextView tv_unit = (TextView) view.findViewById(R.id.tv_unit);
                    View ll_drop = view.findViewById(R.id.ll_drop);
                    TextView tv_drop = (TextView) view.findViewById(R.id.tv_drop);

                    View discount_layaout = view.findViewById(R.id.discount_layaout);
                    TextView tv_discount = (TextView) view.findViewById(R.id.tv_discount);
                    View rebate_layaout = view.findViewById(R.id.rebate_layaout);
                    TextView tv_rebate = (TextView) view.findViewById(R.id.tv_rebate);

                    tv_oil_type.setText(oil.getOilDescribe());
                    solrato_price.setBold(true);
                    solrato_price.setText("￥ " + oil.getSolratoPrice());
                    // Oil type 30 is priced per kilogram and every other type per litre. The same
                    // test picks the unit in the drop text.
                    tv_unit.setText(oil.getOilType() == 30 ? "/kg" : "/L");

                    // The drop is the market price minus this station's price, rounded by
                    // AmountFormatter. For example, 7.50 − 7.10 gives 0.40 and the drop line is
                    // shown, while zero or a negative result hides it.
                    double drop_price = AmountFormatter.subtractAmount(oil.getMarketPrice(), oil.getSolratoPrice());
                    drop_price = AmountFormatter.roundAmount(drop_price);
                    if (drop_price > 0){
                        ll_drop.setVisibility(View.VISIBLE);
                        String unit = (oil.getOilType() == 30 ? " 元/千克" : " 元/升");
                        tv_drop.setText("发改委价" + oil.getMarketPrice() + "元，直降 " + drop_price + unit);
                    } else {
                        ll_drop.setVisibility(View.GONE);
                    }

                    List<String> actDesc = oil.getActDescList();
                    // Activity descriptions are joined with a newline between entries and none
                    // after the last; ["a", "b"] becomes "a\nb".
                    if (CommonUtils.isEmpty(actDesc)) {
                        discount_layaout.setVisibility(View.GONE);
                    } else {
                        discount_layaout.setVisibility(View.VISIBLE);
                        StringBuilder actDescValue = new StringBuilder();
                        for (int k = 0; k < actDesc.size(); k++) {
                            actDescValue.append(actDesc.get(k));
                            if (k != (actDesc.size() - 1)) {
                                actDescValue.append("\n");
                            }
                        }
                        tv_discount.setText(actDescValue.toString());
                    }

                    List<String> oilBeansReturnDesc = oil.getOilBeansReturnDesc();
                    List<String> platformStationActDesc = oil.getPlatformStationActDesc();
                    // Platform activity descriptions are appended to the rebate list, so both
                    // appear together in the one rebate block.
                    if (!CommonUtils.isEmpty(platformStationActDesc)){
                        oilBeansReturnDesc.addAll(platformStationActDesc);
                    }
                    if (CommonUtils.isEmpty(oilBeansReturnDesc)) {
                        rebate_layaout.setVisibility(View.GONE);
                    } else {
                        rebate_layaout.setVisibility(View.VISIBLE);
                        StringBuilder rebateDesc = new StringBuilder();
                        for (int k = 0; k < oilBeansReturnDesc.size(); k++) {
                            rebateDesc.append(oilBeansReturnDesc.get(k));
                            if (k != (oilBeansReturnDesc.size() - 1)) {
                                rebateDesc.append("\n");
                            }
                        }
                        tv_rebate.setText(rebateDesc.toString());
                    }
                    layout_price.addView(view);
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        }

        /**礼包**/
        layout_gift.removeAllViews();
        // Each promotion's rules are joined with the separator, which is placed only between
        // entries, into a single description line under its name and icon.
        if (!CommonUtils.isEmpty(promotionGroup)){
            for (int i=0; i<promotionGroup.size(); i++){
                View view = View.inflate(this, R.layout.oil_station_gift_item, null);
                RoundImageView iv_gift = (RoundImageView) view.findViewById(R.id.iv_gift);
                TextView iv_gift_title = (TextView) view.findViewById(R.id.iv_gift_title);
                TextView iv_gift_des = (TextView) view.findViewById(R.id.iv_gift_des);
                OilStationDetailBean.PromotionGroup gift = promotionGroup.get(i);
                iv_gift_title.setText(gift.getPromotionName());
                ImageLoader.load(this, iv_gift, gift.getPromotionIcon());
                StringBuilder giftContent = new StringBuilder();
                List<String> promotionRule = gift.getPromotionRule();
                // getPromotionRule is iterated without an emptiness check here, unlike the other
                // lists in this method.
                for (int k = 0; k < promotionRule.size(); k++) {
                    giftContent.append(promotionRule.get(k));
                    if (k != (promotionRule.size() - 1)) {
                        giftContent.append("；");
                    }
                }
                iv_gift_des.setText(giftContent.toString());
                layout_gift.addView(view);
            }
        }
        /**商品**/
        layout_store.removeAllViews();
        if (!CommonUtils.isEmpty(productList)){
            // At most five products are listed. For example, 8 products give 5 rows plus a more
            // row that opens OilStationAllStoreActivity for this stationId, while exactly 5 give 5
            // rows and no more row.
            int size = Math.min(5, productList.size());
            for (int i=0; i < size; i ++){
                View view = View.inflate(this, R.layout.oil_station_store_item, null);
                ImageView iv_store = (ImageView) view.findViewById(R.id.iv_store);
                TextView tv_store_title = (TextView) view.findViewById(R.id.tv_store_title);
                TextView iv_store_des = (TextView) view.findViewById(R.id.iv_store_des);
                TextView tv_discount_price_type = (TextView) view.findViewById(R.id.tv_discount_price_type);
                TextView tv_discount_price = (TextView) view.findViewById(R.id.tv_discount_price);
                TextView tv_original_price = (TextView) view.findViewById(R.id.tv_orignal_price);
                OilStationDetailInfo.ProductInfo productInfo = productList.get(i);
                tv_store_title.setText(productInfo.getProductName());
                // INVISIBLE rather than GONE keeps each row's height the same whether or not it
                // has sales info.
                if (CommonUtils.isEmpty(productInfo.getSalesInfo())){
                    iv_store_des.setVisibility(View.INVISIBLE);
                } else {
                    iv_store_des.setVisibility(View.VISIBLE);
                    iv_store_des.setText(productInfo.getSalesInfo());
                }
                tv_discount_price_type.setText(productInfo.getPriceTypeDesc());
                tv_discount_price.setText(String.format(App.instance.getResources().getString(R.string.format_amount), productInfo.getActivityPrice()));/**活动价格**/
                // A market price of 0 hides the original price but keeps its space. Any other
                // value is shown struck through, with anti-aliasing, next to the activity price.
                if (productInfo.getMarketPrice() != 0){
                    tv_original_price.setVisibility(View.VISIBLE);
                    tv_original_price.setText(String.format(App.instance.getResources().getString(R.string.format_amount), String.valueOf(productInfo.getMarketPrice())));/**市场价格**/
                    tv_original_price.getPaint().setFlags(tv_original_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);   /**中划线**/
                    tv_original_price.getPaint().setAntiAlias(true);/**抗锯齿**/
                } else {
                    tv_original_price.setVisibility(View.INVISIBLE);
                }

                // Only the first image returned by GsonHolder.splitImages is shown. A null or
                // empty result shows the placeholder drawable.
                String[] images = GsonHolder.splitImages(productInfo.getProductImg());
                if (images != null && images.length > 0){
                    ImageLoader.load(OilStationDetailNewActivity.this, iv_store, R.drawable.imageloader_placeholder
                            , R.drawable.imageloader_placeholder, images[0]);
                } else {
                    iv_store.setImageResource(R.drawable.imageloader_placeholder);
                }
                layout_store.addView(view);
            }
            if (productList.size() > 5){
                View view = View.inflate(this, R.layout.oil_station_store_more, null);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        Intent intent = new Intent(OilStationDetailNewActivity.this, OilStationAllStoreActivity.class);
                        intent.putExtra("oil_station_id", stationId);
                        ActivityNavigator.navigate(OilStationDetailNewActivity.this, intent, false);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                layout_store.addView(view);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 分享回调
        if (shareDialog != null) {
            shareDialog.handleActivityResult(requestCode, resultCode, data);
        }
    }
    /**
     * Without a device location, both distance views are blanked. Otherwise
     * CommonUtils.formatDistanceMeters returns a value and a unit, which fill the two views in
     * that order.
     */
    private void showDistance(String distance) {
        if (DeviceInfo.getLocation() == null) {
            station_distance.setText("");
            station_distance_unit.setText("");
        } else {
            String[] values = CommonUtils.formatDistanceMeters(distance);
            station_distance.setText(values[0]);
            station_distance_unit.setText(values[1]);
        }
    }

    private void buildOpenTimeText() {
        // Built only while the builder is empty, so later calls reuse the text of the current
        // station bound. Entries go two per line: ["a", "b", "c", "d"] gives "a, b" then "c, d" on
        // the next line.
        if (TextUtils.isEmpty(openTimeText)) {
            // An odd count leaves the last entry on a line by itself: ["a", "b", "c"] gives "a,
            // b", then "c". An empty list leaves the builder empty, so the next call tries again.
            for (int i = 0; i <= stationInfo.getOpenTime().size() - 1; i++) {
                openTimeText.append(stationInfo.getOpenTime().get(i));
                if (i != stationInfo.getOpenTime().size() - 1) {
                    if (i % 2 == 1) {
                        openTimeText.append("\n");
                    } else {
                        openTimeText.append(", ");
                    }
                }
            }
        }
    }

    /**
     * The text is spoken only when non-empty, and onDestroy stops whatever is being spoken.
     */
    private void playVoiceContent(String content) {
        if (!CommonUtils.isEmpty(content)){
            SpeechManager.getInstance().speak(content);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (shareDialog != null) {
            shareDialog.dismiss();
            shareDialog.release();
        }
        SpeechManager.getInstance().stop();
    }

    /**
     * Created lazily and shared by the location status observer and the permission-denied pay
     * path, so only one instance exists.
     */
    private OilStationLocationDialog locationDialog;
    /**
     * Set only from the oil_station_distance extra in init.
     */
    private String stationDistance;
    /**
     * One instance is reused by both distance branches. Each showing resets its submit action,
     * station name, cancel text and left listener, so no earlier setup leaks through.
     */
    private OilStationDistanceErrorDialog distanceErrorDialog;
    private void ensureDistanceErrorDialog() {
        if (distanceErrorDialog == null) {
            distanceErrorDialog = new OilStationDistanceErrorDialog(this);
        }
    }

    private void handleDistanceErrorSubmit(){
        // Source 0 opens MainActivity at page 0 through the navigator's true variant. Sources 1
        // and 2 just close this screen. Any other value leaves the dialog's submit with no
        // navigation.
        switch (stationSource) {
            case 0:
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra(AppConstants.mainPageKey, 0);
                ActivityNavigator.navigate(this, intent, true);
                break;
            case 1:
                finishActivity();
                break;
            case 2:
                finishActivity();
                break;
            default:
                break;
        }
    }

    /**
     * Both are assigned in attachViewModel and used by the pay and favourite actions.
     */
    private OilOrderViewModel orderViewModel;
    private PersonViewModel personViewModel;


    /**
     * Does nothing without base info. The answer is handled by the getStationOrderInfo observer,
     * which hides this loading.
     */
    private void submitOrder() {
        if (stationInfo != null) {
            showLoading(false, null);
            orderViewModel.loadStationOrderInfo(false, String.valueOf(stationInfo.getOilStationNo()));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so that it covers the base class's setup, and the
        // create-end hook runs after it.
        NBSTraceEngine.startTracing(getClass().getName());super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());super.onResume();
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
        // The stop is recorded before super.onStop, the reverse of onStart, which records the
        // start before super and the end after it.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
