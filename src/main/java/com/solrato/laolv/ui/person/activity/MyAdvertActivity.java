package com.solrato.laolv.ui.person.activity;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import com.solrato.laolv.bean.person.AdBean;
import com.solrato.laolv.bean.person.MyAdvertBean;
import com.solrato.laolv.ui.person.viewModel.PersonViewModel;
import com.solrato.laolv.widget.view.CustomerRecyclerView;
import com.solrato.laolv.widget.view.RecycleViewDivider;
import com.solrato.laolv.widget.view.TitleBar;
import com.solrato.oiladd.laolv.R;

import java.util.List;

import unnamed.AdClickHandler;
import unnamed.AppUtils;
import unnamed.GenericEmptyView;
import unnamed.RequestBodies;
import unnamed.OnResultCallback;
import unnamed.StatusBarHelper;

/**
 * Lists the user's own ads with pull-to-refresh and paging at ten items per page. Tapping an item
 * hands it to AdClickHandler.
 */
@NBSInstrumented
public class MyAdvertActivity extends BaseActivity {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.recyclerView)
    CustomerRecyclerView recyclerView;

   @BindView(R.id.titleBar)
   TitleBar titleBar;

    private MyAdvertAdapter adapter;

    private GenericEmptyView emptyView;

    private PersonViewModel personViewModel;

    @NonNull
    @Override
    public List<BaseAndroidViewModel> attachViewModel() {
        // The three observers below touch adapter and emptyView, which init creates. LiveData
        // delivers values to them only while the activity is at least started.
        personViewModel = ViewModelProviders.of(this).get(PersonViewModel.class);
        personViewModel.getBannerPage().observe(this, new Observer<MyAdvertBean>() {
            @Override
            public void onChanged(@Nullable MyAdvertBean myAdvertBean) {
                onBannersLoaded(myAdvertBean);
            }

            private void onBannersLoaded(@Nullable MyAdvertBean myAdvertBean) {
                // The empty view is attached only once a response arrives, so the "no data" hint
                // cannot show before the first load finishes.
                adapter.setEmptyView(emptyView.getView());
                if (myAdvertBean != null) {
                    adapter.setNewData(myAdvertBean.getData());
                    // Load-more stays enabled only while isGreaterThan(page, pages) holds for this
                    // response. The append path below uses the same test.
                    refreshLayout.setEnableLoadMore(RequestBodies.isGreaterThan(myAdvertBean.getPage(), myAdvertBean.getPages()));
                    // A refresh clears any no-more-data state left by an earlier load-more.
                    refreshLayout.setNoMoreData(false);
                }
                // This runs even for a null response, so the refresh header never stays spinning.
                refreshLayout.finishRefresh();
            }
        });

        personViewModel.getBannerRefreshPage().observe(this, new Observer<MyAdvertBean>() {
            @Override
            public void onChanged(@Nullable MyAdvertBean myAdvertBean) {
                onBannersAppended(myAdvertBean);
            }

            private void onBannersAppended(@Nullable MyAdvertBean myAdvertBean) {
                if (myAdvertBean != null) {
                    adapter.addData(myAdvertBean.getData());
                    // When the test fails, the footer switches to no-more-data and further
                    // load-more stops.
                    if (RequestBodies.isGreaterThan(myAdvertBean.getPage(), myAdvertBean.getPages())) {
                        refreshLayout.finishLoadMore();
                    } else {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    // A null page leaves the list as it is and just closes the footer.
                    refreshLayout.finishLoadMore();
                }
            }
        });

        personViewModel.getBannerLoadFailed().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                onBannerLoadFailed(aBoolean);
            }

            private void onBannerLoadFailed(@Nullable Boolean aBoolean) {
                // On failure the error layout is swapped in and both header and footer are closed,
                // whichever request was running.
                adapter.setEmptyView(R.layout.generic_view_error, recyclerView);
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
        viewModels.add(personViewModel);
        return viewModels;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_myadvert;
    }

    @Override
    public void init() {
        statusBarEnabled = false;
        StatusBarHelper.setStatusBar(this);

        emptyView = new GenericEmptyView(this);

        emptyView.setHint(AppUtils.getString(R.string.myadvert_no_data));

        // Load-more stays off until the first page reports whether more pages exist.
        refreshLayout.setEnableLoadMore(false);
        recyclerView.addItemDecoration(new RecycleViewDivider(this, 1, R.drawable.recycleview_divider));
        // The adapter starts with no data; the first refresh fills it.
        adapter = new MyAdvertAdapter(this, null);
        View header = new View(this);
        adapter.setHeaderView(header);

        adapter.openLoadAnimation();
        recyclerView.setAdapter(adapter);
        initListeners();
        // This must come after initListeners, so the refresh listener is already set when it
        // triggers onRefresh.
        refreshLayout.autoRefresh();

    }
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused instance scrolls back to the top and reloads from the first page.
        setIntent(intent);
        recyclerView.scrollToPosition(0);
        refreshLayout.autoRefresh();
    }

    private void initListeners() {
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
            public void onRefresh(RefreshLayout refreshLayout) {
                int pageSize = 10;
                // The flag is false for a refresh and true for load-more; the page size is ten for
                // both.
                personViewModel.loadBanners(false, pageSize);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                int pageSize = 10;
                personViewModel.loadBanners(true, pageSize);
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                Object item = adapter.getItem(position);

                // getItem yields null for a position outside the data, so such clicks are ignored.
                if (item == null) {
                    return;
                }
                if (item instanceof AdBean) {
                    AdBean ad = (AdBean) item;
                    AdClickHandler handler = new AdClickHandler(MyAdvertActivity.this, ad.getAdId(), ad.getRouteType(), ad.getAdTitle(), ad.getAdRoute(), 3);
                    handler.setCallback(new OnResultCallback<String>() {
                        @Override
                        public void onResult(String result) {
                            onOilBeanResult(false);
                        }
                    });

                    handler.setOilStationId(ad.getId());

                    // This runs the handler's click logic directly; no view is involved, so null
                    // is passed.
                    handler.onClick(null);
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Tracing begins before super.onCreate so the trace also covers the base class's setup.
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
