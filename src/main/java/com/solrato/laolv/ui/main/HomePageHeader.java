/*
 * Builds the home page header from the home_page_header layout and hands the root to a host
 * through getView. The header shows an oil-card balance behind a loading gif until setCardBalance
 * runs, plus an ad banner filled by setAds, oil type and route selectors, and menu rows. Clicks on
 * those rows go through onItemClick to the HeaderActionListener given to setActionListener; map
 * and route search first check that location is enabled. The host restyles text and icons with the
 * setters and measures the header with the height helpers.
 */
package com.solrato.laolv.ui.main;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.geek.banner.Banner;
import com.geek.banner.BannerItem;
import com.geek.banner.BannerViewFactory;
import com.solrato.laolv.base.App;
import com.solrato.laolv.base.BaseActivity;
import com.solrato.laolv.bean.person.AdBean;
import com.solrato.laolv.widget.view.RoundImageView;
import com.solrato.oiladd.laolv.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdClickHandler;
import unnamed.AppCache;
import unnamed.AppConstants;
import unnamed.AppUtils;
import unnamed.ImageLoader;
import unnamed.OnResultCallback;

public class HomePageHeader {

    /**
     * Supplies the inflater, location checks, permission requests and the result callback used by
     * ad clicks.
     */
    private BaseActivity activity;
    private View rootView;

    @BindView(R.id.tv_balance)
    TextView tv_balance;
    @BindView(R.id.iv_balance_loading)
    ImageView iv_balance_loading;
    @BindView(R.id.tv_card_count)
    TextView tv_card_count;
    @BindView(R.id.tv_card_count_unit)
    TextView tv_card_count_unit;

    @BindView(R.id.tv_oil_type)
    TextView tv_oil_type;
    @BindView(R.id.iv_oil_type)
    ImageView iv_oil_type;
    @BindView(R.id.tv_oil_route)
    TextView tv_oil_route;
    @BindView(R.id.iv_oil_route)
    ImageView iv_oil_route;

    @BindView(R.id.oil_type_condition)
    View oil_type_condition;

    @BindView(R.id.banner)
    Banner banner;

    @BindView(R.id.layout_banner)
    ViewGroup layout_banner;

    @BindView(R.id.tv_station_map)
    TextView tv_station_map;
    @BindView(R.id.tv_station_route)
    TextView tv_station_route;
    @BindView(R.id.tv_station_order)
    TextView tv_station_order;
    @BindView(R.id.tv_my_coupon)
    TextView tv_my_coupon;

    @BindView(R.id.tv_station_collect)
    TextView tv_station_collect;
    @BindView(R.id.tv_new_guid)
    TextView tv_new_guid;
    @BindView(R.id.new_guid)
    View new_guid;
    @BindView(R.id.station_recommend)
    View station_recommend;
    @BindView(R.id.tv_station_recommend)
    TextView tv_station_recommend;

    /**
     * Null until setActionListener runs; every branch checks it, so clicks before then do nothing
     * except the permission request in the map and route search cases.
     */
    private HeaderActionListener listener;

    public HomePageHeader(BaseActivity activity) {
        this.activity = activity;
        initView();
    }

    private void initView() {
        // Inflating with a null parent means layout_* attributes on the layout root are not
        // applied.
        rootView = activity.getLayoutInflater().inflate(R.layout.home_page_header, null);
        // Binding must happen before any field is used, which is why the constructor calls
        // initView; a required id missing from the layout throws here.
        ButterKnife.bind(this, rootView);
        // The balance text starts INVISIBLE, so it keeps its space while the gif plays;
        // setCardBalance reverses both.
        tv_balance.setVisibility(View.INVISIBLE);
        iv_balance_loading.setVisibility(View.VISIBLE);
        ImageLoader.loadGif(activity, iv_balance_loading, R.drawable.gif_oilcard_balance, R.drawable.gif_oilcard_balance, true);
    }

    public void setOilType(String oilType) {
        tv_oil_type.setText(oilType);
    }

    public void setOilRoute(String oilRoute) {
        tv_oil_route.setText(oilRoute);
    }

    public int getOilTypeConditionHeight() {
        // getHeight is 0 until the view has been laid out, so this and both header height methods
        // are accurate only after a layout pass.
        return oil_type_condition.getHeight();
    }

    public int getHeaderHeight() {
        // Sums a fixed 75dp with the measured banner, selector and map row heights; with dp2px(75)
        // at 225, banner 221, selector 120 and map row 150, the result is 716 pixels.
        return AppUtils.dp2px(75.0F) + layout_banner.getHeight() + oil_type_condition.getHeight() + tv_station_map.getHeight();
    }

    public int getHeaderHeightWithGuid() {
        // Same sum plus the new_guid row and a 10dp gap, so it exceeds getHeaderHeight by
        // new_guid's height plus dp2px(10).
        return AppUtils.dp2px(75.0F) + layout_banner.getHeight() + oil_type_condition.getHeight() + tv_station_map.getHeight() + new_guid.getHeight() + AppUtils.dp2px(10.0F);
    }

    //根据状态切换 收藏、指南、推荐 文字颜色
    public void setTopTextColor(boolean visiable) {
        // true gives white text and false gives black for all three labels; setMenuTextColor
        // applies the same rule to the four menu labels.
        tv_station_collect.setTextColor(visiable ? AppConstants.whiteColor : AppConstants.blackColor);
        tv_new_guid.setTextColor(visiable ? AppConstants.whiteColor : AppConstants.blackColor);
        tv_station_recommend.setTextColor(visiable ? AppConstants.whiteColor : AppConstants.blackColor);
    }

    //根据状态切换 地图、路线、订单、卡券 文字颜色
    public void setMenuTextColor(boolean visiable) {
        tv_station_map.setTextColor(visiable ? AppConstants.whiteColor : AppConstants.blackColor);
        tv_station_route.setTextColor(visiable ? AppConstants.whiteColor : AppConstants.blackColor);
        tv_station_order.setTextColor(visiable ? AppConstants.whiteColor : AppConstants.blackColor);
        tv_my_coupon.setTextColor(visiable ? AppConstants.whiteColor : AppConstants.blackColor);
    }

    public View getView() {
        return rootView;
    }

    @OnClick({R.id.ll_oil_type, R.id.ll_oil_route, R.id.my_order, R.id.station_map, R.id.route_search, R.id.my_coupon, R.id.route_collect, R.id.tv_balance, R.id.tv_balancetag, R.id.rl_mycard, R.id.new_guid, R.id.station_recommend})
    void onItemClick(View view) {
        // The oil type case swaps in the selected arrow before its listener runs, while the oil
        // route case leaves its icon to the listener; both pass their text and icon views on.
        switch (view.getId()) {
            case R.id.ll_oil_type:
                if (listener != null) {
                    iv_oil_type.setImageResource(R.mipmap.pull_selected_theme);
                    listener.onOilTypeClick(tv_oil_type, iv_oil_type);
                }
                break;
            case R.id.ll_oil_route:
                if (listener != null)
                    listener.onOilRouteClick(tv_oil_route, iv_oil_route);
                break;
            case R.id.my_order:
                if (listener != null) listener.onMyOrderClick();
                break;
            case R.id.station_map:
                // When location is off, the handler requests permission and returns, so the
                // listener is not called for this click; route_search below does the same.
                if (!AppUtils.isLocationEnabled(activity)) {
                    activity.requestLocationPermission();
                    return;
                }
                if (listener != null) listener.onStationMapClick();
                break;
            case R.id.route_search:
                if (!AppUtils.isLocationEnabled(activity)) {
                    activity.requestLocationPermission();
                    return;
                }
                if (listener != null) listener.onRouteSearchClick();
                break;
            case R.id.my_coupon:
                if (listener != null) listener.onMyCouponClick();
                break;
            case R.id.route_collect:
                if (listener != null) listener.onRouteCollectClick();
                break;
            case R.id.tv_balance:
            // The balance text, its tag and the card row all lead to the same balance action.
            case R.id.tv_balancetag:
            case R.id.rl_mycard:
                if (listener != null) listener.onBalanceClick();
                break;
            case R.id.new_guid:
                if (listener != null) listener.onNewGuidClick();
                break;
            case R.id.station_recommend:
                if (listener != null) listener.onStationRecommendClick();
                break;
        }
    }

    public void setOilTypeStyle(int textColorId, int drawableId) {
        tv_oil_type.setTextColor(AppUtils.getColor(textColorId));
        iv_oil_type.setImageResource(drawableId);
    }

    public void setOilRouteStyle(int textColorId, int drawableId) {
        tv_oil_route.setTextColor(AppUtils.getColor(textColorId));
        iv_oil_route.setImageResource(drawableId);
    }

    public void setCardBalance(int card_Count, String card_balance) {
        // This is the only place the gif is hidden (GONE) and the balance shown; card_Count is
        // shown as a plain decimal.
        tv_card_count.setText(String.valueOf(card_Count));
        tv_balance.setText(card_balance);
        tv_balance.setVisibility(View.VISIBLE);
        iv_balance_loading.setVisibility(View.GONE);
    }

    public void setAds(final List<AdBean> ads) {
        // An empty ad list hides the whole banner container with GONE, so it takes no space in the
        // header.
        if (AppUtils.isEmpty(ads)) {
            layout_banner.setVisibility(View.GONE);
        } else {
            layout_banner.setVisibility(View.VISIBLE);
            // Width is the screen width minus 20dp, and height is width divided by 4.61; with a
            // 1080 px screen and dp2px(20) at 60, width is 1020 and height is (int)(1020 / 4.61) =
            // 221.
            int width = AppCache.screenWidth - AppUtils.dp2px(20.0F);
            int height = (int) (width / 4.61);
            // LinearLayout.LayoutParams assumes the container's parent is a LinearLayout; the 20dp
            // top margin and horizontal centering replace the params the layout declared.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
            layoutParams.setMargins(0, AppUtils.dp2px(20.0F), 0, 0);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            layout_banner.setLayoutParams(layoutParams);

            // createView supplies a rounded, centre-cropped RoundImageView, and bindView casts
            // each view back to ImageView to load the item's image, so the two must stay
            // consistent.
            banner.setBannerLoader(new BannerViewFactory() {
                @Override
                public void bindView(Context context, BannerItem item, int position, View view) {
                    ImageView imageView = (ImageView) view;
                    ImageLoader.loadImage(context, imageView, item.getImage());
                }

                @Override
                public View createView(Context context, int position) {
                    RoundImageView imageView = new RoundImageView(context);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageView.setRound(2, App.instance.getResources().getDimensionPixelOffset(R.dimen.shape_corners_base));
                    return imageView;
                }
            });
            banner.setOnBannerClickListener(new Banner.OnBannerClickListener() {
                @Override
                public void onBannerClick(final int position) {
                    // Each banner click first checks location permission; only a true result opens
                    // the ad, and otherwise the activity requests permission and the click is
                    // dropped.
                    activity.checkLocationPermission(new OnResultCallback<Boolean>() {
                        @Override
                        public void onResult(Boolean result) {
                            if (result) {
                                // Guards against the banner reporting a position past the end of
                                // the ads list captured by this call.
                                if (position < ads.size()) {
                                    AdBean adBean = ads.get(position);
                                    AdClickHandler adClickHandler = new AdClickHandler(activity, adBean.getAdId(), adBean.getRouteType(), adBean.getAdTitle(), adBean.getAdRoute(), 2);
                                    adClickHandler.setCallback(new OnResultCallback<String>() {
                                        @Override
                                        public void onResult(String obj) {
                                            // The handler's string result is ignored; the activity
                                            // is only told onOilBeanResult(false).
                                            activity.onOilBeanResult(false);
                                        }
                                    });
                                    adClickHandler.setOilStationId(adBean.getId());
                                    // Passing a null view runs the handler's click logic directly
                                    // for the chosen ad.
                                    adClickHandler.onClick(null);
                                }
                            } else {
                                activity.requestLocationPermission();
                            }
                        }
                    });
                }
            });
            List<BannerItem> items = new ArrayList<>();
            // Each ad becomes a BannerItem with the ad photo as its image and an empty title, in
            // the same order as ads, which the click handler relies on when it uses position as an
            // index into ads.
            for (final AdBean bean : ads) {
                items.add(new BannerItem() {
                    @Override
                    public Object getImage() {
                        return getPhotoUrl();
                    }

                    @Override
                    public String getTitle() {
                        return "";
                    }

                    public String getPhotoUrl() {
                        return bean.getAdPhoto();
                    }
                });
            }
            banner.loadImagePaths(items);
        }
    }

    public void setBannerAutoPlay(boolean start) {
        if (start) {
            banner.startAutoPlay();
        } else {
            banner.stopAutoPlay();
        }
    }

    public void setActionListener(HeaderActionListener listener) {
        this.listener = listener;
    }

    /**
     * Each method matches one branch of onItemClick, and onBalanceClick serves three views.
     */
    public interface HeaderActionListener {
        void onOilTypeClick(TextView textView, ImageView iv);

        void onOilRouteClick(TextView textView, ImageView iv);

        void onMyOrderClick();

        void onStationMapClick();

        void onRouteSearchClick();

        void onMyCouponClick();

        void onRouteCollectClick();

        void onBalanceClick();

        void onNewGuidClick();

        void onStationRecommendClick();
    }

}
