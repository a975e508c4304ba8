/*
 * Shows the transaction records of one oil card in a pull-to-refresh list, filtered by a time
 * range. init reads the card id and type from the launching intent, sets the default range to the
 * whole current year and starts a refresh. The refresh and load-more listeners then ask
 * OilCardViewModel for the first or next page using queryStartTime and queryEndTime. Three
 * LiveData observers registered in attachViewModel replace the list, append to it or show an error
 * view. The time dialog rewrites the query range, clears expanded remarks and refreshes again.
 */
package com.solrato.laolv.ui.oilCard.activity;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solrato.laolv.arch.BaseAndroidViewModel;
import com.solrato.laolv.base.BaseActivity;
import com.solrato.laolv.bean.oil.OilRecordBean;
import com.solrato.laolv.ui.oilCard.viewModel.OilCardViewModel;
import com.solrato.laolv.widget.dialog.OrderTimeSelectDialog;
import com.solrato.laolv.widget.view.CustomerRecyclerView;
import com.solrato.laolv.widget.view.RecycleViewDivider;
import com.solrato.laolv.widget.view.TitleBar;
import com.solrato.oiladd.laolv.R;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import unnamed.AnimationHelper;
import unnamed.TimeRange;
import unnamed.DateUtils;
import unnamed.GenericEmptyView;
import unnamed.RequestBodies;
import unnamed.StatusBarHelper;

@NBSInstrumented
public class OilCardRecordActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.recyclerView)
    CustomerRecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_time_icon)
    ImageView tv_time_icon;

    private OilCardRecordAdapter adapter;
    private OilCardViewModel viewModel;
    /**
     * Card id and type sent with every record request; init overwrites them from the intent extras
     * "oil_card_id" and "oil_card_type", with the type falling back to 1.
     */
    private String oilCardId = "";
    private int oilCardType = 1;
    private GenericEmptyView emptyViewProvider;
    private OrderTimeSelectDialog timeSelectDialog;
    /**
     * Whole-current-year range computed in init; the dialog's reset button restores the query
     * range to it.
     */
    private String defaultStartTime;
    private String defaultEndTime = "";
    /**
     * Range actually sent with each request; it starts equal to the defaults and is replaced when
     * the user confirms a range in the dialog.
     */
    private String queryStartTime;
    private String queryEndTime;
    /**
     * Time-of-day suffixes appended to dialog dates so that a chosen range covers its first and
     * last days in full.
     */
    private final String startOfDay = "00:00:00";
    private final String endOfDay = "23:59:59";

    @Override
    public int getLayoutId() {
        return R.layout.activity_oilcard_record;
    }

    @NonNull
    @Override
    public List<BaseAndroidViewModel> attachViewModel() {
        // The observers below use adapter, emptyViewProvider and refreshLayout, all created in
        // init, so they must not fire before init has run.
        viewModel = ViewModelProviders.of(this).get(OilCardViewModel.class);
        viewModel.getRecordList().observe(this, new Observer<OilRecordBean>() {
            @Override
            public void onChanged(@Nullable OilRecordBean oilRecordBean) {
                handleRecords(oilRecordBean);
            }

            // Handles a first-page result from a refresh or a new filter: the empty view is set
            // first so an empty page shows the hint, then the list is replaced rather than
            // appended.
            public void handleRecords(@Nullable OilRecordBean oilRecordBean) {
                adapter.setEmptyView(emptyViewProvider.getView());
                if (null != oilRecordBean) {
                    adapter.setNewData(oilRecordBean.getData());
                    // Load more is enabled from RequestBodies.isGreaterThan on page and pages, and
                    // any no-more-data footer left from an earlier query is reset.
                    refreshLayout.setEnableLoadMore(RequestBodies.isGreaterThan(oilRecordBean.getPage(), oilRecordBean.getPages()));
                    refreshLayout.setNoMoreData(false);
                }
                // Runs even when the bean is null, so the loading indicator and refresh header
                // always stop.
                hideLoading();
                refreshLayout.finishRefresh();
            }
        });
        viewModel.getRecordListMore().observe(this, new Observer<OilRecordBean>() {
            @Override
            public void onChanged(@Nullable OilRecordBean oilRecordBean) {
                appendRecords(oilRecordBean);
            }

            // Handles a next-page result: the records are appended, and the footer either finishes
            // normally or switches to no more data, using the same page/pages comparison as the
            // first page; a null result only ends the loading footer.
            public void appendRecords(@Nullable OilRecordBean oilRecordBean) {
                if (null != oilRecordBean) {
                    adapter.addData(oilRecordBean.getData());
                    if (RequestBodies.isGreaterThan(oilRecordBean.getPage(), oilRecordBean.getPages())) {
                        refreshLayout.finishLoadMore();
                    } else {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        });
        viewModel.getRecordError().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean success) {
                handleRecordError(success);
            }

            // On failure the empty area shows the error layout, and both refresh and load more are
            // finished because either request may have been the one that failed.
            public void handleRecordError(@Nullable Boolean success) {
                adapter.setEmptyView(R.layout.generic_view_error, recyclerView);
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
        // viewModels comes from BaseActivity; the view model is added to it and the same list is
        // returned.
        viewModels.add(viewModel);
        return viewModels;
    }

    @Override
    public void init() {
        statusBarEnabled = false;
        StatusBarHelper.setStatusBar(this);


        Intent dataIntent = getIntent();
        // Without an intent the defaults "" and 1 stay in place.
        if (null != dataIntent) {
            oilCardId = dataIntent.getStringExtra("oil_card_id");
            oilCardType = dataIntent.getIntExtra("oil_card_type", 1);
        }

        // The current year is formatted as a four-digit string and parsed to an int.
        int year = Integer.parseInt(DateFormat.format("yyyy", new Date()) + "");
        {
            //默认开始结束时间
            Calendar calendar = Calendar.getInstance(DateUtils.CHINA_LOCALE);
            // Calendar months are zero-based, so month 0 at 00:00:00 is the first second of
            // January 1.
            calendar.set(year, 0, 1, 0, 0, 0);
            defaultStartTime = DateUtils.fullDateTimeFormat.format(calendar.getTime());
            //结束时间
            calendar.clear();
            // Month 11 is December, and the day comes from DateUtils.getMaxDayOfMonth, giving the
            // last second of the year; clear() above drops leftover fields such as milliseconds
            // from the first set.
            calendar.set(year, 11, DateUtils.getMaxDayOfMonth(year, 12), 23, 59, 59);
            defaultEndTime = DateUtils.fullDateTimeFormat.format(calendar.getTime());
            queryStartTime = defaultStartTime;
            queryEndTime = defaultEndTime;
        }

        emptyViewProvider = new GenericEmptyView(this);
        emptyViewProvider.setHint(getResources().getString(R.string.oil_card_record_list_empty));
        //禁止加载更多
        refreshLayout.setEnableLoadMore(false);
        //设置分割线
        recyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, R.drawable.recycleview_divider));
        //加载适配器
        adapter = new OilCardRecordAdapter(null);
        adapter.setHeaderView(new View(this));
        adapter.openLoadAnimation();
        recyclerView.setAdapter(adapter);

        initListeners();

        timeSelectDialog = new OrderTimeSelectDialog(this);
        timeSelectDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Flips the arrow back whenever the dialog closes; onClick flipped it when the
                // dialog opened.
                AnimationHelper.flipView(tv_time_icon);
            }
        });
        timeSelectDialog.setTitleVisible(true);
        timeSelectDialog.setResetText("查看今年");
        timeSelectDialog.setActionListener(new OrderTimeSelectDialog.OnTimeActionListener() {
            @Override
            public void onResetClicked(View v) {
                // Expanded remark states are keyed by list position, so they are cleared before
                // the list reloads with the default whole-year range.
                adapter.clearOpenStates();
                tv_time.setText("筛选时间");
                queryStartTime = defaultStartTime;
                queryEndTime = defaultEndTime;
                // 界面刷新
                refreshLayout.finishRefresh();
                // finishRefresh first ends any refresh still in progress, so that autoRefresh
                // starts a new request with the updated range.
                refreshLayout.autoRefresh();
            }

            @Override
            public void onTimeConfirmed(TimeRange calendar) {
                adapter.clearOpenStates();
                // The label shows only the start year and month, joined by a dash.
                tv_time.setText(calendar.startYear + "-" + calendar.startMonth);
                // Each date is joined year-month-day with dashes and given startOfDay or endOfDay,
                // so the range includes the whole of both end days.
                queryStartTime = calendar.startYear + "-" + calendar.startMonth  + "-" +  calendar.startDay + " " + startOfDay;
                queryEndTime = calendar.endYear + "-" + calendar.endMonth  + "-" +  calendar.endDay + " " + endOfDay;
                // 界面刷新
                refreshLayout.finishRefresh();
                refreshLayout.autoRefresh();
            }
        });

        // First load: this triggers onRefresh, which requests the first page for the default
        // range.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The list scrolls to the top and reloads using the card id, type and range already held
        // in the fields.
        setIntent(intent);
        recyclerView.scrollToPosition(0);
        refreshLayout.autoRefresh();
    }

    private void initListeners() {
        // Double-tapping the title scrolls the list back to the top.
        titleBar.setTitleDoubleClickListner(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                recyclerView.scrollToTop();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // false requests the first page; the result arrives through getRecordList.
                viewModel.loadCardRecords(false, oilCardId, oilCardType, queryStartTime, queryEndTime);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // true requests the next page; the result arrives through getRecordListMore.
                viewModel.loadCardRecords(true, oilCardId, oilCardType, queryStartTime, queryEndTime);
            }
        });
    }

    /**
     * 点击处理
     */
    @OnClick({R.id.select_time})
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        if (view.getId() == R.id.select_time) {
            // Opening the time dialog flips the arrow; the dismiss listener set in init flips it
            // back.
            AnimationHelper.flipView(tv_time_icon);
            timeSelectDialog.show();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Instrumentation calls wrap this and the lifecycle methods below, each of which still
        // calls the superclass.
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
