/*
 * Drives a home screen that lists recommended fuel stations. One mutable request, stationParam, is
 * built from the chosen oil grade, either the current location or a saved route, and the stored
 * preference filters, then passed to OilStationViewModel. The LiveData results are drawn into a
 * RecyclerView that has a header and footer. The observers registered in attachViewModel write
 * into the adapter, header, dialogs and stationParam that init creates, so they depend on init
 * having run before any result arrives. The oil-type and route dialogs report choices through
 * listener fields, and each choice ends in a new station load. For a route, a drive path is
 * planned, turned into geohashes and a compressed coordinate list off the main thread, and cached
 * on the route in UserSession for ten minutes. The loading dialog, a minute-tick receiver and a
 * CompositeDisposable are shared state, closed or released at matching points.
 */
package com.solrato.laolv.ui.main;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DriveStep;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solrato.laolv.arch.BaseAndroidViewModel;
import com.solrato.laolv.base.App;
import com.solrato.laolv.base.BaseFragment;
import com.solrato.laolv.bean.global.EventBean;
import com.solrato.laolv.bean.global.MapInitBean;
import com.solrato.laolv.bean.global.RegionsBean;
import com.solrato.laolv.bean.location.LocationBean;
import com.solrato.laolv.bean.map.LocalRouteAddressBean;
import com.solrato.laolv.bean.map.LocationAddress;
import com.solrato.laolv.bean.oil.HomeRecommedStationParam;
import com.solrato.laolv.bean.oil.OilStationBean;
import com.solrato.laolv.bean.oil.OilStationMenu;
import com.solrato.laolv.bean.oil.PreferDataBean;
import com.solrato.laolv.bean.oil.PreferRouteList;
import com.solrato.laolv.bean.oil.UserOilData;
import com.solrato.laolv.bean.person.MyAdvertBean;
import com.solrato.laolv.bean.person.PersonBean;
import com.solrato.laolv.location.LocationViewModel;
import com.solrato.laolv.ui.login.activity.LoginActivity;
import com.solrato.laolv.ui.map.MainMapActivity;
import com.solrato.laolv.ui.map.poi.RouteAddressActivity;
import com.solrato.laolv.ui.message.activity.MessageActivity;
import com.solrato.laolv.ui.oilCard.activity.OilCardListActivity;
import com.solrato.laolv.ui.oilCard.viewModel.PlateScanViewModel;
import com.solrato.laolv.ui.order.activity.OrderListActivity;
import com.solrato.laolv.ui.person.activity.CouponActivity;
import com.solrato.laolv.ui.person.activity.PersonActivity;
import com.solrato.laolv.ui.person.activity.collect.StationCollectActivity;
import com.solrato.laolv.ui.person.viewModel.PersonViewModel;
import com.solrato.laolv.ui.station.activity.OilStationDetailActivity;
import com.solrato.laolv.ui.station.activity.OilStationDetailNewActivity;
import com.solrato.laolv.ui.station.activity.OilStationRecommendAdapter;
import com.solrato.laolv.ui.station.activity.OilStationSearchActivity;
import com.solrato.laolv.ui.station.viewModel.OilStationViewModel;
import com.solrato.laolv.widget.dialog.HomeOilTypeDialog;
import com.solrato.laolv.widget.dialog.RecommendOilDialog;
import com.solrato.laolv.widget.view.CustomerRecyclerView;
import com.solrato.oiladd.laolv.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.ActivityNavigator;
import unnamed.AmapUtils;
import unnamed.AnalyticsManager;
import unnamed.AppCache;
import unnamed.AppConstants;
import unnamed.AppUtils;
import unnamed.DateUtils;
import unnamed.EventListener;
import unnamed.GeoHashUtil;
import unnamed.GsonHolder;
import unnamed.HomeEmptyRecommendView;
import unnamed.LoadingDialog;
import unnamed.ProfileRefresher;
import unnamed.OnResultCallback;
import unnamed.ResultFinishCallback;
import unnamed.RxBus;
import unnamed.ScanLauncher;
import unnamed.SearchConfig;
import unnamed.SpUtils;
import unnamed.StringCompressor;
import unnamed.UserSession;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Uses the inherited members activity, viewModels and setEventListener, and the view fields bound
 * below through ButterKnife from the layout returned by getLayoutId.
 */
public class HomeFragment extends BaseFragment {

    @BindView(R.id.iv_titleBar_bg)
    ImageView iv_titleBar_bg;
    @BindView(R.id.iv_notification)
    View iv_notification;
    @BindView(R.id.tv_notification_point)
    TextView tv_notification_point;
    @BindView(R.id.iv_person)
    View iv_person;
    @BindView(R.id.tv_person_point)
    View tv_person_point;
    @BindView(R.id.ll_titleBar)
    ViewGroup ll_titleBar;
    @BindView(R.id.oil_type_condition)
    View oil_type_condition;
    @BindView(R.id.tv_oil_type)
    TextView tv_oil_type;
    @BindView(R.id.iv_oil_type)
    ImageView iv_oil_type;
    @BindView(R.id.tv_oil_route)
    TextView tv_oil_route;
    @BindView(R.id.iv_oil_route)
    ImageView iv_oil_route;
    @BindView(R.id.recyclerView)
    CustomerRecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_exta_entrance)
    View ll_exta_entrance;
    @BindView(R.id.iv_scan)
    ImageView iv_scan;
    /**
     * Its hint comes from the menu's search tips, set when the sku filter list arrives.
     */
    @BindView(R.id.tv_station_search)
    TextView tv_station_search;//搜索框

    /**
     * List header built in init. The oil-type and route labels exist twice, here and in the sticky
     * bar (tv_oil_type, tv_oil_route), so every label or style change below is written to both.
     */
    private HomePageHeader homeHeader;
    private OilStationViewModel oilStationViewModel;
    private LocationViewModel locationViewModel;
    private PlateScanViewModel plateScanViewModel;
    private PersonViewModel personViewModel;
    private OilStationRecommendAdapter stationAdapter;
    private RecommendOilDialog recommendOilDialog;
    private HomeOilTypeDialog oilTypeDialog;
    private LoadingDialog loadingDialog;
    /**
     * The one request object reused for every station load. Type 1 means nearby and uses longitude
     * and latitude. Type 2 means a route and uses fromLon/fromLat, latlngs and the geohash list.
     * Observers, dialog listeners and event handlers all change it in place before calling
     * loadRecommendStations.
     */
    private HomeRecommedStationParam stationParam;
    private List<OilStationMenu.SkuFilterVo> skuFilterList;
    private List<RegionsBean.ProvenceVosBean> provinceList;
    private List<OilStationMenu.SortListBean> sortList;
    private HomeEmptyRecommendView preferHeader;
    private View preferEntryView;
    private TextView preferStationText;
    /**
     * Header offset read 50 ms after init. While it is still 0, the sticky oil-type bar only
     * appears once the first station row has reached the top edge.
     */
    private int oilTypeConditionTop = 0;
    private String[] oilTypeSelection = new String[2];
    private MapInitBean mapInitBean = new MapInitBean();
    /**
     * Working copy of the preferred route. Before each use it is read again from UserSession, so
     * the session value is what counts.
     */
    private PreferRouteList.DataBean cachedRoute;
    /**
     * Makes sure preferEntryView is attached as the footer only once, on the first station result.
     */
    private boolean hasFooter = false;
    /**
     * 当前路径规划类型
     */
    private int routePlanningType = 20;
    /**
     * Set only after a route is added, so the next route-list result can pass the new favoriteId
     * to the dialog. refreshAll clears it, so an ordinary reload passes an empty id.
     */
    private boolean fromEventRoute = false;
    private String favoriteId;
    /**
     * Registered on the activity in init and unregistered from it in onDestroy.
     */
    private BroadcastReceiver timeTickReceiver;

    /**
     * Collects the geohash-building subscriptions started from the route dialog. onDestroy hands
     * it to the activity for disposal.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public int getLayoutId() {
        return R.layout.home_fragment_layout;
    }

    @Override
    public List<BaseAndroidViewModel> attachViewModel() {
        // Each ViewModel is scoped to this fragment and each observer to its lifecycle. The four
        // models are appended to the inherited viewModels list, which is returned.
        oilStationViewModel = ViewModelProviders.of(this).get(OilStationViewModel.class);
        oilStationViewModel.getRecommendStationData().observe(this, new Observer<OilStationBean>() {
            @Override
            public void onChanged(@Nullable OilStationBean oilStationBean) {
                handleStations(oilStationBean);
            }

            private void handleStations(@Nullable OilStationBean bean) {
                // With a result, the empty view becomes the preference prompt. Because
                // setHeaderAndEmpty(true) was set in init, the header stays visible above it when
                // the list is empty. A null result swaps in the error layout. Either way the pull
                // refresh and the loading dialog are closed.
                if (bean != null) {
                    stationAdapter.setEmptyView(preferHeader.getView());
                    stationAdapter.setNewData(bean.getData());
                } else {
                    stationAdapter.setEmptyView(R.layout.home_error_view, recyclerView);
                }
                // The footer goes in on the first result, success or null, and is never added
                // again.
                if (!hasFooter) {
                    hasFooter = true;
                    stationAdapter.setFooterView(preferEntryView);
                }
                refreshLayout.finishRefresh();
                hideLoading();
            }
        });
        oilStationViewModel.getRegionsData().observe(this, new Observer<RegionsBean>() {
            @Override
            public void onChanged(@Nullable RegionsBean regionsBean) {
                handleRegions(regionsBean);
            }

            private void handleRegions(@Nullable RegionsBean bean) {
                if (bean == null) {
                    return;
                }
                // Until regions arrive, provinceList stays null and onStationMapClick returns
                // without doing anything.
                provinceList = bean.getProvenceVos();
            }
        });
        oilStationViewModel.getSortListData().observe(this, new Observer<List<OilStationMenu.SortListBean>>() {
            @Override
            public void onChanged(@Nullable List<OilStationMenu.SortListBean> sortListBeans) {
                handleSortList(sortListBeans);
            }

            private void handleSortList(@Nullable List<OilStationMenu.SortListBean> list) {
                sortList = list;
            }
        });
        oilStationViewModel.getSortNameData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String s) {
                handleSortName(s);
            }

            private void handleSortName(@Nullable String s) {

            }
        });

        oilStationViewModel.getSkuFilterData().observe(this, new Observer<List<OilStationMenu.SkuFilterVo>>() {
            @Override
            public void onChanged(@Nullable List<OilStationMenu.SkuFilterVo> skuFilterVos) {
                handleSkuFilters(skuFilterVos);
            }

            private void handleSkuFilters(@Nullable List<OilStationMenu.SkuFilterVo> list) {
                // The default search title and the hint are copied into static SearchConfig
                // fields, and the hint is also shown in the search box. This runs each time the
                // sku filter list is delivered.
                SearchConfig.titleText = oilStationViewModel.getMenu().getDefaultSearch();
                SearchConfig.hintText = oilStationViewModel.getMenu().getSearchTips();
                tv_station_search.setHint(SearchConfig.hintText);
                skuFilterList = list;
            }
        });

        oilStationViewModel.getUserOilData().observe(this, new Observer<UserOilData>() {
            @Override
            public void onChanged(@Nullable UserOilData userOilData) {
                handleUserOil(userOilData);
            }

            private void handleUserOil(@Nullable UserOilData data) {
                if (data != null) {
                    // Shows card count and balance in the header. The planning strategy is kept
                    // both here and in UserSession; searchDriveRoute later uses it.
                    homeHeader.setCardBalance(data.getTotalCardNum(), data.getTotalCardBalanceTxt());
                    routePlanningType = data.getRoutePlanningType();
                    UserSession.getInstance().setPlanStrategy(routePlanningType);
                }
            }
        });

        // 首页推荐加油站偏好设置
        oilStationViewModel.getPreferData().observe(this, new Observer<PreferDataBean>() {
            @Override
            public void onChanged(@Nullable PreferDataBean preferDataBean) {
                handlePreferData(preferDataBean);
            }

            private void handlePreferData(@Nullable PreferDataBean bean) {
                // Runs before the null check, so the footer text, the prompt hint and the sort and
                // location filters follow the stored preferences even when this request fails.
                loadPreferSettings();
                if (bean == null) {
                    // 加载失败，展示错误页
                    if (stationAdapter.getData().isEmpty()) {
                        stationAdapter.setEmptyView(R.layout.home_error_view, recyclerView);
                    }
                    refreshLayout.finishRefresh();
                    hideLoading();
                    return;
                }
                // 本地默认的油号判断
                if (AppUtils.isEmpty(stationParam.getSku()) && !AppUtils.isEmpty(bean.getSkuFilter())) {
                    PreferDataBean.SkuFilterBean.SkuListBean sku;
                    for (PreferDataBean.SkuFilterBean skuFilter : bean.getSkuFilter()) {
                        sku = null;
                        for (PreferDataBean.SkuFilterBean.SkuListBean skuList : skuFilter.getSkuList()) {
                            if (skuList.getSel() == 1) {
                                sku = skuList;
                                break;
                            }
                        }
                        if (sku != null) {
                            stationParam.setSku(sku.getVal());
                            homeHeader.setOilType(sku.getVal() + " " + skuFilter.getOilType());
                            tv_oil_type.setText(sku.getVal() + " " + skuFilter.getOilType());
                            UserSession.getInstance().setRecommendOilType(sku.getVal());
                            UserSession.getInstance().setRecommendOilTypeName(skuFilter.getOilType());
                            // Called again so isSet and the filters from storage are applied to
                            // stationParam before the load below.
                            loadPreferSettings();
                            oilStationViewModel.loadRecommendStations(false, stationParam);
                            break;
                        }
                    }
                }
            }
        });
        oilStationViewModel.getPreferRouteData().observe(this, new Observer<PreferRouteList>() {
            @Override
            public void onChanged(@Nullable PreferRouteList preferRouteList) {
                handlePreferRoutes(preferRouteList);
            }

            private void handlePreferRoutes(@Nullable PreferRouteList list) {
                // A null or empty route list leaves the dialog's routes unchanged.
                if (list == null || AppUtils.isEmpty(list.getData())) {
                    return;
                }
                // The id is kept only when this load followed a successful add. Otherwise the
                // dialog receives an empty id.
                if (!fromEventRoute) {
                    favoriteId = "";
                }
                recommendOilDialog.setRoutes(list.getData(), favoriteId);
            }
        });
        oilStationViewModel.getDeletePreferRouteResultData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String s) {
                handleDeleteRoute(s);
            }

            private void handleDeleteRoute(@Nullable String s) {
                if (AppUtils.isEmpty(s)) {
                    return;
                }
                // The deleted id is removed from the dialog. Its returned value decides below
                // whether the list falls back to nearby.
                int result = recommendOilDialog.removeRouteById(s);
                cachedRoute = UserSession.getInstance().getPreferRoute();
                // If the deleted route was the stored preferred route, the session copy is cleared
                // so init will not restore it later.
                if (cachedRoute != null && s.equals(cachedRoute.getFavoriteId())) {
                    cachedRoute = null;
                    UserSession.getInstance().setPreferRoute((PreferRouteList.DataBean) null);
                }
                // When the dialog's result is zero or less and it is on tab 2, the request
                // switches to type 1 and saves that type. It reloads with the cached location, or
                // with the last coordinates if none is cached.
                if (result <= 0 && recommendOilDialog.getCurrentTab() == 2) {
                    stationParam.setType(1);
                    UserSession.getInstance().setPreferRouteType(1);
                    // 重新加载列表，沿途换为附近
                    LocationBean location = AppCache.getLocation();
                    if (location != null) {
                        stationParam.setLongitude(location.getLongitude());
                        stationParam.setLatitude(location.getLatitude());
                        homeHeader.setOilRoute(location.getAddress());
                        tv_oil_route.setText(location.getAddress());
                    }
                    oilStationViewModel.loadRecommendStations(false, stationParam);
                }
            }
        });

        oilStationViewModel.getAddPreferRouteResultData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String s) {
                handleFavorite(s);
            }

            private void handleFavorite(@Nullable String s) {
                if (AppUtils.isEmpty(s)) {
                    return;
                }
                // Marks the new id so the route reload triggered next hands it to the dialog.
                favoriteId = s;
                fromEventRoute = true;
                oilStationViewModel.loadPreferRoutes();
            }
        });
        viewModels.add(oilStationViewModel);

        locationViewModel = ViewModelProviders.of(this).get(LocationViewModel.class);
        locationViewModel.getLocationData().observe(this, new Observer<LocationBean>() {
            @Override
            public void onChanged(@Nullable LocationBean locationBean) {
                handleLocation(locationBean);
            }

            private void handleLocation(@Nullable LocationBean bean) {
                // Coordinates are always updated. The address label changes only on tab 1, so a
                // route label shown in route mode is not overwritten. No station reload happens
                // here.
                if (bean != null) {
                    stationParam.setLongitude(bean.getLongitude());
                    stationParam.setLatitude(bean.getLatitude());
                    // 附近模式下同步更新地址
                    if (recommendOilDialog.getCurrentTab() == 1) {
                        homeHeader.setOilRoute(bean.getAddress());
                        tv_oil_route.setText(bean.getAddress());
                    }
                }
                // Runs for null results too, so the dialog's location animation stops whatever the
                // outcome.
                recommendOilDialog.refreshLocation();
                recommendOilDialog.stopLocationAnimation();
            }
        });
        locationViewModel.getLocationStatus().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                handleLocationStatus(aBoolean);
            }

            private void handleLocationStatus(@Nullable Boolean flag) {
                // Only an explicit false asks for permission. A null value only stops the
                // animation.
                if (flag != null && !flag) {
                    activity.requestLocationPermission();
                }
                recommendOilDialog.stopLocationAnimation();
            }
        });
        viewModels.add(locationViewModel);

        plateScanViewModel = ViewModelProviders.of(this).get(PlateScanViewModel.class);
        viewModels.add(plateScanViewModel);

        personViewModel = ViewModelProviders.of(this).get(PersonViewModel.class);
        personViewModel.getBannerPage().observe(this, new Observer<MyAdvertBean>() {
            @Override
            public void onChanged(@Nullable MyAdvertBean myAdvertBean) {
                handleAdvert(myAdvertBean);
            }

            private void handleAdvert(@Nullable MyAdvertBean bean) {
                // An empty or null ad list clears the banner. The guide step is shown only when
                // the host is MainActivity.
                if (bean != null && !AppUtils.isEmpty(bean.getData())) {
                    homeHeader.setAds(bean.getData());
                    if (activity instanceof MainActivity) {
                        ((MainActivity) activity).showGuideStep4();
                    }
                } else {
                    homeHeader.setAds(null);
                }
            }
        });
        personViewModel.getServicePhoneFlag().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                handleServicePhone(aBoolean);
            }

            private void handleServicePhone(@Nullable Boolean flag) {
                if (flag) {
                    AppUtils.dialPhone(activity, AppCache.getInstance().getCityName());
                }
            }
        });
        personViewModel.getPersonData().observe(this, new Observer<PersonBean>() {
            @Override
            public void onChanged(@Nullable PersonBean personBean) {
                handlePersonData(personBean);
            }

            private void handlePersonData(@Nullable PersonBean bean) {
                // The dot on the person icon shows when the user does not follow on WeChat and the
                // stored home date is missing or not today. Since event_hide_person_point stores
                // today's date, a hidden dot comes back on the next day.
                String homeDate = UserSession.getInstance().getHomeDate();
                String today = DateUtils.dateFormat.format(DateUtils.getNow());
                if (!UserSession.getInstance().isWxFollow() &&
                        (AppUtils.isEmpty(homeDate) || !TextUtils.equals(homeDate, today))) {
                    tv_person_point.setVisibility(View.VISIBLE);
                } else {
                    tv_person_point.setVisibility(View.GONE);
                }
            }
        });
        viewModels.add(personViewModel);
        return viewModels;
    }

    @Override
    public void init() {
        // Order matters: the header, adapter, dialogs and stationParam must exist before
        // refreshAll starts loads whose observers use them.
        homeHeader = new HomePageHeader(activity);
        homeHeader.setActionListener(headerListener);
        View.OnClickListener preferClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.open(activity, PreferSettingActivity.class);
            }
        };
        stationAdapter = new OilStationRecommendAdapter(activity, null);
        // The header is added before any data. setHeaderAndEmpty(true) keeps it visible together
        // with the empty view.
        stationAdapter.setHeaderView(homeHeader.getView());
        stationAdapter.setHeaderAndEmpty(true);
        preferHeader = new HomeEmptyRecommendView(activity);
        preferHeader.getView().setBackgroundColor(AppConstants.whiteColor);
        preferHeader.setPreferClick(preferClickListener);
        preferEntryView = View.inflate(activity, R.layout.prefer_setting_entrance, null);
        preferStationText = preferEntryView.findViewById(R.id.tv_prefer_station);
        preferEntryView.setOnClickListener(preferClickListener);
        recyclerView.setVerticalScrollBarEnabled(false);
        refreshLayout.setClipChildren(false);
        refreshLayout.setClipToPadding(false);
        // Only pull-to-refresh is used. Loading more is turned off.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(true);
        recyclerView.setAdapter(stationAdapter);
        // Waits 50 ms so the header has been laid out before its oil-type condition height is read
        // for onScrolled.
        homeHeader.getView().postDelayed(new Runnable() {
            @Override
            public void run() {
                oilTypeConditionTop = homeHeader.getOilTypeConditionHeight();
            }
        }, 50);

        recommendOilDialog = new RecommendOilDialog(activity);
        recommendOilDialog.setListener(recommendOilListener);
        oilTypeDialog = new HomeOilTypeDialog(activity);
        oilTypeDialog.setListener(oilTypeListener);
        stationParam = new HomeRecommedStationParam();
        stationParam.setRouteDirection(3);

        // Route mode is restored only if the cached route has both latlngs and a geohash list, so
        // the request can be sent without planning again. The commas in the place name are shown
        // as dashes, for example "A,B,C" becomes "A-B-C". Otherwise nearby mode is used. If no
        // location is cached yet, the coordinates stay unset until the location observer or event
        // fills them in.
        int preferType = UserSession.getInstance().getPreferRouteType();
        cachedRoute = UserSession.getInstance().getPreferRoute();
        if (preferType == 2 && cachedRoute != null &&
                !AppUtils.isEmpty(cachedRoute.getLatlngs()) &&
                !AppUtils.isEmpty(cachedRoute.getGeoHash())) {
            stationParam.setType(2);
            homeHeader.setOilRoute(cachedRoute.getPlace().replace(",", "-"));
            tv_oil_route.setText(cachedRoute.getPlace().replace(",", "-"));
            stationParam.setFromLon(cachedRoute.getHomePreferFromLon());
            stationParam.setFromLat(cachedRoute.getHomePreferFromLat());
            stationParam.setLatlngs(cachedRoute.getLatlngs());
            stationParam.setGeoHashList(cachedRoute.getGeoHash());
        } else {
            stationParam.setType(1);
            LocationBean location = AppCache.getLocation();
            if (location != null) {
                stationParam.setLongitude(location.getLongitude());
                stationParam.setLatitude(location.getLatitude());
                homeHeader.setOilRoute(location.getAddress());
                tv_oil_route.setText(location.getAddress());
            }
        }
        // The dialog is closed from handleStations, from the route callbacks, or when the
        // preference request fails.
        showLoading();
        // 首次进入首页，加载首页所有接口
        refreshAll();
        // 刷新用户数据
        refreshProfile(false);
        // 刷新未读消息红点
        updateUnreadBadge();
        // 获取个人数据
        personViewModel.loadUserData(false);

        // 监听系统时间变化
        timeTickReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // ACTION_TIME_TICK arrives every minute. User data is reloaded only when the dot
                // is hidden, the user does not follow, and the stored date is not today. The
                // person observer then shows the dot again after midnight without reopening the
                // screen.
                String action = intent.getAction();
                if (TextUtils.equals(Intent.ACTION_TIME_TICK, action)) {
                    String today = DateUtils.dateFormat.format(DateUtils.getNow());
                    if (!UserSession.getInstance().isWxFollow() &&
                            tv_person_point.getVisibility() != View.VISIBLE &&
                            !TextUtils.equals(today, UserSession.getInstance().getHomeDate())) {
                        personViewModel.loadUserData(false);
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_TICK);
        // Registered on the activity rather than the fragment, so onDestroy must unregister it
        // from the same activity.
        activity.registerReceiver(timeTickReceiver, filter);

        bindListeners();
        // Bus events are dispatched by their action string. Unknown actions are ignored.
        setEventListener(new EventListener() {
            @Override
            public void onEvent(EventBean event) {
                String action = event.getAction();
                if ("refresh_oilcard_balance".equals(action)) {
                    // 卡余额变化，重新获取卡数据
                    oilStationViewModel.loadUserOilData();
                } else if ("event_unread_msg".equals(action)) {
                    // 未读消息变化，红点处理
                    updateUnreadBadge();
                } else if ("refresh_locaiton_finish".equals(action)) {
                    // 定位刷新完成，更新地址
                    LocationBean location = AppCache.getLocation();
                    // Does the same as the location observer, but without stopping the dialog's
                    // animation and without reloading stations.
                    if (location != null) {
                        stationParam.setLongitude(location.getLongitude());
                        stationParam.setLatitude(location.getLatitude());
                        // 附近模式下同步更新地址
                        if (recommendOilDialog.getCurrentTab() == 1) {
                            homeHeader.setOilRoute(location.getAddress());
                            tv_oil_route.setText(location.getAddress());
                        }
                    }
                    recommendOilDialog.refreshLocation();
                } else if ("event_add_recommed_route".equals(action)) {
                    // Start and end are required, or the event is dropped. Each end point prefers
                    // its POI coordinate and falls back to getLatlon.
                    LocalRouteAddressBean bean = GsonHolder.fromJson(
                            event.getBundle().getString("extra_address"), LocalRouteAddressBean.class);
                    if (bean == null || bean.getStart() == null || bean.getEnd() == null) {
                        return;
                    }
                    LocationAddress startLocation = bean.getStart();
                    LocationAddress endLocation = bean.getEnd();
                    LatLonPoint startPoint = startLocation.getPoiItem().getLatLonPoint();
                    LatLonPoint endPoint = endLocation.getPoiItem().getLatLonPoint();
                    if (startPoint == null) {
                        startPoint = startLocation.getLatlon();
                    }
                    if (endPoint == null) {
                        endPoint = endLocation.getLatlon();
                    }
                    List<LatLonPoint> passLatlon = new ArrayList<>();
                    if (!AppUtils.isEmpty(bean.getPassby())) {
                        for (LocationAddress item : bean.getPassby()) {
                            if (item == null) {
                                continue;
                            }
                            passLatlon.add(item.getLatlon());
                        }
                    }

                    // Builds names as "start,pass...,end" and points as "p;p;...;p". onSubmit
                    // splits place on commas and latLon on semicolons and pairs them by index.
                    // Null pass-by entries are skipped in both lists, so the two lists keep the
                    // same count.
                    StringBuilder pointName = new StringBuilder();
                    StringBuilder points = new StringBuilder();
                    pointName.append(startLocation.getAddress()).append(",");
                    points.append(startPoint.toString()).append(";");
                    if (!AppUtils.isEmpty(bean.getPassby())) {
                        for (LocationAddress item : bean.getPassby()) {
                            if (item == null) {
                                continue;
                            }
                            pointName.append(item.getAddress()).append(",");
                            points.append(item.getLatlon()).append(";");
                        }
                    }
                    pointName.append(endLocation.getAddress());
                    points.append(endPoint.toString());
                    // The server's reply comes back through the add-route observer, which stores
                    // the new id and reloads the route list.
                    oilStationViewModel.addPreferRoute(true, pointName.toString(), points.toString());
                } else if ("event_home_oiltype_select".equals(action)) {
                    // Re-reads the stored preferences and the dialog's grades, then reloads with
                    // true, as the oil-type and nearby dialog submissions do.
                    loadPreferSettings();
                    oilTypeDialog.loadOilTypes();
                    oilStationViewModel.loadRecommendStations(true, stationParam);
                } else if ("event_hide_person_point".equals(action)) {
                    // 隐藏个人中心红点
                    tv_person_point.setVisibility(View.GONE);
                    // Storing today's date keeps the dot hidden for the rest of the day, both in
                    // the person observer and in the minute tick.
                    UserSession.getInstance().setHomeDate(DateUtils.dateFormat.format(DateUtils.getNow()));
                }
            }
        });
    }

    /**
     * One dialog is created lazily and reused. hideLoading does nothing if it was never shown, so
     * the two need not be paired.
     */
    private void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity);
        }
        loadingDialog.show(true, null);
    }

    private void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.close();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (oilStationViewModel != null && isVisibleToUser) {
            // 重新请求卡余额
            oilStationViewModel.loadUserOilData();
        }

        if (tv_person_point != null && UserSession.getInstance().isWxFollow()) {
            tv_person_point.setVisibility(View.GONE);
        }
    }

    /**
     * Reads preference JSON from shared preferences. isSet 0 gives the "setting" text and any
     * other value gives "modify". The station filter must have exactly three entries. sortType is
     * 1 when only the first is selected, 2 when only the third is, and 0 when both or neither are.
     * For example, sel [1,0,0] gives 1 and [0,1,1] gives 2, with ossCateType 1 taken from the
     * middle entry. The two-entry location filter maps the same way. Missing or malformed JSON
     * only resets the texts and leaves stationParam unchanged.
     */
    private void loadPreferSettings() {
        String prefer = SpUtils.getString(App.instance, "user_prefer_data");
        if (!AppUtils.isEmpty(prefer)) {
            PreferDataBean bean = GsonHolder.fromJson(prefer, PreferDataBean.class);
            if (bean != null) {
                preferStationText.setText(AppUtils.getString(bean.getIsSet() == 0
                        ? R.string.prefer_station_setting : R.string.prefer_station_modify));
                preferHeader.setHint(AppUtils.getString(bean.getIsSet() == 0
                        ? R.string.prefer_station_setting : R.string.prefer_station_modify));
                stationParam.setIsSet(bean.getIsSet());
                if (bean.getStationFilter() != null && !AppUtils.isEmpty(bean.getStationFilter().getContent()) &&
                        bean.getStationFilter().getContent().size() == 3) {
                    List<PreferDataBean.StationFilterBean.ContentBean> content = bean.getStationFilter().getContent();
                    int sortType = 0;
                    if (content.get(0).getSel() == 1 && content.get(2).getSel() == 0) {
                        sortType = 1;
                    } else if (content.get(0).getSel() == 0 && content.get(2).getSel() == 1) {
                        sortType = 2;
                    }
                    stationParam.setSortType(sortType);
                    stationParam.setOssCateType(content.get(1).getSel() == 1 ? 1 : 0);
                }
                if (!AppUtils.isEmpty(bean.getLocationFilter()) && bean.getLocationFilter().size() == 2) {
                    List<PreferDataBean.LocationFilterBean> loc = bean.getLocationFilter();
                    int locationType = 0;
                    if (loc.get(0).getSel() == 1 && loc.get(1).getSel() == 0) {
                        locationType = 1;
                    } else if (loc.get(0).getSel() == 0 && loc.get(1).getSel() == 1) {
                        locationType = 2;
                    }
                    stationParam.setLocationType(locationType);
                }
            } else {
                preferStationText.setText(AppUtils.getString(R.string.prefer_station_setting));
                preferHeader.setHint(AppUtils.getString(R.string.prefer_station_setting));
            }
        } else {
            preferStationText.setText(AppUtils.getString(R.string.prefer_station_setting));
            preferHeader.setHint(AppUtils.getString(R.string.prefer_station_setting));
        }
    }

    /**
     * A count over 99 shows "99+" at 18x16 dp, 10 to 99 use 16x16 dp, and 1 to 9 use 13x13 dp. For
     * example, 7 shows "7" and 150 shows "99+". Zero or less makes the badge INVISIBLE, so it
     * keeps its layout space. The null check covers calls made before views are bound.
     */
    public void updateUnreadBadge() {
        if (tv_notification_point == null) {
            return;
        }
        int unRead = UserSession.getInstance().getUnreadMsg();
        if (unRead > 0) {
            tv_notification_point.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams params = tv_notification_point.getLayoutParams();
            if (unRead > 99) {
                params.width = AppUtils.dp2px(18);
                params.height = AppUtils.dp2px(16);
                tv_notification_point.setText("99+");
            } else {
                if (unRead < 10) {
                    params.width = AppUtils.dp2px(13);
                    params.height = AppUtils.dp2px(13);
                    tv_notification_point.setText(String.valueOf(unRead));
                } else {
                    params.width = AppUtils.dp2px(16);
                    params.height = AppUtils.dp2px(16);
                    tv_notification_point.setText(String.valueOf(unRead));
                }
            }
            tv_notification_point.setLayoutParams(params);
        } else {
            tv_notification_point.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Delegates to ProfileRefresher. Only the service button passes true for checkNetwork.
     */
    private void refreshProfile(boolean checkNetwork) {
        ProfileRefresher.refresh(activity, personViewModel, checkNetwork);
    }

    private HomePageHeader.HeaderActionListener headerListener = new HomePageHeader.HeaderActionListener() {
        @Override
        public void onBalanceClick() {
            // Ignored while the refresh layout is in the Loading state.
            if (refreshLayout.getState() == RefreshState.Loading) {
                return;
            }
            AnalyticsManager.trackEvent("newhome_toCardList");
            ActivityNavigator.open(activity, OilCardListActivity.class);
        }

        @Override
        public void onStationMapClick() {
            // The map needs both the province list and the menu. Until both are loaded the click
            // does nothing. They are put into the static MapInitBean holder before the map screen
            // opens.
            if (provinceList == null || oilStationViewModel.getMenu() == null) {
                return;
            }
            activity.checkLocationPermission(new OnResultCallback<Boolean>() {
                @Override
                public void onResult(Boolean flag) {
                    if (flag) {
                        AnalyticsManager.trackEvent("newhome_toMap");
                        mapInitBean.setOilStationMenu(oilStationViewModel.getMenu());
                        mapInitBean.setProvenceVos(provinceList);
                        MapInitBean.setData(mapInitBean);
                        ActivityNavigator.open(activity, MainMapActivity.class);
                    } else {
                        activity.requestLocationPermission();
                    }
                }
            });
        }

        @Override
        public void onRouteSearchClick() {
            // Needs only the menu. provinceList may still be null when it is put into MapInitBean.
            if (oilStationViewModel.getMenu() == null) {
                return;
            }
            activity.checkLocationPermission(new OnResultCallback<Boolean>() {
                @Override
                public void onResult(Boolean flag) {
                    if (flag) {
                        AnalyticsManager.trackEvent("newhome_toRouting");
                        mapInitBean.setOilStationMenu(oilStationViewModel.getMenu());
                        mapInitBean.setProvenceVos(provinceList);
                        MapInitBean.setData(mapInitBean);
                        Intent intent = new Intent(activity, RouteAddressActivity.class);
                        // Source 1 marks this entry point. onAddRoute opens the same screen with
                        // 3.
                        intent.putExtra("ROUTE_ADDRESS_SOURCE", 1);
                        ActivityNavigator.open(activity, intent, false);
                    } else {
                        activity.requestLocationPermission();
                    }
                }
            });
        }

        @Override
        public void onMyOrderClick() {
            AnalyticsManager.trackEvent("newhome_toOrdersList");
            ActivityNavigator.open(activity, OrderListActivity.class);
        }

        @Override
        public void onRouteCollectClick() {
            AnalyticsManager.trackEvent("newhome_toFavorate");
            Intent intent = new Intent(activity, StationCollectActivity.class);
            intent.putExtra("PAGE_DATA", 0);
            ActivityNavigator.open(activity, intent, false);
        }

        @Override
        public void onMyCouponClick() {
            AnalyticsManager.trackEvent("home_couponList");
            ActivityNavigator.open(activity, CouponActivity.class);
        }

        @Override
        public void onNewGuidClick() {
            AnalyticsManager.trackEvent("home_booklet");
            ActivityNavigator.open(activity, GuidCenterAcvivity.class, false);
        }

        @Override
        public void onStationRecommendClick() {
            AnalyticsManager.trackEvent("home_stationClue");
            ActivityNavigator.open(activity, RecommendStationActivity.class, false);
        }

        @Override
        public void onOilTypeClick(TextView oilText, ImageView icon) {
            // Highlights both copies of the label. The dialog's onDismiss puts back the grey
            // style.
            homeHeader.setOilTypeStyle(R.color.color_theme, R.mipmap.pull_selected_theme);
            tv_oil_type.setTextColor(AppConstants.themeColor);
            iv_oil_type.setImageResource(R.mipmap.pull_selected_theme);
            oilTypeDialog.showWithPrefs();
        }

        @Override
        public void onOilRouteClick(TextView oilText, ImageView icon) {
            AnalyticsManager.trackEvent("newhome_toRecomFilter");
            homeHeader.setOilRouteStyle(R.color.color_theme, R.mipmap.pull_selected_theme);
            tv_oil_route.setTextColor(AppConstants.themeColor);
            iv_oil_route.setImageResource(R.mipmap.pull_selected_theme);
            recommendOilDialog.showWithDefaultTab();
        }
    };
    private HomeOilTypeDialog.OilTypeListener oilTypeListener = new HomeOilTypeDialog.OilTypeListener() {
        @Override
        public void onDismiss() {
            homeHeader.setOilTypeStyle(R.color.color_grey_9b, R.mipmap.pull_selected);
            tv_oil_type.setTextColor(AppUtils.getColor(R.color.color_grey_9b));
            iv_oil_type.setImageResource(R.mipmap.pull_selected);
        }

        @Override
        public void onSubmit(String oilNo, String oilType) {
            // The grade is saved to the session, both labels and the request, then stations
            // reload.
            UserSession.getInstance().setRecommendOilType(oilNo);
            UserSession.getInstance().setRecommendOilTypeName(oilType);
            homeHeader.setOilType(oilNo + " " + oilType);
            tv_oil_type.setText(oilNo + " " + oilType);
            stationParam.setSku(oilNo);
            oilStationViewModel.loadRecommendStations(true, stationParam);
        }
    };
    private RecommendOilDialog.SelectionListener recommendOilListener = new RecommendOilDialog.SelectionListener() {
        @Override
        public void onDismiss() {
            homeHeader.setOilRouteStyle(R.color.color_grey_9b, R.mipmap.pull_selected);
            tv_oil_route.setTextColor(AppUtils.getColor(R.color.color_grey_9b));
            iv_oil_route.setImageResource(R.mipmap.pull_selected);
        }

        @Override
        public void onSubmit(final int type, final PreferRouteList.DataBean route) {
            // Nearby: uses the cached location when there is one, saves type 1 as the preference
            // and reloads.
            if (type == 1) {
                stationParam.setType(1);
                LocationBean location = AppCache.getLocation();
                if (location != null) {
                    stationParam.setLongitude(location.getLongitude());
                    stationParam.setLatitude(location.getLatitude());
                    homeHeader.setOilRoute(location.getAddress());
                    tv_oil_route.setText(location.getAddress());
                }
                UserSession.getInstance().setPreferRouteType(1);
                oilStationViewModel.loadRecommendStations(true, stationParam);
            } else {
                stationParam.setType(2);
                if (route == null) {
                    activity.showToast("请选择出行路线");
                    return;
                }
                // The route is saved as the session preference before planning, so the cache
                // checks below read it back.
                UserSession.getInstance().setPreferRouteType(2);
                UserSession.getInstance().setPreferRoute(route);
                showLoading();

                homeHeader.setOilRoute(route.getPlace().replace(",", "-"));
                tv_oil_route.setText(route.getPlace().replace(",", "-"));
                // Example: place "P,Q,R" with latLon "x1,y1;x2,y2;x3,y3" gives three pairs. Index
                // 0 is the start and also sets fromLon/fromLat, index 2 is the end, and index 1
                // goes into midPoint. Each point splits on a comma into two doubles, passed to
                // LatLonPoint in that order.
                String[] pointName = route.getPlace().split(",");
                String[] latlons = route.getLatLon().split(";");
                LatLonPoint start = null;
                LatLonPoint end = null;
                List<LatLonPoint> midPoint = new ArrayList<>();
                // The place names and the ';'-separated points must pair one to one, and there
                // must be at least two of them. Otherwise start and end stay null and the method
                // returns below after closing the loading dialog shown above.
                if (pointName.length == latlons.length && latlons.length >= 2) {
                    for (int i = 0; i < latlons.length; i++) {
                        String name = pointName[i];
                        String point = latlons[i];
                        String[] locs = point.split(",");
                        LatLonPoint ll = new LatLonPoint(Double.valueOf(locs[0]), Double.valueOf(locs[1]));
                        if (i == 0) {
                            // When the start or end name matches this literal and a location is
                            // cached, the cached coordinates replace the stored point.
                            if ("我的位置".equals(name) && AppCache.getLocation() != null) {
                                ll = new LatLonPoint(Double.valueOf(AppCache.getLocation().getLatitude()),
                                        Double.valueOf(AppCache.getLocation().getLongitude()));
                            }
                            stationParam.setFromLon(String.valueOf(ll.getLongitude()));
                            stationParam.setFromLat(String.valueOf(ll.getLatitude()));
                            start = ll;
                        } else if (i == latlons.length - 1) {
                            if ("我的位置".equals(name) && AppCache.getLocation() != null) {
                                ll = new LatLonPoint(Double.valueOf(AppCache.getLocation().getLatitude()),
                                        Double.valueOf(AppCache.getLocation().getLongitude()));
                            }
                            end = ll;
                        } else {
                            midPoint.add(ll);
                        }
                    }
                }
                if (start == null || end == null) {
                    hideLoading();
                    return;
                }
                // There are three sources, checked in order. First, the session route with the
                // same favoriteId and latlngs, if younger than 600000 ms (ten minutes). Second,
                // the route passed in, if it has latlngs and is at most ten minutes old. Otherwise
                // a drive route is planned. For example, data stored five minutes ago is reused
                // and data stored eleven minutes ago is replanned.
                cachedRoute = UserSession.getInstance().getPreferRoute();
                // 缓存中只要有相同的路线，且缓存未过期，则直接请求接口
                if (cachedRoute != null && !AppUtils.isEmpty(cachedRoute.getLatlngs()) &&
                        cachedRoute.getFavoriteId().equals(route.getFavoriteId()) &&
                        System.currentTimeMillis() - cachedRoute.getTimeStamp() < 10 * 60 * 1000) {
                    stationParam.setLatlngs(cachedRoute.getLatlngs());
                    stationParam.setGeoHashList(cachedRoute.getGeoHash());
                    oilStationViewModel.loadRecommendStations(false, stationParam);
                } else if (!AppUtils.isEmpty(route.getLatlngs()) &&
                        (System.currentTimeMillis() - route.getTimeStamp() <= 10 * 60 * 1000)) {
                    stationParam.setLatlngs(route.getLatlngs());
                    stationParam.setGeoHashList(route.getGeoHash());
                    oilStationViewModel.loadRecommendStations(false, stationParam);
                } else {
                    final LatLonPoint routeStart = start;
                    // Plans with the strategy from the user oil data and the midpoints as
                    // waypoints. If the activity is gone, the result is dropped. An empty step
                    // list closes the loading dialog and loads nothing.
                    AmapUtils.searchDriveRoute(activity, routePlanningType, start, end, midPoint, new OnResultCallback<List<DriveStep>>() {
                        @Override
                        public void onResult(final List<DriveStep> steps) {
                            if (activity == null || activity.isFinishing()) {
                                return;
                            }
                            if (AppUtils.isEmpty(steps)) {
                                hideLoading();
                                return;
                            }
                            // On a new thread, every polyline point of every step adds a
                            // precision-6 geohash to a set, which removes duplicates and has no
                            // defined order, and adds a "lat,lon" string to an ordered list. Both
                            // are stored on the route as JSON, the coordinates compressed,
                            // together with the start point and the current time.
                            disposables.add(Observable.create(new ObservableOnSubscribe<Integer>() {
                                @Override
                                public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                                    String geoHashList;
                                    Set<String> geoHash = new HashSet<>();
                                    List<String> latLonList = new ArrayList<>();
                                    String latlonStr;
                                    for (DriveStep step : steps) {
                                        for (LatLonPoint latlon : step.getPolyline()) {
                                            geoHash.add(GeoHashUtil.encode(latlon.getLatitude(), latlon.getLongitude(), 6));
                                            latLonList.add(latlon.getLatitude() + "," + latlon.getLongitude());
                                        }
                                    }
                                    geoHashList = GsonHolder.toJson(new ArrayList<>(geoHash));
                                    latlonStr = StringCompressor.compress(GsonHolder.toJson(latLonList));
                                    route.setHomePreferFromLat(String.valueOf(routeStart.getLatitude()));
                                    route.setHomePreferFromLon(String.valueOf(routeStart.getLongitude()));
                                    route.setLatlngs(latlonStr);
                                    route.setGeoHash(geoHashList);
                                    route.setTimeStamp(System.currentTimeMillis());
                                    emitter.onNext(1);
                                }
                            }).subscribeOn(Schedulers.newThread())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Consumer<Integer>() {
                                        @Override
                                        public void accept(Integer integer) throws Exception {
                                            // Back on the main thread, the session copy is updated
                                            // only if it is still the same favorite route, because
                                            // the user may have picked another one meanwhile. The
                                            // request always uses the freshly built data.
                                            cachedRoute = UserSession.getInstance().getPreferRoute();
                                            if (cachedRoute != null && cachedRoute.getFavoriteId().equals(route.getFavoriteId())) {
                                                // 缓存的route只有当前明确等于该收藏路线，才能更新缓存数据
                                                cachedRoute.setTimeStamp(route.getTimeStamp());
                                                cachedRoute.setLatlngs(route.getLatlngs());
                                                cachedRoute.setGeoHash(route.getGeoHash());
                                                UserSession.getInstance().setPreferRoute(cachedRoute);
                                            }
                                            stationParam.setLatlngs(route.getLatlngs());
                                            stationParam.setGeoHashList(route.getGeoHash());
                                            oilStationViewModel.loadRecommendStations(false, stationParam);
                                        }
                                    }));
                        }
                    });
                }
            }
        }

        @Override
        public void onLocationClick() {
            // Requests a location whatever the permission result. The location observers then
            // update the coordinates and stop the animation.
            activity.checkLocationPermission(new OnResultCallback<Boolean>() {
                @Override
                public void onResult(Boolean flag) {
                    locationViewModel.requestLocation(false, true);
                }
            });
        }

        @Override
        public void onRouteDelete(String id) {
            // The result comes back through the delete-route observer, which may switch the list
            // back to nearby.
            oilStationViewModel.deletePreferRoute(id);
        }

        @Override
        public void onAddRoute() {
            // Same gate and flow as onRouteSearchClick, but with source 3.
            if (oilStationViewModel.getMenu() == null) {
                return;
            }
            activity.checkLocationPermission(new OnResultCallback<Boolean>() {
                @Override
                public void onResult(Boolean flag) {
                    if (flag) {
                        AnalyticsManager.trackEvent("route_searching_home_entry");
                        mapInitBean.setOilStationMenu(oilStationViewModel.getMenu());
                        mapInitBean.setProvenceVos(provinceList);
                        MapInitBean.setData(mapInitBean);
                        Intent intent = new Intent(activity, RouteAddressActivity.class);
                        intent.putExtra("ROUTE_ADDRESS_SOURCE", 3);
                        ActivityNavigator.open(activity, intent, false);
                    } else {
                        activity.requestLocationPermission();
                    }
                }
            });
        }
    };

    private void bindListeners() {
        iv_notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the unread count locally before navigating. A user who is not logged in
                // is sent to login instead of messages.
                AnalyticsManager.trackEvent("to_notice_1");
                UserSession.getInstance().setUnreadMsg(0);
                updateUnreadBadge();
                if (!UserSession.getInstance().isLoggedIn()) {
                    ActivityNavigator.open(activity, LoginActivity.class);
                } else {
                    ActivityNavigator.open(activity, MessageActivity.class);
                }
            }
        });
        iv_person.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.open(activity, PersonActivity.class);
            }
        });
        iv_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading dialog covers the unpaid-order check. Both callbacks close it, and
                // only a false result opens the scanner.
                showLoading();
                activity.checkUnpaidOrders(new ResultFinishCallback<Boolean>() {
                    @Override
                    public void onFinish() {
                        hideLoading();
                    }

                    @Override
                    public void onResult(Boolean result) {
                        hideLoading();
                        if (!result) {
                            ScanLauncher.scanEnterpriseQrCode(activity);
                        }
                    }
                });
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Asks for a new location through the bus and reloads everything. The spinner
                // stops in handleStations or on the preference failure path.
                RxBus.getInstance().postAction("refresh_location");
                refreshAll();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

            }
        });
        stationAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Stations with a product open the newer detail screen. The station number is
                // passed as a string together with the distance text.
                OilStationBean.DataBean station = stationAdapter.getItem(position);
                if (station != null) {
                    AnalyticsManager.trackEvent("station_list");
                    Intent intent = new Intent(activity, station.hasProduct() ?
                            OilStationDetailNewActivity.class : OilStationDetailActivity.class);
                    intent.putExtra("oil_station_id", String.valueOf(station.getOilStationNo()));
                    intent.putExtra("oil_station_distance", station.getDistanceInfo());
                    ActivityNavigator.open(activity, intent, false);
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // State 0 (idle) shows the extra entrance and 1 (dragging) hides it. State 2
                // (settling) leaves it as it is.
                switch (newState) {
                    case 0:
                        ll_exta_entrance.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        ll_exta_entrance.setVisibility(View.GONE);
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 第一个列表项（头部之后）
                View child = HomeFragment.this.recyclerView.getLinearLayoutManager().findViewByPosition(1);
                if (child == null) {
                    return;
                }
                // Three thresholds in pixels against the row's top: header height for the top
                // text, header height with the guide for the menu text, and the measured
                // oilTypeConditionTop for the sticky bar.
                if (child.getTop() <= homeHeader.getHeaderHeight()) {
                    homeHeader.setTopTextColor(true);
                } else {
                    homeHeader.setTopTextColor(false);
                }
                if (child.getTop() <= homeHeader.getHeaderHeightWithGuid()) {
                    homeHeader.setMenuTextColor(true);
                } else {
                    homeHeader.setMenuTextColor(false);
                }
                if (child.getTop() <= oilTypeConditionTop) {
                    oil_type_condition.setVisibility(View.VISIBLE);
                } else {
                    oil_type_condition.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Clicks on the sticky bar open the same dialogs as the header. Only the sticky copies are
     * highlighted here, and the dialogs' onDismiss resets both. The service button refreshes the
     * profile with the network check on.
     */
    @OnClick({R.id.ll_oil_type, R.id.ll_oil_route, R.id.call_service})
    public void oilTypeConditionClick(View v) {
        switch (v.getId()) {
            case R.id.ll_oil_type:
                tv_oil_type.setTextColor(AppConstants.themeColor);
                iv_oil_type.setImageResource(R.mipmap.pull_selected_theme);
                oilTypeDialog.showWithPrefs();
                break;
            case R.id.ll_oil_route:
                tv_oil_route.setTextColor(AppConstants.themeColor);
                iv_oil_route.setImageResource(R.mipmap.pull_selected_theme);
                recommendOilDialog.showWithDefaultTab();
                break;
            case R.id.call_service:
                refreshProfile(true);
                break;
        }
    }

    @OnClick(R.id.tv_station_search)
    public void searchStationOnClick(View v) {
        AnalyticsManager.trackEvent("search_initialize");
        ActivityNavigator.open(activity, OilStationSearchActivity.class);

    }

    /**
     * Starts each load at once. Results arrive separately through the observers, in no fixed
     * order. Stations load here only when a grade is already known; otherwise handlePreferData
     * loads them once the preferences arrive.
     */
    private void refreshAll() {
        plateScanViewModel.checkScanSupport();
        // 获取加油卡数据
        oilStationViewModel.loadUserOilData();
        // 加载偏好设置
        oilStationViewModel.loadPreferData(false);
        // 获取banner广告
        personViewModel.loadBanners(false, 100);
        // 加载收藏路径
        fromEventRoute = false;
        // fromEventRoute is cleared just before this call, so the resulting route list does not
        // carry over an id from an earlier add.
        oilStationViewModel.loadPreferRoutes();
        // 加载省市数据
        oilStationViewModel.loadRegions();
        // 加载地图菜单
        oilStationViewModel.loadMenu(0);
        if (!AppUtils.isEmpty(stationParam.getSku())) {
            // 重新加载列表数据
            oilStationViewModel.loadRecommendStations(false, stationParam);
        }
    }

    /**
     * Reloads only in nearby mode with a grade set. In route mode, or with no grade, it does
     * nothing.
     */
    public void reloadStations() {
        if (stationParam.getType() == 1 && !AppUtils.isEmpty(stationParam.getSku())) {
            // 重新加载列表数据
            oilStationViewModel.loadRecommendStations(false, stationParam);
        }
    }

    /**
     * These getters return data filled in by the observers. Each is null until its request has
     * delivered.
     */
    public List<OilStationMenu.SkuFilterVo> getSkuFilterList() {
        return skuFilterList;
    }

    public List<RegionsBean.ProvenceVosBean> getProvinceList() {
        return provinceList;
    }

    /**
     * Returns null before attachViewModel has created the ViewModel.
     */
    public OilStationMenu getOilStationMenu() {
        if (oilStationViewModel != null) {
            return oilStationViewModel.getMenu();
        }
        return null;
    }

    public String[] getOilTypeSelection() {
        return oilTypeSelection;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The banner plays automatically only between onStart and onStop.
        homeHeader.setBannerAutoPlay(true);
    }

    @Override
    public void onStop() {
        super.onStop();
        homeHeader.setBannerAutoPlay(false);
    }

    @Override
    public void onDestroy() {
        // Releases the location client, disposes the route subscriptions through the activity, and
        // unregisters the minute receiver registered in init.
        super.onDestroy();
        locationViewModel.destroyClient();
        activity.disposeSubscription(disposables);
        if (timeTickReceiver != null) {
            activity.unregisterReceiver(timeTickReceiver);
        }
    }
}
