/*
 * Shows the fuel stations along one of up to three planned routes. The user can switch between
 * routes, open a station's detail page, and return the chosen route to the caller. init reads the
 * route summaries and the selected route code from the intent extras. It then loads the station
 * lists and end points from RouteIntentData on an io thread and, back on the main thread, calls
 * initRouteViews. That method builds the adapter and simulates a click on the card for
 * currentLine, so onViewClicked swaps in that route's list and fills in the distance to the
 * destination. currentLine is shared state: it is set from the extras, changed by clicks and sent
 * back in finishActivity.
 */
package com.solrato.laolv.ui.map.route;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.PoiItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.solrato.laolv.arch.BaseAndroidViewModel;
import com.solrato.laolv.base.BaseActivity;
import com.solrato.laolv.bean.map.AllStationBean;
import com.solrato.laolv.bean.map.RouteIntentData;
import com.solrato.laolv.ui.station.activity.OilStationDetailActivity;
import com.solrato.laolv.ui.station.activity.OilStationDetailNewActivity;
import com.solrato.laolv.widget.view.CustomerLinearLayoutManager;
import com.solrato.laolv.widget.view.TitleBar;
import com.solrato.oiladd.laolv.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AnalyticsManager;
import unnamed.ActivityNavigator;
import unnamed.StatusBarHelper;
import unnamed.AppUtils;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

@NBSInstrumented
public class RouteStationListActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar titleBar;

    @BindView(R.id.station_list_layout)
    RecyclerView station_list_layout;

    /**
     * fast_distance and fast_distance_second both belong to this group, so whichever of the two is
     * visible takes the selected colour.
     */
    @BindViews({R.id.fastest_title, R.id.fast_time, R.id.fast_distance, R.id.fast_route_cost, R.id.fast_distance_second})
    List<TextView> fastestViews;
    @BindViews({R.id.avoid_title, R.id.avoid_time, R.id.avoid_distance, R.id.avoid_route_cost})
    List<TextView> avoidViews;
    /**
     * Views of the third route card; setRouteSelected recolours them as one group.
     */
    @BindViews({R.id.print_third_title, R.id.print_third_time, R.id.print_third_distance, R.id.print_third_route_cost})
    List<TextView> truckViews;

    /**
     * Also a member of fastestViews; it is bound on its own as well so initRouteViews can swap it
     * with fast_distance_second when both other routes are hidden.
     */
    @BindView(R.id.fast_distance)
    TextView fast_distance;

    @BindView(R.id.fast_distance_second)
    TextView fast_distance_second;
    /**
     * Both come from RouteIntentData. startPoint is the origin the adapter measures the first gap
     * from, and endPoint is the destination used for the last leg in onViewClicked.
     */
    private PoiItem startPoint;
    private PoiItem endPoint;
    private String startAddress;
    private String endAddress;

    /**
     * Station lists for the three routes, each of which may be null or empty; onViewClicked and
     * the item click handler choose one by currentLine.
     */
    private ArrayList<AllStationBean.StationInfo> firstStations;
    private ArrayList<AllStationBean.StationInfo> secondStations;
    private ArrayList<AllStationBean.StationInfo> thirdStations;
    private RouteStationListAdapter adapter;
    //起点布局
    private View startView;
    //终点布局
    private View endView;

    /**
     * Selected route code: 20 picks the first route, 19 the second and 8 the third. Any other
     * value selects no card and makes item clicks do nothing. It is read from the extras, changed
     * by onViewClicked and returned by finishActivity.
     */
    private int currentLine = 0;

    /**
     * Route summary texts from the extras, written into the three cards by initRouteViews.
     */
    private String firstDuration;
    private String firstDistance;
    private String secondDuration;
    private String secondDistance;
    private String firstTolls;
    private String secondTolls;
    private String thirdDuration;
    private String thirdDistance;
    private String thirdTolls;

    private Disposable disposable;
    /**
     * When true, the matching route card is hidden; initRouteViews also retitles or swaps the
     * views of the cards that remain.
     */
    private boolean hideSecondRoute = false;
    private boolean hideThirdRoute = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_route_station_list_layout;
    }

    @Override
    public void init() {
        statusBarEnabled = false;
        StatusBarHelper.setup(this);

        // The back arrow finishes through finishActivity, so the selected route is still returned
        // to the caller.
        titleBar.setLeftClickListner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finishActivity();
                overridePendingTransition(R.anim.slide_from_bottom, R.anim.slide_to_top);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        Intent intent = getIntent();

        // Without an intent nothing is loaded and adapter stays null, so route clicks are ignored.
        if (intent == null) return;

        // The keys must match the caller's spelling exactly. A missing key yields null for
        // strings, 0 for currentLine and false for the hide flags.
        Bundle extras = intent.getExtras();
        startAddress = extras.getString("ROUTE_START_ADDRESS");
        endAddress = extras.getString("ROUTE_END_ADDRESS");
        firstDuration = extras.getString("ROUTE_FIRST_DURATION");
        firstDistance = extras.getString("ROUTE_FIRST_DISTRANCE");
        firstTolls = extras.getString("ROUTE_FIRST_TOLLS");
        secondDuration = extras.getString("ROUTE_SECOND_DURATION");
        secondDistance = extras.getString("ROUTE_SECOND_DISTRANCE");
        secondTolls = extras.getString("ROUTE_SECOND_TOLLS");
        thirdDuration = extras.getString("ROUTE_THIRD_DURATION");
        thirdDistance = extras.getString("ROUTE_THIRD_DISTRANCE");
        thirdTolls = extras.getString("ROUTE_THIRD_TOLLS");
        currentLine = extras.getInt("ROUTE_CURRENT_LINE");
        hideSecondRoute = extras.getBoolean("ROUTE_SECONDE_HIDE");
        hideThirdRoute = extras.getBoolean("ROUTE_THIRD_HIDE");

        // 在后台线程读取路线数据，主线程中初始化列表
        disposable = Observable.create(new ObservableOnSubscribe<RouteIntentData>() {
            @Override
            public void subscribe(ObservableEmitter<RouteIntentData> emitter) throws Exception {
                // Only a non-null result is emitted, because RxJava 2 rejects null items passed to
                // onNext.
                RouteIntentData data = RouteIntentData.getData();
                if (data != null) emitter.onNext(data);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<RouteIntentData>() {
            @Override
            public void accept(RouteIntentData routeData) throws Exception {
                // On null data initRouteViews never runs. The screen keeps its bare layout, and
                // route clicks are ignored because adapter is still null.
                if (routeData == null) return; //数据丢失
                startPoint = routeData.getStartPoint();
                endPoint = routeData.getEndPoint();
                firstStations = routeData.getmFirstStationBeans();
                secondStations = routeData.getmSecondStationBeans();
                thirdStations = routeData.getmThirdStationBeans();

                initRouteViews();
            }
        });

    }

    /**
     * Must run on the main thread after the station lists are loaded. The adapter is created first
     * because the simulated click below returns early while adapter is null. The end view must
     * also exist before onViewClicked writes the last-leg distance into it.
     */
    private void initRouteViews() {
        //初始化站点列表
        adapter = new RouteStationListAdapter(firstStations, startPoint.getLatLonPoint());
        station_list_layout.setLayoutManager(new CustomerLinearLayoutManager(this));
        adapter.setEmptyView(R.layout.home_empty_view, station_list_layout);
        // Keeps the start header visible while the empty view is shown.
        adapter.setHeaderAndEmpty(true);
        // Inflated without a parent because the adapter attaches them as header and footer. They
        // are kept in fields so observeViewModels can add them back.
        startView = LayoutInflater.from(this).inflate(R.layout.route_station_list_start_layout, null);
        endView = LayoutInflater.from(this).inflate(R.layout.route_station_list_end_layout, null);
        ((TextView) startView.findViewById(R.id.start_address)).setText(startAddress);
        ((TextView) endView.findViewById(R.id.end_address)).setText(endAddress);
        adapter.setHeaderView(startView);
        adapter.setFooterView(endView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the list that is currently shown, which is always the list
                // currentLine names, because onViewClicked updates both together.
                switch (currentLine) {
                    case 20: //最快
                        if (!AppUtils.isEmpty(firstStations)) {
                            AllStationBean.StationInfo stationInfo = firstStations.get(position);
                            openStationDetail(stationInfo);
                        }
                        break;
                    case 19: //第二条路线
                        if (!AppUtils.isEmpty(secondStations)) {
                            AllStationBean.StationInfo stationInfo = secondStations.get(position);
                            openStationDetail(stationInfo);
                        }
                        break;
                    case 8: //第三条路线
                        if (!AppUtils.isEmpty(thirdStations)) {
                            AllStationBean.StationInfo stationInfo = thirdStations.get(position);
                            openStationDetail(stationInfo);
                        }
                        break;
                    default:
                }
            }
        });
        station_list_layout.setAdapter(adapter);

        // The simulated click runs onViewClicked through the bound listener, which selects the
        // card, swaps the list and fills the end distance. A code of 0 from a missing extra
        // selects nothing and leaves the first route's list uncoloured.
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
            default:
        }

        // Both distance views get the first route's distance; only one of them is visible, as set
        // by the hiding logic below.
        setTextById(R.id.fast_distance, firstDistance);
        setTextById(R.id.fast_distance_second, firstDistance);
        setTextById(R.id.fast_time, firstDuration);
        setTextById(R.id.fast_route_cost, "￥" + firstTolls);

        setTextById(R.id.avoid_distance, secondDistance);
        setTextById(R.id.avoid_time, secondDuration);

        setTextById(R.id.print_third_distance, thirdDistance);
        setTextById(R.id.print_third_time, thirdDuration);

        setTextById(R.id.avoid_route_cost, "￥" + secondTolls);
        setTextById(R.id.print_third_route_cost, "￥" + thirdTolls);

        // With the second route hidden, the third card takes the second title so the visible cards
        // stay numbered in order. With both other routes hidden, the first card shows
        // fast_distance_second in place of fast_distance.
        if (hideSecondRoute) {
            findViewById(R.id.layout_avoid_route).setVisibility(View.GONE);
            if (!hideThirdRoute) {
                TextView textViewById = (TextView) findViewById(R.id.print_third_title);
                textViewById.setText(getResources().getString(R.string.second_title));
            } else {
                fast_distance.setVisibility(View.GONE);
                fast_distance_second.setVisibility(View.VISIBLE);
            }
        }

        if (hideThirdRoute) {
            findViewById(R.id.print_third).setVisibility(View.GONE);
        }

    }

    @Override
    @NonNull
    public List<BaseAndroidViewModel> attachViewModel() {
        return null;
    }

    /**
     * Bound to the three route cards by the view binding and also reached through performClick in
     * initRouteViews. Nothing happens until the adapter exists.
     */
    @OnClick({R.id.layout_fast_route, R.id.layout_avoid_route, R.id.print_third})
    public void onViewClicked(View view) {

        if (adapter == null) return;

        List<AllStationBean.StationInfo> list = null;
        LatLng start = null, end = null;

        // Each case sets the route code, colours its card, shows its list and, when that list is
        // non-empty, measures from endPoint to the list's last station. Example: a tap on the
        // second card sets currentLine to 19 and shows secondStations.
        switch (view.getId()) {
            case R.id.layout_fast_route:
                currentLine = 20;
                setRouteSelected(R.id.layout_fast_route, true);
                setRouteSelected(R.id.layout_avoid_route, false);
                setRouteSelected(R.id.print_third, false);


                if (!AppUtils.isEmpty(firstStations)) {
                    start = new LatLng(endPoint.getLatLonPoint().getLatitude(), endPoint.getLatLonPoint().getLongitude());
                    // Station coordinates are strings; Double.parseDouble throws
                    // NumberFormatException if one is not numeric.
                    end = new LatLng(Double.parseDouble(firstStations.get(firstStations.size() - 1).getLatitude()), Double.parseDouble(firstStations.get(firstStations.size() - 1).getLongitude()));
                }

                list = firstStations;
                observeViewModels(list);
                break;
            case R.id.layout_avoid_route:
                currentLine = 19;
                setRouteSelected(R.id.layout_fast_route, false);
                setRouteSelected(R.id.layout_avoid_route, true);
                setRouteSelected(R.id.print_third, false);

                if (!AppUtils.isEmpty(secondStations)) {
                    start = new LatLng(endPoint.getLatLonPoint().getLatitude(), endPoint.getLatLonPoint().getLongitude());
                    end = new LatLng(Double.parseDouble(secondStations.get(secondStations.size() - 1).getLatitude()), Double.parseDouble(secondStations.get(secondStations.size() - 1).getLongitude()));
                }

                list = secondStations;
                observeViewModels(list);
                break;
            case R.id.print_third:
                currentLine = 8;
                setRouteSelected(R.id.layout_fast_route, false);
                setRouteSelected(R.id.layout_avoid_route, false);
                setRouteSelected(R.id.print_third, true);

                if (!AppUtils.isEmpty(thirdStations)) {
                    start = new LatLng(endPoint.getLatLonPoint().getLatitude(), endPoint.getLatLonPoint().getLongitude());
                    end = new LatLng(Double.parseDouble(thirdStations.get(thirdStations.size() - 1).getLatitude()), Double.parseDouble(thirdStations.get(thirdStations.size() - 1).getLongitude()));
                }

                list = thirdStations;
                observeViewModels(list);
                break;
            default:
        }


        // Skipped for a null or empty list, which leaves end_distance as the previous route set
        // it.
        if (start != null && end != null) {
            float distance=  AMapUtils.calculateLineDistance(start, end);
            String[] actualDistances = AppUtils.formatDistance(String.valueOf(distance));

            StringBuilder stb = new StringBuilder();
            stb.append(actualDistances[0]).append(actualDistances[1]);
            // Pads the joined text with spaces to four characters, so a 3-character text gets one
            // space. An empty text stays empty because the loop requires a length above 0.
            while (stb.toString().length() < 4 && stb.toString().length() > 0) {
                stb.append(" ");
            }
            ((TextView) endView.findViewById(R.id.end_distance)).setText(stb);
        }
    }

    /**
     * A null or empty list removes the start header's views from the header layout. A non-empty
     * list adds the header and footer back before the new data replaces the old.
     */
    private void observeViewModels(List<AllStationBean.StationInfo> list) {

        if (list == null || list.size() == 0) {
            adapter.getHeaderLayout().removeAllViews();
        } else {
            adapter.setHeaderView(startView);
            adapter.setFooterView(endView);
        }
        adapter.setNewData(list);
    }

    /**
     * 选中路线
     *
     * @param viewId   路线View的ID
     * @param selected 路线是否被选中
     */
    private void setRouteSelected(int viewId, boolean selected) {
        // An unknown id leaves routeViews null, so nothing is recoloured.
        List<TextView> routeViews = null;
        if (viewId == R.id.layout_fast_route) { //最快
            routeViews = fastestViews;
        } else if (viewId == R.id.layout_avoid_route) {
            routeViews = avoidViews;
        } else if (viewId == R.id.print_third) {
            routeViews = truckViews;
        }
        if (routeViews != null) {
            for (TextView tv : routeViews) {
                tv.setTextColor(AppUtils.getColor(selected ? R.color.color_theme : R.color.color_black_33));
            }
        }
    }

    /**
     * Logs the analytics event, then opens the newer detail page when hasProduct is true and the
     * older one otherwise. The id is passed as a string, together with the stored distance.
     */
    private void openStationDetail(AllStationBean.StationInfo stationInfo) {
        AnalyticsManager.onEvent("route_details");
        Class<?> targetDetailPage = stationInfo.hasProduct() ? OilStationDetailNewActivity.class : OilStationDetailActivity.class;
        Intent intent = new Intent(RouteStationListActivity.this, targetDetailPage);
        intent.putExtra("oil_station_id", String.valueOf(stationInfo.getStationId()));
        intent.putExtra("oil_station_distance", stationInfo.getDistance());
        ActivityNavigator.startActivity(RouteStationListActivity.this, intent, false);
    }

    /**
     * Sends currentLine back so the route screen can show the route chosen here. setResult has to
     * come before finishing, or the caller does not receive the result.
     */
    @Override
    public void finishActivity() {
        //告诉路线页面 用户选中哪一个路线
        Intent intent = new Intent(this, RouteActivity.class);
        intent.putExtra("ROUTE_CURRENT_LINE", currentLine);
        setResult(RESULT_OK, intent);
        super.finishActivity();
        overridePendingTransition(R.anim.slide_from_bottom, R.anim.slide_to_top);
    }

    @Override
    public void onDestroy() {
        disposeSubscription(disposable);
        super.onDestroy();

    }

    /**
     * The lifecycle overrides from here on only wrap the base calls in performance-tracing hooks;
     * each super call stays between its begin and end hooks.
     */
    @Override
    public void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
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
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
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
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
