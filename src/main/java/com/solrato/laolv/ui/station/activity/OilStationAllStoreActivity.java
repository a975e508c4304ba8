/*
 * Shows the products of one oil station in a pull-to-refresh list, starting a first-page load
 * whenever an intent carries a station id. init sets up the adapter, the empty hint and the
 * listeners, then calls autoRefresh, which runs the refresh listener and asks the view model for
 * the first page. The observers set up in attachViewModel answer those requests: a first-page
 * result replaces the rows, a later page is appended, and an error shows an error layout. Load
 * more stays off until a first page's page counts turn it on. The remaining lifecycle overrides
 * wrap the base calls in monitoring hooks.
 */
package com.solrato.laolv.ui.station.activity;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;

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
import com.solrato.laolv.base.App;
import com.solrato.laolv.base.BaseActivity;
import com.solrato.laolv.bean.oil.OilStationStore;
import com.solrato.laolv.ui.station.viewModel.OilStationViewModel;
import com.solrato.laolv.widget.view.CustomerRecyclerView;
import com.solrato.laolv.widget.view.TitleBar;
import com.solrato.oiladd.laolv.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppUtils;
import unnamed.GenericEmptyView;
import unnamed.RequestBodies;
import unnamed.StatusBarHelper;

@NBSInstrumented
public class OilStationAllStoreActivity extends BaseActivity {

    /**
     * Assigned only in attachViewModel, yet the refresh and load-more listeners call it, so no
     * refresh may fire before attachViewModel has run.
     */
    private OilStationViewModel viewModel;

    /**
     * Stays "" until an intent supplies "oil_station_id"; in that case init skips the automatic
     * refresh and the list stays empty, but onNewIntent refreshes anyway with whatever id is held.
     */
    private String stationId = "";
    private OilStationAllStoreAdapter adapter;

    @BindView(R.id.titleBar)
    TitleBar titleBar;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    CustomerRecyclerView recyclerView;

    /**
     * Holds the hint view shown when a first page has no rows; the error observer swaps in an
     * error layout instead.
     */
    private GenericEmptyView emptyViewHelper;


    @Override
    public int getLayoutId() {
        return R.layout.activity_il_station_allstore;
    }

    @Override
    public void init() {
        super.statusBarEnabled = false;
        StatusBarHelper.setup(this);

        emptyViewHelper = new GenericEmptyView(this);
        emptyViewHelper.setHint(AppUtils.getString(R.string.allstore_list_empty));

        // Off until the first-page observer enables it from the response's page numbers, so a
        // pull-up cannot load a second page before any first page has arrived.
        refreshLayout.setEnableLoadMore(false);

        adapter = new OilStationAllStoreAdapter(this, new ArrayList<>());
        adapter.openLoadAnimation();
        recyclerView.setAdapter(adapter);
        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(App.instance.getResources().getDrawable(R.drawable.recycleview_divider_1));
        recyclerView.addItemDecoration(decoration);
        initListeners();

        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("oil_station_id")) {
            stationId = intent.getStringExtra("oil_station_id");
            // autoRefresh invokes the OnRefreshListener registered by initListeners just above, so
            // the listeners must be installed before this call.
            refreshLayout.autoRefresh();
        }
    }


    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent() calls return it. stationId is re-read from it
        // when it carries "oil_station_id".
        setIntent(intent);
        if (intent != null && intent.hasExtra("oil_station_id")) {
            stationId = intent.getStringExtra("oil_station_id");
        }

        // Scrolls back to the first row because the refresh replaces the whole list.
        recyclerView.scrollToPosition(0);
        refreshLayout.autoRefresh();
    }

    private void initListeners(){
        titleBar.setTitleDoubleClickListner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                recyclerView.scrollToTop();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // This call and the load-more call differ only in the second argument; the
                // observers treat getStationStoreData as a replacement page and
                // getMoreStationStoreData as an appended one.
                viewModel.loadStationStore(false, false, stationId);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                viewModel.loadStationStore(false, true, stationId);
            }
        });
    }


    @Override
    @NonNull
    public List<BaseAndroidViewModel> attachViewModel() {
        viewModel = ViewModelProviders.of(this).get(OilStationViewModel.class);
        viewModel.getStationStoreData().observe(this, new Observer<OilStationStore>() {
            @Override
            public void onChanged(@Nullable OilStationStore resource) {
                // Resets the empty view to the hint on each first-page result, undoing any error
                // layout left by an earlier failure; it appears only while the adapter has no
                // rows.
                adapter.setEmptyView(emptyViewHelper.getView());
                if (resource != null) {
                    adapter.setNewData(resource.getData());
                    // Load more is enabled only when isGreaterThan(page, pages) returns true, and
                    // setNoMoreData(false) clears a "no more data" footer left by a previous round
                    // of paging.
                    refreshLayout.setEnableLoadMore(RequestBodies.isGreaterThan(resource.getPage(), resource.getPages()));
                    refreshLayout.setNoMoreData(false);
                }
                // Runs even for a null result, so the refresh spinner always stops; in that case
                // the old rows stay.
                refreshLayout.finishRefresh();
            }
        });

        viewModel.getMoreStationStoreData().observe(this, new Observer<OilStationStore>() {
            @Override
            public void onChanged(@Nullable OilStationStore resource) {
                if (resource != null) {
                    adapter.addData(resource.getData());
                    // The same page test as in the first-page observer decides whether the footer
                    // stays open for another page or is closed with no more data.
                    if (RequestBodies.isGreaterThan(resource.getPage(), resource.getPages())){
                        refreshLayout.finishLoadMore();
                    } else {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    // A null page appends nothing and only ends the load-more animation.
                    refreshLayout.finishLoadMore();
                }
            }
        });

        viewModel.getStoreErrorData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean resource) {
                // The Boolean value is ignored; any emission shows the error layout and ends both
                // refresh and load more, because the error may come from either request.
                adapter.setEmptyView(R.layout.generic_view_error, recyclerView);
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });


        // viewModels is the list inherited from BaseActivity; this view model is added to it and
        // the same list is returned.
        viewModels.add(viewModel);
        return viewModels;
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The trace starts before super.onCreate and the end marker comes after it, so the timed
        // span includes the base class setup and init.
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
        // The start and stop reports go to the state monitor before the matching super call.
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
