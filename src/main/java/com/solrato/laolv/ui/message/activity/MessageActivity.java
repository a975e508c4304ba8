/*
 * Shows a pull-to-refresh, paged list of notices and opens a screen chosen by each notice's type
 * when it is tapped. init sets up the adapter and empty view, registers listeners through
 * bindListeners, then starts a refresh. Refresh and load-more gestures call the view model's
 * loadMessages, and the results come back through three LiveData observers that replace the list,
 * append to it, or swap in an error view. The observers use adapter and emptyViewHelper, which
 * only init assigns, so no data may arrive before init has run. The lifecycle overrides wrap each
 * super call with performance tracing hooks.
 */
package com.solrato.laolv.ui.message.activity;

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
import com.solrato.laolv.bean.message.MessageBean;
import com.solrato.laolv.ui.message.viewModel.MessageViewModel;
import com.solrato.laolv.ui.oilCard.activity.OilCardDetailActivity;
import com.solrato.laolv.ui.oilCard.activity.OilCardListActivity;
import com.solrato.laolv.ui.oilCard.activity.OilCardRecordActivity;
import com.solrato.laolv.ui.order.activity.OrderDetailActivity;
import com.solrato.laolv.ui.person.activity.CouponActivity;
import com.solrato.laolv.ui.person.activity.collect.StationCollectActivity;
import com.solrato.laolv.ui.station.activity.OilStationDetailActivity;
import com.solrato.laolv.ui.station.activity.OilStationDetailNewActivity;
import com.solrato.laolv.widget.view.CustomerRecyclerView;
import com.solrato.laolv.widget.view.TitleBar;
import com.solrato.oiladd.laolv.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityNavigator;
import unnamed.AnalyticsManager;
import unnamed.AppUtils;
import unnamed.GenericEmptyView;
import unnamed.RequestBodies;
import unnamed.OnResultCallback;
import unnamed.StatusBarHelper;

@NBSInstrumented
public class MessageActivity extends BaseActivity {

    @BindView(R.id.titleBar) TitleBar titleBar;
    @BindView(R.id.refreshLayout) SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView) CustomerRecyclerView recyclerView;

    private MessageAdapter adapter;
    private GenericEmptyView emptyViewHelper;
    private MessageViewModel viewModel;

    /**
     * Station id of the most recently tapped station notice. The asynchronous check callback reads
     * this field rather than the tapped item, so a second tap before the callback fires replaces
     * the id that gets opened.
     */
    private String pendingStationId;

    @NonNull
    @Override
    public List<BaseAndroidViewModel> attachViewModel() {
        // Creates the activity-scoped view model and subscribes three observers tied to this
        // activity's lifecycle. It then adds the model to the inherited viewModels list and
        // returns that list.
        viewModel = ViewModelProviders.of(this).get(MessageViewModel.class);
        viewModel.getMessageLiveData().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                showRefreshedMessages((MessageBean)o);
            }

            // Handles a full refresh by replacing the list, so an empty data list shows the hint
            // view set just before. Load-more is switched on or off from
            // RequestBodies.isGreaterThan(page, pages), and any no-more-data state left by earlier
            // paging is cleared. The refresh spinner stops even when bean is null, which leaves
            // the old rows in place.
            public void showRefreshedMessages(@Nullable MessageBean bean) {
                adapter.setEmptyView(emptyViewHelper.getView());
                if (bean != null) {
                    adapter.setNewData(bean.getData());
                    refreshLayout.setEnableLoadMore(RequestBodies.isGreaterThan(bean.getPage(), bean.getPages()));
                    refreshLayout.setNoMoreData(false);
                }
                refreshLayout.finishRefresh();
            }
        });

        viewModel.getMoreMessageLiveData().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                appendMessages((MessageBean)o);
            }

            // Appends a page. If the same page/pages test passes, load-more can continue;
            // otherwise the footer switches to no-more-data and further load-more stops. A null
            // bean only ends the load-more spinner and leaves the paging state unchanged.
            public void appendMessages(@Nullable MessageBean bean) {
                if (bean != null) {
                    adapter.addData(bean.getData());
                    if (RequestBodies.isGreaterThan(bean.getPage(), bean.getPages()))
                        refreshLayout.finishLoadMore();
                    else
                        refreshLayout.finishLoadMoreWithNoMoreData();
                } else
                    refreshLayout.finishLoadMore();
            }
        });

        viewModel.getErrorLiveData().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                showError((Boolean)o);
            }

            // The Boolean is never read, so any emission shows the error layout as the empty view.
            // Both spinners are stopped because the failed request may have been either a refresh
            // or a load-more.
            public void showError(@Nullable Boolean flag) {
                adapter.setEmptyView(R.layout.generic_view_error, recyclerView);
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });

        viewModels.add(viewModel);
        return viewModels;
    }

    @Override
    public void init() {
        statusBarEnabled = false;
        StatusBarHelper.setup(this);

        emptyViewHelper = new GenericEmptyView(this);
        emptyViewHelper.setHint(AppUtils.getString(R.string.message_list_empty));

        // Load-more stays off until the first refreshed page decides it, so no next-page request
        // can start before page one has loaded.
        refreshLayout.setEnableLoadMore(false);
        // Starts with an empty mutable list, which setNewData later replaces and addData extends.
        adapter = new MessageAdapter(new ArrayList<MessageBean.DataBean>());
        adapter.openLoadAnimation();
        recyclerView.setAdapter(adapter);

        bindListeners();

        // This fires the refresh listener registered above, which is why bindListeners runs
        // first.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Storing the new intent makes getIntent return it. The activity then scrolls to the top
        // and reloads through the same refresh path that init uses.
        super.onNewIntent(intent);
        setIntent(intent);
        recyclerView.scrollToPosition(0);
        refreshLayout.autoRefresh();
    }

    private void bindListeners() {
        // Double-tapping the title jumps the list back to the top.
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
                // false is passed on refresh and true on load-more; either result is delivered to
                // the observers set up in attachViewModel.
                viewModel.loadMessages(false);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                viewModel.loadMessages(true);
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The event is tracked before the null check, so it is recorded even for a
                // position that has no item.
                AnalyticsManager.trackEvent("notice_detail");
                // Uses the activity's adapter field, because the callback parameter of the same
                // name hides it.
                final MessageBean.DataBean item = MessageActivity.this.adapter.getItem(position);
                if (item == null) {
                    return;
                }
                // Plain cases fill target and extras on this intent. Station checks and the
                // oil-bean page navigate by themselves and leave target null, so nothing more
                // opens below.
                final Intent intent = new Intent();
                Class target = null;
                switch (item.getNoticeType()) {
                    case 7:
                        pendingStationId = item.getNoticeTypeId();
                        // the check result picks which station detail page opens
                        checkOilStation(true, item.getNoticeTypeId(), new OnResultCallback<Boolean>() {
                            @Override
                            public void onResult(Boolean result) {
                                final Intent intent = new Intent(MessageActivity.this,
                                        result ? OilStationDetailNewActivity.class : OilStationDetailActivity.class);
                                intent.putExtra("oil_station_id", pendingStationId);
                                ActivityNavigator.open(MessageActivity.this, intent, false);
                            }
                        });
                        break;
                        case 1: // 订单
                        target = OrderDetailActivity.class;
                        intent.putExtra("order_number", item.getNoticeTypeId());
                        break;
                        case 2:
                        target = OilCardRecordActivity.class;
                        intent.putExtra("oil_card_id", item.getNoticeTypeId());
                        break;
                    case 206:
                        target = OilCardListActivity.class;
                        break;
                    // Runs the same station check and navigation as type 7.
                    case 705:
                        pendingStationId = item.getNoticeTypeId();
                        checkOilStation(true, item.getNoticeTypeId(), new OnResultCallback<Boolean>() {
                            @Override
                            public void onResult(Boolean result) {
                                final Intent intent = new Intent(MessageActivity.this,
                                        result ? OilStationDetailNewActivity.class : OilStationDetailActivity.class);
                                intent.putExtra("oil_station_id", pendingStationId);
                                ActivityNavigator.open(MessageActivity.this, intent, false);
                            }
                        });
                        break;
                    // Both types go to openOilBeanPage and leave target null.
                    case 1101:
                    case 1201:
                        openOilBeanPage(false);
                        break;
                    case 2010: // 优惠券
                        AnalyticsManager.trackEvent("notice_couponList");
                        target = CouponActivity.class;
                        break;
                    // Types 205 and 207 open the same card detail page with the same extra.
                    case 205:
                        target = OilCardDetailActivity.class;
                        intent.putExtra("oil_card_info_id", item.getNoticeTypeId());
                        break;
                    case 207:
                        target = OilCardDetailActivity.class;
                        intent.putExtra("oil_card_info_id", item.getNoticeTypeId());
                        break;
                    case 701:
                        target = StationCollectActivity.class;
                        break;
                    // Tapping an unlisted type does nothing, and MessageAdapter hides the arrow
                    // for these rows.
                    default:
                        break;
                }

                if (target != null) {
                    intent.setClass(MessageActivity.this, target);
                    ActivityNavigator.open(MessageActivity.this, intent, false);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate, so the base class's creation work falls inside the
        // trace.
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
