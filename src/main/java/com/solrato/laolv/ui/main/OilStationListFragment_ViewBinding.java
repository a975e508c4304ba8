/*
 * Binds the fragment's annotated view fields and click handlers to views found in the inflated
 * layout, and clears them again. The constructor looks up each view by id, assigns the fields, and
 * attaches debounced click listeners to three views; each listener wraps the fragment method
 * between instrumentation enter and exit calls. unbind nulls the fields and detaches those
 * listeners, and it may run only once per binding.
 */
package com.solrato.laolv.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.solrato.laolv.widget.view.CustomerRecyclerView;
import com.solrato.laolv.widget.view.StatusBarView;
import com.solrato.oiladd.laolv.R;

public class OilStationListFragment_ViewBinding implements Unbinder {
  private OilStationListFragment target;

  /**
   * References are kept to the three clickable views only, so unbind can remove their listeners
   * after the fragment's fields have been cleared.
   */
  private View stationSearchView;

  private View routeEntranceView;

  private View mapEntranceView;

  @UiThread
  public OilStationListFragment_ViewBinding(final OilStationListFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView and findRequiredViewAsType fail when the id is missing from the layout or
    // has the wrong type. The description string names the field or method in that error.
    target.statusBarView = Utils.findRequiredViewAsType(source, R.id.statusBarView, "field 'statusBarView'", StatusBarView.class);
    view = Utils.findRequiredView(source, R.id.fl_station_search, "field 'fl_station_search' and method 'searchStationOnClick'");
    target.fl_station_search = view;
    stationSearchView = view;
    // DebouncingOnClickListener calls doClick instead of onClick so that rapid repeat taps are
    // dropped. The instrumentation enter and exit calls surround the fragment's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.searchStationOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.tv_station_search = Utils.findRequiredViewAsType(source, R.id.tv_station_search, "field 'tv_station_search'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", CustomerRecyclerView.class);
    target.ll_exta_entrance = Utils.findRequiredView(source, R.id.ll_exta_entrance, "field 'll_exta_entrance'");
    target.homeSearchConditionView = Utils.findRequiredViewAsType(source, R.id.searchConditionView, "field 'homeSearchConditionView'", SearchConditionView.class);
    // The route and map entrances have no field in the fragment, so they are looked up only to
    // attach their click handlers.
    view = Utils.findRequiredView(source, R.id.route_entrance, "method 'searchRouteOnClick'");
    routeEntranceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.searchRouteOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.map_entrance, "method 'enterMapOnClick'");
    mapEntranceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.enterMapOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OilStationListFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarView = null;
    target.fl_station_search = null;
    target.tv_station_search = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.ll_exta_entrance = null;
    target.homeSearchConditionView = null;

    // Listeners are detached through the saved views, since the fragment no longer holds
    // references to the route and map entrance views.
    stationSearchView.setOnClickListener(null);
    stationSearchView = null;
    routeEntranceView.setOnClickListener(null);
    routeEntranceView = null;
    mapEntranceView.setOnClickListener(null);
    mapEntranceView = null;
  }
}
