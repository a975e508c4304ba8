/*
 * Lets the user enter a route's start, end and waypoints, and turns typed text into
 * LocationAddress values before passing the route on. Every input field uses the same pipeline:
 * SearchTextWatcher and FocusSearchListener call searchPoi. searchPoi runs a paged AMap POI query
 * off the main thread and fills poiResults, and tapping a result stores it as the focused field's
 * tag through setAddressIfFocused. The field tags are the actual route data. planRoute checks the
 * texts and geocodes any field that still has no tag, then submitRoute saves the route to history
 * and either posts it on RxBus or opens RouteActivity. The addressRestored and
 * ignoreNextTextChange flags stop searches while code fills the fields, and the history list from
 * RouteViewModel shows whenever the POI list is hidden.
 */
package com.solrato.laolv.ui.map.poi;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.solrato.laolv.arch.BaseAndroidViewModel;
import com.solrato.laolv.base.BaseActivity;
import com.solrato.laolv.bean.global.EventBean;
import com.solrato.laolv.bean.global.MapInitBean;
import com.solrato.laolv.bean.location.LocationBean;
import com.solrato.laolv.bean.map.LocalRouteAddressBean;
import com.solrato.laolv.bean.map.LocationAddress;
import com.solrato.laolv.location.LocationViewModel;
import com.solrato.laolv.ui.map.HeaderRouteInputView;
import com.solrato.laolv.ui.map.route.RouteActivity;
import com.solrato.laolv.widget.view.CustomerRecyclerView;
import com.solrato.oiladd.laolv.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.AppConstants;
import unnamed.RxBus;
import unnamed.AppCache;
import unnamed.AnalyticsManager;
import unnamed.AmapUtils;
import unnamed.OnResultCallback;
import unnamed.ViewClickListener;
import unnamed.GsonHolder;
import unnamed.ActivityNavigator;
import unnamed.StatusBarHelper;
import unnamed.ToastUtils;
import unnamed.AppUtils;
import unnamed.Logger;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Overrides getLayoutId, init and attachViewModel. init ends with routeViewModel.loadHistory(), so
 * attachViewModel must already have assigned routeViewModel before init runs.
 */
@NBSInstrumented
public class RouteAddressActivity extends BaseActivity {

    /**
     * The field's tag, not its text, holds the LocationAddress that submitRoute sends. A null tag
     * means the text still has to be geocoded by planRoute.
     */
    @BindView(R.id.input_start)
    HeaderRouteInputView input_start;//起点输入框

    /**
     * Same contract as input_start: the tag carries the chosen destination, and planRoute geocodes
     * the text when the tag is null.
     */
    @BindView(R.id.input_end)
    HeaderRouteInputView input_end;//终点输入框

    @BindView(R.id.iv_back)
    View iv_back;

    @BindView(R.id.ll_header)
    View ll_header;

    @BindView(R.id.add_passby)
    View add_passby;

    @BindView(R.id.rec_history)
    CustomerRecyclerView rec_history;//历史搜索结果

    /**
     * Shown exactly when rec_poiResult is hidden. showPoiResults and the back-key handler always
     * flip the two together.
     */
    @BindView(R.id.sv_history)
    View sv_history;//历史记录容器

    @BindView(R.id.rec_poiResult)
    CustomerRecyclerView rec_poiResult;//poi搜索结果

    /**
     * Holds one inflated row per waypoint. Each row's et_input keeps its LocationAddress as its
     * tag, and the child order is the waypoint order that submitRoute and reverseRoute use.
     */
    @BindView(R.id.ll_routes)
    ViewGroup ll_routes;

    @BindView(R.id.route_change)
    View route_change;

    /**
     * Greyed together with tv_add_passby once three waypoint rows exist, and restored to the
     * normal drawable when any row's remove icon is tapped.
     */
    @BindView(R.id.iv_add_passby)
    ImageView iv_add_passby;

    @BindView(R.id.tv_add_passby)
    TextView tv_add_passby;

    /**
     * Reads "添加路线" when routeAddressSource is 3 and "规划路线" otherwise. Both this button and an
     * Enter key-up in any field lead to planRoute.
     */
    @BindView(R.id.tv_route_plan)
    TextView tv_route_plan;

    /**
     * Clear-history footer. The history observer attaches it only while the history list is
     * non-empty.
     */
    private View footerView;

    /**
     * Header row of the history list. Tapping it either fills the start field from the cached
     * location or retries locating when the row shows the error hint.
     */
    private View myLocationView;//我的位置
    private TextView myLocationText;
    private View myLocationLoading;

    /**
     * Shown only while saved history exists, toggled by the history observer in attachViewModel.
     */
    private View divider;//历史记录顶部分割线

    private LocationViewModel locationViewModel;
    private RouteViewModel routeViewModel;
    private LocalAddressHistoryAdapter historyAdapter;//历史记录
    private LocationAddressAdapter locationAdapter;

    /**
     * Filled from a background read in init. planRoute returns silently while it is still null,
     * and submitRoute writes it back through MapInitBean.setData before leaving the screen.
     */
    private MapInitBean mapInitBean;

    /**
     * The latest POI search. It is disposed before each new search and in onDestroy, so a slow
     * earlier query can never overwrite the results of a newer one.
     */
    private Disposable searchDisposable;

    private Disposable mapInitDisposable;

    /**
     * Backing list handed to locationAdapter at construction. searchPoi clears and appends to this
     * same list, then calls notifyDataSetChanged.
     */
    private List<LocationAddress> poiResults = new ArrayList<>();//地址搜索结果

    /**
     * 搜索结果页码
     */
    private int pageNum = 1;

    /**
     * Taken from the ROUTE_ADDRESS_SOURCE extra, and -1 when absent. The value 3 switches the
     * button label and makes submitRoute post an event instead of opening RouteActivity; any other
     * value is forwarded to RouteActivity.
     */
    private int routeAddressSource = -1;

    private boolean inputChanged = false;

    /**
     * Whether a search response may reveal the POI list and refresh the adapter. Typing or
     * focusing a filled field sets it, and clearing a field or restoring a route resets it.
     */
    private boolean showPoiResult = false;

    /**
     * Set by setAddressIfFocused just before it writes a picked title into a field.
     * SearchTextWatcher consumes it on the next non-empty change and skips the search that the
     * programmatic setText would otherwise start.
     */
    private boolean ignoreNextTextChange = false;

    /**
     * 地址是否已恢复
     */
    private boolean addressRestored = false;

    /**
     * The field last passed to searchPoi, not simply the field with focus. POI taps are written
     * into it, load-more re-queries it, and the back button hides its keyboard.
     */
    private EditText focusedEditText;

    /**
     * Progress bar paired with focusedEditText, reused when the adapter asks for the next page.
     */
    private ProgressBar poiProgress;


    @Override
    public int getLayoutId() {
        return R.layout.activity_search_address;
    }


    @Override
    public void init() {
        statusBarEnabled = false;
        StatusBarHelper.setup(this);
        // Inflated with no parent because it becomes the history adapter's header below, rather
        // than being part of the activity layout.
        myLocationView = View.inflate(this, R.layout.route_mylocation_item, null);
        myLocationText = myLocationView.findViewById(R.id.tv_location);
        myLocationLoading = myLocationView.findViewById(R.id.location_loading);
        divider = myLocationView.findViewById(R.id.divider);
        myLocationView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                AnalyticsManager.trackEvent("routing_my_location");//我的位置
                // Locating is retried only when the row shows the error hint or no location is
                // cached. Otherwise the cached location is used immediately, without any new
                // request.
                if (AppUtils.getString(R.string.location_error_hint).equals(myLocationText.getText().toString()) || AppCache.getLocation() == null) {
                    checkLocationPermission(new OnResultCallback<Boolean>() {

                        @Override
                        public void onResult(Boolean result) {

                            // The spinner replaces the text here. Both location observers in
                            // attachViewModel hide it again, whether a location arrives or the
                            // status reports it unavailable.
                            if (result) {
                                myLocationLoading.setVisibility(View.VISIBLE);
                                myLocationText.setVisibility(View.GONE);
                                locationViewModel.requestLocation(false, true);
                            } else {
                                requestLocationPermission();
                            }
                        }
                    });
                } else {
                    // Writes the literal that planRoute recognises as the current location, tagged
                    // with the cached location, so no geocoding is needed for the start.
                    input_start.setText("我的位置");
                    input_start.getEdittext().setTag(new LocationAddress("我的位置", AppCache.getLocation()));
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        footerView = View.inflate(this, R.layout.footer_route_search, null);
        footerView.findViewById(R.id.ll_search).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Only the confirm button calls clearHistory. The emptied history then reaches the
                // getHistory observer, which removes the footer and hides the divider.
                showConfirmDialog("您确定要清空搜索历史吗？", AppUtils.getString(R.string.dialog_submit), new View.OnClickListener() {
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        routeViewModel.clearHistory();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                }, AppUtils.getString(R.string.dialog_cancle), null);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // Returns false so the touch still reaches the scroll container after the keyboard is
        // hidden.
        sv_history.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                AppUtils.hideKeyboard(RouteAddressActivity.this, input_end);
                return false;
            }
        });

        // Starts with an empty list that the getHistory observer replaces. setHeaderAndEmpty(true)
        // keeps the my-location header visible even when there is no history.
        historyAdapter = new LocalAddressHistoryAdapter(new ArrayList<LocalRouteAddressBean>());
        historyAdapter.setEnableLoadMore(false);
        historyAdapter.setHeaderView(myLocationView);
        historyAdapter.setHeaderAndEmpty(true);
        rec_history.setNestedScrollingEnabled(false);
        rec_history.setAdapter(historyAdapter);

        locationAdapter = new LocationAddressAdapter(poiResults);
        rec_poiResult.setAdapter(locationAdapter);
        // Only the dragging state hides the keyboard, so fling and settle states leave it alone.
        rec_poiResult.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING://拖动状态

                        AppUtils.hideKeyboard(RouteAddressActivity.this, input_end);
                        break;
                }

            }
        });

        // Must run after both adapters exist, because it installs their item-click and load-more
        // listeners.
        bindListeners();

        Intent intent = getIntent();
        String extra = null;
        if (intent != null) {
            routeAddressSource = intent.getIntExtra("ROUTE_ADDRESS_SOURCE", -1);
            extra = intent.getStringExtra("extra_address");
        }

        // Source 3 is the add-route mode. The same check in submitRoute decides between posting an
        // event and navigating.
        if (routeAddressSource == 3) {
            tv_route_plan.setText("添加路线");
        } else {
            tv_route_plan.setText("规划路线");
        }

        // With no route passed in, the screen starts by locating the user. The result arrives
        // through the locationViewModel observers, which fill the start with "我的位置" and move focus
        // to the end field.
        if (AppUtils.isEmpty(extra)) {
            checkLocationPermission(new OnResultCallback<Boolean>() {

                @Override
                public void onResult(Boolean result) {

                    if (result) {
                        myLocationLoading.setVisibility(View.VISIBLE);
                        locationViewModel.requestLocation(false, true);
                    } else {
                        requestLocationPermission();
                    }
                }
            });

        } else {
            // addressRestored is set before any setText so SearchTextWatcher returns without
            // searching. setPassbys then clears the flag while rebuilding the waypoint rows, whose
            // listeners are added only after their text is set.
            LocalRouteAddressBean address = GsonHolder.fromJson(extra, LocalRouteAddressBean.class);
            addressRestored = true;
            if (address != null) {
                input_start.setText(address.getStart().getAddress());
                input_start.setTag(address.getStart());
                input_end.setText(address.getEnd().getAddress());
                input_end.setTag(address.getEnd());
                setPassbys(address.getPassby());
                showPoiResult = false;
            }
        }

        // MapInitBean.getData() runs on a new thread, and a value is emitted only when it is
        // non-null. The stream never completes, so this subscription stays open until onDestroy
        // disposes it.
        mapInitDisposable = Observable.create(new ObservableOnSubscribe<MapInitBean>() {
            @Override
            public void subscribe(ObservableEmitter<MapInitBean> emitter) throws Exception {
                MapInitBean data = MapInitBean.getData();
                if (data != null) {
                    emitter.onNext(data);
                }
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<MapInitBean>() {

            @Override
            public void accept(MapInitBean mapInit) throws Exception {

                if (mapInit == null) {
                    return;
                }
                mapInitBean = mapInit;
            }
        });

        // Results arrive asynchronously through the getHistory observer registered in
        // attachViewModel.
        routeViewModel.loadHistory();
    }

    /**
     * 监听界面事件
     */
    private void bindListeners() {
        // One listener serves the back icon, header, add-waypoint and swap views, dispatched by
        // view id.
        View.OnClickListener clickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);

                switch (v.getId()) {
                    case R.id.iv_back://返回

                        AnalyticsManager.trackEvent("routing_back");//返回
                        // focusedEditText is null until the first search, so the keyboard is
                        // hidden only when some field has been searched.
                        if (focusedEditText != null) {
                            AppUtils.hideKeyboard(RouteAddressActivity.this, focusedEditText);
                        }
                        finishActivity();
                        break;
                    case R.id.ll_header:
                        // Tapping the header dismisses the POI list and brings back the history
                        // list.
                        showPoiResults(false);
                        break;
                    case R.id.add_passby:
                        // A null list tells setPassbys to append a single empty, focused waypoint
                        // row, which it does only while fewer than three rows exist.
                        setPassbys(null);
                        break;
                    case R.id.route_change://路线反转

                        // Swaps both the texts and the tags, so each end keeps its geocoded point.
                        // The flag stops the setText calls from searching, and reverseRoute then
                        // reverses the waypoints and, through setPassbys, clears the flag again.
                        addressRestored = true;
                        String tempText = input_start.getText();
                        String endText = input_end.getText();
                        input_start.setText(endText);
                        input_end.setText(tempText);
                        Object tag = input_start.getTag();
                        Object endTag = input_end.getTag();
                        input_start.setTag(endTag);
                        input_end.setTag(tag);

                        reverseRoute();
                        break;
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        };

        ll_header.setOnClickListener(clickListener);
        iv_back.setOnClickListener(clickListener);
        add_passby.setOnClickListener(clickListener);
        route_change.setOnClickListener(clickListener);

        // Enter in the start or end field behaves like the plan button, the same as in each
        // waypoint row built by setPassbys.
        input_start.setOnKeyListener(new EnterKeyListener(input_start.getEdittext()));
        input_end.setOnKeyListener(new EnterKeyListener(input_end.getEdittext()));

        // Each watcher and focus listener carries its own field's progress bar, so the spinner
        // appears next to the field whose search is running.
        input_start.getEdittext().addTextChangedListener(new SearchTextWatcher(input_start.getEdittext(), input_start.getProgressBar()));
        input_end.getEdittext().addTextChangedListener(new SearchTextWatcher(input_end.getEdittext(), input_end.getProgressBar()));

        input_start.getEdittext().setOnFocusChangeListener(new FocusSearchListener(input_start.getEdittext(), input_start.getProgressBar()));
        input_end.getEdittext().setOnFocusChangeListener(new FocusSearchListener(input_end.getEdittext(), input_end.getProgressBar()));

        // A history tap restores the whole route, including waypoints and their tags, then plans
        // immediately. Any exception is printed and swallowed, leaving the fields as partially
        // filled.
        historyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {


                try {
                    AnalyticsManager.trackEvent("routing_history");//历史记录
                    LocalRouteAddressBean item = historyAdapter.getItem(position);
                    addressRestored = true;
                    if (item != null) {
                        input_start.setText(item.getStart().getAddress());
                        input_start.setTag(item.getStart());
                        input_end.setText(item.getEnd().getAddress());
                        input_end.setTag(item.getEnd());

                        setPassbys(item.getPassby());

                        AnalyticsManager.trackEvent("routing_history");//历史记路线
                        planRoute();//规划路线
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // A POI tap first rejects a title equal to another field's current text, then writes the
        // item into the focused field and moves focus forward.
        locationAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    AnalyticsManager.trackEvent("routing_remind_info");//推荐的地址
                    LocationAddress item = locationAdapter.getItem(position);
                    if (item != null) {

                        if (focusedEditText != null) {

                            // These checks compare the POI title with the text of the other
                            // fields. The coordinate-based comparison happens later, in
                            // validateRoutes.
                            String title = item.getPoiItem().getTitle();
                            if (focusedEditText == input_end.getEdittext()) {
                                if (input_start.getText().equals(title)) {
                                    showToast("起点和终点不可重复");
                                    return;
                                }
                            } else if (focusedEditText == input_start.getEdittext()) {
                                if (input_end.getText().equals(title)) {
                                    showToast("起点和终点不可重复");
                                    return;
                                }
                            }

                            // For each waypoint row, the checks depend on which field is focused.
                            // Picking for this row compares the title with the start and end
                            // texts, picking for the start or end compares it with this row's
                            // text, and picking for another waypoint compares it with this row
                            // too.
                            for (int i = 0; i < ll_routes.getChildCount(); i++) {
                                EditText passbyView = ll_routes.getChildAt(i).findViewById(R.id.et_input);
                                String passby = passbyView.getText().toString().trim();

                                if (focusedEditText == passbyView) {

                                    if (input_start.getText().equals(title)) {
                                        showToast("途经点不可与起点重复");
                                        return;
                                    }
                                    if (input_end.getText().equals(title)) {
                                        showToast("途经点不可与终点重复");
                                        return;
                                    }
                                } else if (focusedEditText == input_start.getEdittext()) {
                                    if (passby.equals(title)) {
                                        showToast("起点不可与途经点重复");
                                        return;
                                    }
                                } else if (focusedEditText == input_end.getEdittext()) {
                                    if (passby.equals(title)) {
                                        showToast("终点不可与途经点重复");
                                        return;
                                    }
                                } else {
                                    if (passby.equals(title)) {
                                        showToast("请输入不同的途经点");
                                        return;
                                    }
                                }
                            }
                        }

                        // Only the field equal to focusedEditText accepts the item. Every other
                        // call returns false without changing anything.
                        setAddressIfFocused(input_start.getEdittext(), item);
                        setAddressIfFocused(input_end.getEdittext(), item);
                        int passbyCount = ll_routes.getChildCount();
                        for (int i = 0; i < passbyCount; i++) {
                            EditText editText = ll_routes.getChildAt(i).findViewById(R.id.et_input);
                            boolean focused = setAddressIfFocused(editText, item);
                            // After a waypoint is filled, focus moves to the next empty field.
                            // Example: with three rows, filling row index 1 gives next = 2 < 3, so
                            // row 2 is focused if empty. Filling row index 2 gives next = 3 ==
                            // passbyCount, so the end field is focused if empty.
                            if (focused) {
                                int next = i + 1;
                                if (next < passbyCount) {
                                    EditText next_ed = ll_routes.getChildAt(next).findViewById(R.id.et_input);
                                    Editable text = next_ed.getText();
                                    if (AppUtils.isEmpty(text.toString())) {
                                        next_ed.requestFocus();
                                    }
                                } else {
                                    if (next == passbyCount) {
                                        if (AppUtils.isEmpty(input_end.getEdittext().getText().toString())) {
                                            input_end.getEdittext().requestFocus();
                                        }
                                    }
                                }
                            }
                        }

                        // Closing the list and keyboard returns the screen to the history view
                        // with the chosen text in place.
                        showPoiResults(false);
                        AppUtils.hideKeyboard(RouteAddressActivity.this, input_end.getEdittext());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Load-more reuses the last searched field and its spinner. Passing true keeps pageNum, so
        // the next page is requested instead of page 1.
        locationAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            public void onLoadMoreRequested() {
                searchPoi(focusedEditText, poiProgress, true);
            }
        });

        tv_route_plan.setOnClickListener(new ViewClickListener() {

            @Override
            public void onViewClick(View v) {
                AnalyticsManager.trackEvent("routing_my_location");
                planRoute(); //规划路线
            }
        });
    }

    /**
     * 显示路线
     */
    private void planRoute() {

        // Until the background read in init delivers map init data, tapping plan does nothing.
        if (mapInitBean == null)
            return;

        /**
         * 规划开始
         */
        AnalyticsManager.trackEvent("routing_routes");

        // Text checks run in the order start, waypoints, end. The first empty one gets a toast and
        // focus, and planning stops there.
        if (AppUtils.isEmpty(input_start.getText().trim())) {
            showToast("请输入起点");
            input_start.getEdittext().requestFocus();
            return;
        }

        for (int i = 0; i < ll_routes.getChildCount(); i++) {
            EditText textV = ll_routes.getChildAt(i).findViewById(R.id.et_input);
            if (AppUtils.isEmpty(textV.getText().toString().trim())) {
                showToast("请输入途经点");
                textV.requestFocus();
                return;
            }
        }

        if (AppUtils.isEmpty(input_end.getText().trim())) {
            showToast("请输入终点");
            input_end.getEdittext().requestFocus();
            return;
        }

        // A start reading "我的位置" without a usable point takes the cached location. If no location
        // is cached, it is treated as a missing start.
        if ("我的位置".equals(input_start.getText().trim())) {
            if (input_start.getTag() == null || ((LocationAddress) input_start.getTag()).getPoiItem().getLatLonPoint() == null) {
                if (AppCache.getLocation() == null) {
                    showToast("请输入起点");
                    return;
                } else {
                    input_start.setTag(new LocationAddress("我的位置", AppCache.getLocation()));
                }
            }
        }

        // The same substitution applies to the destination when the user chose "我的位置" as the end.
        if ("我的位置".equals(input_end.getText().trim())) {
            if (input_end.getTag() == null || ((LocationAddress) input_end.getTag()).getPoiItem().getLatLonPoint() == null) {
                if (AppCache.getLocation() == null) {
                    showToast("请输入终点");
                    return;
                } else {
                    input_end.setTag(new LocationAddress("我的位置", AppCache.getLocation()));
                }
            }
        }

        // Start and end are compared by their text here. Identical coordinates under different
        // names are caught later by validateRoutes.
        if (TextUtils.equals(input_start.getText(), input_end.getText())) {
            showToast("起点和终点不可重复");
            return;
        }

        // tempText keeps the first waypoint's text, and each later waypoint is compared against
        // it. Example: waypoints A, B, A stop at the third row with "请输入不同的途经点".
        String tempText = "";
        for (int i = 0; i < ll_routes.getChildCount(); i++) {
            EditText temp = ll_routes.getChildAt(i).findViewById(R.id.et_input);
            String next = temp.getText().toString().trim();

            if (TextUtils.equals(input_start.getText(), next)) {
                showToast("途经点不可与起点重复");
                return;
            }
            if (TextUtils.equals(input_end.getText(), next)) {
                showToast("途经点不可与终点重复");
                return;
            }
            if (AppUtils.isEmpty(tempText)) {
                tempText = next;
            } else {

                if (TextUtils.equals(tempText, next)) {
                    showToast("请输入不同的途经点");
                    return;
                }
            }
        }

        // Each untagged field starts an asynchronous geocodeInput lookup and blocks submission for
        // now. Every successful lookup retries validateRoutes and submitRoute, and submitRoute
        // returns while any tag is still null, so the last lookup to succeed performs the
        // submission.
        boolean ready = true;
        if (input_start.getTag() == null) {
            geocodeInput(input_start.getEdittext());
            ready = false;
        }
        if (input_end.getTag() == null) {
            geocodeInput(input_end.getEdittext());
            ready = false;
        }

        for (int i = 0; i < ll_routes.getChildCount(); i++) {
            EditText temp = ll_routes.getChildAt(i).findViewById(R.id.et_input);
            if (temp.getTag() == null) {
                geocodeInput(temp);
                ready = false;
            }
        }

        // Submission happens here only when every field already had a tag. One analytics event is
        // sent depending on whether waypoints exist.
        if (ready && validateRoutes()) {

            if (ll_routes.getChildCount() == 0) {
                AnalyticsManager.trackEvent("routing_routes_no_pathwap");//——无途经点

            } else {
                AnalyticsManager.trackEvent("routing_routes_have_pathwap");//——有途经点
            }

            submitRoute();//提交路线
        }

    }

    /**
     * 输入框获取焦点，更新输入框内容
     */
    private boolean setAddressIfFocused(EditText editText, LocationAddress poiItem) {
        // Matches only the field last given to searchPoi, which is why the caller can try every
        // field with the same item.
        if (editText == focusedEditText) {
            // Set before setText so the resulting afterTextChanged consumes the flag instead of
            // starting a new search for the picked title.
            ignoreNextTextChange = true;
            editText.setTag(poiItem);
            if (poiItem != null) {
                editText.setText(poiItem.getPoiItem().getTitle());
                // Places the cursor after the inserted title so further typing appends to it.
                editText.setSelection(editText.getText().length());
            }
            return true;
        }
        return false;
    }

    private void submitRoute() {

        // All three kinds of tags must be set. They are cast to LocationAddress, the only type
        // this class ever stores as a field tag.
        Object start = input_start.getTag();
        Object end = input_end.getTag();
        if (start == null || end == null)
            return;

        LocalRouteAddressBean addressBean = new LocalRouteAddressBean();
        List<LocationAddress> passby = new ArrayList<>();

        // Waypoints are collected in on-screen order, and one untagged row aborts the whole
        // submission without any message.
        for (int i = 0; i < ll_routes.getChildCount(); i++) {
            EditText temp = ll_routes.getChildAt(i).findViewById(R.id.et_input);
            Object tag_temp = temp.getTag();
            if (tag_temp == null) {
                return;
            } else {
                passby.add((LocationAddress) tag_temp);
            }
        }

        addressBean.setPassby(passby);
        addressBean.setStart((LocationAddress) start);
        addressBean.setEnd((LocationAddress) end);

        // The route is saved to history before leaving, so it appears at the top of the list the
        // next time this screen loads history.
        routeViewModel.saveHistory(addressBean);
        MapInitBean.setData(mapInitBean);
        //添加推荐线路
        if (routeAddressSource == 3) {

            // In add-route mode, the route is posted as JSON on RxBus under
            // "event_add_recommed_route" and this screen closes, with no navigation.
            Bundle bundle = new Bundle();
            bundle.putString("extra_address", GsonHolder.toJson(addressBean));
            EventBean eventBean = new EventBean("event_add_recommed_route");
            eventBean.setBundle(bundle);
            RxBus.getInstance().post(eventBean);

            finishActivity();
        } else {
            // Otherwise RouteActivity receives the source and the JSON under "extra_address", the
            // same key that init and onNewIntent read when restoring.
            Intent routeIntent = new Intent(RouteAddressActivity.this, RouteActivity.class);
            routeIntent.putExtra("ROUTE_ADDRESS_SOURCE", routeAddressSource);
            routeIntent.putExtra("extra_address", GsonHolder.toJson(addressBean));
            ActivityNavigator.navigateTo(this, routeIntent, false);
        }
    }

    /**
     * Has two modes. A non-null list replaces every waypoint row with one row per entry, while
     * null appends a single empty row. Either way the add button is greyed afterwards once three
     * or more rows exist.
     */
    private void setPassbys(List<LocationAddress> passby) {

        // Cleared here so that, after a restore or swap has set fields programmatically, later
        // typing searches again.
        addressRestored = false;
        if (passby != null) {
            // A null entry in the list still produces a row, left untagged and empty, so positions
            // are kept when reverseRoute passes untagged rows.
            ll_routes.removeAllViews();
            boolean empty = AppUtils.isEmpty(passby);
            if (!empty) {
                for (int i = 0; i < passby.size(); i++) {

                    final View view = View.inflate(this, R.layout.header_route_search_input, null);
                    View input_icon = view.findViewById(R.id.input_icon);
                    ImageView iv_input = view.findViewById(R.id.iv_input);
                    EditText et_input = view.findViewById(R.id.et_input);
                    ProgressBar pb_loading = view.findViewById(R.id.pb_loading);
                    iv_input.setImageResource(R.mipmap.close_black);
                    et_input.setHint("请输入途经点");
                    LocationAddress locationAddress = passby.get(i);
                    if (locationAddress != null) {
                        et_input.setTag(locationAddress);
                        et_input.setText(locationAddress.getAddress());
                    }
                    // The text watcher is attached only after the restored text is set, so
                    // rebuilding rows never starts a search.
                    et_input.setSelection(et_input.getText().length());

                    et_input.addTextChangedListener(new SearchTextWatcher(et_input, pb_loading));
                    et_input.setOnKeyListener(new EnterKeyListener(et_input));
                    et_input.setOnFocusChangeListener(new FocusSearchListener(et_input, pb_loading));
                    // Removing a row restores the add button's normal look and focuses the last
                    // remaining row.
                    input_icon.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            ll_routes.removeView(view);
                            iv_add_passby.setImageResource(R.drawable.add_passby);
                            tv_add_passby.setTextColor(AppConstants.blackColor);
                            int childCount = ll_routes.getChildCount();

                            // The loop acts only at the last index, so it focuses the final row
                            // and does nothing when no rows remain.
                            for (int i = 0; i < childCount; i++) {
                                if (i == (childCount - 1)) {
                                    View childAt = ll_routes.getChildAt(i);
                                    EditText form = childAt.findViewById(R.id.et_input);
                                    form.requestFocus();
                                }
                            }
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
                    ll_routes.addView(view);
                }

            }
            // The keyboard is hidden 50 ms later. This runs for an empty list as well, after all
            // rows have been rebuilt.
            AppUtils.getMainHandler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    AppUtils.hideKeyboard(RouteAddressActivity.this, input_start.getEdittext());
                }
            }, 50);

        } else if (ll_routes.getChildCount() < 3) {//只能添加三个

            // Appends an empty row with its own watcher, key and focus listeners, identical to the
            // restored rows except that it has no tag or text.
            final View view = View.inflate(this, R.layout.header_route_search_input, null);
            View input_icon = view.findViewById(R.id.input_icon);
            ImageView iv_input = view.findViewById(R.id.iv_input);
            final EditText et_input = view.findViewById(R.id.et_input);
            ProgressBar pb_loading = view.findViewById(R.id.pb_loading);
            iv_input.setImageResource(R.mipmap.close_black);
            et_input.setHint("请输入途经点");
            et_input.requestFocus();

            et_input.addTextChangedListener(new SearchTextWatcher(et_input, pb_loading));
            et_input.setOnKeyListener(new EnterKeyListener(et_input));
            et_input.setOnFocusChangeListener(new FocusSearchListener(et_input, pb_loading));
            // The keyboard is shown 100 ms later, after the new row has been added to ll_routes
            // and focused.
            et_input.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AppUtils.showKeyboard(RouteAddressActivity.this, et_input);
                }
            }, 100);
            input_icon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    ll_routes.removeView(view);
                    iv_add_passby.setImageResource(R.drawable.add_passby);
                    tv_add_passby.setTextColor(AppConstants.blackColor);
                    int childCount = ll_routes.getChildCount();

                    for (int i = 0; i < childCount; i++) {
                        if (i == (childCount - 1)) {
                            View childAt = ll_routes.getChildAt(i);
                            EditText form = childAt.findViewById(R.id.et_input);
                            form.requestFocus();
                        }
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            ll_routes.addView(view);

        }

        // At three or more rows, the add button looks disabled, and the null-list branch above
        // refuses further rows.
        if (ll_routes.getChildCount() >= 3) {
            iv_add_passby.setImageResource(R.drawable.add_passby_grey);
            tv_add_passby.setTextColor(AppUtils.getColor(R.color.color_grey_c8));
        }
    }

    /**
     * 反转
     */
    private void reverseRoute() {

        // Only tags carry over, so a row whose text was never tagged comes back empty. Example:
        // rows tagged [A, B, none] become [none, B, A], with the first row empty.
        List<LocationAddress> arrayList = new ArrayList<>();

        for (int i = 0; i < ll_routes.getChildCount(); i++) {
            EditText textV = ll_routes.getChildAt(i).findViewById(R.id.et_input);
            Object tag = textV.getTag();
            if (tag instanceof LocationAddress) {
                LocationAddress routePointBean = (LocationAddress) tag;
                arrayList.add(routePointBean);
            } else {
                arrayList.add(null);
            }
        }

        Collections.reverse(arrayList);

        setPassbys(arrayList);
        // Keeps a search response still in flight from reopening the POI list over the swapped
        // route.
        showPoiResult = false;
    }

    /**
     * Attached to the start and end inputs and to every waypoint field created by setPassbys.
     */
    class EnterKeyListener implements View.OnKeyListener {

        private EditText editText;

        public EnterKeyListener(EditText editText_) {
            editText = editText_;
        }

        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // An Enter key-up acts like tapping the plan button; every Enter event is consumed, so
            // no newline reaches the field.
            if (keyCode == KeyEvent.KEYCODE_ENTER) {//回车键
                if (event.getAction() == KeyEvent.ACTION_UP)
                    tv_route_plan.performClick();
                return true;
            }
            return false;

        }
    }

    /**
     * One instance per field, remembering which field and progress bar a triggered search should
     * use.
     */
    class SearchTextWatcher implements TextWatcher {

        private EditText editText;
        private ProgressBar progressBar;

        public SearchTextWatcher(EditText editText_, ProgressBar progressBar_) {

            editText = editText_;
            progressBar = progressBar_;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            inputChanged = true;
            // Clearing a field hides the POI list, which brings the history list back.
            if (AppUtils.isEmpty(s)) {
                inputChanged = false;
                showPoiResult = false;
                showPoiResults(false);
            } else {

                // Non-empty text allows the next search response to show the list, even when this
                // particular change does not search.
                showPoiResult = true;
                // Consumes the one-shot flag set by setAddressIfFocused, so a picked title never
                // re-queries.
                if (ignoreNextTextChange) {

                    ignoreNextTextChange = false;
                    inputChanged = false;
                    return;
                } else {
                    if (addressRestored) {//地址回显
                        return;
                    }
                }

                // Searches start at two characters, counted before trimming, while searchPoi
                // itself uses the trimmed text.
                if (s.length() >= 2) {
                    searchPoi(editText, progressBar, false);
                }
            }
        }
    }

    /**
     * One instance per field. Focus is what lets returning to a filled field show suggestions
     * again.
     */
    class FocusSearchListener implements View.OnFocusChangeListener {

        private EditText editText;
        private ProgressBar progressBar;

        public FocusSearchListener(EditText editText_, ProgressBar progressBar_) {
            editText = editText_;
            progressBar = progressBar_;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {

            // Leaving a field always hides the POI list.
            if (!hasFocus) {
                showPoiResults(false);
            } else {
                // Focusing a field ends any restore state, so typing afterwards searches normally.
                addressRestored = false;
                String text = editText.getText().toString().trim();
                // An empty field, or one reading "我的位置", shows history instead of searching.
                if (AppUtils.isEmpty(text) || "我的位置".equals(text)) {
                    showPoiResults(false);

                } else {
                    showPoiResult = true;
                    ignoreNextTextChange = false;
                    // Refocusing a filled field reruns the search from page 1 and clears any
                    // pending ignore flag.
                    searchPoi(editText, progressBar, false);
                }
            }
        }

    }

    /**
     * 地址检索
     */
    private void searchPoi(final EditText editText, ProgressBar progressBar, boolean loadMore) {

        // searchPoi serves both fresh searches and load-more. It records the target field in
        // shared state that the item-click and load-more listeners read later.
        if (editText == null)
            return;

        // Recorded before the early exits, so even an empty or "我的位置" field becomes the target for
        // later POI taps.
        focusedEditText = editText;
        poiProgress = progressBar;

        String text = editText.getText().toString().trim();

        if ("我的位置".equals(text) || AppUtils.isEmpty(text)) {
            //如果是我的位置或为空，直接清空poi搜索结果，并隐藏poi结果列表
            if (rec_poiResult.getScrollState() == RecyclerView.SCROLL_STATE_IDLE && !rec_poiResult.isComputingLayout()) {
                // Cleared only when the RecyclerView is idle and not computing layout, because
                // notifying it mid-layout throws. Otherwise the old items stay and are simply
                // hidden.
                poiResults.clear();
                locationAdapter.notifyDataSetChanged();

            }
            showPoiResults(false);
            return;
        }
        // A fresh search restarts at page 1 and shows the spinner. Load-more keeps the current
        // pageNum and its own loading footer.
        if (!loadMore) {
            pageNum = 1;
            if(progressBar!=null)
                progressBar.setVisibility(View.VISIBLE);
        }

        final String keyword = text;

        // Disposing the previous search first ensures only the newest keyword's response reaches
        // poiResults.
        disposeSubscription(searchDisposable);
        searchDisposable = Observable.create(new ObservableOnSubscribe<PoiResult>() {
            @Override
            public void subscribe(ObservableEmitter<PoiResult> emitter) throws Exception {
                PoiResult result = null;
                try {
                    // The query is limited to the listed categories, with 20 items per page.
                    // pageNum is read on the background thread when the subscription starts.
                    PoiSearch.Query query = new PoiSearch.Query(keyword, "汽车服务|汽车维修|生活服务|交通设施服务|道路附属设施|地名地址信息|通行设施|公司企业", "");
                    query.setPageSize(20);
                    query.setPageNum(pageNum);

                    PoiSearch poiSearch = new PoiSearch(RouteAddressActivity.this, query);

                    // Blocking network call. An AMapException leaves result null, which completes
                    // the stream without emitting anything.
                    result = poiSearch.searchPOI();
                } catch (AMapException e) {
                    e.printStackTrace();
                }
                if (result != null) {
                    emitter.onNext(result);
                } else {
                    emitter.onComplete();
                }
            }
        })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        locationAdapter.loadMoreComplete();
                        if (progressBar != null)
                            progressBar.setVisibility(View.GONE);
                    }
                })
                .subscribe(new Consumer<PoiResult>() {
                    @Override
                    public void accept(PoiResult poiResult) throws Exception {
                        // A response arriving after the activity starts finishing is dropped.
                        if (isFinishing())
                            return;

                        if (poiResult == null) {
                            progressBar.setVisibility(View.GONE);
                            return;
                        }

                        locationAdapter.loadMoreComplete();
                        locationAdapter.setKeyword(keyword);
                        // Page 1 replaces the list, while later pages append to it.
                        if(pageNum==1){
                            poiResults.clear();
                        }
                        // Example: a result with 3 pages. Page 1 enables load-more (1 < 3) and
                        // pageNum becomes 2. Page 2 keeps it enabled (2 < 3) and pageNum becomes
                        // 3. Page 3 disables it (3 < 3 is false).
                        locationAdapter.setEnableLoadMore(pageNum < poiResult.getPageCount());

                        if (poiResult.getQuery() != null) {
                            List<PoiItem> pois = poiResult.getPois();
                            if (!AppUtils.isEmpty(pois)) {
                                List<LocationAddress> locationAddresses = new ArrayList<>();
                                for (int i = 0; i < pois.size(); i++) {
                                    locationAddresses.add(new LocationAddress(pois.get(i).getTitle(), pois.get(i)));
                                }
                                // pageNum advances only after a non-empty page, so an empty first
                                // page leaves it at 1 for the check below.
                                pageNum++;
                                if (pageNum == 1)
                                {
                                    poiResults.clear();
                                }

                                poiResults.addAll(locationAddresses);

                                if (showPoiResult) {
                                    showPoiResults(true);
                                }
                            }

                            // When the first page is empty, the list is hidden and onGeocodeFailed
                            // asks the user to re-enter that field.
                            if (pageNum == 1 && poiResults.isEmpty()) {
                                showPoiResults(false);
                                onGeocodeFailed(editText);
                            }
                        } else {
                            showPoiResults(false);
                        }

                        // The adapter is refreshed only while results may be shown. When a field
                        // has been cleared, the list stays hidden and is left untouched.
                        if (showPoiResult) {
                            try {
                                locationAdapter.notifyDataSetChanged();

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if(progressBar!=null)
                            progressBar.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Switches between the POI result list and the history container, never showing both.
     */
    private void showPoiResults(boolean flag) {
        rec_poiResult.setVisibility(flag ? View.VISIBLE : View.GONE);
        sv_history.setVisibility(flag ? View.GONE : View.VISIBLE);
    }

    /**
     * 地址解析
     */
    private void geocodeInput(final EditText editText) {

        // Resolves a field's raw text to a single POI so that planRoute can proceed without a tap
        // on a suggestion.
        if (editText == null)
            return;

        final String inputText = editText.getText().toString();
        // The untrimmed field text is looked up, and the callback receives one PoiItem or null.
        AmapUtils.searchPoi(this, inputText, new OnResultCallback<PoiItem>() {

            @Override
            public void onResult(PoiItem result) {
                if (isFinishing())
                    return;

                if (result != null) {
                    // The stored LocationAddress keeps the user's own text as its label, with the
                    // found item's city and coordinates.
                    LocationBean lb = new LocationBean();
                    lb.setAddress(result.toString());
                    lb.setCityName(result.getCityName());
                    lb.setPoint(result.getLatLonPoint());
                    LocationAddress rpb = new LocationAddress(inputText, lb);
                    // After tagging, submission is attempted again. submitRoute stops while any
                    // other field is still untagged.
                    editText.setTag(rpb);

                    //校验数据校验后发起重新规划
                    if (validateRoutes()) {
                        //发起重新规划
                        submitRoute();
                    }

                } else {
                    // An unresolvable text gets a field-specific toast and focus back on that
                    // field.
                    onGeocodeFailed(editText);
                }
            }
        });

    }

    /**
     * 路线检验
     */
    private boolean validateRoutes() {

        // Compares coordinates as strings, returning false early for waypoint problems. A start
        // equal to the end only marks the result invalid and still runs the waypoint checks.
        boolean valid = true;
        try {
            String startLat = "";
            String start2 = "";

            // Only checked when both ends are tagged. Otherwise the coordinate strings keep their
            // initial values.
            if (input_start.getTag() != null && input_end.getTag() != null) {
                startLat = ((LocationAddress) input_start.getTag()).getLatlon().toString();
                start2 = ((LocationAddress) input_end.getTag()).getLatlon().toString();

                Logger.debug("startLng：" + startLat);
                Logger.debug("endLng：" + start2);

                if (TextUtils.equals(startLat, start2)) {
                    ToastUtils.show("起点和终点不可重复");
                    valid = false;
                }
            }

            String tempLat = "";
            for (int i = 0; i < ll_routes.getChildCount(); i++) {
                EditText temp = ll_routes.getChildAt(i).findViewById(R.id.et_input);
                // An untagged waypoint fails validation silently, since its own geocode callback
                // will run validation again later.
                if (temp.getTag() == null) {
                    return false;
                } else {
                    String waymLatStr = ((LocationAddress) temp.getTag()).getLatlon().toString();
                    Logger.debug("tempLng：" + waymLatStr);

                    if (TextUtils.equals(startLat, waymLatStr)) {
                        showToast("途经点不可与起点重复");
                        return false;
                    }
                    if (TextUtils.equals(start2, waymLatStr)) {
                        showToast("途经点不可与终点重复");
                        return false;
                    }
                    // As in planRoute, each later waypoint is compared only against the first
                    // waypoint's coordinates.
                    if (AppUtils.isEmpty(tempLat)) {
                        tempLat = waymLatStr;
                    } else {
                        if (TextUtils.equals(tempLat, waymLatStr)) {
                            showToast("请输入不同的途经点");
                            return false;
                        }
                    }
                }
            }
            return valid;
        } catch (Exception e) {
            e.printStackTrace();
            return valid;
        }

    }

    /**
     * 地址解析失败时处理
     */
    private void onGeocodeFailed(final EditText editText) {
        // Posted to the UI thread because it is reached both from the main-thread search consumer
        // and from geocode callbacks.
        if (editText == null)
            return;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                EditText start_input = input_start.getEdittext();
                EditText end_input = input_end.getEdittext();
                // The message names the field by identity: start, end, or any other field treated
                // as a waypoint.
                if (editText == start_input) {
                    showToast("无法识别起点，请重新输入");
                } else if (editText == end_input) {
                    showToast("无法识别终点，请重新输入");
                } else {
                    showToast("无法识别途经点，请重新输入");
                }
                // Focus and the keyboard return to the failed field so the user can correct it
                // right away.
                editText.requestFocus();
                AppUtils.showKeyboard(RouteAddressActivity.this, editText);
            }
        });

    }

    @NonNull
    @Override
    public List<BaseAndroidViewModel> attachViewModel() {

        // Both view models come from ViewModelProviders, scoped to this activity, and are added to
        // the inherited viewModels list that this method returns.
        locationViewModel = ViewModelProviders.of(this).get(LocationViewModel.class);
        locationViewModel.getLocationData().observe(this, new Observer<LocationBean>() {

            @Override
            public void onChanged(@Nullable LocationBean locationBean) {
                // Every location update ends the spinner, whether or not a location was found.
                myLocationLoading.setVisibility(View.GONE);
                myLocationText.setVisibility(View.VISIBLE);
                if (locationBean != null) {
                    myLocationText.setText(locationBean.getAddress());
                    // A found location fills the start and moves focus to the end field, so the
                    // user types the destination next.
                    input_start.setText("我的位置");
                    input_start.setTag(new LocationAddress("我的位置", locationBean));
                    input_start.moveCursorToEnd();
                    input_end.requestFocus();
                } else {
                    // This error text is exactly what the my-location row's click handler checks
                    // before retrying.
                    myLocationText.setText(AppUtils.getString(R.string.location_error_hint));
                }
            }
        });
        locationViewModel.getLocationStatus().observe(this, new Observer<Boolean>() {

            @Override
            public void onChanged(@Nullable Boolean isAvailable) {

                myLocationLoading.setVisibility(View.GONE);
                myLocationText.setVisibility(View.VISIBLE);
                // When location is unavailable, the start field is cleared and the user is sent to
                // the end field.
                if (!isAvailable) {
                    input_start.setText("");
                    input_end.requestFocus();
                    myLocationText.setText(AppUtils.getString(R.string.location_error_hint));
                }
            }
        });
        viewModels.add(locationViewModel);

        routeViewModel = ViewModelProviders.of(this).get(RouteViewModel.class);
        routeViewModel.getHistory().observe(this, new Observer<List<LocalRouteAddressBean>>() {
            public void onChanged(@Nullable List<LocalRouteAddressBean> routeAddressBean) {
                // Footers are removed before the clear-history footer is re-added, so repeated
                // updates never stack footers. An empty history gets no footer and no divider.
                historyAdapter.setNewData(routeAddressBean);
                historyAdapter.removeAllFooterView();
                if (!AppUtils.isEmpty(routeAddressBean)) {
                    divider.setVisibility(View.VISIBLE);
                    historyAdapter.addFooterView(footerView);

                } else {
                    divider.setVisibility(View.GONE);
                }
            }
        });
        viewModels.add(routeViewModel);

        return viewModels;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops an in-flight POI search and the map-init read so neither touches views after
        // destruction.
        disposeSubscription(searchDisposable);
        disposeSubscription(mapInitDisposable);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName());
        // Back while suggestions are visible only returns to the history list, and a second back
        // closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && rec_poiResult.getVisibility() == View.VISIBLE) {
            rec_poiResult.setVisibility(View.GONE);
            sv_history.setVisibility(View.VISIBLE);
            return true;
        }

        boolean onKeyDown = super.onKeyDown(keyCode, event);
        return onKeyDown;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the new route rather than the
        // original one.
        setIntent(intent);

        rec_history.scrollToPosition(0);

        // Restores the passed route the same way init does, and reloads history, since a route may
        // have been saved since the last load.
        String extra = intent.getStringExtra("extra_address");
        LocalRouteAddressBean addressBean = GsonHolder.fromJson(extra, LocalRouteAddressBean.class);
        routeViewModel.loadHistory();
        // Set before the fields are filled so their watchers skip searching. setPassbys clears it
        // once the waypoints are rebuilt.
        addressRestored = true;

        if (addressBean != null) {
            input_start.setText(addressBean.getStart().getAddress());
            input_start.setTag(addressBean.getStart());
            input_end.setText(addressBean.getEnd().getAddress());
            input_end.setTag(addressBean.getEnd());

            setPassbys(addressBean.getPassby());
            showPoiResult = false;
        }
    }
    /**
     * The remaining lifecycle overrides only wrap the super calls with instrumentation start and
     * end hooks, and add no screen logic.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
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
