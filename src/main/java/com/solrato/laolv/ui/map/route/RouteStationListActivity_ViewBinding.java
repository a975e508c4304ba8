/*
 * Connects RouteStationListActivity's annotated fields and its click handler to the inflated
 * layout. The constructor looks up each required view in source and assigns the single-view
 * fields. It then attaches a debounced click listener to each of the three route cards, which
 * forwards to onViewClicked inside instrumentation hooks, and fills the three TextView groups in
 * declaration order. unbind reverses this by clearing the activity's fields and the card
 * listeners, and it can succeed only once per binding.
 */
package com.solrato.laolv.ui.map.route;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.solrato.laolv.widget.view.TitleBar;
import com.solrato.oiladd.laolv.R;

public class RouteStationListActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind so the card listeners can call it; null marks a binding that has been
   * cleared.
   */
  private RouteStationListActivity target;

  /**
   * These card views are kept only so unbind can detach their listeners.
   */
  private View viewFastRoute;

  private View viewAvoidRoute;

  private View viewPrintThird;

  @UiThread
  public RouteStationListActivity_ViewBinding(final RouteStationListActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from source or the view has another type; the string
    // names the field in that error.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.station_list_layout = Utils.findRequiredViewAsType(source, R.id.station_list_layout, "field 'station_list_layout'", RecyclerView.class);
    target.fast_distance = Utils.findRequiredViewAsType(source, R.id.fast_distance, "field 'fast_distance'", TextView.class);
    target.fast_distance_second = Utils.findRequiredViewAsType(source, R.id.fast_distance_second, "field 'fast_distance_second'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_fast_route, "method 'onViewClicked'");
    viewFastRoute = view;
    // The debouncing listener ignores further clicks until a reset posted to the main thread has
    // run, so a quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onViewClicked(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_avoid_route, "method 'onViewClicked'");
    viewAvoidRoute = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onViewClicked(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.print_third, "method 'onViewClicked'");
    viewPrintThird = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onViewClicked(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // List order follows the @BindViews id order. This puts fast_distance and fast_distance_second
    // in this group as well as in their own fields.
    target.fastestViews = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.fastest_title, "field 'fastestViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.fast_time, "field 'fastestViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.fast_distance, "field 'fastestViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.fast_route_cost, "field 'fastestViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.fast_distance_second, "field 'fastestViews'", TextView.class));
    target.avoidViews = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.avoid_title, "field 'avoidViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.avoid_time, "field 'avoidViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.avoid_distance, "field 'avoidViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.avoid_route_cost, "field 'avoidViews'", TextView.class));
    target.truckViews = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.print_third_title, "field 'truckViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.print_third_time, "field 'truckViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.print_third_distance, "field 'truckViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.print_third_route_cost, "field 'truckViews'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    RouteStationListActivity target = this.target;
    // A second call to unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.station_list_layout = null;
    target.fast_distance = null;
    target.fast_distance_second = null;
    target.fastestViews = null;
    target.avoidViews = null;
    target.truckViews = null;

    // Removing the listeners drops their references to the activity.
    viewFastRoute.setOnClickListener(null);
    viewFastRoute = null;
    viewAvoidRoute.setOnClickListener(null);
    viewAvoidRoute = null;
    viewPrintThird.setOnClickListener(null);
    viewPrintThird = null;
  }
}
