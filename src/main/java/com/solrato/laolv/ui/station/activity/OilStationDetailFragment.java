/*
 * Shows one fuel station's details, fetched by station id, with a fallback error layout when there
 * is no id or the load fails. The id and a preset distance come from the fragment arguments or
 * from updateStation. The detail result drives bindStation, which fills the labels, photo
 * carousel, fuel price rows, gift promotions, label groups and a floating web panel. The pay
 * button starts a chain: an unpaid-order check, then location permission, a location fix, a
 * distance check against the station, and an order-info request whose result opens the one-key
 * page. While that chain runs, pay_cost stays disabled, and the location observer only acts during
 * that window.
 */
package com.solrato.laolv.ui.station.activity;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.solrato.laolv.arch.BaseAndroidViewModel;
import com.solrato.laolv.bean.location.LocationBean;
import com.solrato.laolv.bean.oil.OilStationDetailBean;
import com.solrato.laolv.bean.oiling.StationOrderInfoBean;
import com.solrato.laolv.bean.share.ShareBean;
import com.solrato.laolv.location.LocationViewModel;
import com.solrato.laolv.ui.login.activity.LoginActivity;
import com.solrato.laolv.ui.main.MainActivity;
import com.solrato.laolv.ui.oilCard.activity.OilCardDetailActivity;
import com.solrato.laolv.ui.oiling.activity.OilOneKeyActivity;
import com.solrato.laolv.ui.oiling.viewModel.OilOrderViewModel;
import com.solrato.laolv.ui.order.activity.OrderListActivity;
import com.solrato.laolv.ui.person.viewModel.PersonViewModel;
import com.solrato.laolv.ui.station.viewModel.OilStationViewModel;
import com.solrato.laolv.ui.web.WebFragment;
import com.solrato.laolv.widget.dialog.OilStationDistanceErrorDialog;
import com.solrato.laolv.widget.dialog.OilStationLocationDialog;
import com.solrato.laolv.widget.dialog.OilStationRestingDialog;
import com.solrato.laolv.widget.dialog.SelectMapDialog;
import com.solrato.laolv.widget.view.CusFontTextView;
import com.solrato.laolv.widget.view.CusScrollView;
import com.solrato.laolv.widget.view.CustomerCycleAdapter;
import com.solrato.laolv.widget.view.CustomerCycleView;
import com.solrato.laolv.widget.view.HomeStationTagView;
import com.solrato.laolv.widget.view.RoundImageView;
import com.solrato.laolv.widget.view.WarpLinearLayout;
import com.solrato.oiladd.laolv.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.AppConstants;
import unnamed.EventBus;
import unnamed.DeviceInfo;
import unnamed.UserManager;
import unnamed.ApiUrls;
import unnamed.SpeechManager;
import unnamed.DataCleaner;
import unnamed.UserInfo;
import unnamed.ScanLauncher;
import unnamed.JsBridge;
import unnamed.WebViewContainer;
import unnamed.AnimationHelper;
import unnamed.OnResultCallback;
import unnamed.ImageLoader;
import unnamed.ActivityNavigator;
import unnamed.AmountFormatter;
import unnamed.FinishCallback;
import unnamed.CommonUtils;
import unnamed.PayHintDialog;
import unnamed.ShareDialog;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * 加油站详情。
 */
public class OilStationDetailFragment extends WebFragment {
    @BindView(R.id.ll_collect)
    View ll_collect;
    @BindView(R.id.station_name)
    TextView station_name;
    @BindView(R.id.station_address)
    TextView station_address;
    @BindView(R.id.station_characteristic)
    ViewGroup station_characteristic;
    @BindView(R.id.layout_station_price)
    ViewGroup layout_station_price;
    @BindView(R.id.iv_share)
    View iv_share;
    @BindView(R.id.iv_back)
    View iv_back;
    @BindView(R.id.ll_voice_hint)
    View ll_voice_hint;
    @BindView(R.id.tv_voice_hint)
    TextView tv_voice_hint;
    @BindView(R.id.layout_feature)
    WarpLinearLayout layout_feature;
    @BindView(R.id.error_layout)
    View error_layout;
    @BindView(R.id.view_underline)
    View view_underline;
    @BindView(R.id.view_underline_feature)
    View view_underline_feature;
    @BindView(R.id.ll_expand)
    View ll_expand;
    @BindView(R.id.ll_gift)
    ViewGroup ll_gift;
    @BindView(R.id.iv_expand)
    ImageView iv_expand;
    @BindView(R.id.layout_gift)
    View layout_gift;
    @BindView(R.id.iv_collect)
    ImageView iv_collect;
    @BindView(R.id.tv_expand)
    TextView tv_expand;
    @BindView(R.id.view_tag)
    HomeStationTagView view_tag;
    @BindView(R.id.bottom_layout)
    LinearLayout bottom_layout;
    @BindView(R.id.scrollView)
    CusScrollView scrollView;
    @BindView(R.id.tag_layout)
    View tag_layout;
    @BindView(R.id.station_distance)
    TextView station_distance;
    @BindView(R.id.oil_station_cycle_view)
    CustomerCycleView oil_station_cycle_view;
    @BindView(R.id.pay_cost)
    TextView pay_cost;
    @BindView(R.id.business_hours)
    TextView business_hours;
    @BindView(R.id.layout_busy_time)
    View layout_busy_time;
    @BindView(R.id.tv_busy_time)
    TextView tv_busy_time;
    @BindView(R.id.tv_station_price)
    TextView tv_station_price;
    @BindView(R.id.tv_collect)
    TextView tv_collect;
    @BindView(R.id.tag_logo)
    View tag_logo;
    @BindView(R.id.shadow_layout_pay)
    View shadow_layout_pay;
    /**
     * Hosts the web helper's root view. It stays hidden until the embedded page reports a non-zero
     * size through geth5Height.
     */
    @BindView(R.id.container)
    ViewGroup container;
    @BindView(R.id.tv_station_code)
    TextView tv_station_code;
    @BindView(R.id.tv_onekey_pay)
    TextView tv_onekey_pay;
    // 空布局 START
    @BindView(R.id.error_icon)
    ImageView error_icon;
    @BindView(R.id.first_error_msg)
    TextView first_error_msg;
    @BindView(R.id.second_error_msg)
    TextView second_error_msg;
    // 空布局 END

    private String stationId = "";
    /**
     * Raw distance text from the arguments or from updateStation. showDistance formats it for
     * display.
     */
    private String distance;
    /**
     * Read from the "station_source" argument, with 0 when it is absent. It picks what backOrHome
     * does: 0 opens the main page, 1 and 2 finish the activity, and any other value does nothing.
     */
    private int stationSource = 0;
    /**
     * Latest detail from the view model, or null before the first result. Click handlers check it
     * before reading station data.
     */
    private OilStationDetailBean stationDetail;
    /**
     * Built on the first share tap from the share data present then, and reused for later taps. It
     * also receives activity results and is released in onDestroy.
     */
    private ShareDialog shareDialog;
    private WebViewContainer webHelper;
    private CustomerCycleAdapter imageAdapter;
    private SelectMapDialog mapDialog;
    private LocationViewModel locationViewModel;
    private OilStationLocationDialog locationDialog;
    private PersonViewModel personViewModel;
    private OilStationViewModel stationViewModel;
    private OilOrderViewModel orderViewModel;
    /**
     * Pending-payment dialog, built once with its texts and listener, then only shown again.
     */
    private PayHintDialog waitPayDialog;
    private OilStationDistanceErrorDialog distanceErrorDialog;
    /**
     * Timer that slides the web panel back into place. It is replaced on each reset and disposed
     * in onDestroy.
     */
    private Disposable scrollDelayDisposable;
    /**
     * Open-hours text built once by buildOpenTime. The resting dialog and the business-hours label
     * both read it.
     */
    private StringBuilder openTimeText = new StringBuilder();
    private OilStationRestingDialog restingDialog;
    /**
     * True after the web panel has been slid aside by a downward scroll. The scroll listener uses
     * it to choose between sliding out and scheduling the return.
     */
    private boolean scrolledDown = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_oilstation;
    }

    /**
     * Reads the station id, preset distance and source from the arguments, then hides the content
     * and bottom bar until a result arrives. It ends by starting the load, which needs
     * stationViewModel, so attachViewModel must already have run.
     */
    @Override
    public void init() {
        super.init();
        // Created here because bindStation attaches the web view to this helper on every bind.
        webHelper = new WebViewContainer(activity);
        Bundle bundle = getArguments();
        if (bundle != null) {
            stationId = bundle.getString("oil_station_id");
            distance = bundle.getString("oil_station_distance");
            stationSource = bundle.getInt("station_source", 0);
            // Shows the argument distance right away so the label is not blank while loading.
            // bindStation later replaces it with the distance text from the detail.
            if (!CommonUtils.isEmpty(distance)) {
                showDistance(distance);
            }
        }
        oil_station_cycle_view.setDefaultImage(R.mipmap.oil_station_detail_bg);
        // Content stays hidden until the detail observer calls showErrorState(false) or the error
        // observer decides.
        scrollView.setVisibility(View.GONE);
        bottom_layout.setVisibility(View.GONE);
        loadStation();
    }

    /**
     * With no station id there is nothing to request, so the error layout is shown at once.
     */
    private void loadStation() {
        if (!TextUtils.isEmpty(stationId)) {
            stationViewModel.loadStationDetail(stationId);
        } else {
            showErrorState(true);
        }
    }

    /**
     * 如果stationId和distance发生变化需动态调用该函数
     */
    public void updateStation(String stationId, String distance) {
        // Returns before the view models are attached, so values passed that early are dropped
        // rather than stored.
        if (stationViewModel == null) return;
        this.stationId = stationId;
        this.distance = distance;
        loadStation();
        showDistance(distance);
    }

    /**
     * Creates four view models scoped to this fragment and registers their observers with the
     * fragment as lifecycle owner. It returns them in the base class list.
     */
    @Override
    public List<BaseAndroidViewModel> attachViewModel() {
        stationViewModel = ViewModelProviders.of(this).get(OilStationViewModel.class);
        stationViewModel.getStationDetailData().observe(this, new Observer<OilStationDetailBean>() {
            @Override
            public void onChanged(@Nullable OilStationDetailBean oilStationDetailBean) {
                // A null value still overwrites stationDetail, which the click handlers check.
                // Only a non-null value clears the error state and binds.
                stationDetail = oilStationDetailBean;
                if (stationDetail != null) {
                    showErrorState(false);
                    bindStation();
                }
            }
        });
        // The error flag alone decides between the error layout and the content.
        stationViewModel.getStationDetailErrorData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean isShow) {
                showErrorState(isShow);
            }
        });
        viewModels.add(stationViewModel);

        personViewModel = ViewModelProviders.of(this).get(PersonViewModel.class);
        // Each emission flips the star instead of reading a state from the result. The label
        // therefore follows the request sent in onClick: 2 while starred, 1 while not.
        personViewModel.getStationHandled().observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String s) {
                // Lets other screens listening for "refresh_station_collect" reload their collect
                // state.
                EventBus.getInstance().postAction("refresh_station_collect");
                iv_collect.setSelected(!iv_collect.isSelected());
                tv_collect.setText(iv_collect.isSelected() ? "已收藏" : "收藏油站");
                if (iv_collect.isSelected()) {
                    DataCleaner.cleanerQuick("station_fav");
                } else {
                    DataCleaner.cleanerQuick("station_dis_fav");
                }
            }
        });
        viewModels.add(personViewModel);

        locationViewModel = ViewModelProviders.of(this).get(LocationViewModel.class);
        // A false status means no location could be obtained, so the shared location dialog is
        // created once and shown.
        locationViewModel.getLocationStatus().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                if (!aBoolean) {
                    if (locationDialog == null) {
                        locationDialog = new OilStationLocationDialog(activity);
                    }
                    locationDialog.show();
                }
            }
        });
        locationViewModel.getLocationData().observe(this, new Observer<LocationBean>() {
            @Override
            public void onChanged(@Nullable LocationBean betBean) {
                // An enabled pay button means no pay attempt is running, because onClick disables
                // it before requesting a location. Location updates at other times are ignored.
                if (pay_cost.isEnabled()) return;
                // Both the device and the station need latitude and longitude. Otherwise the
                // loading is hidden and the button is re-enabled with no order.
                if (betBean != null && !TextUtils.isEmpty(betBean.getLatitude()) && !TextUtils.isEmpty(betBean.getLongitude())
                        && !TextUtils.isEmpty(stationDetail.getLatitude()) && !TextUtils.isEmpty(stationDetail.getLongitude())) {
                    LatLng latLng1 = new LatLng(Double.parseDouble(betBean.getLatitude()),
                            Double.parseDouble(betBean.getLongitude()));
                    LatLng latLng2 = new LatLng(Double.parseDouble(stationDetail.getLatitude()),
                            Double.parseDouble(stationDetail.getLongitude()));
                    // Straight-line distance in meters. For example, 2500 gives the blocking
                    // dialog, 150 orders at once, and 1500 gives the dialog with a continue
                    // option.
                    float distance = AMapUtils.calculateLineDistance(latLng1, latLng2);
                    if (distance > 2000f) {
                        // 当距离大于2km注禁止在此油站支付
                        activity.hideLoading();
                        ensureDistanceDialog();
                        // The dialog is reused across attempts, so every branch sets all of its
                        // texts and listeners again before showing it.
                        distanceErrorDialog.setSubmitClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                backOrHome();
                            }
                        });
                        distanceErrorDialog.setStationName(stationDetail.getOilStationName());
                        distanceErrorDialog.setCancelText(CommonUtils.getString(R.string.dialog_cancle));
                        // Clears the continue action that an earlier middle-range attempt may have
                        // set on the reused dialog.
                        distanceErrorDialog.setLeftClickListener(null);
                        distanceErrorDialog.show();
                    } else if (distance <= 200f) {
                        // 200m以内直接下单
                        createOneKeyOrder();
                    } else {
                        activity.hideLoading();
                        ensureDistanceDialog();
                        distanceErrorDialog.setSubmitClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                backOrHome();
                            }
                        });
                        distanceErrorDialog.setStationName(stationDetail.getOilStationName());
                        distanceErrorDialog.setCancelText(CommonUtils.getString(R.string.order_pay_continue));
                        distanceErrorDialog.setLeftClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // 2km>=distance>200m 允许在此油站支付
                                createOneKeyOrder();
                            }
                        });
                        distanceErrorDialog.show();
                    }
                } else {
                    activity.hideLoading();
                }
                // Re-enabled on every path, so later location updates are ignored until the next
                // tap.
                pay_cost.setEnabled(true);
            }
        });
        viewModels.add(locationViewModel);

        orderViewModel = ViewModelProviders.of(this).get(OilOrderViewModel.class);
        // Hides the loading for any result. Only a non-null order info opens the one-key page,
        // carrying the station number and the bean itself.
        orderViewModel.getStationOrderInfo().observe(this, new Observer<StationOrderInfoBean>() {
            @Override
            public void onChanged(@Nullable StationOrderInfoBean stationOrderInfoBean) {
                activity.hideLoading();
                if (stationOrderInfoBean != null) {
                    Intent intent = new Intent(activity, OilOneKeyActivity.class);
                    intent.putExtra("oil_station_id", String.valueOf(stationOrderInfoBean.getOilStationNo()));
                    intent.putExtra("oil_station_data", stationOrderInfoBean);
                    ActivityNavigator.navigate(activity, intent, false);
                }
            }
        });
        viewModels.add(orderViewModel);
        return viewModels;
    }

    /**
     * Fills every section from stationDetail and must only run with a non-null value. Status 0
     * shows the resting dialog and still binds the page. Status 2 switches to the error layout
     * with an invalid-station message and returns before binding. Any other status binds normally.
     */
    private void bindStation() {
        switch (stationDetail.getStationStatus()) {
            case 0: {
                // A new resting dialog is created on each bind with status 0. It shows the same
                // open-hours text as the page.
                restingDialog = new OilStationRestingDialog(activity);
                buildOpenTime();
                restingDialog.setOpenDuration(openTimeText.toString());
                restingDialog.show();
            }
            break;
            case 2: {
                showErrorState(true);
                error_icon.setImageResource(R.mipmap.empty_logo);
                first_error_msg.setText("该油站已失效");
                return;
            }
        }
        station_name.setText(stationDetail.getOilStationName());
        station_address.setText(stationDetail.getLocationInfo());
        // The one-key label is hidden when isUserSs is 0. The pay button text further down uses
        // the same flag.
        tv_onekey_pay.setVisibility(stationDetail.getIsUserSs() == 0 ? View.GONE : View.VISIBLE);
        // Reuses the text from the resting-dialog case if that ran first, because buildOpenTime
        // only fills an empty buffer.
        buildOpenTime();
        business_hours.setText(openTimeText.toString());
        if (CommonUtils.isEmpty(stationDetail.getBusytime())) {
            layout_busy_time.setVisibility(View.GONE);
        } else {
            layout_busy_time.setVisibility(View.VISIBLE);
            tv_busy_time.setText(stationDetail.getBusytime());
        }
        tv_station_code.setText("油站编号 " + stationDetail.getExternalNumber());
        // A favorite flag of 1 shows the starred state. Any other value shows the unstarred text.
        iv_collect.setSelected(stationDetail.getIsFavorite() == 1);
        tv_collect.setText(stationDetail.getIsFavorite() == 1 ? "已收藏" : "收藏油站");
        showDistance(stationDetail.getDistanceInfo());
        // The carousel adapter creates centre-cropped image views and loads each image URL. The
        // default station background serves as both placeholder and error image.
        imageAdapter = new CustomerCycleAdapter(activity, new CustomerCycleView.ItemClickListener() {
            @Override
            public void onItemClick(int pos, View item) {
                DataCleaner.cleanerQuick("station_pic");
            }
        }) {
            @Override
            public void bindItem(Object item, View view) {
                bindImage((OilStationDetailBean.ImageListBean) item, (ImageView) view);
            }

            @Override
            public View createItemView() {
                return createImageView();
            }

            protected ImageView createImageView() {
                ImageView imageView = new ImageView(activity);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                return imageView;
            }

            public void bindImage(OilStationDetailBean.ImageListBean imageBean, ImageView imageView) {
                ImageLoader.load(activity, imageView, R.mipmap.oil_station_detail_bg, R.mipmap.oil_station_detail_bg, imageBean.getImageUrl());
            }
        };

        oil_station_cycle_view.setAdapter(imageAdapter);
        oil_station_cycle_view.setCircle(true);
        oil_station_cycle_view.setDatas(stationDetail.getImageList());

        // 刷新油品价格
        layout_station_price.removeAllViews();
        List<OilStationDetailBean.OilListBean> oilList = stationDetail.getOilList();
        if (!CommonUtils.isEmpty(oilList)) {
            for (OilStationDetailBean.OilListBean oilListBean : oilList) {
                // Each row has its own try, so a row that throws is skipped. Earlier and later
                // rows are still added, because addView is the last step of the try.
                try {
                    View view = View.inflate(activity, R.layout.oil_station_price_item, null);
                    TextView oil_type = view.findViewById(R.id.tv_oil_type);
                    CusFontTextView solrato_price = view.findViewById(R.id.solrato_price);
                    TextView tv_unit = view.findViewById(R.id.tv_unit);
                    View ll_drop = view.findViewById(R.id.ll_drop);
                    TextView tv_drop = view.findViewById(R.id.tv_drop);
                    View discount_layaout = view.findViewById(R.id.discount_layaout);
                    TextView tv_discount = view.findViewById(R.id.tv_discount);
                    View rebate_layaout = view.findViewById(R.id.rebate_layaout);
                    TextView tv_rebate = view.findViewById(R.id.tv_rebate);

                    oil_type.setText(oilListBean.getOilDescribe());
                    solrato_price.setBold(true);
                    solrato_price.setText("￥ " + oilListBean.getSolratoPrice());
                    // Type code 30 gets the per-kilogram unit here and in the drop text. Every
                    // other code gets per-liter.
                    tv_unit.setText(oilListBean.getOilType() == 30 ? "/kg" : "/L");
                    // Market price minus the platform price. The drop line appears only when this
                    // is positive; for example a result of 0.3 shows the market price and "直降 0.3"
                    // with the unit.
                    double diff = AmountFormatter.parseAmount(AmountFormatter.subtract(oilListBean.getMarketPrice(), oilListBean.getSolratoPrice()));
                    if (diff > 0) {
                        ll_drop.setVisibility(View.VISIBLE);
                        String str = oilListBean.getOilType() == 30 ? " 元/千克" : " 元/升";
                        tv_drop.setText("发改委价" + oilListBean.getMarketPrice() + "元，直降 " + diff + str);
                    } else {
                        ll_drop.setVisibility(View.GONE);
                    }

                    List<String> actDescList = oilListBean.getActDescList();
                    if (CommonUtils.isEmpty(actDescList)) {
                        discount_layaout.setVisibility(View.GONE);
                    } else {
                        discount_layaout.setVisibility(View.VISIBLE);
                        StringBuilder sb = new StringBuilder();
                        // Joins the activity descriptions with newlines and no trailing break, one
                        // description per line.
                        for (int i = 0; i < actDescList.size(); i++) {
                            sb.append(actDescList.get(i));
                            if (i != actDescList.size() - 1) {
                                sb.append("\n");
                            }
                        }
                        tv_discount.setText(sb.toString());
                    }

                    List<String> desLists = oilListBean.getOilBeansReturnDesc();
                    // 拼接油站优惠消息
                    List<String> platformStationActDesc = oilListBean.getPlatformStationActDesc();
                    if (!CommonUtils.isEmpty(platformStationActDesc)) {
                        // Platform activity texts go after the rebate texts, so both appear in the
                        // same block.
                        desLists.addAll(platformStationActDesc);
                    }
                    if (CommonUtils.isEmpty(desLists)) {
                        rebate_layaout.setVisibility(View.GONE);
                    } else {
                        rebate_layaout.setVisibility(View.VISIBLE);
                        StringBuilder sb = new StringBuilder();
                        for (int i = 0; i < desLists.size(); i++) {
                            sb.append(desLists.get(i));
                            if (i != desLists.size() - 1) {
                                sb.append("\n");
                            }
                        }
                        tv_rebate.setText(sb.toString());
                    }

                    layout_station_price.addView(view);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // 礼品活动
        final List<OilStationDetailBean.PromotionGroup> promotionGroup = stationDetail.getPromotionGroup();
        // No promotions hides the gift block. One promotion hides the expand toggle. Several show
        // only the first until expanded.
        if (CommonUtils.isEmpty(promotionGroup)) {
            layout_gift.setVisibility(View.GONE);
        } else {
            layout_gift.setVisibility(View.VISIBLE);
            if (promotionGroup.size() == 1) {
                ll_expand.setVisibility(View.GONE);
            } else {
                ll_expand.setVisibility(View.VISIBLE);
                // The view tag holds the expanded flag, starting collapsed. It resets on every
                // bind.
                ll_expand.setTag(false);
                tv_expand.setText(CommonUtils.getString(R.string.station_gift_all));
                ll_expand.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AnimationHelper.flipView(iv_expand);
                        if (ll_expand.getTag() == null) return;
                        boolean isExpanded = (boolean) ll_expand.getTag();
                        ll_expand.setTag(!isExpanded);
                        // From collapsed (tag false), a click stores true, shows the collapse text
                        // and binds all groups. The next click reverses this and shows one group.
                        tv_expand.setText(CommonUtils.getString(isExpanded ? R.string.station_gift_all : R.string.station_gift));
                        bindGiftViews(ll_gift, promotionGroup, !isExpanded);
                    }
                });
            }
            bindGiftViews(ll_gift, promotionGroup, false);
        }

        // Labels split three ways. Type 1 goes to the icon feature grid. Others with a description
        // become name-and-description rows. The rest contribute only their names to the tag view.
        List<OilStationDetailBean.LabelVosBean> labelVos = stationDetail.getLabelVos();
        if (CommonUtils.isEmpty(labelVos)) {
            tag_layout.setVisibility(View.GONE);
            view_underline.setVisibility(View.GONE);
            view_tag.setVisibility(View.GONE);
        } else {
            tag_layout.setVisibility(View.VISIBLE);
            view_underline.setVisibility(View.VISIBLE);
            // 特色标签
            List<OilStationDetailBean.LabelVosBean> featureList = new ArrayList<>();
            // 自定义特征标签
            List<OilStationDetailBean.LabelVosBean> labellist = new ArrayList<>();
            // 普通标签
            List<String> taglist = new ArrayList<>();

            for (OilStationDetailBean.LabelVosBean bean : labelVos) {
                if (bean.getLabelType() == 1) {
                    featureList.add(bean);
                } else if (!CommonUtils.isEmpty(bean.getLabelDes())) {
                    labellist.add(bean);
                } else {
                    taglist.add(bean.getLabelName());
                }
            }

            // 油站特色标签展示
            if (CommonUtils.isEmpty(featureList)) {
                layout_feature.setVisibility(View.GONE);
                view_underline_feature.setVisibility(View.GONE);
            } else {
                layout_feature.removeAllViews();
                layout_feature.setVisibility(View.VISIBLE);
                view_underline_feature.setVisibility(View.VISIBLE);
                // Three columns share the screen width minus 50 dp. For example, a 1080 px screen
                // at density 3 gives (1080 − 150) / 3 = 310 px per item.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((DeviceInfo.screenWidth - CommonUtils.dp2px(50)) / 3, ViewGroup.LayoutParams.WRAP_CONTENT);
                for (int i = 0; i < featureList.size(); i++) {
                    LinearLayout view = (LinearLayout) View.inflate(activity, R.layout.oil_station_feature_item, null);
                    view.setLayoutParams(layoutParams);
                    // The third item of each row of three is centred, and the first two are
                    // left-aligned.
                    view.setGravity(i % 3 == 2 ? Gravity.CENTER_HORIZONTAL : Gravity.LEFT);
                    ImageView iv_item = view.findViewById(R.id.iv_item);
                    TextView tv_item = view.findViewById(R.id.tv_item);
                    tv_item.setText(featureList.get(i).getLabelName());
                    ImageLoader.load(activity, iv_item, featureList.get(i).getLabelIconUrl());
                    layout_feature.addView(view);
                }
            }

            // 油站描述标签展示
            if (CommonUtils.isEmpty(labellist)) {
                station_characteristic.setVisibility(View.GONE);
                view_underline.setVisibility(View.GONE);
            } else {
                station_characteristic.setVisibility(View.VISIBLE);
                station_characteristic.removeAllViews();
                for (final OilStationDetailBean.LabelVosBean labelVosBean : labellist) {
                    View view = View.inflate(activity, R.layout.oil_station_list_tag_item_layout, null);
                    TextView tag_value = view.findViewById(R.id.tag_value);
                    TextView tag_des = view.findViewById(R.id.tag_des);
                    final String labelDes = labelVosBean.getLabelDes();
                    tag_value.setText(labelVosBean.getLabelName());
                    // Phone numbers found in the description become tappable spans that dial the
                    // number.
                    List<String> phoneNumbers = CommonUtils.extractPhoneNumbers(labelDes);
                    SpannableString spannableString = new SpannableString(labelDes);
                    if (!CommonUtils.isEmpty(phoneNumbers)) {
                        try {
                            for (final String str : phoneNumbers) {
                                // indexOf finds the first occurrence, so a number that appears
                                // twice is linked only where it first appears. If a number is not
                                // found, setSpan gets −1 and throws, and the catch stops adding
                                // further spans for that label.
                                int indexOf = labelDes.indexOf(str);
                                spannableString.setSpan(new ClickableSpan() {
                                    @Override
                                    public void updateDrawState(@NonNull TextPaint ds) {
                                        super.updateDrawState(ds);
                                        ds.setColor(AppConstants.greyColor);
                                        ds.setUnderlineText(false);
                                    }

                                    @Override
                                    public void onClick(@NonNull View view) {
                                        CommonUtils.dialPhone(activity, str);
                                    }
                                }, indexOf, indexOf + str.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    tag_des.setText(spannableString);
                    // ClickableSpan only receives taps when the TextView has a LinkMovementMethod.
                    tag_des.setMovementMethod(LinkMovementMethod.getInstance());
                    station_characteristic.addView(view);
                }
                // 统一tag_value宽度
                station_characteristic.post(new Runnable() {
                    @Override
                    public void run() {
                        int maxWidth = 0;
                        LinearLayout.LayoutParams layoutParams = null;
                        for (int i = 0; i < station_characteristic.getChildCount(); i++) {
                            TextView tag_value = station_characteristic.getChildAt(i).findViewById(R.id.tag_value);
                            // The first child's LayoutParams object is reused for all rows, so
                            // each row ends up sharing one instance with the maximum width.
                            if (layoutParams == null) {
                                layoutParams = (LinearLayout.LayoutParams) tag_value.getLayoutParams();
                            }
                            int width = tag_value.getWidth();
                            if (width > maxWidth) {
                                maxWidth = width;
                            }
                        }
                        if (layoutParams != null) {
                            layoutParams.width = maxWidth;
                            for (int i = 0; i < station_characteristic.getChildCount(); i++) {
                                TextView tag_value = station_characteristic.getChildAt(i).findViewById(R.id.tag_value);
                                tag_value.setLayoutParams(layoutParams);
                            }
                        }
                    }
                });
            }

            if (CommonUtils.isEmpty(taglist)) {
                view_tag.setVisibility(View.GONE);
                // view_underline can be hidden by either an empty description group or an empty
                // plain tag group.
                view_underline.setVisibility(View.GONE);
            } else {
                view_tag.setVisibility(View.VISIBLE);
                view_tag.setDatas(taglist);
            }
        }
        // Scrolls back to the top so a rebind for another station starts at the header.
        scrollView.smoothScrollTo(0, 0);

        // isUserSs 1 labels the button as paying for fuel. Any other value labels it as
        // scan-to-order, matching the two branches in onClick.
        if (stationDetail.getIsUserSs() == 1) {
            pay_cost.setText(CommonUtils.getString(R.string.pay_oil_cost));
        } else {
            pay_cost.setText(CommonUtils.getString(R.string.scan_place_order));
        }

        // The web panel is rebuilt on each bind and stays hidden. geth5Height shows it once the
        // page reports a usable size.
        container.removeAllViews();
        webView.addJsBridge(new StationJsBridge());
        webView.setBackgroundColor(Color.TRANSPARENT);
        if (webView.getBackground() != null) {
            webView.getBackground().setAlpha(0);
        }
        webView.loadUrl(ApiUrls.getActivityCenterUrl());
        webHelper.attachWebView(webView);
        container.addView(webHelper.getRootView());
        container.setVisibility(View.GONE);
        // Applies only while the web panel is visible. The first event with a positive scroll
        // offset slides the panel 82% of its width to the right and fades it to 0.6. Any other
        // event clears the flag and restarts a one-second timer that slides it back at full
        // opacity.
        scrollView.setScrolListener(new CusScrollView.ScrollListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                if (container.getVisibility() == View.VISIBLE) {
                    if (t > 0 && !scrolledDown) {
                        scrolledDown = true;
                        container.animate().setDuration(500)
                                .translationX((float) (container.getWidth() * 0.82))
                                .alpha(0.6f)
                                .start();
                    } else {
                        scrolledDown = false;
                        // Disposing the previous timer means only the latest scheduled return
                        // runs.
                        if (scrollDelayDisposable != null)
                            disposeSubscription(scrollDelayDisposable);
                        scrollDelayDisposable = Observable.timer(1, TimeUnit.SECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<Long>() {
                                    @Override
                                    public void accept(Long aLong) throws Exception {
                                        container.animate().setDuration(500)
                                                .translationX(0f)
                                                .alpha(1f)
                                                .start();
                                    }
                                });
                    }
                }
            }

            @Override
            public void onReachBottom() {

            }

            @Override
            public void onScrollStateChanged(CusScrollView scrollView, int scrollState) {

            }
        });

        // The hint text and the spoken message are separate fields, so either can appear without
        // the other.
        if (!CommonUtils.isEmpty(stationDetail.getVoiceMsg())) {
            ll_voice_hint.setVisibility(View.VISIBLE);
            tv_voice_hint.setText(stationDetail.getVoiceMsg());
        } else {
            ll_voice_hint.setVisibility(View.GONE);
        }

        if (!CommonUtils.isEmpty(stationDetail.getVoiceContent())) {
            playVoice(stationDetail.getVoiceContent());
        }

    }


    /**
     * Rebuilds the gift rows from scratch. Collapsed shows only the first group, so the list must
     * not be empty; bindStation only calls this for a non-empty list. Each group's rules are
     * joined with "；".
     */
    private void bindGiftViews(ViewGroup ll_gift, List<OilStationDetailBean.PromotionGroup> promotionGroup, boolean isExpand) {
        ll_gift.removeAllViews();
        int count = isExpand ? promotionGroup.size() : 1;
        for (int i = 0; i < count; i++) {
            View giftView = View.inflate(activity, R.layout.oil_station_gift_item, null);
            RoundImageView iv_gift = giftView.findViewById(R.id.iv_gift);
            TextView iv_gift_title = giftView.findViewById(R.id.iv_gift_title);
            TextView iv_gift_des = giftView.findViewById(R.id.iv_gift_des);
            OilStationDetailBean.PromotionGroup item = promotionGroup.get(i);
            iv_gift_title.setText(item.getPromotionName());
            ImageLoader.load(activity, iv_gift, item.getPromotionIcon());
            StringBuilder builder = new StringBuilder();
            List<String> promotionRule = item.getPromotionRule();
            for (int i1 = 0; i1 < promotionRule.size(); i1++) {
                builder.append(promotionRule.get(i1));
                if (i1 != promotionRule.size() - 1) {
                    builder.append("；");
                }
            }
            iv_gift_des.setText(builder.toString());
            ll_gift.addView(giftView);
        }
    }

    /**
     * Blank when the device has no location, since a distance would mean nothing then. Otherwise
     * the formatter returns two parts, which are shown separated by a space.
     */
    public void showDistance(String distance) {
        if (DeviceInfo.getLocation() == null) {
            station_distance.setText("");
        } else {
            String[] distances = CommonUtils.formatDistanceMeters(distance);
            station_distance.setText(distances[0] + " " + distances[1]);
        }
    }

    /**
     * Builds the text only while the buffer is empty. A separator follows each entry except the
     * last: ", " after even indexes and a newline after odd ones. For example,
     * ["06:00","12:00","13:00","22:00"] becomes "06:00, 12:00\n13:00, 22:00".
     */
    private void buildOpenTime() {
        if (TextUtils.isEmpty(openTimeText)) {
            for (int i = 0; i <= stationDetail.getOpenTime().size() - 1; i++) {
                openTimeText.append(stationDetail.getOpenTime().get(i));
                if (i != stationDetail.getOpenTime().size() - 1) {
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
     * True shows the error layout and hides the content, bottom bar and share icon; false does the
     * reverse. The back icon stays visible and the second error line stays hidden in both cases.
     */
    private void showErrorState(boolean show) {
        bottom_layout.setVisibility(!show ? View.VISIBLE : View.GONE);
        scrollView.setVisibility(!show ? View.VISIBLE : View.GONE);
        iv_share.setVisibility(!show ? View.VISIBLE : View.GONE);
        error_layout.setVisibility(show ? View.VISIBLE : View.GONE);
        second_error_msg.setVisibility(View.GONE);
        iv_back.setVisibility(View.VISIBLE);
    }

    /**
     * Handles collect, navigation, share, pay, back and call taps. Most branches do nothing
     * without loaded station detail.
     */
    @OnClick({R.id.ll_collect, R.id.navigation_layout, R.id.iv_share,
            R.id.pay_cost, R.id.iv_back, R.id.callphone_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_collect:
                // 收藏
                if (stationDetail == null) return;
                if (!UserManager.getInstance().isLoggedIn()) {
                    openLogin();
                } else {
                    // Sends 2 while starred and 1 otherwise. The collect observer flips the star
                    // when the result arrives.
                    personViewModel.handleStationCollect(String.valueOf(stationDetail.getOilStationNo()),
                            iv_collect.isSelected() ? 2 : 1);
                }
                break;
            case R.id.navigation_layout:
                // 导航
                DataCleaner.cleanerQuick("contact_station");
                // Created once and reused. The destination is set only when detail is loaded;
                // otherwise the dialog opens with whatever destination it last had.
                if (mapDialog == null) {
                    mapDialog = new SelectMapDialog(activity);
                }
                if (stationDetail != null) {
                    mapDialog.setEndLocation(stationDetail.getLatitude(), stationDetail.getLongitude(),
                            stationDetail.getLocationInfo());
                }
                mapDialog.show();
                break;
            case R.id.iv_share:
                // 分享
                if (stationDetail == null) return;
                OilStationDetailBean.ShareVo shareVo = stationDetail.getShareVo();
                if (shareVo == null) return;
                // The share content comes from the first detail seen, so later shares reuse it
                // even after updateStation.
                if (shareDialog == null) {
                    ShareBean shareBean = new ShareBean();
                    shareBean.setTitle(shareVo.getWxTitle());
                    shareBean.setTitleMoment(shareVo.getFriendsTitle());
                    shareBean.setIconUrl(shareVo.getImageUrl());
                    shareBean.setContent(shareVo.getDes());
                    shareBean.setWebUrl(shareVo.getUrl());
                    shareDialog = new ShareDialog(activity, shareBean);
                }
                shareDialog.show();
                break;
            case R.id.pay_cost:
                // 一键支付
                // 首先检查订单再判断位置信息
                if (stationDetail.getIsUserSs() == 1) {
                    DataCleaner.cleanerQuick("station_pay");
                    if (!UserManager.getInstance().isLoggedIn()) {
                        openLogin();
                    } else {
                        activity.showLoading(false, null);
                        // The disabled state marks a pay attempt in progress. The location
                        // observer only acts while it lasts, and every exit path below re-enables
                        // the button.
                        pay_cost.setEnabled(false);
                        activity.checkUnpaidOrders(new FinishCallback<Boolean>() {
                            @Override
                            public void onResult(Boolean res) {
                                // A true result shows the pending-payment dialog and ends the
                                // attempt. A false result moves on to the permission check.
                                if (res) {
                                    if (waitPayDialog == null) {
                                        waitPayDialog = new PayHintDialog(activity);
                                        waitPayDialog.setSubmitListner(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                DataCleaner.cleanerQuick("station_to_order");
                                                ActivityNavigator.navigate(activity, OrderListActivity.class, true);
                                            }
                                        });
                                        waitPayDialog.setConfirmText(CommonUtils.getString(R.string.dialog_known));
                                        waitPayDialog.setCancelText(CommonUtils.getString(R.string.dialog_check));
                                        waitPayDialog.setMessage((CharSequence) CommonUtils.getString(R.string.order_waitpay_hint2));
                                    }
                                    waitPayDialog.show();
                                    activity.hideLoading();
                                    pay_cost.setEnabled(true);
                                } else {
                                    if (stationDetail == null) return;
                                    activity.checkLocationPermission(new OnResultCallback<Boolean>() {
                                        @Override
                                        public void onResult(Boolean isGranted) {
                                            if (isGranted) {
                                                // The location result arrives at the getLocationData
                                                // observer, which does the distance check and may
                                                // order.
                                                locationViewModel.requestLocation(false, true);
                                            } else {
                                                if (locationDialog == null) {
                                                    locationDialog = new OilStationLocationDialog(activity);
                                                }
                                                locationDialog.show();
                                                activity.hideLoading();
                                                pay_cost.setEnabled(true);
                                            }
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onFinish() {
                                activity.hideLoading();
                                pay_cost.setEnabled(true);
                            }
                        });
                    }
                } else {
                    // 扫码支付
                    DataCleaner.cleanerQuick("stationDetial_toAddoil");
                    // With no bound card, the user is sent to scan one if scanning is supported,
                    // or shown a hint otherwise.
                    if (UserInfo.totalCardNum <= 0) {
                        // 用户未绑卡
                        if (UserInfo.scanSupported) {
                            ScanLauncher.scanCard(activity);
                        } else {
                            activity.showToastById(R.string.hint_home_nocard);
                        }
                    } else {
                        // 用户已绑卡
                        activity.showDefaultLoading();
                        activity.checkUnpaidOrders(new FinishCallback<Boolean>() {
                            @Override
                            public void onResult(Boolean res) {
                                activity.hideLoading();
                                // The card detail page opens only when the unpaid-order check
                                // returns false and a default card id exists. Otherwise the
                                // loading is just hidden.
                                if (!res && !CommonUtils.isEmpty(UserInfo.defaultCardId)) {
                                    // 卡片展示
                                    Intent intent = new Intent(activity, OilCardDetailActivity.class);
                                    intent.putExtra("oil_card_info_id", UserInfo.defaultCardId);
                                    intent.putExtra("oil_card_type", UserInfo.defaultCardType);
                                    ActivityNavigator.navigate(activity, intent, false);
                                }
                            }

                            @Override
                            public void onFinish() {
                                activity.hideLoading();
                            }
                        });
                    }
                }
                break;
            case R.id.iv_back:
                activity.finishActivity();
                break;
            case R.id.callphone_layout:
                if (stationDetail != null && !TextUtils.isEmpty(stationDetail.getContactNo())) {
                    CommonUtils.dialPhone(activity, stationDetail.getContactNo());
                }
                break;
        }
    }

    /**
     * Forwards results to the share dialog, if one exists, so it can handle the return from a
     * share.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (shareDialog != null) {
            shareDialog.handleActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Methods the embedded page calls through JavaScript. They run on a WebView background thread,
     * so any view change is posted to the UI thread.
     */
    public class StationJsBridge extends JsBridge {
        @JavascriptInterface
        @Override
        public String getStationId() {
            return stationId;
        }

        @JavascriptInterface
        @Override
        public void geth5Height(final String size) {
            // Returns without action once the activity is finishing or absent, so no view work is
            // posted for a closing screen.
            if (activity == null || activity.isFinishing() || container == null) return;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (CommonUtils.isEmpty(size)) {
                        container.setVisibility(View.GONE);
                    } else {
                        // The size comes as "width,height" in dp; any other number of parts leaves
                        // the panel as it is. For example, "120,80" gives a 120 × 80 dp panel, and
                        // a zero in either part hides it.
                        final String[] wh = size.split(",");
                        if (wh.length == 2) {
                            final double width = AmountFormatter.parseAmount(wh[0]);
                            final double height = AmountFormatter.parseAmount(wh[1]);
                            if (width != 0 && height != 0) {
                                final int[] locations = new int[2];
                                tv_station_price.getLocationOnScreen(locations);
                                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) container.getLayoutParams();
                                lp.width = CommonUtils.dp2px((float) width);
                                lp.height = CommonUtils.dp2px((float) height);
                                // Uses the price label's on-screen y minus half the panel height,
                                // which centres the panel on that y value.
                                lp.topMargin = locations[1] - lp.height / 2;
                                container.setLayoutParams(lp);
                                container.setVisibility(View.VISIBLE);
                                AnimationHelper.getInstance().playEnterAnimation(container, 500);
                            } else {
                                container.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            });
        }

        /**
         * Records the event key, then opens the page through the base bridge.
         */
        @JavascriptInterface
        @Override
        public void openNewPage(String title, String url) {
            DataCleaner.cleanerQuick("activity_stationdetail");
            super.openNewPage(title, url);
        }
    }

    /**
     * Empty messages are not spoken.
     */
    private void playVoice(String msg) {
        if (!CommonUtils.isEmpty(msg)) {
            SpeechManager.getInstance().speak(msg);
        }
    }

    /**
     * Dismisses and releases the share dialog, stops any speech, and disposes the pending
     * slide-back timer.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (shareDialog != null) {
            shareDialog.dismiss();
            shareDialog.release();
        }
        SpeechManager.getInstance().stop();
        disposeSubscription(scrollDelayDisposable);
    }

    /**
     * The "login_after_close" extra is passed to the login screen, and this activity stays open
     * beneath it.
     */
    public void openLogin() {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("login_after_close", true);
        ActivityNavigator.navigate(activity, intent, false);
    }

    /**
     * Creates the distance dialog once. The location observer resets its texts and listeners
     * before each show.
     */
    private void ensureDistanceDialog() {
        if (distanceErrorDialog == null) {
            distanceErrorDialog = new OilStationDistanceErrorDialog(activity);
        }
    }

    /**
     * 返回主页或前一活动
     */
    private void backOrHome() {
        // Source 0 opens the main page with page key 0. Sources 1 and 2 finish this activity.
        // Other values leave the screen as it is.
        switch (stationSource) {
            case 0: {
                Intent intent = new Intent(activity, MainActivity.class);
                intent.putExtra(AppConstants.mainPageKey, 0);
                ActivityNavigator.navigate(activity, intent, true);
                break;
            }
            case 1:
            case 2: {
                activity.finishActivity();
                break;
            }
        }
    }

    /**
     * 一键下单
     */
    private void createOneKeyOrder() {
        // Without loaded detail, no request is made.
        if (stationDetail != null) {
            activity.showLoading(false, null);
            // The result arrives at the getStationOrderInfo observer, which hides the loading and
            // opens the one-key page. A null result only hides the loading.
            orderViewModel.loadStationOrderInfo(false, String.valueOf(stationDetail.getOilStationNo()));
        }
    }

}
