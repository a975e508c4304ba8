/*
 * Shows a paged list of orders filtered by an order status and a date range, with a statistics
 * header above the rows. The status dialog and the time dialog store `orderState`, `startTime` and
 * `endTime`, then call `loadOrders`, which asks the view model for statistics and the first page
 * of orders. Results come back through the LiveData observers registered in `attachViewModel`.
 * Those observers fill the adapter, switch load-more on or off, and resize the background image
 * through `updateHeaderHeight`, which caches the height in preferences for the next launch. `init`
 * calls `loadOrders`, which uses `viewModel`; that field is assigned only in `attachViewModel`, so
 * `attachViewModel` has to run before `init`.
 */
package com.solrato.laolv.ui.order.activity;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solrato.laolv.arch.BaseAndroidViewModel;
import com.solrato.laolv.base.BaseActivity;
import com.solrato.laolv.bean.global.EventBean;
import com.solrato.laolv.bean.order.OrderListBean;
import com.solrato.laolv.bean.order.OrderStatistics;
import com.solrato.laolv.ui.order.viewModel.OrderListViewModel;
import com.solrato.laolv.widget.dialog.OrderStatusDialog;
import com.solrato.laolv.widget.dialog.OrderTimeSelectDialog;
import com.solrato.laolv.widget.view.CustomerRecyclerView;
import com.solrato.laolv.widget.view.RecycleViewDivider;
import com.solrato.laolv.widget.view.RefreshHeaderLayout;
import com.solrato.laolv.widget.view.TitleBar;
import com.solrato.oiladd.laolv.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppCache;
import unnamed.AppConstants;
import unnamed.ActivityNavigator;
import unnamed.AnalyticsManager;
import unnamed.AnimationHelper;
import unnamed.ConfigPrefs;
import unnamed.OrderEmptyView;
import unnamed.RequestBodies;
import unnamed.RxBus;
import unnamed.StatusBarHelper;
import unnamed.AppUtils;
import unnamed.EventCallback;
import unnamed.TimeRange;

/**
 * Each lifecycle override below opens and closes a NBS instrumentation call around the matching
 * super call.
 */
@NBSInstrumented
public class OrderListActivity extends BaseActivity {
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.iv_order_bg)
    ImageView iv_order_bg;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    CustomerRecyclerView recyclerView;
    @BindView(R.id.order_tab)
    View order_tab;
    @BindView(R.id.tv_order_state)
    TextView tv_order_state;
    @BindView(R.id.iv_order_state)
    ImageView iv_order_state;
    @BindView(R.id.tv_order_range)
    TextView tv_order_range;
    @BindView(R.id.iv_order_range)
    ImageView iv_order_range;
    @BindView(R.id.iv_2top)
    ImageView iv_2top;

    /**
     * Starts at the first entry of the dialog's status codes, paired with the first status name in
     * `stateLabel`, so the label and the filter agree before any selection.
     */
    private String orderState = OrderStatusDialog.statusCodes[0];
    /**
     * Both are built by plain concatenation as "<year>-<month>-<day> <time>", and every load sends
     * them to the view model as they are.
     */
    private String startTime, endTime;
    /**
     * Appended to the start and end dates so the range covers both end days in full, from midnight
     * through the last second.
     */
    private final String startOfDay = "00:00:00", endOfDay = "23:59:59";
    private String stateLabel = OrderStatusDialog.statusNames[0];

    private OrderTimeSelectDialog timeSelectDialog;
    private OrderStatusDialog statusDialog;
    private OrderListHeader header;
    private OrderListAdapter adapter;

    /**
     * Preferences key under which `updateHeaderHeight` stores the measured background height, read
     * back in `init`.
     */
    private final String headerHeightKey = "order_header_height";
    private OrderEmptyView emptyViewHelper;
    private OrderListViewModel viewModel;

    @Override
    public int getLayoutId() {
        return R.layout.activity_orderlist_layout;
    }

    /**
     * Wires the dialogs, header, refresh layout and adapter, sets the default filter values, then
     * starts the first load.
     */
    @Override
    public void init() {
        statusBarEnabled = false;
        StatusBarHelper.setStatusBarStyle(this, false);

        emptyViewHelper = new OrderEmptyView(this);
        emptyViewHelper.setHint(AppUtils.getString(R.string.order_list_empty));

        statusDialog = new OrderStatusDialog(this);
        // The tab click flips the arrow when the dialog opens, so flipping again on dismiss turns
        // it back, whether the user picked a status or not.
        statusDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                AnimationHelper.flipView(iv_order_state);
            }
        });
        // A new status replaces the filter code and the tab label, then reloads with the refresh
        // flag set to true.
        statusDialog.setListener(new OrderStatusDialog.OnStatusSelectedListener() {
            @Override
            public void onStatusSelected(OrderStatusDialog.StatusItem status) {
                orderState = status.getCode();
                tv_order_state.setText(status.getText());
                loadOrders(true);
            }
        });
        timeSelectDialog = new OrderTimeSelectDialog(this);
        timeSelectDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                AnimationHelper.flipView(iv_order_range);
            }
        });
        timeSelectDialog.setSubmitListener(new OrderTimeSelectDialog.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(int type, TimeRange range) {
                // Type 1 shows only year and month on the tab. Other types show both full dates
                // joined by "至". In every case both bounds get day precision.
                if (type == 1) {
                    tv_order_range.setText(range.startYear + "-" + range.startMonth);
                } else {
                    tv_order_range.setText(range.startYear + "-" + range.startMonth + "-" + range.startDay + "至" + range.endYear + "-" + range.endMonth + "-" + range.endDay);
                }
                startTime = range.startYear + "-" + range.startMonth + "-" + range.startDay + " " + startOfDay;
                endTime = range.endYear + "-" + range.endMonth + "-" + range.endDay + " " + endOfDay;
                loadOrders(true);
            }
        });

        // The default range gives the first load a time filter before the user opens the dialog.
        // The tab label uses the same year-month form as type 1.
        TimeRange range = timeSelectDialog.buildDefaultTime();
        startTime = range.startYear + "-" + range.startMonth + "-" + range.startDay + " " + startOfDay;
        endTime = range.endYear + "-" + range.endMonth + "-" + range.endDay + " " + endOfDay;

        tv_order_state.setText(stateLabel);
        tv_order_range.setText(range.startYear + "-" + range.startMonth);

        header = new OrderListHeader(this);
        // Expanding or collapsing the header changes its height, so the background is measured
        // again.
        header.setOnToggleListener(new OrderListHeader.OnToggleListener() {
            @Override
            public void onToggle() {
                updateHeaderHeight();
            }
        });

        // Reuse the last measured background height, if any
        int cHeight = ConfigPrefs.getInstance().getInt(headerHeightKey, 0);
        // A cached height greater than 0 sizes the background at once, before any layout pass.
        // With no cache (0), it is measured after the delayed post instead.
        if (cHeight > 0) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, cHeight
            );
            iv_order_bg.setLayoutParams(params);
        } else {
            updateHeaderHeight();
        }

        RefreshHeader refreshHeader = refreshLayout.getRefreshHeader();
        // The white text colour only applies when the refresh header is the app's own
        // `RefreshHeaderLayout`; any other header keeps its default.
        if (refreshHeader instanceof RefreshHeaderLayout) {
            RefreshHeaderLayout headerLayout = (RefreshHeaderLayout) refreshHeader;
            headerLayout.setRefreshHeadTextColor(AppConstants.whiteColor);
        }
        // Load-more stays off until the first page response reports further pages, in the list
        // observer.
        refreshLayout.setEnableLoadMore(false);

        recyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, R.drawable.recycleview_divider));

        // The adapter starts empty. With header-and-empty on, the statistics header stays visible
        // even while the empty or error view is shown.
        adapter = new OrderListAdapter(new ArrayList<OrderListBean.DataBean>());
        adapter.setHeaderView(header.getRootView());
        adapter.setHeaderAndEmpty(true);
        recyclerView.setAdapter(adapter);

        bindListeners();

        loadOrders(true);
    }

    /**
     * Both filter tabs flip their arrow before showing the dialog; the dialog's dismiss listener
     * flips it back. The back-to-top button jumps to position 0, which is the header.
     */
    @OnClick({R.id.ll_order_state, R.id.ll_order_range, R.id.iv_2top})
    void onTabClick(View v) {
        switch (v.getId()) {
            case R.id.ll_order_state:
                AnimationHelper.flipView(iv_order_state);
                statusDialog.show();
                break;
            case R.id.ll_order_range:

                AnalyticsManager.trackEvent("orderlist_timefilter");
                AnimationHelper.flipView(iv_order_range);
                timeSelectDialog.show();

                break;
            case R.id.iv_2top:
                recyclerView.scrollToPosition(0);
                break;
        }
    }

    // Sizes the background image to span the title bar, the tabs and the header, and caches the result
    private void updateHeaderHeight() {
        // The 50 ms delay lets the header and list lay out after a data change, so the heights
        // read below are current.
        header.getRootView().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The binder's unbind nulls these fields, so a run that lands after teardown
                // returns without touching views.
                if (order_tab == null || titleBar == null) return;
                int tabHeight = order_tab.getHeight();
                int fit = 0;
                // When the adapter has data, with or without statistics, the height adds the
                // status bar and 15dp. Example: status bar 60, title 120, tabs 100, header 300 and
                // 15dp = 45 gives 625; with no data the same views give 520.
                if (!AppUtils.isEmpty(header.getStatistics()) && !AppUtils.isEmpty(adapter.getData())) {
                    fit = AppCache.statusBarHeight;
                    fit += titleBar.getHeight() + tabHeight + header.getHeaderHeight() + AppUtils.dp2px(15.0F);
                } else if (AppUtils.isEmpty(header.getStatistics()) && !AppUtils.isEmpty(adapter.getData())) {
                    fit = AppCache.statusBarHeight;
                    fit += titleBar.getHeight() + tabHeight + header.getHeaderHeight() + AppUtils.dp2px(15.0F);
                } else {
                    fit += titleBar.getHeight() + tabHeight + header.getHeaderHeight();
                }
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, fit
                );
                iv_order_bg.setLayoutParams(params);
                // Caching the result lets `init` size the background immediately on the next
                // launch.
                ConfigPrefs.getInstance().putInt(headerHeightKey, fit);
            }
        }, 50);
    }

    /**
     * The refresh flag is passed through unchanged. `init` and both filter dialogs pass true,
     * pull-to-refresh passes false. The final false is the value the load-more listener sets to
     * true.
     */
    private void loadOrders(boolean refresh) {
        viewModel.loadOrderStatistics(orderState, startTime, endTime);
        viewModel.loadOrderList(refresh, orderState, startTime, endTime, false);
    }

    private void bindListeners() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Position 0 is the header view, so position 1 is the first order row. If that row
                // is not laid out, the button keeps its current visibility.
                View firstView = OrderListActivity.this.recyclerView.getLinearLayoutManager().findViewByPosition(1);
                if (firstView != null) {
                    // The button stays hidden while the first row still starts below the list top,
                    // or when there are no statistics; it shows once that row has scrolled up past
                    // the top.
                    if (firstView.getTop() > 0 || AppUtils.isEmpty(header.getStatistics())) {
                        iv_2top.setVisibility(View.GONE);
                    } else {
                        iv_2top.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadOrders(false);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Requests the next page with the same filters. Its result arrives through the
                // more-orders LiveData and is appended, not replacing the list.
                viewModel.loadOrderList(false, orderState, startTime, endTime, true);
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                AnalyticsManager.trackEvent("order_list_brief");
                OrderListBean.DataBean model = OrderListActivity.this.adapter.getItem(position);
                // `getItem` can yield null for a position outside the data, so the click is
                // ignored in that case.
                if (model == null) return;
                viewModel.openOrderDetail(OrderListActivity.this, model.getOrderNo());
            }
        });
        adapter.setOnPayListener(new OrderListAdapter.OnPayListener() {
            @Override
            public void onPay(OrderListBean.DataBean bean) {
                viewModel.openOrderPage(OrderListActivity.this, bean);
            }
        });
        adapter.setOnCancelListener(new OrderListAdapter.OnCancelListener() {
            @Override
            public void onCancel(final OrderListBean.DataBean bean) {
                // The order is cancelled only from the confirm button. The dismiss button has a
                // null listener and just closes the dialog.
                showConfirmDialog(AppUtils.getString(R.string.order_cancle_hint), AppUtils.getString(R.string.dialog_submit), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        AnalyticsManager.trackEvent("order_list_cancle");
                        viewModel.cancelOrder(bean.getOrderNo());
                        NBSActionInstrumentation.onClickEventExit();
                    }
                }, AppUtils.getString(R.string.dialog_cancle), null);
            }
        });
        setEventListener(new EventCallback() {
            @Override
            public void onEvent(EventBean bean) {
                String action = bean.getAction();
                // Payment and explicit refresh events scroll to the top and trigger a
                // pull-to-refresh. Login and unpaid-order events first clear the list so stale
                // rows are not shown during the refresh.
                if ("event_order_pay".equals(action) || "refresh_order_list".equals(action)) {
                    reloadOrders();
                } else if ("event_login_success".equals(action) || "receive_unpay_order".equals(action)) {
                    adapter.setNewData(null);
                    refreshLayout.autoRefresh();
                }
            }
        });
    }

    /**
     * Creates the view model and registers one observer per LiveData it exposes, then adds it to
     * the inherited `viewModels` list that is returned.
     */
    @Override
    public List<BaseAndroidViewModel> attachViewModel() {

        viewModel = ViewModelProviders.of(this).get(OrderListViewModel.class);
        viewModel.getOrderListData().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                handleOrderList((OrderListBean) o);
            }

            public void handleOrderList(@Nullable OrderListBean data) {

                // The empty view is set on every delivery, not in `init`, so it appears only after
                // a response. It also replaces an error view set by an earlier failed load.
                adapter.setEmptyView(emptyViewHelper.getView());

                if (data != null) {
                    adapter.setNewData(data.getData());
                    updateHeaderHeight();
                    // Load-more is enabled from `RequestBodies.isGreaterThan` on the page and page
                    // count. The no-more-data flag is cleared so an end-of-list state from earlier
                    // filters does not carry over.
                    refreshLayout.setEnableLoadMore(RequestBodies.isGreaterThan(data.getPage(), data.getPages()));
                    refreshLayout.setNoMoreData(false);
                }
                // The refresh animation ends even when the data is null.
                refreshLayout.finishRefresh();
            }

        });

        viewModel.getMoreOrderListData().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                handleMoreOrders((OrderListBean) o);
            }

            public void handleMoreOrders(@Nullable OrderListBean moreData) {
                if (moreData != null) {
                    adapter.addData(moreData.getData());
                    // The same page check as the first page decides between a normal finish, which
                    // leaves load-more available, and a no-more-data finish. A null result just
                    // ends the loading state.
                    if (RequestBodies.isGreaterThan(moreData.getPage(), moreData.getPages())) {
                        refreshLayout.finishLoadMore();
                    } else {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } else
                    refreshLayout.finishLoadMore();
            }
        });

        viewModel.getLoadError().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                handleLoadError((Boolean) o);
            }

            public void handleLoadError(@Nullable Boolean error) {
                // The error layout becomes the adapter's empty view, and both refresh and
                // load-more indicators are stopped so neither keeps spinning.
                adapter.setEmptyView(R.layout.generic_view_error, recyclerView);
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });

        // Both navigation LiveData streams start their intent the same way, with the same `false`
        // flag passed to the navigator.
        viewModel.getNavigationIntent().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                handleNavigation((Intent) o);
            }

            public void handleNavigation(@Nullable Intent intent) {
                ActivityNavigator.startActivity(OrderListActivity.this, intent, false);
            }
        });

        viewModel.getExtraIntent().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                handleExtraIntent((Intent) o);
            }

            public void handleExtraIntent(@Nullable Intent intent) {
                ActivityNavigator.startActivity(OrderListActivity.this, intent, false);
            }
        });

        viewModel.getCancelResult().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                handleCancelResult((Boolean) o);
            }

            public void handleCancelResult(@Nullable Boolean isSuccess) {
                // After a successful cancel, a balance-refresh action is posted on the bus, and
                // the list returns to the top and reloads.
                if (isSuccess) {
                    RxBus.getInstance().postAction("refresh_oilcard_balance");
                    recyclerView.scrollToPosition(0);
                    reloadOrders();
                }
            }
        });
        viewModel.getOrderStatistics().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                handleStatistics((OrderStatistics) o);
            }

            public void handleStatistics(@Nullable OrderStatistics body) {
                // With statistics the header is filled and the background resized. Without them
                // the header is cleared and the back-to-top button hidden, matching the scroll
                // listener's rule.
                if (body != null) {
                    header.setStatistics(body.getList());
                    updateHeaderHeight();
                } else {
                    header.setStatistics((List) null);
                    iv_2top.setVisibility(View.GONE);
                }
            }
        });

        viewModels.add(viewModel);

        return viewModels;
    }

    /**
     * The null check covers calls after unbind, for example from a bus event. `autoRefresh` runs
     * the refresh listener, which calls `loadOrders(false)`.
     */
    public void reloadOrders() {
        if (refreshLayout != null) {
            recyclerView.scrollToPosition(0);
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super so the whole creation is measured.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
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
        // The state monitor is told before super in both start and stop, matching the begin call
        // in the other overrides.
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
