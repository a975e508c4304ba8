/*
 * Lists the user's favourite routes with pull-to-refresh, paging, a selection mode for removing
 * routes in bulk, and opening a route on tap. Data arrives through RouteCollectViewModel LiveData:
 * a first-page result replaces the list, a load-more result appends to it, a failure shows an
 * error view, and cancelled ids remove rows and then toggle selection mode. Selections survive a
 * pull-to-refresh: the checked ids are copied into checkedIds before reloading, and matching items
 * are re-checked as they come back. needsRefresh is cleared when a first page arrives and set by a
 * "refresh_route_collect" event, so onResume reloads only when needed. The observers use adapter
 * and emptyView, which init creates.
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

import com.amap.api.services.core.LatLonPoint;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solrato.laolv.arch.BaseAndroidViewModel;
import com.solrato.laolv.base.BaseFragment;
import com.solrato.laolv.bean.global.EventBean;
import com.solrato.laolv.bean.location.LocationBean;
import com.solrato.laolv.bean.map.LocalRouteAddressBean;
import com.solrato.laolv.bean.map.LocationAddress;
import com.solrato.laolv.bean.person.RouteCollectBean;
import com.solrato.laolv.ui.map.route.RouteActivity;
import com.solrato.laolv.ui.person.viewModel.RouteCollectViewModel;
import com.solrato.laolv.widget.view.CustomerRecyclerView;
import com.solrato.oiladd.laolv.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AnalyticsManager;
import unnamed.EventListener;
import unnamed.AppCache;
import unnamed.PageUtils;
import unnamed.RxBus;
import unnamed.ActivityNavigator;
import unnamed.AppUtils;
import unnamed.GenericEmptyView;
import unnamed.GsonHolder;

public class RouteCollectFragment extends BaseFragment {

  @BindView(R.id.refreshLayout) SmartRefreshLayout refreshLayout;
  @BindView(R.id.recyclerView) CustomerRecyclerView recyclerView;
  @BindView(R.id.shadow_delete_stations) View shadow_delete_stations;
  @BindView(R.id.ll_delete_stations) View ll_delete_stations;
  @BindView(R.id.ll_check_station) View ll_check_station;
  @BindView(R.id.iv_check_station) ImageView iv_check_station;
  @BindView(R.id.tv_check_station) TextView tv_check_station;
  @BindView(R.id.tv_cancle_collect) TextView tv_cancle_collect;

  private RouteCollectAdapter adapter;
  private RouteCollectViewModel viewModel;
  private GenericEmptyView emptyView;
  /**
   * True while the delete bar is shown; only toggleEditMode changes it.
   */
  private boolean editMode = false;
  /**
   * Starts as true so that the first onResume loads data.
   */
  private boolean needsRefresh = true;
  /**
   * Snapshot of the checked favourite ids, taken when a pull-to-refresh starts. It is also applied
   * to later appended pages.
   */
  private List<String> checkedIds = new ArrayList<>();

  @Override public int getLayoutId() {
    return R.layout.fragment_station_collect;
  }

  @Override public List<BaseAndroidViewModel> attachViewModel() {
    viewModel = ViewModelProviders.of(this).get(RouteCollectViewModel.class);
    viewModel.getRouteCollectData().observe(this, new Observer<RouteCollectBean>() {
      @Override
      public void onChanged(@Nullable RouteCollectBean data) {
        // The empty view is set on every first-page result, so an empty list shows the hint
        // instead of blank space.
        adapter.setEmptyView(emptyView.getView());
        if (data != null) {
          needsRefresh = false;
          List<RouteCollectBean.DataBean> routes = new ArrayList<>();
          for (RouteCollectBean.DataBean item : data.getData()) {
            // Re-apply selections remembered before the refresh
            for (String id : checkedIds) {
              // Ids are compared as strings; for example, favouriteId 42 becomes "42". Each item
              // scans every saved id, so the cost is items times saved ids.
              if (id.equals(item.getFavoriteId() + "")) {
                item.setChecked(true);
                break;
              }
            }
            routes.add(item);
          }
          adapter.setNewData(routes);
          // Load-more stays enabled only while PageUtils reports pages after the current one.
          refreshLayout.setEnableLoadMore(
              PageUtils.hasMorePages(data.getPage(), data.getPages()));
          // Clears any no-more-data footer state left over from earlier paging.
          refreshLayout.setNoMoreData(false);
        }
        // Runs even when data is null, so the refresh spinner always stops.
        refreshLayout.finishRefresh();
        // The header check indicator is selected when every row is checked. An empty list gives 0
        // == 0, so the indicator shows as selected.
        iv_check_station.setSelected(
            adapter.getCheckedIds().size() == adapter.getData().size());
      }
    });

    viewModel.getRouteCollectRefreshData().observe(this, new Observer<RouteCollectBean>() {
      @Override
      public void onChanged(@Nullable RouteCollectBean data) {
        if (data != null) {
          List<RouteCollectBean.DataBean> routes = new ArrayList<>();
          // If select-all is on in edit mode, the appended page arrives fully checked so that
          // "all" stays true. Otherwise only the items whose ids were saved are re-checked.
          if (editMode && iv_check_station.isSelected()) {
            for (RouteCollectBean.DataBean item : data.getData()) {
              item.setChecked(true);
              routes.add(item);
            }
          } else {
            for (RouteCollectBean.DataBean item : data.getData()) {
              for (String id : checkedIds) {
                if (id.equals(item.getFavoriteId() + "")) {
                  item.setChecked(true);
                  break;
                }
              }
              routes.add(item);
            }
          }

          adapter.addData(routes);
          if (PageUtils.hasMorePages(data.getPage(), data.getPages())) {
            refreshLayout.finishLoadMore();
          } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
          }
        } else {
          // For a null page only the loading footer is stopped; the list is left unchanged.
          refreshLayout.finishLoadMore();
        }
        iv_check_station.setSelected(
            adapter.getCheckedIds().size() == adapter.getData().size());
      }
    });

    viewModel.getLoadFailed().observe(this, new Observer<Boolean>() {
      @Override
      public void onChanged(@Nullable Boolean data) {
        // The error layout replaces the empty view. Both refresh and load-more are finished
        // because either one may have failed.
        adapter.setEmptyView(R.layout.generic_view_error, recyclerView);
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
      }
    });

    viewModel.getCancelledIds().observe(this, new Observer<String>() {
      @Override
      public void onChanged(@Nullable String favoriteIds) {
        // A null or empty payload changes nothing.
        if (AppUtils.isEmpty(favoriteIds)) {
          return;
        }
        // The payload is a comma-separated list of ids. For each id, the first row with that
        // favouriteId is removed; for example, "3,7" removes the rows for 3 and 7. Ids not present
        // in the list are skipped.
        String[] ids = favoriteIds.split(",");
        List<RouteCollectBean.DataBean> data = adapter.getData();
        for (String id : ids) {
          for (int i = 0; i < data.size(); i++) {
            if (String.valueOf(data.get(i).getFavoriteId()).equals(id)) {
              // The loop breaks right after the removal, so the index is never used on the shifted
              // list.
              data.remove(i);
              break;
            }
          }
        }
        adapter.notifyDataSetChanged();
        // Leaves selection mode, or forces normal mode if the list is now empty.
        toggleEditMode();
      }
    });

    viewModels.add(viewModel);
    return viewModels;
  }

  @Override public void init() {
    AnalyticsManager.trackEvent("home_in_favRoutes");
    emptyView = new GenericEmptyView(activity);
    emptyView.setHint(AppUtils.getString(R.string.routes_collect_empty));
    // Load-more stays off until a first page reports more pages.
    refreshLayout.setEnableLoadMore(false);
    adapter = new RouteCollectAdapter(activity, new ArrayList<RouteCollectBean.DataBean>());
    adapter.openLoadAnimation();
    recyclerView.setAdapter(adapter);
    bindListeners();

    RxBus.getInstance().postAction("refresh_location");
  }

  @Override public void onResume() {
    super.onResume();
    // Reloads only after the first start or after a refresh event; otherwise the current list is
    // kept.
    if (needsRefresh) {
      reloadData();
    }
  }

  private void bindListeners() {
    refreshLayout.setOnRefreshListener(new OnRefreshListener() {
      @Override public void onRefresh(RefreshLayout refreshLayout) {
        // Saves the current selection before reloading, because first-page results replace every
        // data bean.
        checkedIds.clear();
        checkedIds.addAll(adapter.getCheckedIds());
        // false on refresh and true on load-more; the two observers above then replace or append
        // the data accordingly.
        viewModel.loadRouteCollects(false);
      }
    });

    refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        viewModel.loadRouteCollects(true);
      }
    });

    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Uses the field adapter explicitly because the callback parameter shadows it.
        openRouteDetail(RouteCollectFragment.this.adapter.getData().get(position));
      }
    });

    ll_check_station.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        boolean selected = adapter.toggleSelectAll();
        iv_check_station.setSelected(selected);
        NBSActionInstrumentation.onClickEventExit();
      }
    });

    tv_cancle_collect.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // With nothing checked, no confirmation dialog is shown.
        if (adapter.getCheckedIds().isEmpty()) {
          NBSActionInstrumentation.onClickEventExit();
          return;
        }

        activity.showConfirmDialog(
            AppUtils.getString(R.string.routes_collect_delete),
            AppUtils.getString(R.string.dialog_submit), new View.OnClickListener() {
              @Override public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                AnalyticsManager.trackEvent("fav_cancel_routesFav");
                List<String> checkedIds = adapter.getCheckedIds();
                if (!AppUtils.isEmpty(checkedIds)) {
                  // Joins the ids with commas and then removes the trailing comma; for example,
                  // ["3","7"] becomes "3,7," and then "3,7".
                  StringBuilder sb = new StringBuilder();
                  int size = checkedIds.size();
                  for (int i = 0; i < size; i++) {
                    sb.append(checkedIds.get(i));
                    sb.append(",");
                  }
                  if (sb.length() > 0) {
                    int lastIndex = sb.lastIndexOf(",");
                    if (sb.length() == lastIndex + 1) {
                      sb.delete(lastIndex, sb.length());
                    }
                    viewModel.cancelRouteCollect(sb.toString());
                  }
                }
                NBSActionInstrumentation.onClickEventExit();
              }
            }, AppUtils.getString(R.string.dialog_cancle), new View.OnClickListener() {
              @Override public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Choosing cancel leaves selection mode, which also clears every check.
                toggleEditMode();
                NBSActionInstrumentation.onClickEventExit();
              }
            });
        NBSActionInstrumentation.onClickEventExit();
      }
    });

    setEventListener(new EventListener() {
      @Override public void onEvent(EventBean action) {
        if ("refresh_route_collect".equals(action.getAction())) {
          // Only marks the list stale; the actual reload happens at the next onResume.
          needsRefresh = true;
        }
      }
    });
  }

  public void toggleEditMode() {
    // An empty list always forces normal mode and hides the delete bar, whatever editMode was.
    if (adapter.getData().isEmpty()) {
      editMode = false;
      adapter.setMode(1);
      ll_delete_stations.setVisibility(View.GONE);
      shadow_delete_stations.setVisibility(View.GONE);
    } else {
      if (adapter != null && ll_delete_stations != null) {
        editMode = !editMode;
        adapter.setMode(editMode ? 0 : 1);
        if (editMode) {
          ll_delete_stations.setVisibility(View.VISIBLE);
          shadow_delete_stations.setVisibility(View.VISIBLE);
        } else {
          ll_delete_stations.setVisibility(View.GONE);
          shadow_delete_stations.setVisibility(View.GONE);
          // Leaving selection mode clears all checks and the header indicator.
          adapter.setAllChecked(false);
          iv_check_station.setSelected(false);
        }
      }
    }
  }

  private void openRouteDetail(RouteCollectBean.DataBean item) {
    // In selection mode a tap toggles the row's check instead of opening the route.
    if (adapter.getMode() == 0) {
      adapter.toggleChecked(item);
      iv_check_station.setSelected(adapter.getCheckedIds().size() == adapter.getData().size());
    } else {
      AnalyticsManager.trackEvent("fav_showRoutesDetail");
      if (!AppUtils.isEmpty(item.getPlace())) {
        try {
          // Places are split on commas and coordinates on semicolons, with each coordinate entry
          // written as "lat,lon" and aligned by index. For example, "A,B,C" with "1,2;3,4;5,6"
          // gives start A at (1,2), pass-by B at (3,4) and end C at (5,6).
          String[] address = item.getPlace().split(",");
          String[] latlon = item.getLatLon().split(";");

          LocalRouteAddressBean localRouteAddressBean = new LocalRouteAddressBean();

          int length = address.length;
          // With fewer than two places there is no start and end pair, so nothing opens.
          if (length < 2) {
            return;
          }

          List<LocationAddress> passby = new ArrayList<>();

          for (int i = 0; i < length; i++) {
            if (i == 0) {
              String addr = address[0];
              // When the name equals this literal label, the cached current location is used
              // instead of the stored coordinates. If no location is cached, the point is left
              // unset.
              if ("我的位置".equals(addr)) {
                LocationBean locationBean = AppCache.getLocation();
                if (locationBean != null) {
                  localRouteAddressBean.setStart(
                      new LocationAddress(addr, new LocationBean(new LatLonPoint(Double.valueOf(locationBean.getLatitude()), Double.valueOf(locationBean.getLongitude())))));
                }
              } else {
                localRouteAddressBean.setStart(new LocationAddress(addr, new LocationBean(
                    new LatLonPoint(Double.valueOf(latlon[0].split(",")[0]), Double.valueOf(latlon[0].split(",")[1])))));
              }
            } else if (i == length - 1) {
              String addr = address[length - 1];
              if ("我的位置".equals(addr)) {
                LocationBean locationBean = AppCache.getLocation();
                if (locationBean != null) {
                  localRouteAddressBean.setEnd(new LocationAddress(addr, new LocationBean(
                      new LatLonPoint(Double.valueOf(locationBean.getLatitude()), Double.valueOf(locationBean.getLongitude())))));
                }
              } else {
                localRouteAddressBean.setEnd(new LocationAddress(addr, new LocationBean(
                    new LatLonPoint(Double.valueOf(latlon[length - 1].split(",")[0]), Double.valueOf(latlon[length - 1].split(",")[1])))));
              }
            } else {
              String addr = address[i];
              if ("我的位置".equals(addr)) {
                LocationBean locationBean = AppCache.getLocation();
                if (locationBean != null) {
                  passby.add(new LocationAddress(addr, new LocationBean(
                      new LatLonPoint(Double.valueOf(locationBean.getLatitude()), Double.valueOf(locationBean.getLongitude())))));
                }
              } else {
                passby.add(new LocationAddress(addr, new LocationBean(
                    new LatLonPoint(Double.valueOf(latlon[i].split(",")[0]), Double.valueOf(latlon[i].split(",")[1])))));
              }
            }
          }

          localRouteAddressBean.setPassby(passby);

          Intent intent = new Intent(activity, RouteActivity.class);
          // The route is passed to RouteActivity as a JSON string under "extra_address".
          intent.putExtra("extra_address", GsonHolder.toJson(localRouteAddressBean));
          ActivityNavigator.start(activity, intent, false);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
  }

  public void reloadData() {
    // refreshLayout is null until the views are bound, so calls made before then do nothing.
    if (refreshLayout != null) {
      recyclerView.scrollToPosition(0);
      // autoRefresh fires the refresh listener, which saves the selection and loads the first
      // page.
      refreshLayout.autoRefresh();
    }
  }

  public CustomerRecyclerView getRecyclerView() {
    return recyclerView;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }
}
