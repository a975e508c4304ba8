/*
 * Shows the user's saved oil stations in a pull-to-refresh list with paged loading, and lets the
 * user switch into an edit mode to check stations and remove them from the saved list.
 * attachViewModel registers four observers on the person view model, which turn page results,
 * appended results, load failures and completed removals into adapter and refresh-layout updates.
 * initListeners turns pulls, taps and app events into view-model requests. Checked state lives on
 * the adapter's items, and checkedStationIds keeps a copy of it across a full reload so the user's
 * ticks survive a refresh. The observers and listeners rely on the adapter and empty view built in
 * init.
 */
package com.solrato.laolv.ui.person.activity.collect;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solrato.laolv.arch.BaseAndroidViewModel;
import com.solrato.laolv.base.BaseFragment;
import com.solrato.laolv.bean.global.EventBean;
import com.solrato.laolv.bean.oil.OilStationBean;
import com.solrato.laolv.ui.person.viewModel.PersonViewModel;
import com.solrato.laolv.ui.station.activity.OilStationAdapter;
import com.solrato.laolv.ui.station.activity.OilStationDetailNewActivity;
import com.solrato.laolv.widget.dialog.OilStationUpgradeDialog;
import com.solrato.laolv.widget.view.CustomerRecyclerView;
import com.solrato.oiladd.laolv.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.EventListener;
import unnamed.RequestBodies;
import unnamed.AnalyticsManager;
import unnamed.ActivityNavigator;
import unnamed.AppUtils;
import unnamed.GenericEmptyView;

/**
 * 油站收藏Fragment
 */

public class StationCollectFragment extends BaseFragment {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    CustomerRecyclerView recyclerView;
    @BindView(R.id.ll_delete_stations)
    View ll_delete_stations;//删除收藏的油站
    @BindView(R.id.shadow_delete_stations)
    View shadow_delete_stations;
    @BindView(R.id.ll_check_station)
    View ll_check_station;
    @BindView(R.id.iv_check_station)
    ImageView iv_check_station;
    @BindView(R.id.tv_cancle_collect)
    TextView tv_cancle_collect;
    @BindView(R.id.tv_check_station)
    TextView tv_check_station;

    private PersonViewModel personViewModel;
    private OilStationAdapter stationAdapter;
    private GenericEmptyView emptyView;
    /**
     * Created on the first tap of a station whose status is not 1, then reused for later taps, and
     * dismissed in onDestroy.
     */
    private OilStationUpgradeDialog upgradeDialog;

    /**
     * 是否处于编辑模式
     */
    private boolean editMode = false;
    /**
     * Starts true so the first onResume loads the list. It is cleared once a page arrives and set
     * again by the refresh_station_collect event, so returning to the screen reloads only when
     * asked.
     */
    private boolean needRefresh = true;//进入是否需要刷新数据

    /**
     * Copy of the checked station numbers, as strings, taken just before a pull-to-refresh so the
     * page observer can check the matching items again after the reload.
     */
    private List<String> checkedStationIds = new ArrayList<>();//已经勾选的油站id

    @Override
    public List<BaseAndroidViewModel> attachViewModel() {
        // The view model is scoped to this fragment, so its LiveData and these observers share the
        // fragment's lifecycle.
        personViewModel = ViewModelProviders.of(this).get(PersonViewModel.class);
        // First-page results replace the whole list and check the items again from the saved copy.
        personViewModel.getStationPage().observe(this, new Observer<OilStationBean>() {
            @Override
            public void onChanged(@Nullable OilStationBean stations) {
                // Set on every result so that a generic error view left by an earlier failed load
                // is swapped back to the empty hint.
                stationAdapter.setEmptyView(emptyView.getView());
                if (stations != null) {
                    needRefresh = false;
                    List<OilStationBean.DataBean> newStations = new ArrayList<>();
                    for (OilStationBean.DataBean item : stations.getData()) {
                        for (String stationNo : checkedStationIds) {
                            // Numbers are compared as strings, so a stored "12" matches an item
                            // whose station number is 12.
                            if (stationNo.equals("" + item.getOilStationNo())) {
                                item.setChecked(true);
                                break;
                            }
                        }
                        newStations.add(item);
                    }
                    stationAdapter.setNewData(newStations);

                    // Load more is enabled only when hasMorePages reports further pages.
                    // setNoMoreData(false) clears the no-more footer left by an earlier last page.
                    refreshLayout.setEnableLoadMore(RequestBodies.hasMorePages(stations.getPage(), stations.getPages()));
                    refreshLayout.setNoMoreData(false);
                }
                // Runs even for a null result so the refresh spinner always stops.
                refreshLayout.finishRefresh();
                // The select-all icon lights only when the checked count equals the number of
                // items in the list.
                iv_check_station.setSelected(stationAdapter.getCheckedStationNos().size() == stationAdapter.getData().size());

            }
        });
        // Results for later pages are appended to the list rather than replacing it.
        personViewModel.getRefreshStationPage().observe(this, new Observer<OilStationBean>() {
            @Override
            public void onChanged(@Nullable OilStationBean oilStationBean) {
                if (oilStationBean != null) {
                    List<OilStationBean.DataBean> newStations = new ArrayList<>();
                    // While select-all is on in edit mode, every appended item is checked so the
                    // all-checked state still holds after paging. Otherwise the saved copy is
                    // matched as for the first page.
                    if (editMode && iv_check_station.isSelected()) {
                        for (OilStationBean.DataBean item : oilStationBean.getData()) {
                            item.setChecked(true);
                            newStations.add(item);
                        }
                    } else {
                        for (OilStationBean.DataBean item : oilStationBean.getData()) {
                            for (String stationNo : checkedStationIds) {
                                if (stationNo.equals("" + item.getOilStationNo())) {
                                    item.setChecked(true);
                                    break;
                                }
                            }
                            newStations.add(item);
                        }
                    }

                    stationAdapter.addData(newStations);//追加加载的数据
                    // A last page ends loading with the no-more-data footer. Otherwise the footer
                    // stays ready for another pull-up.
                    if (RequestBodies.hasMorePages(oilStationBean.getPage(), oilStationBean.getPages())) {
                        refreshLayout.finishLoadMore();
                    } else {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    // A null result only stops the load-more spinner and leaves the list
                    // unchanged.
                    refreshLayout.finishLoadMore();
                }
                iv_check_station.setSelected(stationAdapter.getCheckedStationNos().size() == stationAdapter.getData().size());

            }
        });
        personViewModel.getStationLoadFailed().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                // Both spinners are stopped because the failure may come from either a refresh or
                // a load-more request.
                stationAdapter.setEmptyView(R.layout.generic_view_error, recyclerView);
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
        // The value is a comma-separated list of station numbers, such as "12,34", whose items are
        // dropped from the list.
        personViewModel.getStationHandled().observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String stationNos) {
                if (!AppUtils.isEmpty(stationNos)) {
                    String[] strings = stationNos.split(",");
                    List<OilStationBean.DataBean> datas = stationAdapter.getData();
                    for (String stationNo : strings) {
                        // Each number removes only its first match. The loop stops right after
                        // remove(i) because the removal shifts the later items down.
                        for (int i = 0; i < datas.size(); i++) {
                            OilStationBean.DataBean dataBean = datas.get(i);
                            String stationNo1 = "" + dataBean.getOilStationNo();
                            if (stationNo1.equals(stationNo)) {
                                datas.remove(i);
                                break;
                            }
                        }
                    }
                    // The adapter's data list was edited in place, so the whole list is redrawn.
                    stationAdapter.notifyDataSetChanged();
                    // Leaves edit mode. If the list is now empty, normal mode is forced and the
                    // delete bar is hidden.
                    toggleEditMode();//完成编辑

                }
            }
        });


        viewModels.add(personViewModel);
        return viewModels;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_station_collect;
    }

    @Override
    public void init() {
        AnalyticsManager.trackEvent("home_in_favStation");
        emptyView = new GenericEmptyView(activity);
        emptyView.setHint(AppUtils.getString(R.string.oilstation_collect_empty));

        // Load more stays off until the first page reports that further pages exist.
        refreshLayout.setEnableLoadMore(false);

        stationAdapter = new OilStationAdapter(activity, new ArrayList<OilStationBean.DataBean>(), 2);
        stationAdapter.openLoadAnimation();
        recyclerView.setAdapter(stationAdapter);

        initListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from the top only when needRefresh is set, so simply switching back to this
        // screen keeps the list as it was.
        if (needRefresh) {
            refreshList();
        }
    }

    private void initListeners() {
        // 下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The copy must be taken before the reload, because setNewData replaces the items
                // that carry the checked flags.
                checkedStationIds.clear();
                checkedStationIds.addAll(stationAdapter.getCheckedStationNos());
                personViewModel.loadStationCollects(false);
            }
        });
        // 上拉加载更多
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // No copy is taken here: appended items leave the existing items, and their
                // checks, in place.
                personViewModel.loadStationCollects(true);
            }
        });
        // 点击列表项
        stationAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's data directly.
                handleStationClick(stationAdapter.getData().get(position));
            }
        });
        // 全选
        ll_check_station.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The icon takes the all-checked state that toggleAllChecked returns.
                iv_check_station.setSelected(stationAdapter.toggleAllChecked());
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // 删除收藏
        tv_cancle_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // With nothing checked, the tap does nothing and no dialog opens.
                if (stationAdapter.getCheckedStationNos().isEmpty()) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                activity.showConfirmDialog(AppUtils.getString(R.string.oilstation_collect_delete), AppUtils.getString(R.string.dialog_submit), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        AnalyticsManager.trackEvent("fav_cancel_stationFav");
                        // The confirm button joins the checked numbers, for example ["12","34"],
                        // into "12,34," and then trims it to "12,34".
                        List<String> stationNos = stationAdapter.getCheckedStationNos();
                        if (!AppUtils.isEmpty(stationNos)) {
                            StringBuilder stationNoBuilder = new StringBuilder();
                            int len = stationNos.size();
                            for (int i = 0; i < len; i++) {
                                stationNoBuilder.append(stationNos.get(i)).append(",");
                            }
                            if (stationNoBuilder.length() > 0) {
                                int lastIndex = stationNoBuilder.lastIndexOf(",");
                                // The trailing comma is removed only when it is the last
                                // character, which the append loop always leaves.
                                if ((lastIndex + 1) == stationNoBuilder.length()) {
                                    stationNoBuilder.delete(lastIndex, stationNoBuilder.length());
                                }
                                // Items are not removed here. The getStationHandled observer
                                // removes them when the result comes back.
                                personViewModel.handleStationCollect(stationNoBuilder.toString(), 2);
                            }
                        }
                        NBSActionInstrumentation.onClickEventExit();
                    }
                }, AppUtils.getString(R.string.dialog_cancle), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        // Cancelling the dialog also leaves edit mode, which unchecks every item.
                        toggleEditMode();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        setEventListener(new EventListener() {
            @Override
            public void onEvent(EventBean event) {
                String action = event.getAction();
                // refresh_station_collect only marks the list for reload on the next resume.
                // notice_refresh_collect_list scrolls to the top and reloads at once.
                if ("refresh_station_collect".equals(action)) {
                    needRefresh = true;
                } else if ("notice_refresh_collect_list".equals(action)) {
                    recyclerView.scrollToPosition(0);
                    refreshLayout.autoRefresh();
                }
            }
        });
    }

    /**
     * 切换编辑模式（选择模式：0 编辑，1 普通）
     */
    public void toggleEditMode() {
        // With no items, edit mode is forced off instead of toggled, so an empty list never shows
        // the delete bar.
        if (stationAdapter.getData().isEmpty()) {
            editMode = false;
            stationAdapter.setSelectMode(1);
            ll_delete_stations.setVisibility(View.GONE);
            shadow_delete_stations.setVisibility(View.GONE);
        } else {
            if (stationAdapter == null || null == ll_delete_stations) {
                return;
            }
            editMode = !editMode;
            stationAdapter.setSelectMode(!editMode ? 1 : 0);
            if (editMode) {
                ll_delete_stations.setVisibility(View.VISIBLE);
                shadow_delete_stations.setVisibility(View.VISIBLE);
            } else {
                // Leaving edit mode unchecks every item and the select-all icon, so old checks do
                // not carry into the next edit session.
                ll_delete_stations.setVisibility(View.GONE);
                shadow_delete_stations.setVisibility(View.GONE);
                stationAdapter.setAllChecked(false);
                iv_check_station.setSelected(false);
            }
        }
    }

    /**
     * In select mode 0 a tap toggles the item's check and updates select-all. Otherwise a station
     * with status 1 opens the detail screen, passing the station number as a string and its
     * distance text, and any other status shows the upgrade dialog.
     */
    private void handleStationClick(OilStationBean.DataBean station) {
        int selectMode = stationAdapter.getSelectMode();
        if (selectMode == 0) {
            stationAdapter.toggleChecked(station);
            iv_check_station.setSelected(stationAdapter.getCheckedStationNos().size() == stationAdapter.getData().size());
        } else {
            if (station.getStatus() == 1) {
                AnalyticsManager.trackEvent("fav_showStationDetail");
                Intent intent = new Intent(activity, OilStationDetailNewActivity.class);
                intent.putExtra("oil_station_id", String.valueOf(station.getOilStationNo()));
                intent.putExtra("oil_station_distance", station.getDistanceInfo());
                ActivityNavigator.navigate(activity, intent, false);
            } else {
                if (null == upgradeDialog) {
                    upgradeDialog = new OilStationUpgradeDialog(activity);
                }
                upgradeDialog.show();
            }
        }
    }

    /**
     * The null check covers calls made while the view fields are unbound, since the binding class
     * nulls them in unbind. autoRefresh triggers the pull listener, so the checked copy is taken
     * there as well.
     */
    public void refreshList() {
        if (refreshLayout != null) {
            recyclerView.scrollToPosition(0);
            refreshLayout.autoRefresh();
        }
    }

    public CustomerRecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != upgradeDialog) {
            upgradeDialog.dismiss();
        }
    }
}
