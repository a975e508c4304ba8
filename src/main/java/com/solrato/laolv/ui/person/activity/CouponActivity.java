/*
 * Shows the user's coupons in a pull-to-refresh list fed by PersonViewModel. init builds the
 * adapter and empty view, installs the listeners and starts an automatic refresh. Refresh calls
 * loadCoupons with false and load-more calls it with true, both with 10. The answers arrive
 * through three LiveData observed in attachViewModel: a first page replaces the list, a further
 * page is appended, and a failure swaps in an error layout. Those observers use couponAdapter and
 * emptyViewHelper, so init must have created them before any value is delivered.
 */
package com.solrato.laolv.ui.person.activity;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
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
import com.solrato.laolv.bean.person.CouponListBean;
import com.solrato.laolv.ui.main.MainActivity;
import com.solrato.laolv.ui.person.viewModel.PersonViewModel;
import com.solrato.laolv.widget.view.CustomerRecyclerView;
import com.solrato.laolv.widget.view.RecycleViewDivider;
import com.solrato.laolv.widget.view.TitleBar;
import com.solrato.oiladd.laolv.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppConstants;
import unnamed.RequestBodies;
import unnamed.ActivityNavigator;
import unnamed.StatusBarHelper;
import unnamed.AppUtils;
import unnamed.GenericEmptyView;

/**
 * The annotation goes with the instrumentation library whose begin and end hooks wrap the super
 * calls in the lifecycle overrides at the end of the class.
 */
@NBSInstrumented
public class CouponActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    CustomerRecyclerView recyclerView;

    /**
     * Scoped to this activity through ViewModelProviders, so the same instance serves the
     * observers registered in attachViewModel and the refresh and load-more listeners.
     */
    private PersonViewModel personViewModel;
    private CouponAdapter couponAdapter;
    /**
     * Builds the hint view that the first-page observer installs as the adapter's empty view; it
     * is created once in init and reused on every refresh.
     */
    private GenericEmptyView emptyViewHelper;

    @Override
    public int getLayoutId() {
        // The layout must contain the titleBar, refreshLayout and recyclerView ids, because
        // CouponActivity_ViewBinding looks all three up as required views.
        return R.layout.activity_myadvert;
    }

    @NonNull
    @Override
    public List<BaseAndroidViewModel> attachViewModel() {
        personViewModel = ViewModelProviders.of(this).get(PersonViewModel.class);

        personViewModel.getCouponPage().observe(this, new Observer<CouponListBean>() {
            @Override
            public void onChanged(@Nullable CouponListBean couponListBean) {
                // The empty view is set again on every first-page delivery, even a null one,
                // because the failure observer may have replaced it with the error layout in the
                // meantime.
                couponAdapter.setEmptyView(emptyViewHelper.getView());
                if (couponListBean != null) {
                    couponAdapter.setNewData(couponListBean.getData());
                    // Load-more stays enabled only while RequestBodies.isGreaterThan(page, pages)
                    // holds for this response. setNoMoreData(false) clears a no-more footer that
                    // an earlier load-more may have left behind.
                    refreshLayout.setEnableLoadMore(RequestBodies.isGreaterThan(couponListBean.getPage(), couponListBean.getPages()));
                    refreshLayout.setNoMoreData(false);
                }
                // This runs outside the null check, so the refresh header closes even when the
                // page is null.
                refreshLayout.finishRefresh();
            }
        });

        personViewModel.getCouponRefreshPage().observe(this, new Observer<CouponListBean>() {
            @Override
            public void onChanged(@Nullable CouponListBean couponListBean) {
                if (couponListBean != null) {
                    // addData appends to the current list, so the list grows one page at a time
                    // until the check below ends load-more.
                    couponAdapter.addData(couponListBean.getData());

                    if (RequestBodies.isGreaterThan(couponListBean.getPage(), couponListBean.getPages())) {
                        refreshLayout.finishLoadMore();
                    } else {
                        // Once the test fails, the footer shows that no more data exists and stops
                        // load-more calls until a refresh resets it.
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    // A null page closes the load-more footer without changing the list or the
                    // no-more state.
                    refreshLayout.finishLoadMore();
                }
            }
        });

        personViewModel.getCouponLoadFailed().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean error) {
                // The failure may come from either kind of request, so the error layout is shown
                // and both the refresh and the load-more animations are closed.
                couponAdapter.setEmptyView(R.layout.generic_view_error, recyclerView);
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });

        // viewModels is the list inherited from BaseActivity; the same list is returned after
        // personViewModel is added to it.
        viewModels.add(personViewModel);
        return viewModels;
    }

    @Override
    public void init() {
        statusBarEnabled = false;
        StatusBarHelper.setup(this);
        titleBar.setTitleText("我的优惠券");

        // The hint comes from a string resource and shows only when the adapter has no items.
        emptyViewHelper = new GenericEmptyView(this);
        emptyViewHelper.setHint(AppUtils.getString(R.string.mycoupon_no_data));
        refreshLayout.setEnableLoadMore(false); // 加载更多默认关闭动画及回调
        recyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, R.drawable.recycleview_divider));
        couponAdapter = new CouponAdapter(new ArrayList<CouponListBean.Coupon>());
        // An empty header view is placed above the coupon rows.
        couponAdapter.setHeaderView(new View(this));
        couponAdapter.openLoadAnimation();
        recyclerView.setAdapter(couponAdapter);

        // Listeners must be in place before autoRefresh, or its onRefresh callback would never
        // reach loadCoupons. The adapter must already exist because initListeners sets its item
        // click listener.
        initListeners();
        refreshLayout.autoRefresh();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent lets later getIntent calls see the new launch and not the
        // first one.
        setIntent(intent);

        // Reopening the screen jumps back to the top and reloads from the first page, the same
        // path as the first refresh.
        recyclerView.scrollToPosition(0);
        refreshLayout.autoRefresh();
    }

    private void initListeners() {
        titleBar.setTitleDoubleClickListner(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Double-tapping the title scrolls the list back to the top.
                recyclerView.scrollToTop();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Both the pull gesture and autoRefresh reach this listener.
                personViewModel.loadCoupons(false, 10);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                personViewModel.loadCoupons(true, 10);
            }
        });

        // Every row does the same thing on a tap; position is not read.
        couponAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(CouponActivity.this, MainActivity.class);
                // With FLAG_ACTIVITY_CLEAR_TOP, if MainActivity is already in the task, the
                // activities above it are finished, which takes this screen with them.
                intent.putExtra(AppConstants.mainPageKey, 1);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                ActivityNavigator.startActivity(CouponActivity.this, intent, true);
            }
        });

    }

    @Override
    public void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate, so the timing covers the base class setup,
        // including init.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Each key press is reported with the class name before normal key handling runs.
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
        // The stop is recorded before super.onStop, mirroring onStart, which records the start
        // first.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
