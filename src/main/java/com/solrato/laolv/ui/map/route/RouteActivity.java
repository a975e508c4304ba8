/*
 * Plans up to three routes from a start point through optional pass-by points to an end point,
 * draws them on an AMap map and shows the fuel stations along the selected plan. The addresses
 * arrive as JSON in the intent. init parses them, builds the header rows and the collect summary,
 * then searchRoutes runs two car queries and one truck query on a pool thread. Each finished query
 * draws an overlay, sends its deduplicated polyline to MapViewModel to load stations, and calls
 * onAllRoutesFetched, which picks the default plan once three outcomes are counted. The strategy
 * code in currentLine (20, 19 or 8) decides which station list, region list, overlay and filter
 * indices are active, and markers, filters, navigation and route collecting all read it.
 */
package com.solrato.laolv.ui.map.route;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.TruckPath;
import com.amap.api.services.route.TruckRouteRestult;
import com.amap.api.services.route.TruckStep;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.solrato.laolv.arch.BaseAndroidViewModel;
import com.solrato.laolv.base.App;
import com.solrato.laolv.base.BaseActivity;
import com.solrato.laolv.bean.global.EventBean;
import com.solrato.laolv.bean.global.MapInitBean;
import com.solrato.laolv.bean.global.RegionsBean;
import com.solrato.laolv.bean.location.LocationBean;
import com.solrato.laolv.bean.map.AllStationBean;
import com.solrato.laolv.bean.map.LocalRouteAddressBean;
import com.solrato.laolv.bean.map.LocationAddress;
import com.solrato.laolv.bean.map.RouteIntentData;
import com.solrato.laolv.bean.oil.OilStationMenu;
import com.solrato.laolv.bean.oil.ShieldCheck;
import com.solrato.laolv.bean.oil.SingleSelectBean;
import com.solrato.laolv.bean.person.RouteCollect;
import com.solrato.laolv.location.LocationViewModel;
import com.solrato.laolv.ui.login.activity.LoginActivity;
import com.solrato.laolv.ui.main.MainActivity;
import com.solrato.laolv.ui.main.SearchConditionView;
import com.solrato.laolv.ui.map.MainMapActivity;
import com.solrato.laolv.ui.map.MapViewModel;
import com.solrato.laolv.ui.map.poi.RouteAddressActivity;
import com.solrato.laolv.ui.oilCard.viewModel.OilCardViewModel;
import com.solrato.laolv.ui.person.viewModel.RouteCollectViewModel;
import com.solrato.laolv.ui.station.activity.OilStationDetailActivity;
import com.solrato.laolv.ui.station.activity.OilStationDetailNewActivity;
import com.solrato.laolv.widget.dialog.SelectMapDialog;
import com.solrato.laolv.widget.dialog.SingleSelectDialog;
import com.solrato.laolv.widget.view.OilCardPromptView;
import com.solrato.laolv.widget.view.OilStationInfoView;
import com.solrato.laolv.widget.view.RegionLevelSelector;
import com.solrato.laolv.widget.view.RouteShadePromptView;
import com.solrato.oiladd.laolv.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.AmapUtils;
import unnamed.AnalyticsManager;
import unnamed.ActivityNavigator;
import unnamed.AppCache;
import unnamed.AppConstants;
import unnamed.AppUtils;
import unnamed.BitmapUtils;
import top.zibin.luban.OnCompressListener;
import top.zibin.luban.CompressionPredicate;
import unnamed.ConfigPrefs;
import unnamed.OnResultCallback;
import unnamed.ViewClickListener;
import unnamed.IoUtils;
import unnamed.GsonHolder;
import top.zibin.luban.Luban;
import unnamed.Logger;
import unnamed.MarkerViewFactory;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import unnamed.StatusBarHelper;
import unnamed.EventListener;
import unnamed.RxBus;
import unnamed.TrafficRouteOverlay;
import unnamed.TruckRouteOverlay;
import unnamed.UserSession;

/**
 * 线路规划的Activity
 */
@NBSInstrumented
public class RouteActivity extends BaseActivity {

    /**
     * Time, distance and toll views of plan one, in the order of the ids in the annotation.
     * setRouteTextColors recolours all three together when the plan is selected or deselected; the
     * avoid and print_third lists below work the same way for plans two and three.
     */
    @BindViews({R.id.fast_time, R.id.fast_distance, R.id.fast_route_cost})
    List<TextView> fastestViews;//方案一
    @BindViews({R.id.avoid_time, R.id.avoid_distance, R.id.avoid_route_cost})
    List<TextView> avoidViews;//方案二
    @BindViews({R.id.print_third_time, R.id.print_third_distance, R.id.print_third_route_cost})
    List<TextView> printThirdViews;//方案三

    //起点，终点
    private LocationAddress startAddress, endAddress;
    //途经点，可以多个
    private List<LocationAddress> passbyAddresses;
    /**
     * Coordinates passed to every route query and to navigation. Each comes from the POI of its
     * address, with the address's own getLatlon as the fallback when the POI has none. The swap
     * button exchanges the two.
     */
    private LatLonPoint startPoint, endPoint;
    /**
     * Pass-by coordinates in query order. They are rebuilt from passbyAddresses whenever the
     * header is rebuilt, and the car queries, the truck query and the overlays all receive this
     * same list.
     */
    private List<LatLonPoint> passbyPoints = new ArrayList<>();

    private MapView mapView;
    private AMap aMap;
    /**
     * Inflated view that is rendered into the icon of each unselected station marker.
     * initMarkerViews replaces it together with the default text, background and icon fields, so
     * those fields always belong to the current view.
     */
    private View markerView; // 默认Marker在地图上展示的View
    /**
     * Created only when init parsed both a start and an end address. The search methods call it
     * synchronously from the pool thread.
     */
    private RouteSearch routeSearch;
    /**
     * Overlays of the two car plans. A null overlay means that plan has no drawn route, and the
     * click, collect and camera code skip it.
     */
    private TrafficRouteOverlay fastRouteOverlay, avoidRouteOverlay;
    /**
     * Overlay of the truck plan. It is highlighted or dimmed with selectRoute, while the car
     * overlays use toggleVisibleLayer.
     */
    private TruckRouteOverlay thirdRouteOverlay;
    /**
     * Latest truck result, kept so the background drawing code can read its start and target
     * positions.
     */
    private TruckRouteRestult truckRouteResult;

    @BindView(R.id.top_layout)
    ViewGroup top_layout;
    //  方案一
    private String fastTimeText, fastDistanceText;
    //  方案二
    private String avoidTimeText, avoidDistanceText;
    //  方案三
    private String thirdTimeText, thirdDistanceText;
    @BindView(R.id.avoid_divider)
    View avoid_divider;
    @BindView(R.id.third_divider)
    View third_divider;
    /**
     * Duration of the first path of each plan. After three outcomes a value of 0 marks the plan as
     * failed, and the values divided by 60 decide whether plan two or three overlaps plan one.
     */
    private long fastDuration, avoidDuration, thirdDuration;
    /**
     * Compared between plans in onAllRoutesFetched; equal toll distances are one of the three
     * overlap conditions.
     */
    private float fastTollDistance, avoidTollDistance, thirdTollDistance;//收费路段距离
    /**
     * Shown as a whole number on screen and in the station list bundle, but written with its
     * fraction into the collect summary.
     */
    private float fastTolls, avoidTolls, thirdTolls;// 总费用（成本）
    @BindView(R.id.fast_route_cost)
    TextView fast_route_cost;
    @BindView(R.id.avoid_route_cost)
    TextView avoid_route_cost;
    @BindView(R.id.print_third_route_cost)
    TextView print_third_route_cost;
    /**
     * Set when plan one ends a search with a zero duration. From then on, every onAllRoutesFetched
     * call clears the plan one overlay and hides its row and the divider next to it.
     */
    private boolean fastRouteFailed;
    /**
     * True when plan two or three overlaps plan one or has no duration. The matching row and
     * overlay are hidden, and both flags are passed to the station list screen.
     */
    private boolean avoidHidden, thirdHidden;
    /**
     * Per-plan loading flags. collectStationPoints sets one when it starts a station request, and
     * the station or error observers clear it. The loading mask is only hidden when all three
     * flags and routeInProgress are false.
     */
    private boolean fastStationsLoading;
    private boolean avoidStationsLoading;
    private boolean thirdStationsLoading;

    @BindView(R.id.bottom_layout)
    ViewGroup bottom_layout;

    //导航
    private SelectMapDialog navDialog;

    // 标记站点
    private int selectedStationIndex = -1;//选定的站点
    /**
     * Index of the marker drawn in selected style, or -1 when none is selected. Tapping that
     * marker again clears the selection. Both selection indices point into displayedStations and
     * match the marker snippets.
     */
    private int lastSelectedStationIndex = -1;//上次选定的站点
    /**
     * Station lists of the three plans. The observers refill them in place, and displayedStations
     * is set to one of these same objects, not to a copy, according to the selected plan.
     */
    private ArrayList<AllStationBean.StationInfo> fastStations = new ArrayList<>();
    private ArrayList<AllStationBean.StationInfo> avoidStations = new ArrayList<>();
    private ArrayList<AllStationBean.StationInfo> thirdStations = new ArrayList<>();
    /**
     * Refers to the selected plan's list, so clearing it through clearStationData also empties the
     * list it refers to. Markers, the station card and stationCount all read it.
     */
    private ArrayList<AllStationBean.StationInfo> displayedStations = new ArrayList<>();
    //Marker的属性集合
    private ArrayList<MarkerOptions> markerOptionsList = new ArrayList<>();
    //Marker的实体集合
    private List<Marker> stationMarkers = new ArrayList<>();

    /**
     * Second inflated view, used only for the selected marker's icon. The markerPrice and
     * markerTypeIcon fields below are bound to it.
     */
    private View selectedMarkerView;//选中Marker在地图上展示的View
    private RelativeLayout defaultMarkerLayout,selectedMarkerLayout;
    private TextView defaultPriceText, defaultPriceTypeText;
    private ImageView defaultTypeIcon;

    /**
     * Strategy code of the selected plan: 20 for plan one, 19 for plan two, 8 for plan three. It
     * picks station lists, region lists, filter indices and the texts submitted when collecting.
     */
    private int currentLine = 20;
    /**
     * Scratch options object that is replaced before each marker is built. It is shared by the
     * marker click, the full refresh and the single-marker refresh.
     */
    private MarkerOptions pendingMarkerOptions = new MarkerOptions();
    /**
     * Marker drawn in selected style. It is also appended to stationMarkers, so a full marker
     * refresh removes it with the rest.
     */
    private Marker selectedMarker;//当前选中站点的Marker
    private TextView markerPriceText,markerPriceTypeText;
    private ImageView markerTypeIcon;

    /**
     * JSON of a LocalRouteAddressBean taken from the intent. When it is empty or fails to parse,
     * init draws no route and starts no search.
     */
    private String addressExtra = "";
    /**
     * Caller code from the intent. The back button starts MainActivity for 1 and MainMapActivity
     * for 2, and finishes this screen for any other value, including the default -1.
     */
    private int addressSource = -1;

    /**
     * Polyline points of every drawn plan, used to fit the camera. It is a concurrent set because
     * background drawing threads add to it while other threads read it. The pool job clears it at
     * the start of each search.
     */
    private Set<LatLonPoint> routePoints = ConcurrentHashMap.newKeySet();
    /**
     * Counts the route queries of the current search whose outcome reached the UI thread, whether
     * success or failure. searchRoutes resets it to 0, and so does onAllRoutesFetched when the
     * count reaches 3.
     */
    private AtomicInteger completedRouteCount = new AtomicInteger();

    /**
     * Loaded off the main thread in init. It carries the oil menu and the current oil type, and
     * the grid listener writes a new type back into it.
     */
    private MapInitBean mapInitData;
    // 筛选 List
    private List<SingleSelectBean> selectedFilterItems;//用来记录 多选框 已经选中的数据 再次弹出时可直接显示
    /**
     * Created on the first showFilterDialog call. Its listeners are set only once, at that point.
     */
    private SingleSelectDialog filterDialog;
    /**
     * Oil grade list from the init data. It stays null until that data loads, and until then
     * showFilterDialog opens nothing unless region data exists.
     */
    private List<OilStationMenu.SkuFilterVo> skuFilterList;//油号
    /**
     * Slot 0 holds the oil type code and slot 1 its name. The grid listener compares slot 0 to the
     * newly picked code to decide whether the brand and type filters must be reset.
     */
    private String[] oilTypeSelection = new String[2];
    /**
     * Holds the most recent Rx subscription. Each new subscription replaces the reference, and
     * onDestroy disposes the one held at that moment.
     */
    private Disposable disposable;
    /**
     * Raised while onViewClicked runs, so a nested call that arrives during a plan switch returns
     * at once.
     */
    private boolean viewClickLocked = false;

    /**
     * The four view model fields are assigned in attachViewModel and used from init onward.
     */
    private OilCardViewModel oilCardViewModel;
    private LocationViewModel locationViewModel;
    private MapViewModel mapViewModel;
    private RouteCollectViewModel routeCollectViewModel;
    /**
     * Server id of this route's favourite, taken from the status check or the add result. It is
     * sent back when the favourite is cancelled.
     */
    private int favoriteId;

    /**
     * Province and city lists per plan, as delivered by the province observers. A list is kept
     * until regionChanged lets a new delivery replace it or the swap and oil type paths clear it.
     */
    private List<RegionsBean.ProvenceVosBean> fastRegions = new ArrayList<>();
    private List<RegionsBean.ProvenceVosBean> avoidRegions = new ArrayList<>();
    private List<RegionsBean.ProvenceVosBean> thirdRegions = new ArrayList<>();
    /**
     * Refers to the selected plan's region list. resetRegionFilter clears it, which empties the
     * plan list it refers to.
     */
    private List<RegionsBean.ProvenceVosBean> currentRegions = new ArrayList<>();
    /**
     * Set after the oil type changes, so the next province lists replace the cached ones instead
     * of being ignored. The sort, city and confirm listeners set it back to false.
     */
    private boolean regionChanged = false;
    /**
     * Whether the user picked a region for each plan. When the user switches to a plan whose flag
     * is set, applyRegionFilter restores that plan's stored indices.
     */
    private boolean fastRegionSet = false;
    private boolean avoidRegionSet = false;
    private boolean thirdRegionSet = false;
    /**
     * Province and city indices picked for each plan. They are pushed to the view model after each
     * city pick and reset to 0 by resetRegionFilter.
     */
    private int fastProvinceIndex = 0;
    private int fastCityIndex = 0;
    private int avoidProvinceIndex = 0;
    private int avoidCityIndex = 0;
    private int thirdProvinceIndex = 0;
    private int thirdCityIndex = 0;

    /**
     * Zoom levels used when the region filter centres the map on a city or on a whole province.
     * urbanZoomLevel is also the zoom that moveCameraTo uses.
     */
    private static final float urbanZoomLevel = 11.0f;
    private static final float provinceZoomLevel = 10.0f;
    /**
     * Centre used when the location observer receives no fix.
     */
    private final LatLng defaultLatLng = new LatLng(31.230378, 121.473658);//定位失败时使用该值

    private float targetZoom;

    @BindView(R.id.searchConditionView)
    SearchConditionView searchConditionView;
    /**
     * Comma-separated codes for station types and sort categories, sent to MapViewModel. After a
     * confirm, a type list containing "1" or "2" keeps the navigation toggle visible.
     */
    private String stationTypeFilter = "1,2,3";
    private String sortFilter = "1,5,3";

    // 油卡提示
    @BindView(R.id.oilCardPromptView)
    OilCardPromptView oilCardPromptView;

    /**
     * True from searchRoutes until three outcomes are counted. It keeps the loading mask up, and
     * the first-use prompt shows the mask again when it closes while this is still set.
     */
    private boolean routeInProgress = false;
    /**
     * Set when the collect button is pressed before the favourite status is known. The status
     * observer then collects the route if it turns out not to be a favourite.
     */
    private boolean collectPending = false;
    @BindView(R.id.route_shade_prompt)
    RouteShadePromptView route_shade_prompt;

    //地址层，起点和终点
    @BindView(R.id.ll_routes)
    ViewGroup ll_routes;

    @BindView(R.id.iv_add_passby)
    ImageView iv_add_passby;
    @BindView(R.id.tv_add_passby)
    TextView tv_add_passby;

    @BindView(R.id.iv_back)
    View iv_back;
    @BindView(R.id.route_collect)
    TextView route_collect;

    @BindView(R.id.layout_route)
    ViewGroup layout_route;

    @BindView(R.id.ll_header)
    ViewGroup ll_header;

    @BindView(R.id.oil_station_info_view)
    OilStationInfoView oil_station_info_view;
    @BindView(R.id.location_action)
    View location_action;

    @BindView(R.id.fl_nav)
    View fl_nav;
    @BindView(R.id.tv_nav_type)
    TextView tv_nav_type;
    @BindView(R.id.tv_nav_return)
    TextView tv_nav_return;
    @BindView(R.id.tv_oney_way)
    TextView tv_oney_way;

    /**
     * Whether the one-way and return toggle may be shown. setTopBarVisible respects it when the
     * bars come back.
     */
    private boolean navButtonVisible = true;
    /**
     * Sort choice from the filter dialog. It is passed with every station request.
     */
    private int sortIndex = 0;
    /**
     * Travel mode sent with station requests: 1 after the one-way label is tapped, 3 after the
     * return label is tapped.
     */
    private int navType = 3;// 1 单程，3 返程

    /**
     * Runs the searchRoutes jobs. Each job makes its three blocking queries one after another, and
     * onDestroy shuts the pool down.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(4);

    // 收藏线路时提交的线路摘要
    class RouteSummary {
        /**
         * Addresses joined with commas in start, pass-by, end order; for example start A, pass-by
         * B and end C give "A,B,C". The same string is the key for checkRouteCollect.
         */
        public String placeName; // 起点、途经点、终点的地址
        /**
         * Coordinates in the same order, joined with semicolons, each written with LatLonPoint's
         * own string form.
         */
        public String latLonText;
        /**
         * Time, distance and cost are filled from the selected plan inside collectRoute, just
         * before the summary is checked and submitted.
         */
        public String timeText;
        public String distanceText;
        public String costText;
        /**
         * Oil type code followed by its name. It is set from the init data and again when the grid
         * listener picks a type.
         */
        public String skuName;
        /**
         * Size of displayedStations at the last full marker refresh.
         */
        public int stationCount;
        /**
         * Base64 text of the saved screenshot file or of its compressed copy.
         */
        public String imageData;

        /**
         * Although the constructor is private, the enclosing activity can still create instances,
         * as it does for routeSummary.
         */
        private RouteSummary() {}
    }
    /**
     * Single summary reused for every collect; its fields are overwritten as the route, oil type
     * or plan changes.
     */
    private RouteSummary routeSummary = new RouteSummary();

    @Override
    public int getLayoutId() {
        // Layout that holds the map, the header, the plan rows and the filter bar bound by the
        // fields above.
        return R.layout.route_activity;
    }

    /**
     * Sets up the map, reads the intent, loads the init data off the main thread, and rebuilds the
     * header and starts the search when both ends were passed. It then wires the station card, the
     * first-use prompt, the location button, the login event and the shield check. It needs
     * attachViewModel to have run first, because the view model fields are only assigned there.
     */
    @Override
    public void init() {
        //数据统计
        AnalyticsManager.trackEvent("map_routes_show");

        statusBarEnabled = false;
        StatusBarHelper.setTransparent(this);
        mapView = (MapView) findViewById(R.id.map);
        // The map view needs its lifecycle forwarded by hand; the later callbacks are forwarded in
        // onResume, onPause, onSaveInstanceState and onDestroy.
        mapView.onCreate(savedState);// 必须调用
        aMap = mapView.getMap();

        //地图初始化
        UiSettings settings = aMap.getUiSettings();
        settings.setZoomControlsEnabled(false);
        settings.setMyLocationButtonEnabled(false);//地图右下角的定位按钮不显示
        settings.setRotateGesturesEnabled(false);//禁止地图旋转
        settings.setTiltGesturesEnabled(false);//禁止地图倾斜移动
        // 显示比例尺控件
        settings.setScaleControlsEnabled(true);

        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // Location updates every 2000 ms, with style type code 5; the stroke and fill colours of
        // the location square come from resources.
        myLocationStyle.interval(2 * 1000);
        myLocationStyle.myLocationType(5);
        myLocationStyle.strokeColor(AppUtils.getColor(R.color.location_square_stroke));
        myLocationStyle.radiusFillColor(AppUtils.getColor(R.color.location_square_solid));
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);//显示定位图层

        aMap.setMapTextZIndex(2);
        bindMapListeners();

        // The filter bar starts with its conditions hidden and the region label set to the default
        // "地区".
        searchConditionView.setConditionsVisible(false);
        searchConditionView.setRegionName("地区");
        searchConditionView.setOnConditionsClick(conditionListener);
        fl_nav.setVisibility(navButtonVisible?View.VISIBLE:View.GONE);

        // The default type and sort filters are pushed before any station request is made, so the
        // first request uses them.
        mapViewModel.setOssCategoryList(sortFilter);
        mapViewModel.setLocationTypes(stationTypeFilter);

        // Inflates both marker views early, so the first marker refresh and the first marker click
        // find their text and icon fields.
        initMarkerViews();

        Intent intent = getIntent();
        if (intent != null) {
            addressExtra = intent.getStringExtra("extra_address");
            addressSource = intent.getIntExtra("ROUTE_ADDRESS_SOURCE", -1);
        }

        // MapInitBean is read on a new thread and delivered to the main thread. There it fills the
        // oil filter state, the summary's oil name and the view model's menu, then centres the
        // camera on the cached location.
        disposable = Observable.create(new ObservableOnSubscribe<MapInitBean>() {
            @Override
            public void subscribe(ObservableEmitter<MapInitBean> emitter) throws Exception {
                MapInitBean data = MapInitBean.getData();
                if (data != null) {
                    emitter.onNext(data);
                }
            }
        })
        .subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<MapInitBean>() {
            @Override
            public void accept(MapInitBean mapInitBean) throws Exception {
                // When the loader yields null, nothing is emitted and skuFilterList stays null.
                if (mapInitBean == null)
                    return;

                mapInitData = mapInitBean;
                if (mapInitData.getOilStationMenu() != null) {
                    skuFilterList = mapInitData.getOilStationMenu().getSkuList();
                    // Keeps the code and name of the current oil type so the dialog can restore
                    // them and a later pick can be compared against the code.
                    oilTypeSelection[0] = mapInitData.getOilTypeIndex();
                    oilTypeSelection[1] = mapInitData.getOilTypeName();
                    routeSummary.skuName = mapInitData.getOilTypeIndex() + mapInitData.getOilTypeName();
                    mapViewModel.setOilStationMenu(mapInitData.getOilStationMenu());
                }

                // The oil sku is set even when the init data has no oil menu; its observer shows
                // the name in the filter bar.
                mapViewModel.setOilSku(mapInitData.getOilTypeIndex());

                // Centres on the last cached location, if there is one, at urban zoom before any
                // route is drawn.
                LocationBean locationBean = AppCache.getLocation();
                if (locationBean != null) {
                    moveCameraTo(new LatLng(Double.parseDouble(locationBean.getLatitude()),
                            Double.parseDouble(locationBean.getLongitude())));
                }

            }
        });

        // 是否打开 操作说明 true为第一次使用默认打开，false为已经使用过了默认不打开
        boolean isShowPrompt = ConfigPrefs.getInstance().getBoolean("route_operate_prompt", true);

        // Only a parsed bean with both a start and an end drives the header and the search;
        // otherwise the screen shows the map without a route.
        if (!TextUtils.isEmpty(addressExtra)) {
            LocalRouteAddressBean routeAddressBean = GsonHolder.fromJson(addressExtra, LocalRouteAddressBean.class);
            if (routeAddressBean != null) {
                if (routeAddressBean.getStart() != null && routeAddressBean.getEnd() != null) {
                    startAddress = routeAddressBean.getStart();
                    endAddress = routeAddressBean.getEnd();

                    // POI coordinates take priority; each address's plain latlon is used only when
                    // its POI has none.
                    startPoint = startAddress.getPoiItem().getLatLonPoint();
                    endPoint = endAddress.getPoiItem().getLatLonPoint();
                    if (startPoint == null) {
                        startPoint = startAddress.getLatlon();
                    }
                    if (endPoint == null) {
                        endPoint = endAddress.getLatlon();
                    }

                    // These two builders become routeSummary.placeName and latLonText, in start,
                    // pass-by, end order.
                    StringBuilder placeText = new StringBuilder();
                    StringBuilder latLonText = new StringBuilder();
                    placeText.append(startAddress.getAddress());
                    placeText.append(",");
                    latLonText.append(startPoint);
                    latLonText.append(";");
                    // The header is rebuilt from scratch: a start row, one row for the pass-by
                    // points if there are any, and an end row.
                    ll_routes.removeAllViews();
                    ll_routes.addView(createRouteItemView(startAddress.getAddress(), R.drawable.route_start_small));
                    // The pass-by list from the bean is kept as is; the swap button later reverses
                    // it in place.
                    passbyAddresses = routeAddressBean.getPassby();
                    passbyPoints.clear();
                    if (!AppUtils.isEmpty(passbyAddresses)) {
                        StringBuilder throughAddress = new StringBuilder();
                        int couldPassbySize = passbyAddresses.size();
                        for (int i = 0; i < couldPassbySize; i++) {
                            throughAddress.append(passbyAddresses.get(i).getAddress()).append("、");
                            placeText.append(passbyAddresses.get(i).getAddress()).append(",");
                            latLonText.append(passbyAddresses.get(i).getPoiItem().getLatLonPoint()).append(";");
                            passbyPoints.add(passbyAddresses.get(i).getPoiItem().getLatLonPoint());
                        }
                        // A single pass-by point gets its own row. Two or more share a row
                        // labelled with their count; for example B and C give "途经2地：B、C" once the
                        // trailing separator has been trimmed.
                        if (couldPassbySize == 1) {
                            ll_routes.addView(createRouteItemView(passbyAddresses.get(0).getAddress(), R.drawable.route_pass_small));
                        } else {
                            // 字符串以、作为分隔符 最后一个字符是多余的清除之
                            if (throughAddress.length() > 0) {
                                int lastIndex = throughAddress.lastIndexOf("、");
                                if (throughAddress.length() == lastIndex + 1) {
                                    throughAddress.delete(lastIndex, throughAddress.length());
                                }
                            }
                            ll_routes.addView(createRouteItemView("途经" + couldPassbySize + "地：" + throughAddress.toString(), R.drawable.route_pass_small));
                        }
                        // At three or more pass-by points the add button is greyed; below three it
                        // keeps the normal icon and colour.
                        iv_add_passby.setImageResource(couldPassbySize >= 3 ? R.drawable.add_passby_grey
                                : R.drawable.add_passby);

                        tv_add_passby.setTextColor(AppUtils.getColor(couldPassbySize >= 3 ? R.color.color_grey_c8
                                : R.color.color_black_33));
                    } else {
                        iv_add_passby.setImageResource(R.drawable.add_passby);
                        tv_add_passby.setTextColor(AppConstants.blackColor);
                    }
                    // The end row is added last, so the header always reads from start to end.
                    ll_routes.addView(createRouteItemView(endAddress.getAddress(), R.drawable.route_end_small));

                    placeText.append(endAddress.getAddress());
                    latLonText.append(endPoint);
                    routeSummary.placeName = placeText.toString();
                    routeSummary.latLonText = latLonText.toString();

                    // The search object is created only here, so routeSearch stays null when the
                    // intent carried no valid ends.
                    routeSearch = new RouteSearch(this);
                    // The mask is shown at once unless the first-use prompt is about to cover the
                    // screen; in that case the prompt's end listener shows it if the search is
                    // still running.
                    searchRoutes(!isShowPrompt);
                    // Drops any pending collect and asks whether this exact place string is
                    // already a favourite; the answer sets the collect button's text and tag.
                    collectPending = false;
                    routeCollectViewModel.checkRouteCollect(routeSummary.placeName);
                }
            }
        }

        // Actions of the station card: navigating to the station and opening its detail screen.
        oil_station_info_view.setListener(new OilStationInfoView.OnStationActionListener() {
            @Override
            public void onNavigate(String latitude, String longitude,String address) {
                try {
                    // Navigation needs the route start and the station coordinates; the route
                    // start is the origin and the station is the destination.
                    if (startPoint == null || AppUtils.isEmpty(latitude) || AppUtils.isEmpty(longitude))
                        return;

                    AnalyticsManager.trackEvent("route_station_nav");

                    // The dialog is created once and reused by the card and the route navigation
                    // button, with new locations set before each show.
                    if (navDialog == null) {
                        navDialog = new SelectMapDialog(RouteActivity.this);
                    }
                    navDialog.setStartLocation(String.valueOf(startPoint.getLatitude()), String.valueOf(startPoint.getLongitude()), startAddress.getAddress(),true);
                    navDialog.setEndLocation(latitude, longitude,address);
                    navDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onItemSelected(AllStationBean.StationInfo station) {
                if (station == null)
                    return;

                AnalyticsManager.trackEvent("map_routes_station_info");

                // Stations with a product open the newer detail screen. The station id, its
                // distance and source code 2 are passed along.
                Intent statonDetailActivity = new Intent(RouteActivity.this,
                        station.hasProduct() ? OilStationDetailNewActivity.class : OilStationDetailActivity.class);
                statonDetailActivity.putExtra("oil_station_id", String.valueOf(station.getStationId()));
                statonDetailActivity.putExtra("oil_station_distance", station.getDistance());
                statonDetailActivity.putExtra("station_source", 2);
                ActivityNavigator.start(RouteActivity.this, statonDetailActivity, false);
            }
        });

        // On first use only, the flag is written to false at once, and the guide is shown after
        // layout through post, with the status bar tinted to match it.
        if (isShowPrompt) {
            ConfigPrefs.getInstance().putBoolean("route_operate_prompt", false);
            searchConditionView.post(new Runnable() {
                @Override
                public void run() {
                    StatusBarHelper.setStatusBarColor(RouteActivity.this, AppUtils.getColor(R.color.color_guid_bg));

                    route_shade_prompt.setVisibility(View.VISIBLE);
                }
            });

            // When the guide closes during a search, the mask that init skipped is shown now.
            route_shade_prompt.setPromptEndListner(new RouteShadePromptView.PromptEndListener() {
                @Override
                public void onPromptEnd() {
                    if (routeInProgress) {
                        showLoadingMessage(AppUtils.getString(R.string.route_search_loading));
                    }
                }
            });
        } else {
            // After the first use the guide stays hidden and init has already shown the mask
            // itself.
            route_shade_prompt.setVisibility(View.GONE);
        }

        location_action.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // Location is requested only after the permission check passes; otherwise the
                // permission is requested and this click does nothing more.
                checkLocationPermission(new OnResultCallback<Boolean>() {
                    @Override
                    public void onResult(Boolean granted) {
                        if (granted) {
                            AnalyticsManager.trackEvent("route_location");
                            // The result comes back through the location observer in
                            // attachViewModel, which moves the camera and reshows the station
                            // card.
                            locationViewModel.requestLocation(false,true);
                        } else {
                            requestLocationPermission();
                        }
                    }
                });

            }
        });

        // After a login the favourite status is fetched again, so the collect button reflects the
        // signed-in user.
        setEventListener(new EventListener() {
            @Override
            public void onEvent(EventBean eventBean) {
                if("event_login_success".equals(eventBean.getAction())) {
                    collectPending = false;
                    routeCollectViewModel.checkRouteCollect(routeSummary.placeName);
                }
            }
        });

        // Its result decides whether the oil card prompt is shown, through the shield observer.
        oilCardViewModel.checkStationShield();
    }

    /**
     * Inflates one header row with the given icon and text. The callers add the rows to ll_routes
     * in start, pass-by, end order.
     */
    private View createRouteItemView(String address, int iconRes) {
        View view = View.inflate(this, R.layout.header_route_item, null);
        ImageView iv_input = (ImageView) view.findViewById(R.id.iv_input);
        TextView tv_input = (TextView) view.findViewById(R.id.tv_input);
        iv_input.setImageResource(iconRes);
        tv_input.setText(address);
        return view;
    }

    /**
     * Handles the header, swap, list, navigation, collect and one-way/return controls; the plan
     * rows are handled in onViewClicked.
     */
    @OnClick({R.id.iv_back, R.id.ll_routes, R.id.add_passby,
            R.id.route_change, R.id.route_lists, R.id.station_navi,
            R.id.route_collect, R.id.tv_nav_return, R.id.tv_oney_way})
    public void onClickListner(View view) {
        switch (view.getId()) {
            case R.id.add_passby:
            case R.id.ll_routes:
                // Both the add button and the header open the address editor, passing the current
                // start, pass-by list and end as JSON under the same extra name that init reads.
                AnalyticsManager.trackEvent("map_routes_addRoutes");

                // 进入到 检索页面 RouteAddressActivity
                LocalRouteAddressBean routeAddressBean = new LocalRouteAddressBean();
                routeAddressBean.setStart(startAddress);
                routeAddressBean.setPassby(passbyAddresses);
                routeAddressBean.setEnd(endAddress);
                Intent intent = new Intent(RouteActivity.this, RouteAddressActivity.class);
                intent.putExtra("extra_address", GsonHolder.toJson(routeAddressBean));
                ActivityNavigator.start(this, intent, true);
                break;
            case R.id.iv_back:
                AnalyticsManager.trackEvent("map_routes_lookBackRoutes");

                // The back target depends on addressSource: 1 and 2 start their screens, and any
                // other value finishes this one.
                Intent mainIntent = null;
                if (addressSource == 1) {
                    mainIntent = new Intent(this, MainActivity.class);
                } else if (addressSource == 2) {
                    mainIntent = new Intent(this, MainMapActivity.class);
                }
                if (mainIntent != null) {
                    ActivityNavigator.start(this, mainIntent, true);
                } else {
                    finishActivity();
                }
                break;
            case R.id.route_change:
                // The selection is cleared first, because the station lists are about to be
                // replaced by those of the reversed route.
                clearSelectedStation();
                // 切换起点和终点的经纬度
                LatLonPoint tempPoint = startPoint;
                startPoint = endPoint;
                endPoint = tempPoint;
                LocationAddress tempEndLoc = startAddress;
                startAddress = endAddress;
                endAddress = tempEndLoc;


                // The header and the summary strings are rebuilt exactly as in init, but for the
                // swapped ends.
                ll_routes.removeAllViews();
                ll_routes.addView(createRouteItemView(startAddress.getAddress(), R.drawable.route_start_small));

                StringBuilder placeText = new StringBuilder();
                StringBuilder latLonText = new StringBuilder();
                placeText.append(startAddress.getAddress());
                placeText.append(",");
                latLonText.append(startPoint);
                latLonText.append(";");

                passbyPoints.clear();
                if (!AppUtils.isEmpty(passbyAddresses)) {
                    StringBuilder through = new StringBuilder();
                    // The pass-by addresses are reversed in place, so they stay in driving order
                    // when the route runs the other way; passbyPoints is rebuilt from the reversed
                    // list.
                    Collections.reverse(passbyAddresses);
                    int pointSize = passbyAddresses.size();
                    for (int i = 0; i < pointSize; i++) {
                        LocationAddress addressBean = passbyAddresses.get(i);
                        placeText.append(addressBean.getAddress()).append(",");
                        latLonText.append(addressBean.getPoiItem().getLatLonPoint()).append(";");
                        through.append(passbyAddresses.get(i).getAddress()).append("、");

                        LatLonPoint passPoint = addressBean.getPoiItem().getLatLonPoint();
                        passbyPoints.add(passPoint);
                    }
                    // Same row rule as in init: one pass-by point gets its own row, more share a
                    // labelled row.
                    if (pointSize == 1) {
                        ll_routes.addView(createRouteItemView(passbyAddresses.get(0).getAddress(), R.drawable.route_pass_small));
                    } else {
                        // 字符串以、作为分隔符 最后一个字符是多余的清除之
                        if (through.length() > 0) {
                            int lastIndex = through.lastIndexOf("、");
                            if (through.length() == lastIndex + 1) {
                                through.delete(lastIndex, through.length());
                            }
                        }
                        ll_routes.addView(createRouteItemView("途经" + pointSize + "地：" + through.toString(), R.drawable.route_pass_small));
                    }

                    iv_add_passby.setImageResource(pointSize >= 3 ? R.drawable.add_passby_grey
                            : R.drawable.add_passby);

                    tv_add_passby.setTextColor(AppUtils.getColor(pointSize >= 3 ? R.color.color_grey_c8
                            : R.color.color_black_33));
                } else {
                    iv_add_passby.setImageResource(R.drawable.add_passby);
                    tv_add_passby.setTextColor(AppConstants.blackColor);
                }
                ll_routes.addView(createRouteItemView(endAddress.getAddress(), R.drawable.route_end_small));

                placeText.append(endAddress.getAddress());
                latLonText.append(endPoint);
                routeSummary.placeName = placeText.toString();
                routeSummary.latLonText = latLonText.toString();

                // The place string has changed, so the favourite status is looked up again for the
                // new direction.
                collectPending = false;
                routeCollectViewModel.checkRouteCollect(routeSummary.placeName);

                // Region choices and all three overlays of the old direction are cleared before a
                // new search runs with the mask shown.
                resetRegionFilter();
                if (fastRouteOverlay != null) {
                    fastRouteOverlay.clearRoute();
                }
                if (avoidRouteOverlay != null) {
                    avoidRouteOverlay.clearRoute();
                }
                if (thirdRouteOverlay != null) {
                    thirdRouteOverlay.clearRoute();
                }
                searchRoutes(true);
                break;
            // 收藏
            case R.id.route_collect:
                // Guests are sent to login; the login event handler then refreshes the favourite
                // status.
                if (!UserSession.getInstance().isLoggedIn()) {
                    ActivityNavigator.start(this, new Intent(this, LoginActivity.class).putExtra("login_after_close", true), false);
                } else {
                    // Collecting needs the selected plan's overlay; when it is missing the click
                    // is ignored.
                    if(currentLine == 20&&fastRouteOverlay==null)
                        return;
                    if(currentLine == 19 &&avoidRouteOverlay==null)
                        return;
                    if(currentLine == 8 &&thirdRouteOverlay==null)
                        return;

                    // The tag holds the known favourite state: 0 for not collected, 1 for
                    // collected, and null while the status is still unknown.
                    Object status = route_collect.getTag();
                    if(status != null) {
                        if(((Integer)status) == 0) {
                            AnalyticsManager.trackEvent("map_routes_fav");
                            collectRoute();
                        }
                        else {
                            AnalyticsManager.trackEvent("map_routes_cancel_fav");
                            routeCollectViewModel.cancelRouteCollect(String.valueOf(favoriteId));
                        }
                    } else {
                        collectPending = true;//等待检查线路是否已经被收藏
                        routeCollectViewModel.checkRouteCollect(routeSummary.placeName);
                    }
                }
                break;

            // 路线列表
            case R.id.route_lists:
                // Opens the station list for all three plans and waits for the chosen plan in
                // onActivityResult under request code 10001.
                AnalyticsManager.trackEvent("map_routes_routesStation_info");

                // The station lists of all three plans and the end POIs go through
                // RouteIntentData.setData, while the texts, tolls and hidden flags go into the
                // bundle.
                RouteIntentData routeIntentData = new RouteIntentData();
                routeIntentData.setStartPoint(startAddress.getPoiItem());
                routeIntentData.setEndPoint(endAddress.getPoiItem());
                routeIntentData.setmFirstStationBeans(fastStations);
                routeIntentData.setmSecondStationBeans(avoidStations);
                routeIntentData.setmThirdStationBeans(thirdStations);
                RouteIntentData.setData(routeIntentData);

                Intent routeStationListIntent = new Intent(RouteActivity.this, RouteStationListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("ROUTE_START_ADDRESS", startAddress.getAddress());
                bundle.putString("ROUTE_END_ADDRESS", endAddress.getAddress());
                bundle.putString("ROUTE_FIRST_DURATION", fastTimeText);
                bundle.putString("ROUTE_FIRST_DISTRANCE", fastDistanceText);
                // The cast drops the fraction; for example a toll of 12.5 is sent as "12".
                bundle.putString("ROUTE_FIRST_TOLLS", String.valueOf((int) fastTolls));
                bundle.putString("ROUTE_SECOND_DURATION", avoidTimeText);
                bundle.putString("ROUTE_SECOND_DISTRANCE", avoidDistanceText);
                bundle.putString("ROUTE_SECOND_TOLLS", String.valueOf((int) avoidTolls));
                bundle.putString("ROUTE_THIRD_DURATION", thirdTimeText);
                bundle.putString("ROUTE_THIRD_DISTRANCE", thirdDistanceText);
                bundle.putString("ROUTE_THIRD_TOLLS", String.valueOf((int) thirdTolls));
                bundle.putBoolean("ROUTE_SECONDE_HIDE", avoidHidden);
                bundle.putBoolean("ROUTE_THIRD_HIDE", thirdHidden);
                bundle.putInt("ROUTE_CURRENT_LINE", currentLine);
                routeStationListIntent.putExtras(bundle);
                startActivityForResult(routeStationListIntent, 10001);
                overridePendingTransition(R.anim.slide_from_top, R.anim.slide_to_bottom);
                break;

            // 开始导航
            case R.id.station_navi:
                try {
                    AnalyticsManager.trackEvent("map_routes_station_nav");

                    // Route navigation needs the start point and the end POI's coordinate; the
                    // pass-by addresses are passed as via points in their current order.
                    if (startPoint == null)
                        return;

                    LatLonPoint destinationPoint = endAddress.getPoiItem().getLatLonPoint();
                    if(destinationPoint == null)
                        return;

                    if (navDialog == null) {
                        navDialog = new SelectMapDialog(this);
                    }
                    navDialog.setStartLocation(String.valueOf(startPoint.getLatitude()), String.valueOf(startPoint.getLongitude()), startAddress.getAddress(),false);
                    navDialog.setViaPoints(passbyAddresses);
                    navDialog.setEndLocation(String.valueOf(destinationPoint.getLatitude()), String.valueOf(destinationPoint.getLongitude()),endAddress.getAddress());
                    navDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Slides the indicator back to the return label, sets navType to 3 and reloads
            // stations with the current sort.
            case R.id.tv_nav_return:
                tv_nav_type.animate().setDuration(350).translationX(0).start();
                tv_nav_type.setText(App.instance.getResources().getText(R.string.nav_return));
                navType = 3;

                showDefaultLoading();
                mapViewModel.reloadRouteStations(sortIndex,navType);
                break;
            // Moves the indicator right by its own width onto the one-way label, sets navType to 1
            // and reloads stations.
            case R.id.tv_oney_way:
                tv_nav_type.animate().setDuration(350).translationX(tv_nav_type.getWidth()).start();
                tv_nav_type.setText(App.instance.getResources().getText(R.string.nav_oney_way));
                navType = 1;

                showDefaultLoading();
                mapViewModel.reloadRouteStations(sortIndex,navType);
                break;
        }
    }

    /**
     * Creates the four view models, registers each LiveData observer against this activity's
     * lifecycle, and returns them in the viewModels list. init relies on the fields assigned here.
     */
    @NonNull
    @Override
    public List<BaseAndroidViewModel> attachViewModel() {
        locationViewModel = ViewModelProviders.of(this).get(LocationViewModel.class);
        locationViewModel.getLocationData().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object value) {
                handleLocation((LocationBean) value);
            }
            // A null location means the fix failed: a toast is shown and the camera moves to
            // defaultLatLng. Either way the station card is shown again if a station is selected.
            public void handleLocation(@Nullable LocationBean locationBean) {
                if (locationBean != null) {
                    try {
                        LatLng latLng = new LatLng(Double.parseDouble(locationBean.getLatitude()),
                                Double.parseDouble(locationBean.getLongitude()));
                        moveCameraTo(latLng);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                } else {
                    showToastWithDuration("GPS信号弱，定位失败！",Toast.LENGTH_SHORT);
                    moveCameraTo(defaultLatLng);
                }
                showStationInfo();
            }
        });
        viewModels.add(locationViewModel);

        // The map view model carries the route ends, the filters and the per-plan station and
        // region data observed below.
        mapViewModel = ViewModelProviders.of(this).get(MapViewModel.class);
        mapViewModel.setPaymentMethod(1);
        mapViewModel.getOilSkuLiveData().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object value) {
                handleOilType((String) value);
            }
            public void handleOilType(@Nullable String type) {
                searchConditionView.setOilTypeName(type);
            }
        });
        mapViewModel.getRegionName().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object value) {
                handleRegionName((String) value);
            }
            public void handleRegionName(@Nullable String regionName) {
                searchConditionView.setRegionName(regionName);
            }
        });

        // Station lists arrive on a separate LiveData for each strategy code.
        mapViewModel.getStationsType20().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object value) {
                handleStations20((List<AllStationBean.StationInfo>) value);
            }

            // Refills plan one's list in place, so displayedStations sees the new data when it
            // refers to this list. Markers are redrawn only if plan one is selected.
            public void handleStations20(@Nullable List<AllStationBean.StationInfo> stationInfoList) {
                fastStations.clear();
                if (!AppUtils.isEmpty(stationInfoList)) {
                    fastStations.addAll(stationInfoList);
                }
                if (currentLine == 20) {
                    refreshStationMarkers();
                }
                // Clears this plan's loading flag and hides the mask if nothing else is still
                // loading.
                fastStationsLoading = false;
                tryFinishLoading();
            }
        });

        mapViewModel.getStationsType19().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object value) {
                handleStations19((List<AllStationBean.StationInfo>) value);
            }

            // Plan two's list is refilled the same way, with markers redrawn only while code 19 is
            // selected.
            public void handleStations19(@Nullable List<AllStationBean.StationInfo> stationInfoList) {
                avoidStations.clear();
                if (!AppUtils.isEmpty(stationInfoList)) {
                    avoidStations.addAll(stationInfoList);
                }
                if (currentLine == 19) {
                    refreshStationMarkers();
                }
                avoidStationsLoading = false;
                tryFinishLoading();
            }
        });

        mapViewModel.getStationsType8().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object value) {
                handleStations8((List<AllStationBean.StationInfo>) value);
            }
            // Plan three's list is refilled the same way, with markers redrawn only while code 8
            // is selected.
            public void handleStations8(@Nullable List<AllStationBean.StationInfo> stationInfoList) {
                thirdStations.clear();
                if (!AppUtils.isEmpty(stationInfoList)) {
                    thirdStations.addAll(stationInfoList);
                }
                if (currentLine == 8) {
                    refreshStationMarkers();
                }
                thirdStationsLoading = false;
                tryFinishLoading();
            }
        });

        mapViewModel.getRouteErrorCode().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object value) {
                handleLoadingState((Integer) value);
            }
            // The error code names the plan whose station request failed: 20 for plan one, 19 for
            // plan two, any other code for plan three. A null code only retries hiding the mask.
            public void handleLoadingState(@Nullable Integer errorCode) {
                if (errorCode != null) {
                    if (errorCode == 20) {
                        fastStationsLoading = false;
                    } else if (errorCode == 19) {
                        avoidStationsLoading = false;
                    } else {
                        thirdStationsLoading = false;
                    }
                }
                tryFinishLoading();
            }
        });

        mapViewModel.getProvincesType20().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object value) {
                handleProvinces20((List<RegionsBean.ProvenceVosBean>) value);
            }
            // Keeps the first province list for plan one; a later list only replaces it after
            // regionChanged was set. The list is pushed back to the view model only while plan one
            // is selected and its overlay exists.
            public void handleProvinces20(@Nullable List<RegionsBean.ProvenceVosBean> provenceVosBeanList) {
                if (provenceVosBeanList != null) {
                    if (regionChanged) {
                        fastRegions.clear();
                    }
                    if (fastRegions.isEmpty()) {
                        fastRegions.addAll(provenceVosBeanList);
                    }
                    if (currentLine == 20 && fastRouteOverlay != null) {
                        currentRegions = fastRegions;
                        mapViewModel.setProvinces20(fastRegions);
                    }
                }
            }
        });

        mapViewModel.getProvincesType19().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object value) {
                handleProvinces19((List<RegionsBean.ProvenceVosBean>) value);
            }
            // Same caching rule for plan two, pushed back only while code 19 is selected and its
            // overlay exists.
            public void handleProvinces19(@Nullable List<RegionsBean.ProvenceVosBean> provenceVosBeanList) {
                if (provenceVosBeanList != null) {
                    if (regionChanged) {
                        avoidRegions.clear();
                    }
                    if (avoidRegions.isEmpty()) {
                        avoidRegions.addAll(provenceVosBeanList);
                    }
                    if (currentLine == 19 && avoidRouteOverlay != null) {
                        currentRegions = avoidRegions;
                        mapViewModel.setProvinces19(avoidRegions);
                    }
                }
            }
        });

        mapViewModel.getProvincesType8().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object value) {
                handleProvinces8((List<RegionsBean.ProvenceVosBean>) value);
            }
            // Same caching rule for plan three, pushed back only while code 8 is selected and the
            // truck overlay exists.
            public void handleProvinces8(@Nullable List<RegionsBean.ProvenceVosBean> provenceVosBeanList) {
                if (provenceVosBeanList != null) {
                    if (regionChanged) {
                        thirdRegions.clear();
                    }
                    if (thirdRegions.isEmpty()) {
                        thirdRegions.addAll(provenceVosBeanList);
                    }
                    if (currentLine == 8 && thirdRouteOverlay!= null) {
                        currentRegions = thirdRegions;
                        mapViewModel.setProvinces8(thirdRegions);
                    }
                }
            }
        });
        viewModels.add(mapViewModel);

        routeCollectViewModel = ViewModelProviders.of(this).get(RouteCollectViewModel.class);
        routeCollectViewModel.getAddedRouteCollect().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object value) {
                handleCollectResult((RouteCollect)value);
            }

            // Hides the mask, posts a refresh action on the bus for other listeners, and marks the
            // button as collected with tag 1 and the new favourite id.
            public void handleCollectResult(@Nullable RouteCollect routeCollect) {
                hideLoading();
                if(routeCollect != null) {
                    //发起通知
                    RxBus.getInstance().postAction("refresh_route_collect");
                    favoriteId = routeCollect.getFavoriteId();
                    route_collect.setText("已收藏");
                    route_collect.setTag(1);
                    showToast("已收藏");
                }
            }
        });

        routeCollectViewModel.getCancelledIds().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object value) {
                handleCancelResult((String)value);
            }

            // A non-empty id means the cancel went through; the button goes back to "收藏线路" with
            // tag 0.
            public void handleCancelResult(@Nullable String s) {
                if(!AppUtils.isEmpty(s)) {
                    //发起通知
                    RxBus.getInstance().postAction("refresh_route_collect");
                    route_collect.setText("收藏线路");
                    route_collect.setTag(0);
                    showToast("已取消收藏");
                }
            }
        });

        routeCollectViewModel.getRouteCollectStatus().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object value) {
                handleCollectStatus((RouteCollect)value);
            }

            // Updates the id, text and tag from the server state. If a collect press was waiting
            // on this answer and the route isn't a favourite yet, the route is collected now.
            public void handleCollectStatus(@Nullable RouteCollect routeCollect) {
                if(routeCollect != null) {
                    favoriteId = routeCollect.getFavoriteId();
                    route_collect.setText(routeCollect.isFavorite()?"已收藏":"收藏线路");
                    route_collect.setTag(routeCollect.isFavorite()?1:0);
                    // A pending press on a route that is already a favourite does nothing more;
                    // the button simply shows "已收藏".
                    if(collectPending && (!routeCollect.isFavorite())) {
                        collectRoute();
                    }
                }
            }
        });
        viewModels.add(routeCollectViewModel);

        oilCardViewModel = ViewModelProviders.of(this).get(OilCardViewModel.class);
        oilCardViewModel.getShieldCheck().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object value) {
                handleShieldCheck((ShieldCheck) value);
            }

            public void handleShieldCheck(@Nullable ShieldCheck shieldCheck) {
                // The prompt appears only when the result says shielded and carries a non-empty
                // notice message; in every other case it is hidden.
                boolean needToShow = (shieldCheck != null) && shieldCheck.isShielded() && !AppUtils.isEmpty(shieldCheck.getNoticeMsg());
                if(needToShow) {
                    oilCardPromptView.setPrompHint(shieldCheck.getNoticeMsg());
                    oilCardPromptView.setVisibility(View.VISIBLE);
                } else {
                    oilCardPromptView.setVisibility(View.GONE);
                }
            }
        });
        viewModels.add(oilCardViewModel);

        return viewModels;
    }


    /**
     * Maps each filter bar tab to the dialog's initial tab: 0 for sort, 1 for oil type, 2 for
     * region, 3 for more.
     */
    private SearchConditionView.OnConditionsClickListener conditionListener = new SearchConditionView.OnConditionsClickListener() {
        @Override
        public void onSortConditionsClick() {
            showFilterDialog(0);
        }

        @Override
        public void onOilTypeClick() {
            AnalyticsManager.trackEvent("map_routes_oil_filter");
            showFilterDialog(1);
        }

        @Override
        public void onRegionTypeClick() {
            AnalyticsManager.trackEvent("map_routes_city_filter");
            showFilterDialog(2);
        }

        @Override
        public void onMoreTypeClick() {
            AnalyticsManager.trackEvent("mao_routes_preference_filter");
            showFilterDialog(3);
        }
    };

    /**
     * Registers the map tap, route line tap and marker tap handlers.
     */
    private void bindMapListeners() {
        aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // A tap on the map first closes an open station card; otherwise it toggles the top
                // and bottom bars.
                if (oil_station_info_view.getVisibility() == View.VISIBLE) {
                    clearSelectedStation();
                } else if(top_layout.getVisibility()==View.VISIBLE) {
                    setTopBarVisible(false);
                } else {
                    setTopBarVisible(true);
                }
            }
        });
        aMap.setOnPolylineClickListener(new AMap.OnPolylineClickListener() {
            @Override
            public void onPolylineClick(Polyline polyline) {
                // A tapped line that belongs to plan one or two triggers that row's click; any
                // other line is treated as plan three. This reuses the row click logic in
                // onViewClicked.
                boolean fastFound = fastRouteOverlay != null && fastRouteOverlay.containsPolyline(polyline);
                boolean avoidFound = avoidRouteOverlay != null && avoidRouteOverlay.containsPolyline(polyline);
                if (fastFound) {
                    findViewById(R.id.layout_fast_route).performClick();
                } else if (avoidFound) {
                    findViewById(R.id.layout_avoid_route).performClick();
                } else {
                    findViewById(R.id.print_third).performClick();
                }
            }

        });
        // 点击加油站Marker
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(final Marker marker) {
                // A marker tap always brings the bars back first.
                setTopBarVisible(true);
                String markerId = marker.getSnippet();
                // 没有站点序号的Marker不处理
                if(AppUtils.isEmpty(markerId))
                    return true;

                // From here on only station markers are handled, because only they carry an index
                // in their snippet.
                AnalyticsManager.trackEvent("map_routes_station_point");

                // Re-inflates the marker views, so the selected and default icons built below
                // start from fresh layouts.
                initMarkerViews();

                // The snippet is the station's index in displayedStations, written when the marker
                // was built.
                int index = Integer.parseInt(markerId);
                // Tapping the already selected marker deselects it and redraws it in default
                // style.
                if (index == lastSelectedStationIndex) {
                    clearSelectedStation();
                } else {
                    selectedStationIndex = index;
                    showStationInfo();

                    // The tapped default marker is removed, the previous selection is redrawn in
                    // default style, and a selected-style marker is added in its place at the same
                    // index.
                    marker.remove();
                    try {
                        // With no previous selection (-1) this call returns without changing
                        // anything.
                        refreshStationMarker(lastSelectedStationIndex);
                        //选定的marker属性
                        if (selectedStationIndex < displayedStations.size()) {
                            AllStationBean.StationInfo stationInfo = displayedStations.get(selectedStationIndex);
                            LatLng LatLngObject = new LatLng(Double.parseDouble(stationInfo.getLatitude()),Double.parseDouble(stationInfo.getLongitude()));
                            aMap.moveCamera(CameraUpdateFactory.newLatLng(LatLngObject));
                            // The selected marker keeps the same index in its snippet, so tapping
                            // it again matches lastSelectedStationIndex.
                            pendingMarkerOptions = new MarkerOptions();
                            pendingMarkerOptions.position(LatLngObject);
                            pendingMarkerOptions.snippet(String.valueOf(selectedStationIndex));
                            markerPriceText.setText(stationInfo.getMinPrice());
                            setMarkerBackground(stationInfo.getLocationType(),true);
                            // The icon key is the price followed by the location type; for example
                            // price "7.50" with type 1 gives "7.501".
                            pendingMarkerOptions.icon(AmapUtils.getCachedViewIcon(stationInfo.getMinPrice() + stationInfo.getLocationType(), selectedMarkerView));
                            selectedMarker = aMap.addMarker(pendingMarkerOptions);
                            // Adding it to stationMarkers lets the next full refresh remove it
                            // along with the default markers.
                            stationMarkers.add(selectedMarker);
                        }
                        // Remembers the new selection for the next tap and for the redraw that
                        // comes with it.
                        lastSelectedStationIndex = selectedStationIndex;
                    } catch(NumberFormatException nfe) {
                        nfe.printStackTrace();
                    }
                }

                return true;
            }
        });

    }

    //隐藏上下交互按钮，避免误操作
    private void setTopBarVisible(boolean visible) {
        // The navigation toggle only comes back when the filter still allows it; hiding removes
        // all three areas.
        if(visible) {
            top_layout.setVisibility(View.VISIBLE);
            if(navButtonVisible)
                fl_nav.setVisibility(View.VISIBLE);
            bottom_layout.setVisibility(View.VISIBLE);
        } else {
            top_layout.setVisibility(View.GONE);
            fl_nav.setVisibility(View.GONE);
            bottom_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing without a selection, and shows the card only when the index lies inside the
     * current list.
     */
    private void showStationInfo() {
        if(selectedStationIndex == -1)
            return;

        if (selectedStationIndex < displayedStations.size()) {
            AllStationBean.StationInfo stationInfo = displayedStations.get(selectedStationIndex);
            oil_station_info_view.setData(stationInfo);
            setStationInfoVisible(true);
        }
    }
    /**
     * Centres on the given point at urban zoom and replaces the current zoom.
     */
    private void moveCameraTo(LatLng latLng) {
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng,urbanZoomLevel));
    }

    /**
     * The mask is hidden only when the route search and all three station loads are finished.
     */
    private void tryFinishLoading() {
        if(!(routeInProgress||fastStationsLoading||avoidStationsLoading||thirdStationsLoading)) {
            hideLoading();
        }
    }

    /**
     * 开始进行路线搜索 查询路线
     */
    public void searchRoutes(boolean showMask) {
        // Both ends are required; a missing end shows a toast and nothing is searched.
        if (startPoint == null) {
            showToast("起点未设置");
            return;
        }
        if (endPoint == null) {
            showToast("终点未设置");
            return;
        }

        // 起点和目的地
        mapViewModel.setFromLat(String.valueOf(startPoint.getLatitude()));
        mapViewModel.setFromLon(String.valueOf(startPoint.getLongitude()));
        mapViewModel.setDestinationLat(String.valueOf(endPoint.getLatitude()));
        mapViewModel.setDestinationLon(String.valueOf(endPoint.getLongitude()));

        // The mask is optional, because init defers it while the first-use guide is showing.
        if(showMask) {
            showLoadingMessage(AppUtils.getString(R.string.route_search_loading));
        }
        // Marks the search as running, resets the count of finished queries and clears the view
        // model's stations before any query starts.
        routeInProgress = true;
        completedRouteCount.set(0);
        mapViewModel.clearStations();
        // The three queries run one after another on one pool thread, and each posts its outcome
        // to the UI thread as soon as it returns.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // The shared point set is cleared here, on the pool thread, before the first query
                // adds any points.
                routePoints.clear();//三条线路的经纬度点 需要清除
                searchDriveRoute(20);
                searchDriveRoute(19);
                searchTruckRoute(8);
            }
        });
    }


    /**
     * 开始搜索客车路径规划方案
     */
    private void searchDriveRoute(int strategy) {
        // Called on a pool thread; the query blocks until the service answers or throws an
        // AMapException.
        RouteSearch.DriveRouteQuery driveRouteQuery = new RouteSearch.DriveRouteQuery(
                new RouteSearch.FromAndTo(startPoint, endPoint), strategy, passbyPoints, null, "");
        // 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
        try {
            final DriveRouteResult routeResult = routeSearch.calculateDriveRoute(driveRouteQuery);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A finishing activity ignores the outcome. Otherwise the query is counted
                    // before it is drawn, whether it succeeded or not.
                    if (isFinishing()) return;
                    completedRouteCount.incrementAndGet();
                    showDriveRoute(routeResult);
                }
            });
        } catch (AMapException e) {
            // A failed query is still counted and still calls onAllRoutesFetched, so the final
            // arrangement can run when some plans fail.
            e.printStackTrace();
            int errorCode = e.getErrorCode();
            Logger.error("客车线路规划出错 errorCode："+errorCode+" "+e.getErrorMessage());
            Logger.error(AmapUtils.describeError(errorCode));
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isFinishing()) return;
                    completedRouteCount.incrementAndGet();
                    onAllRoutesFetched();
                }
            });
        }
    }

    /**
     * 开始搜索货车路径规划方案
     */
    private void searchTruckRoute(int strategy) {
        // The truck query uses the strategy code and the pass-by points, with fixed vehicle values
        // set on the query before it is sent.
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);
        RouteSearch.TruckRouteQuery truckRouteQuery = new RouteSearch.TruckRouteQuery(fromAndTo, strategy, passbyPoints, 2);
        truckRouteQuery.setTruckSize(4);
        truckRouteQuery.setTruckAxis(6f);
        truckRouteQuery.setTruckHeight(4.0f);
        truckRouteQuery.setTruckWidth(2.55f);
        truckRouteQuery.setTruckLoad(48f);
        truckRouteQuery.setTruckWeight(40f);

        try {
            final TruckRouteRestult routeResult = routeSearch.calculateTruckRoute(truckRouteQuery);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Same rule as for the car queries: a query is counted once its outcome
                    // reaches the UI thread, then it is drawn.
                    if (isFinishing()) return;
                    completedRouteCount.incrementAndGet();
                    showTruckRoute(routeResult);
                }
            });
        } catch (AMapException e) {
            e.printStackTrace();
            Logger.error("货车线路规划出错 errorCode："+e.getErrorCode()+" "+e.getErrorMessage());
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isFinishing()) return;
                    completedRouteCount.incrementAndGet();
                    onAllRoutesFetched();
                }
            });
        }
    }

    private void showDriveRoute(final DriveRouteResult result) {
        // An empty result shows a toast and still goes through onAllRoutesFetched, because the
        // query has already been counted.
        if (result == null || result.getPaths() == null || result.getPaths().size() == 0) {
            showToastById(R.string.no_result);
            onAllRoutesFetched();
            return;
        }

        // In debug mode every returned path is logged with its strategy, formatted time, distance
        // and tolls.
        if (AppCache.debugMode) {
            Logger.debug("客车线路规划策略："+result.getDriveQuery().getMode());
            for (DrivePath path: result.getPaths()) {
                String logContent = "客车线路规划策略："+path.getStrategy() +
                        " 预计消耗时间："+AmapUtils.formatDuration((int)path.getDuration()) +
                        " 道路的总里程："+AmapUtils.formatDistance((int)path.getDistance())+
                        " 收费道路的总费用："+path.getTolls() + "\n";
                Logger.debug(logContent);
            }
        }

        // Only the first path of a result is drawn and measured.
        final DrivePath drivePath = result.getPaths().get(0);

        // The car overlay is built on the UI thread, and its points and settings are filled in the
        // background block below.
        final TrafficRouteOverlay overlay = new TrafficRouteOverlay(this, aMap, drivePath, result.getStartPos(), result.getTargetPos(), passbyPoints);
        // Polyline collection, overlay setup and the station request run on a new thread;
        // onAllRoutesFetched then runs on the main thread once the work has emitted.
        disposable = Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                List<LatLonPoint> latLonPoints = new ArrayList<>();
                List<DriveStep> driveSteps = drivePath.getSteps();
                if (driveSteps != null) {
                    for (DriveStep step : driveSteps) {
                        List<LatLonPoint> points = step.getPolyline();
                        latLonPoints.addAll(points);
                    }
                }
                // isFastRoute tells the car plans apart by the query mode, 20 for plan one; any
                // other mode is stored as plan two.
                if (isFastRoute(result)) {
                    displayedStations = fastStations;
                    currentLine = 20;
                    overlay.setRoutePoints(collectStationPoints(latLonPoints, 20), 20);
                    fastRouteOverlay = overlay;
                } else {
                    overlay.setRoutePoints(collectStationPoints(latLonPoints, 19), 19);
                    avoidRouteOverlay = overlay;
                }

                // Pass-by markers and traffic colouring are turned off, and the overlay's bitmaps
                // are released after the points are set.
                overlay.setPassByVisible(false);
                overlay.setTrafficEnabled(false);
                overlay.recycleBitmaps();
                // Adds this plan's points to the shared set and refits the camera to everything
                // drawn so far.
                routePoints.addAll(latLonPoints);
                fitRouteBounds(routePoints);
                emitter.onNext(1);
            }
        })
        .subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                onAllRoutesFetched();
            }
        });

        // These texts and numbers are set on the main thread at once, before the background work
        // finishes; onAllRoutesFetched later compares the numbers.
        if (isFastRoute(result)) {
            currentLine = 20;
            fastTimeText = AmapUtils.formatDuration(drivePath);
            fastDistanceText = AmapUtils.formatDistance(drivePath);
            fastTollDistance = drivePath.getTollDistance();
            fastDuration = drivePath.getDuration();
            fastTolls = drivePath.getTolls();

            setTextById(R.id.fast_distance, fastDistanceText);
            setTextById(R.id.fast_time, fastTimeText);
            // A toll of 0 leaves the cost text empty; otherwise the whole part is shown, for
            // example 35.8 as "￥35".
            setTextById(R.id.fast_route_cost, fastTolls > 0 ? "￥" + (int) fastTolls : "");
            setRouteTextColors(R.id.layout_fast_route, true);
        } else {
            avoidDistanceText = AmapUtils.formatDistance(drivePath);
            avoidTimeText = AmapUtils.formatDuration(drivePath);
            avoidTollDistance = drivePath.getTollDistance();
            avoidDuration = drivePath.getDuration();
            avoidTolls = drivePath.getTolls();

            setTextById(R.id.avoid_distance, avoidDistanceText);
            setTextById(R.id.avoid_time, avoidTimeText);
            setTextById(R.id.avoid_route_cost, avoidTolls > 0 ? "￥" + (int) avoidTolls : "");
        }
    }

    /**
     * Draws the truck plan in the same way as showDriveRoute does for cars, except that its
     * overlay is created and added inside the background work and no camera fit is made there.
     */
    private void showTruckRoute(TruckRouteRestult result) {
        if (result != null && result.getPaths() != null && result.getPaths().size() > 0) {
            if (AppCache.debugMode) {
                Logger.debug("货车线路规划策略："+result.getTruckQuery().getMode());
                for (TruckPath path: result.getPaths()) {
                    String logContent = "货车线路规划策略："+path.getStrategy() +
                            " 预计消耗时间："+AmapUtils.formatDuration((int)path.getDuration()) +
                            " 道路的总里程："+AmapUtils.formatDistance((int)path.getDistance())+
                            " 收费道路的总费用："+path.getTolls() + "\n";
                    Logger.debug(logContent);
                }
            }

            // Kept in the field so the background block can read the start and target positions.
            truckRouteResult = result;
            final TruckPath truckPath= truckRouteResult.getPaths().get(0);
            // A null first path only hides the mask and returns, without calling
            // onAllRoutesFetched.
            if (truckPath == null) {
                hideLoading();
                return;
            }
            // Points, the overlay and the plan three station request are handled on a new thread;
            // the final check runs on the main thread.
            disposable = Observable.create(new ObservableOnSubscribe<Integer>() {
                @Override
                public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                    List<LatLonPoint> latLonPoints = new ArrayList<>();
                    List<TruckStep> toSteps = truckPath.getSteps();
                    if (toSteps != null) {
                        for (TruckStep step : toSteps) {
                            List<LatLonPoint> points = step.getPolyline();
                            latLonPoints.addAll(points);
                        }
                    }
                    thirdRouteOverlay =
                            new TruckRouteOverlay(RouteActivity.this, aMap, truckPath, truckRouteResult.getStartPos(),truckRouteResult.getTargetPos(),passbyPoints);
                    // The new truck overlay is cleared, set without pass-by markers or traffic
                    // colouring, then added to the map.
                    thirdRouteOverlay.clearRoute();
                    thirdRouteOverlay.setPassByVisible(false);
                    thirdRouteOverlay.setTrafficEnabled(false);
                    thirdRouteOverlay.addToMap();
                    routePoints.addAll(latLonPoints);
                    // The returned list is not needed here; the call starts the plan three station
                    // request and sets its loading flag.
                    collectStationPoints(latLonPoints,8);
                    emitter.onNext(1);
                }
            })
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<Integer>() {
                @Override
                public void accept(Integer integer) throws Exception {
                    onAllRoutesFetched();
                }
            });
            // Distance and time are formatted from the path's values cast to int.
            thirdDistanceText = AmapUtils.formatDistance((int)truckPath.getDistance());
            thirdTimeText = AmapUtils.formatDuration((int)truckPath.getDuration());
            thirdTollDistance = truckPath.getTollDistance();
            thirdDuration = truckPath.getDuration();
            thirdTolls = truckPath.getTolls();

            setTextById(R.id.print_third_distance, thirdDistanceText);
            setTextById(R.id.print_third_time, thirdTimeText);
            setTextById(R.id.print_third_route_cost, thirdTolls > 0 ? "￥" + (int) thirdTolls : "");
        } else {
            onAllRoutesFetched();
            showToast(getResources().getString(R.string.no_result));
        }
    }

    /**
     * Converts the shared point set to LatLng on a new thread, then fits the camera with the first
     * overlay that exists, passing the heights of the top and bottom bars.
     */
    private void fitRouteBounds(final Set<LatLonPoint> points){
        disposable = Observable.create(new ObservableOnSubscribe<List<LatLng>>() {
            @Override
            public void subscribe(ObservableEmitter<List<LatLng>> emitter) throws Exception {
                List<LatLng> latLngList = new ArrayList<>();
                for(LatLonPoint item:points) {
                    LatLng latlng = new LatLng(item.getLatitude(),item.getLongitude());
                    latLngList.add(latlng);
                }
                emitter.onNext(latLngList);
            }
        })
        .subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<List<LatLng>>() {
            @Override
            public void accept(List<LatLng> list) throws Exception {
                // The checks run in plan one, two, three order; with no overlay at all the camera
                // stays where it is.
                if(fastRouteOverlay!=null) {
                    fastRouteOverlay.moveCameraToBounds(list,top_layout.getHeight(),bottom_layout.getHeight());
                } else if(avoidRouteOverlay!=null) {
                    avoidRouteOverlay.moveCameraToBounds(list,top_layout.getHeight(),bottom_layout.getHeight());
                } else if(thirdRouteOverlay!=null){
                    thirdRouteOverlay.moveCameraToBounds(list,top_layout.getHeight(),bottom_layout.getHeight());
                }
            }
        });
    }

    /**
     * 三条线路都返回后：选中默认线路，并隐藏与方案一重叠或规划失败的方案
     */
    private void onAllRoutesFetched() {

        // Only a call that finds the count at 3 runs this block, and it resets the count so the
        // block runs once per search.
        if(completedRouteCount.get()==3) {
            completedRouteCount.set(0);
            routeInProgress = false;
            // The mask stays up while any station list is still loading; tryFinishLoading hides it
            // later.
            if(!(fastStationsLoading||avoidStationsLoading||thirdStationsLoading))
                hideLoading();

            // Refits the camera now that every plan has reported.
            fitRouteBounds(routePoints);

            // 与方案一相同的方案需要隐藏
            boolean fastAvoid = (fastTollDistance == avoidTollDistance) && (fastDuration / 60 == avoidDuration / 60) && fastTolls == avoidTolls;
            if (fastAvoid) {
                //  方案一 == 方案二
                Logger.info("方案一 方案二 重叠！");
                avoidHidden = true;
            } else {
                avoidHidden = false;
            }
            // Plan three is compared with plan one in the same way.
            boolean fastPrint= (fastTollDistance == thirdTollDistance) && (fastDuration / 60 == thirdDuration / 60) && fastTolls == thirdTolls;
            if (fastPrint) {
                //  方案一 == 方案三
                Logger.info("方案一 方案三 重叠！");
                thirdHidden = true;
            } else {
                thirdHidden = false;
            }

            // The first plan with an overlay becomes the selected one: plan one, else plan two,
            // else plan three.
            if (fastRouteOverlay != null) {
                setRouteTextColors(R.id.layout_fast_route, true);
                setRouteTextColors(R.id.layout_avoid_route, false);
                setRouteTextColors(R.id.print_third, false);
                displayedStations = fastStations;
                currentLine = 20;
                fastRouteOverlay.toggleVisibleLayer(true);
                if (avoidRouteOverlay != null) {
                    avoidRouteOverlay.toggleVisibleLayer(false);
                }
                if (thirdRouteOverlay != null) {
                    thirdRouteOverlay.selectRoute(false);
                }
            } else if (avoidRouteOverlay != null) {
                setRouteTextColors(R.id.layout_fast_route, false);
                setRouteTextColors(R.id.layout_avoid_route, true);
                setRouteTextColors(R.id.print_third, false);
                displayedStations = avoidStations;
                currentLine = 19;
                avoidRouteOverlay.toggleVisibleLayer(true);
                if (fastRouteOverlay != null) {
                    fastRouteOverlay.toggleVisibleLayer(false);
                }
                if (thirdRouteOverlay != null) {
                    thirdRouteOverlay.selectRoute(false);
                }
            } else {
                // When neither car overlay exists, plan three is selected, with or without its own
                // overlay.
                setRouteTextColors(R.id.layout_fast_route, false);
                setRouteTextColors(R.id.layout_avoid_route, false);
                setRouteTextColors(R.id.print_third, true);
                displayedStations = thirdStations;
                currentLine = 8;
                if (thirdRouteOverlay != null) {
                    thirdRouteOverlay.selectRoute(true);
                }
                if (avoidRouteOverlay != null) {
                    avoidRouteOverlay.toggleVisibleLayer(false);
                }
                if (fastRouteOverlay != null) {
                    fastRouteOverlay.toggleVisibleLayer(false);
                }
            }
            // 规划失败的方案隐藏
            if (fastDuration == 0) {
                // A zero duration marks a plan that produced no path and hides it after the
                // overlap checks.
                fastRouteFailed = true;
                Logger.debug("方案一线路规划出错，隐藏！");
            }
            if (avoidDuration == 0) {
                avoidHidden = true;
                Logger.debug("方案二线路规划出错，隐藏！");
            }
            if (thirdDuration == 0) {
                thirdHidden = true;
                Logger.debug("方案三线路规划出错，隐藏！");
            }
        }


        // This part runs on every call, not only the third, and reapplies the hidden state of each
        // row and overlay.
        if (fastRouteFailed) {
            if (fastRouteOverlay != null) {
                fastRouteOverlay.clearRoute();
            }
            avoid_divider.setVisibility(View.GONE);
            findViewById(R.id.layout_fast_route).setVisibility(View.GONE);
        } else {
            avoid_divider.setVisibility(View.VISIBLE);
            findViewById(R.id.layout_fast_route).setVisibility(View.VISIBLE);
        }

        // Hiding plan two also hides the divider that follows plan one, whatever the plan one
        // check set.
        if (avoidHidden) {
            if (avoidRouteOverlay != null) {
                avoidRouteOverlay.clearRoute();
            }
            avoid_divider.setVisibility(View.GONE);
            findViewById(R.id.layout_avoid_route).setVisibility(View.GONE);
        } else {
            avoid_divider.setVisibility(View.VISIBLE);
            findViewById(R.id.layout_avoid_route).setVisibility(View.VISIBLE);
        }
        // Plan three has its own divider.
        if(thirdHidden) {
            if(thirdRouteOverlay != null) {
                thirdRouteOverlay.clearRoute();
            }
            third_divider.setVisibility(View.GONE);
            findViewById(R.id.print_third).setVisibility(View.GONE);
        } else {
            third_divider.setVisibility(View.VISIBLE);
            findViewById(R.id.print_third).setVisibility(View.VISIBLE);
        }
    }


    // 去重线路点并按线路请求沿途油站
    private List<LatLng> collectStationPoints(List<LatLonPoint> routePolyLinesPoints, int code) {
        // LinkedHashSet drops repeated points and keeps the first-seen order; for example steps
        // that end and start at the same point P keep P once.
        LinkedHashSet<LatLng> coordinateSet = new LinkedHashSet<>();
        for (LatLonPoint item : routePolyLinesPoints) {
            coordinateSet.add(new LatLng(item.getLatitude(),item.getLongitude()));
        }
        // Each known code sets its loading flag before its station request; any other code
        // requests nothing, and the list is returned either way.
        ArrayList<LatLng> routePoints = new ArrayList<>(coordinateSet);
        switch(code) {
            case 20:
                fastStationsLoading = true;
                mapViewModel.updateRoute20(routePoints, sortIndex, navType);
                break;
            case 19:
                avoidStationsLoading = true;
                mapViewModel.updateRoute19(routePoints, sortIndex, navType);
                break;
            case 8:
                thirdStationsLoading = true;
                mapViewModel.updateRoute8(routePoints, sortIndex, navType);
                break;
        }
        return routePoints;
    }

    /**
     * The drive query's mode tells the two car plans apart.
     */
    private boolean isFastRoute(DriveRouteResult result) {
        return result.getDriveQuery().getMode() == 20;
    }

    /**
     * Forwards resume to the map view, between the tracing calls.
     */
    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * The map view is paused after the activity itself.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
    }

    /**
     * Lets the map view store its own state in the same bundle.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }

    /**
     * Destroys the map view, stops the pool threads with shutdownNow and disposes the last held
     * subscription.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        hideLoading();

        if (mapView != null) {
            mapView.onDestroy();
        }
        try {
            if(!executor.isTerminated()&&!executor.isShutdown()) {
                executor.shutdownNow();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        disposeSubscription(disposable);
    }


    // 切换选中的线路方案
    @OnClick({R.id.layout_avoid_route,R.id.layout_fast_route,R.id.print_third})
    public void onViewClicked(View view) {
        // A nested call that arrives while a switch is running is dropped.
        if(viewClickLocked)
            return;

        viewClickLocked = true;
        switch (view.getId()) {
            case R.id.layout_avoid_route: {
                AnalyticsManager.trackEvent("route_plan2");

                if (avoidRouteOverlay != null) {
                    setRouteTextColors(R.id.layout_avoid_route, true);
                    setRouteTextColors(R.id.layout_fast_route, false);
                    setRouteTextColors(R.id.print_third, false);

                    // A switch sets the displayed stations and the regions of the chosen plan,
                    // restores that plan's region pick or resets the label, highlights its overlay
                    // while dimming the others, and redraws the markers.
                    displayedStations = avoidStations;
                    currentLine = 19;
                    currentRegions = avoidRegions;
                    // A plan whose region was never picked shows the default "地区" label.
                    if (avoidRegionSet) {
                        applyRegionFilter();
                    } else {
                        searchConditionView.setRegionName("地区");
                    }
                    if (fastRouteOverlay != null) {
                        fastRouteOverlay.toggleVisibleLayer(false);
                    }
                    if (thirdRouteOverlay != null) {
                        thirdRouteOverlay.selectRoute(false);
                    }
                    avoidRouteOverlay.toggleVisibleLayer(true);
                    refreshStationMarkers();
                }
                break;
            }
            case R.id.layout_fast_route: {
                AnalyticsManager.trackEvent("route_plan1");

                // Plan one is switched in the same way; nothing happens if its overlay is missing.
                if (fastRouteOverlay != null) {
                    setRouteTextColors(R.id.layout_fast_route, true);
                    displayedStations = fastStations;
                    currentLine = 20;
                    currentRegions = fastRegions;
                    if (fastRegionSet) {
                        applyRegionFilter();
                    } else {
                        searchConditionView.setRegionName("地区");
                    }
                    setRouteTextColors(R.id.layout_avoid_route, false);
                    setRouteTextColors(R.id.print_third, false);
                    if (avoidRouteOverlay != null) {
                        avoidRouteOverlay.toggleVisibleLayer(false);
                    }
                    if (thirdRouteOverlay != null) {
                        thirdRouteOverlay.selectRoute(false);
                    }
                    fastRouteOverlay.toggleVisibleLayer(true);
                    refreshStationMarkers();
                }

                break;
            }
            case R.id.print_third:
                AnalyticsManager.trackEvent("route_plan3");
                // Plan three uses selectRoute on its truck overlay rather than toggleVisibleLayer.
                if (thirdRouteOverlay != null) {
                    setRouteTextColors(R.id.layout_avoid_route, false);
                    setRouteTextColors(R.id.layout_fast_route, false);
                    setRouteTextColors(R.id.print_third, true);

                    displayedStations = thirdStations;
                    currentLine = 8;
                    currentRegions = thirdRegions;
                    if (thirdRegionSet) {
                        applyRegionFilter();
                    } else {
                        searchConditionView.setRegionName("地区");
                    }
                    if (fastRouteOverlay != null) {
                        fastRouteOverlay.toggleVisibleLayer(false);
                    }
                    if (avoidRouteOverlay != null) {
                        avoidRouteOverlay.toggleVisibleLayer(false);
                    }
                    thirdRouteOverlay.selectRoute(true);
                    refreshStationMarkers();
                }
                break;
            default:
                break;
        }

        // Released after every branch, including those that changed nothing.
        viewClickLocked = false;
    }

    /**
     * Recolours the three texts of the matching plan in the theme colour or the default black; an
     * id outside the three plan rows changes nothing.
     */
    private void setRouteTextColors(int id, boolean selected) {
        LinearLayout layout = (LinearLayout) findViewById(id);
        List<TextView> textViewList = null;

        if(id == R.id.layout_fast_route) {
            textViewList = fastestViews;
        } else if(id == R.id.layout_avoid_route) {
            textViewList = avoidViews;
        } else if(id == R.id.print_third) {
            textViewList = printThirdViews;
        }

        if(textViewList != null) {
            for(TextView view : textViewList) {
                view.setTextColor(AppUtils.getColor(selected ? R.color.color_theme : R.color.color_black_33));
            }
        }
    }

    // -------------------------------- Select Dialog Begin -----------------------------------------//

    private void showFilterDialog(int initialTab) {
        // Nothing opens until either the oil list or the current plan's regions exist.
        if(skuFilterList == null && AppUtils.isEmpty(currentRegions))
            return;

        // The region and more tabs clear the station selection before opening.
        if(initialTab == 2) {
            AnalyticsManager.trackEvent("route_oil_filter");
            clearSelectedStation();
        } else if(initialTab == 3) {
            clearSelectedStation();
        }

        // The dialog and its listeners are created on the first open only; later opens reuse them.
        if (filterDialog == null) {
            filterDialog = new SingleSelectDialog(this, SingleSelectDialog.PageSource.ROUTE);
            filterDialog.setRegionName("地区");
            filterDialog.setSortListener(new SingleSelectDialog.SortSelectListener() {
                @Override
                public void onSortSelected(int sort) {
                    regionChanged = false;
                }

                @Override
                public void onDismiss() {
                }
            });
            filterDialog.setGridListener(new SingleSelectDialog.GridSelectListener() {
                @Override
                public void onGridSelected(String oilType, String code) {
                    // Picking a different oil type resets the brand selection and the type and
                    // sort filters, and sets regionChanged so fresh province lists replace the
                    // cached ones.
                    if (!AppUtils.isEmpty(oilTypeSelection[0]) && !oilTypeSelection[0].equals(oilType)) {
                        regionChanged = true;
                        selectedFilterItems = filterDialog.resetBrandSelection();
                        stationTypeFilter = "1,2,3";
                        sortFilter = "1,5,3";
                        mapViewModel.setOssCategoryList(sortFilter);
                        mapViewModel.setLocationTypes(stationTypeFilter);
                    }

                    // Any oil pick clears the region choices of all three plans.
                    resetRegionFilter();

                    // The new type is written back into the init data, the view model and the
                    // summary, then stations reload.
                    mapInitData.setOilTypeIndex(oilType);

                    mapViewModel.setOilSku(oilType);
                    oilTypeSelection[0] = oilType;
                    oilTypeSelection[1] = code;
                    routeSummary.skuName = oilType + code;

                    showDefaultLoading();
                    mapViewModel.reloadRouteStations(sortIndex,navType);
                }
            });

            filterDialog.setRegionListener(new RegionLevelSelector.RegionChangeListener() {
                @Override
                public void onCitySelected(final int provinceIndex, final int cityIndex) {
                    // The pick is stored for the selected plan only, that plan's stations are
                    // loaded for it, and all six indices are pushed to the view model.
                    regionChanged = false;
                    onNoStationClick();
                    switch (currentLine) {
                        case 20:
                            fastRegionSet = true;
                            fastProvinceIndex = provinceIndex;
                            fastCityIndex = cityIndex;
                            mapViewModel.loadRouteStations(20, fastRegions, fastProvinceIndex, fastCityIndex,sortIndex,navType);
                            break;
                        case 19:
                            avoidRegionSet = true;
                            avoidProvinceIndex = provinceIndex;
                            avoidCityIndex = cityIndex;
                            mapViewModel.loadRouteStations(19, avoidRegions, avoidProvinceIndex, avoidCityIndex,sortIndex,navType);
                            break;
                        case 8:
                            thirdRegionSet = true;
                            thirdProvinceIndex = provinceIndex;
                            thirdCityIndex = cityIndex;
                            mapViewModel.loadRouteStations(8, thirdRegions, thirdProvinceIndex, thirdCityIndex,sortIndex,navType);
                            break;
                        default:
                            break;
                    }
                    mapViewModel.setProvinces(currentRegions);
                    mapViewModel.selectRegion(provinceIndex, cityIndex);
                    mapViewModel.setProvinceIndex20(fastProvinceIndex);
                    mapViewModel.setCityIndex20(fastCityIndex);
                    mapViewModel.setProvinceIndex19(avoidProvinceIndex);
                    mapViewModel.setCityIndex19(avoidCityIndex);
                    mapViewModel.setProvinceIndex8(thirdProvinceIndex);
                    mapViewModel.setCityIndex8(thirdCityIndex);

                    try {
                        // When province and city are both "全部" the camera refits to the whole
                        // route. When only the city is "全部" it centres on the province, and
                        // otherwise on the city.
                        String provinceName = currentRegions.get(provinceIndex).getProvenceName();
                        String cityName = currentRegions.get(provinceIndex).getCityVos().get(cityIndex).getCityName();
                        if("全部".equals(provinceName) && "全部".equals(cityName)) {
                            fitRouteBounds(routePoints);
                        } else {
                            if("全部".equals(cityName)) {
                                targetZoom = provinceZoomLevel;
                                cityName = provinceName;
                            } else {
                                targetZoom = urbanZoomLevel;
                            }
                            // The district centre comes back through a callback; a finishing
                            // activity ignores it, and the move keeps the current zoom.
                            AmapUtils.searchDistrictCenter(RouteActivity.this, cityName, new OnResultCallback<LatLonPoint>() {
                                @Override
                                public void onResult(LatLonPoint latLonPoint) {
                                    if (!isFinishing()) {
                                        LatLng center = new LatLng(latLonPoint.getLatitude(),latLonPoint.getLongitude());
                                        aMap.moveCamera(CameraUpdateFactory.newLatLng(center));
                                    }
                                }
                            });
                        }
                    } catch(Exception e) {
                        e.printStackTrace();
                    }
                    showDefaultLoading();
                }

                @Override
                public void onNoStationClick() {
                    filterDialog.dismiss();
                }
            });

            filterDialog.setConfirmListener(new SingleSelectDialog.ConditionConfirmListener() {
                @Override
                public void onConditionConfirm(int sort, String typeCodes, String sortCodes, List<SingleSelectBean> selectedItems) {
                    // Stores the sort, type and category codes, clears the selection and the
                    // cached stations, then reloads with the new filters.
                    sortIndex = sort;
                    regionChanged = false;
                    selectedFilterItems = selectedItems;
                    stationTypeFilter = typeCodes;
                    sortFilter = sortCodes;
                    mapViewModel.setOssCategoryList(sortFilter);
                    mapViewModel.setLocationTypes(stationTypeFilter);

                    clearSelectedStation();
                    clearStationData();
                    // The navigation toggle stays only when the type codes contain "1" or "2".
                    if(!AppUtils.isEmpty(stationTypeFilter) && (stationTypeFilter.contains("1") || stationTypeFilter.contains("2"))) {
                        fl_nav.setVisibility(View.VISIBLE);
                        navButtonVisible = true;
                    } else {
                        fl_nav.setVisibility(View.GONE);
                        navButtonVisible = false;
                    }
                    // The filter bar's more label shows the dialog's summary of the chosen items.
                    searchConditionView.setMoreName(filterDialog.buildSummary(selectedItems));
                    showDefaultLoading();

                    mapViewModel.reloadRouteStations(sortIndex,navType);
                }
            });
        }

        // Restores the current plan's regions and stored indices. A province index beyond the
        // list, for example 5 with a three-item list, falls back to 0 and 0.
        int provinceIndex = 0;
        int cityIndex = 0;
        switch (currentLine) {
            case 20:
                currentRegions = fastRegions;
                provinceIndex = fastProvinceIndex;
                cityIndex = fastCityIndex;
                break;
            case 19:
                currentRegions = avoidRegions;
                provinceIndex = avoidProvinceIndex;
                cityIndex = avoidCityIndex;
                break;
            case 8:
                currentRegions = thirdRegions;
                provinceIndex = thirdProvinceIndex;
                cityIndex = thirdCityIndex;
                break;
            default:
                break;
        }
        if(!AppUtils.isEmpty(currentRegions) && provinceIndex >= currentRegions.size()) {
            Logger.error("查询指定省市油站时，后端返回的省市数据和之前的不同 强制修改角标");
            provinceIndex = 0;
            cityIndex = 0;
        }

        // The dialog gets the oil list, the current regions and the previous multi-select items,
        // then restores the tab, the oil code and the region indices.
        filterDialog.setData(null, skuFilterList, currentRegions, selectedFilterItems);
        filterDialog.restoreSelection(initialTab, 0, oilTypeSelection[0], provinceIndex, cityIndex);
        filterDialog.showAsDropDown2(ll_header);
    }
    // --------------------------------- Select Dialog End ----------------------------



    // 重置地区筛选器
    private void resetRegionFilter() {
        // currentRegions.clear empties whichever plan list it refers to; all three plans lose
        // their region picks and indices.
        currentRegions.clear();
        fastRegionSet = false;
        fastProvinceIndex = 0;
        fastCityIndex = 0;
        avoidRegionSet = false;
        avoidProvinceIndex = 0;
        avoidCityIndex = 0;
        thirdRegionSet = false;
        thirdProvinceIndex = 0;
        thirdCityIndex = 0;
        searchConditionView.setRegionName("地区");
        mapViewModel.setProvinceIndex20(fastProvinceIndex);
        mapViewModel.setCityIndex20(fastCityIndex);
        mapViewModel.setProvinceIndex19(avoidProvinceIndex);
        mapViewModel.setCityIndex19(avoidCityIndex);
        mapViewModel.setProvinceIndex8(thirdProvinceIndex);
        mapViewModel.setCityIndex8(thirdCityIndex);
    }


    // 应用地区筛选器
    private void applyRegionFilter() {
        // Looks up the stored indices of the selected plan and pushes them with the current
        // regions to the view model; without regions only the label is reset.
        int provinceIndex = 0;
        int cityIndex = 0;
        switch (currentLine) {
            case 20:
                provinceIndex = fastProvinceIndex;
                cityIndex = fastCityIndex;
                break;
            case 19:
                provinceIndex = avoidProvinceIndex;
                cityIndex = avoidCityIndex;
                break;
            case 8:
                provinceIndex = thirdProvinceIndex;
                cityIndex = thirdCityIndex;
                break;
            default:
                break;
        }

        if (AppUtils.isEmpty(currentRegions)) {
            searchConditionView.setRegionName("地区");
        } else {
            mapViewModel.setProvinces(currentRegions);
            mapViewModel.selectRegion(provinceIndex, cityIndex);
        }
    }

    // 清除选中的站点和已加载的油站数据
    private void clearStationData() {
        // Clears the selection index and the cached station lists, which includes whichever list
        // displayedStations refers to, then shows the mask.
        selectedStationIndex = -1;
        displayedStations.clear();
        fastStations.clear();
        avoidStations.clear();
        showDefaultLoading();
    }

    private void initMarkerViews() {
        // Inflates both marker views and binds their text, background and icon fields; each call
        // replaces all of them.
        markerView = MarkerViewFactory.createDefault(this);
        defaultMarkerLayout = (RelativeLayout)markerView.findViewById(R.id.station_marker_default);
        defaultPriceText = (TextView) markerView.findViewById(R.id.price);
        defaultPriceTypeText = (TextView) markerView.findViewById(R.id.price_type);
        defaultTypeIcon =  (ImageView) markerView.findViewById(R.id.station_type_icon);

        selectedMarkerView = MarkerViewFactory.createSelected(this);
        selectedMarkerLayout = (RelativeLayout) selectedMarkerView.findViewById(R.id.station_marker);
        markerPriceText =  (TextView) selectedMarkerView.findViewById(R.id.price);
        markerPriceTypeText = (TextView) selectedMarkerView.findViewById(R.id.price_type);
        markerTypeIcon = (ImageView) selectedMarkerView.findViewById(R.id.station_type_icon);
    }

    // 移除旧的站点Marker，按当前线路的站点重新绘制
    private void refreshStationMarkers() {
        // Removes every existing station marker, then draws one default marker for each displayed
        // station and records the count for the summary.
        if (displayedStations == null) {
            routeSummary.stationCount = 0;
            return;
        }

        routeSummary.stationCount = displayedStations.size();
        markerOptionsList.clear();
        // The selected marker is in this list too, so it is removed along with the rest.
        if(!AppUtils.isEmpty(stationMarkers)) {
            for(Marker marker : stationMarkers) {
                marker.remove();
            }
            stationMarkers.clear();
        }

        // Fresh views are inflated before the loop reuses them for every icon.
        initMarkerViews();

        // Each marker gets its list index as its snippet, which the marker tap handler parses
        // back. The shared default view is re-texted and re-coloured before each icon is taken
        // from it.
        for (int i = 0; i <= displayedStations.size() - 1; i++) {
            AllStationBean.StationInfo stationInfo = displayedStations.get(i);
            pendingMarkerOptions = new MarkerOptions();
            pendingMarkerOptions.position(new LatLng(Double.parseDouble(stationInfo.getLatitude()),Double.parseDouble(stationInfo.getLongitude())));
            pendingMarkerOptions.snippet(String.valueOf(i));
            defaultPriceText.setText(stationInfo.getMinPrice());
            setMarkerBackground(stationInfo.getLocationType(),false);
            pendingMarkerOptions.icon(AmapUtils.getCachedViewIcon(stationInfo.getMinPrice() + stationInfo.getLocationType(), markerView));
            markerOptionsList.add(pendingMarkerOptions);
        }
        // All markers are added in one call, and the false flag leaves the camera where it is.
        stationMarkers = aMap.addMarkers(markerOptionsList,false);
    }

    /**
     * Location type 1 uses the gas station background; any other type uses the other station
     * background, in either the selected or the default view.
     */
    private void setMarkerBackground(int type,boolean selected) {
        if(selected) {
            selectedMarkerLayout.setBackgroundResource(type == 1 ?
                    R.mipmap.gas_station_price_selected : R.mipmap.circum_station_price_selected);
        } else {
            defaultMarkerLayout.setBackgroundResource(type == 1 ?
                R.mipmap.gas_station_price_default : R.mipmap.circum_station_price_default);
        }
    }
    /**
     * With a selection, the marker is redrawn in default style, the card is hidden and both
     * indices go back to -1.
     */
    private void clearSelectedStation() {
        if(selectedStationIndex != -1) {
            refreshStationMarker(selectedStationIndex);
            setStationInfoVisible(false);
            selectedStationIndex = -1;
            lastSelectedStationIndex = -1;
        }
    }

    // 把选中的Marker换回默认样式
    private void refreshStationMarker(int lastIndex) {
        // -1 means there is nothing to redraw.
        if (lastIndex == -1)
            return;

        // The selected-style marker is removed from the map and from the list before its default
        // replacement is added.
        if(selectedMarker != null) {
            //先移除选定的，再添加默认的
            if(stationMarkers != null)
                stationMarkers.remove(selectedMarker);
            selectedMarker.remove();
        }

        // The default marker is redrawn only if the index still fits the current list.
        if (lastIndex < displayedStations.size()) {
            AllStationBean.StationInfo station = displayedStations.get(lastIndex);
            pendingMarkerOptions = new MarkerOptions();
            pendingMarkerOptions.position(new LatLng(Double.parseDouble(station.getLatitude()),Double.parseDouble(station.getLongitude())));
            pendingMarkerOptions.snippet(String.valueOf(lastIndex));
            defaultPriceText.setText(station.getMinPrice());
            setMarkerBackground(station.getLocationType(),false);
            pendingMarkerOptions.icon(AmapUtils.getCachedViewIcon(station.getMinPrice() + station.getLocationType(), markerView));
            stationMarkers.add(aMap.addMarker(pendingMarkerOptions));
        }
    }

    /**
     * The station card and the plan rows take the same place on screen; showing one hides the
     * other.
     */
    private void setStationInfoVisible(boolean visible) {
        if(visible) {
            layout_route.setVisibility(View.GONE);
            oil_station_info_view.setVisibility(View.VISIBLE);
        } else {
            oil_station_info_view.setVisibility(View.GONE);
            layout_route.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Back first closes an open station card, then brings hidden bars back, and otherwise acts
     * like the back button; in all three cases the key is consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(oil_station_info_view.getVisibility() == View.VISIBLE) {
                clearSelectedStation();
                return true;
            } else if(top_layout.getVisibility()!=View.VISIBLE) {
                setTopBarVisible(true);
                return true;
            } else {
                iv_back.performClick();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    // 将RouteStationListActivity返回的选定线路进行地图切换操作
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results of the station list request with RESULT_OK and data are handled.
        if(requestCode == 10001){
            if (resultCode == RESULT_OK && data != null) {
                int selectedLine = data.getIntExtra("ROUTE_CURRENT_LINE",-1);
                if(selectedLine!=-1) {
                    // The returned code is stored, then the matching plan row is clicked so the
                    // normal switch logic runs; an unknown code only changes currentLine.
                    currentLine = selectedLine;
                    switch (currentLine) {
                        case 20:
                            findViewById(R.id.layout_fast_route).performClick();
                            break;
                        case 19:
                            findViewById(R.id.layout_avoid_route).performClick();
                            break;
                        case 8:
                            findViewById(R.id.print_third).performClick();
                            break;
                    }
                }
            }
        }
    }

    // 截取地图并提交线路收藏
    private void collectRoute() {
        // Takes a screenshot of the map, crops it, fills the summary from the selected plan, and
        // submits it with the image after an optional compression step.
        showDefaultLoading();

        // The one-argument callback does nothing; the work is done in the two-argument version.
        aMap.getMapScreenShot(new AMap.OnMapScreenShotListener() {
            @Override
            public void onMapScreenShot(Bitmap bitmap) {

            }

            @Override
            public void onMapScreenShot(Bitmap bitmap, int i) {
                // Keeps the middle 60% of the height; for a 1000-pixel-high shot the crop starts
                // at 200 and is 600 high.
                int cropAreaTop = (int) (bitmap.getHeight() * 0.2);
                int cropAreaHeight = (int) (bitmap.getHeight() * 0.6);
                Bitmap centerBitmap;
                try {
                    // If cropping throws, the full screenshot is saved instead.
                    centerBitmap = Bitmap.createBitmap(bitmap, 0, cropAreaTop, bitmap.getWidth(), cropAreaHeight);
                } catch(Exception e) {
                    hideLoading();
                    e.printStackTrace();
                    centerBitmap = null;
                }

                // The storage folder is created when missing before the image file is written into
                // it.
                File dir = new File(AppConstants.storageRoot);
                if (!dir.exists()) {
                    dir.mkdirs();
                }

                final String filePath = new File(dir, "IMAGE_route_plan.png").getAbsolutePath();
                // Both bitmaps are recycled only when saving succeeded.
                boolean saved = BitmapUtils.saveBitmap(filePath, centerBitmap != null ? centerBitmap : bitmap);
                if(saved) {
                    BitmapUtils.recycleBitmap(bitmap);
                }
                if(saved) {
                    BitmapUtils.recycleBitmap(centerBitmap);
                }

                // The texts come from the selected plan. The cost keeps its fraction here, for
                // example "￥35.8", unlike the whole number shown on screen.
                switch(currentLine) {
                    case 20:
                        routeSummary.timeText = fastTimeText;
                        routeSummary.distanceText = fastDistanceText;
                        routeSummary.costText = "￥"+fastTolls;
                        break;
                    case 19:
                        routeSummary.timeText = avoidTimeText;
                        routeSummary.distanceText = avoidDistanceText;
                        routeSummary.costText = "￥"+avoidTolls;
                        break;
                    case 8:
                        routeSummary.timeText = thirdTimeText;
                        routeSummary.distanceText = thirdDistanceText;
                        routeSummary.costText = "￥"+thirdTolls;
                        break;
                }
                // If any summary field is empty, the mask is hidden and nothing is submitted.
                if(AppUtils.isEmpty(routeSummary.placeName)||AppUtils.isEmpty(routeSummary.latLonText)
                    ||AppUtils.isEmpty(routeSummary.timeText)||AppUtils.isEmpty(routeSummary.distanceText)
                    ||AppUtils.isEmpty(routeSummary.costText)||AppUtils.isEmpty(routeSummary.skuName)) {
                    hideLoading();
                    return;
                }

                // These request fields are sent as they are; the image is added once compression
                // succeeds or fails.
                final HashMap<String,Object> params = new HashMap<>();
                params.put("place",routeSummary.placeName);
                params.put("latLon",routeSummary.latLonText);
                params.put("takeTime",routeSummary.timeText);
                params.put("distance",routeSummary.distanceText);
                params.put("cost",routeSummary.costText);
                params.put("skuName",routeSummary.skuName);
                params.put("stationCount",routeSummary.stationCount);

                // Compression success sends the compressed file and deletes both files;
                // compression failure sends the original file and deletes it.
                OnCompressListener compressListener = new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // The Base64 image is added to the request, which is submitted at once.
                        routeSummary.imageData = BitmapUtils.fileToBase64(file);
                        params.put("image",routeSummary.imageData);
                        routeCollectViewModel.addRouteCollect(params);

                        //Delete useless files
                        IoUtils.delete(filePath);
                        // The compressed copy is removed as well as the original.
                        IoUtils.delete(file.getAbsolutePath());
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        //Even if compress failed, still can be committed
                        routeSummary.imageData = BitmapUtils.fileToBase64(new File(filePath));
                        params.put("image",routeSummary.imageData);
                        routeCollectViewModel.addRouteCollect(params);

                        IoUtils.delete(filePath);
                    }
                };

                try {
                    // Luban leaves files smaller than 100 KB uncompressed and writes its output to
                    // the same storage folder; the filter accepts any non-empty path.
                    Luban.with(RouteActivity.this)
                            .load(filePath)
                            .ignoreBy(100)
                            .setTargetDir(AppConstants.storageRoot)
                            .filter(new CompressionPredicate() {
                                @Override
                                public boolean apply(String imgPath) {
                                    return !TextUtils.isEmpty(imgPath);
                                }
                            })
                            .setCompressListener(compressListener)
                            .launch();
                } catch(Exception e) {
                    e.printStackTrace();
                    hideLoading();
                }
            }
        });
    }

    /**
     * Starts tracing before the base class creation runs.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * The restart is wrapped in tracing calls.
     */
    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    /**
     * Reports the start to the state monitor before the base class runs.
     */
    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    /**
     * Reports the stop to the state monitor before the base class runs.
     */
    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
