/*
 * Connects RouteActivity to its layout. The constructor finds views in source by ID, stores them
 * in the activity's fields and three view lists, and attaches twelve click listeners. Nine
 * listeners call onClickListner and three call onViewClicked, each passing the clicked view
 * between instrumentation enter and exit calls. unbind nulls every activity field and detaches all
 * twelve listeners through the private View references kept for that purpose.
 */
package com.solrato.laolv.ui.map.route;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.solrato.laolv.ui.main.SearchConditionView;
import com.solrato.laolv.widget.view.OilCardPromptView;
import com.solrato.laolv.widget.view.OilStationInfoView;
import com.solrato.laolv.widget.view.RouteShadePromptView;
import com.solrato.oiladd.laolv.R;

public class RouteActivity_ViewBinding implements Unbinder {
  /**
   * Held from construction until unbind; unbind throws once it is null.
   */
  private RouteActivity target;

  /**
   * Each of these twelve fields keeps a view that received a click listener, so unbind can remove
   * it. For add_passby, route_change, route_lists, station_navi and the three route option layouts
   * it is the only reference, since the activity has no field for them.
   */
  private View backView;
  private View routesView;
  private View collectView;
  private View navReturnView;
  private View oneWayView;
  private View addPassbyView;
  private View routeChangeView;
  private View routeListsView;
  private View stationNaviView;
  private View fastRouteView;
  private View avoidRouteView;
  private View printThirdView;

  @UiThread
  public RouteActivity_ViewBinding(final RouteActivity target, View source) {
    this.target = target;

    // Reused slot: each clickable view is first found as a plain View, so the same object can be
    // cast for the field, stored for unbind and given a listener.
    View view;
    target.ll_header = Utils.findRequiredViewAsType(source, R.id.ll_header, "field 'll_header'", ViewGroup.class);
    // The description names both the field and the handler, so a missing view produces a message
    // pointing at both.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClickListner'");
    target.iv_back = view;
    backView = view;
    // The debouncing listener collapses rapid repeat clicks, so a quick double tap runs the
    // handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The enter and exit calls bracket the forwarded click so the instrumentation records it
        // as one action.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // All nine onClickListner bindings pass the clicked view, so the activity tells them apart
        // by its ID.
        target.onClickListner(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_routes, "field 'll_routes' and method 'onClickListner'");
    // castView types the already-found view for the field, while routesView keeps the same object
    // untyped for unbind.
    target.ll_routes = Utils.castView(view, R.id.ll_routes, "field 'll_routes'", ViewGroup.class);
    routesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onClickListner(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // Views that only need a reference and no click handler are bound directly with the typed
    // lookup.
    target.iv_add_passby = Utils.findRequiredViewAsType(source, R.id.iv_add_passby, "field 'iv_add_passby'", ImageView.class);
    target.tv_add_passby = Utils.findRequiredViewAsType(source, R.id.tv_add_passby, "field 'tv_add_passby'", TextView.class);
    // This view and avoid_route_cost and print_third_route_cost are bound here and again as the
    // third item of the matching list below, so both references point at the same TextView.
    target.fast_route_cost = Utils.findRequiredViewAsType(source, R.id.fast_route_cost, "field 'fast_route_cost'", TextView.class);
    target.avoid_divider = Utils.findRequiredView(source, R.id.avoid_divider, "field 'avoid_divider'");
    target.avoid_route_cost = Utils.findRequiredViewAsType(source, R.id.avoid_route_cost, "field 'avoid_route_cost'", TextView.class);
    target.print_third_route_cost = Utils.findRequiredViewAsType(source, R.id.print_third_route_cost, "field 'print_third_route_cost'", TextView.class);
    target.third_divider = Utils.findRequiredView(source, R.id.third_divider, "field 'third_divider'");
    target.top_layout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'top_layout'", ViewGroup.class);
    target.bottom_layout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottom_layout'", ViewGroup.class);
    target.layout_route = Utils.findRequiredViewAsType(source, R.id.layout_route, "field 'layout_route'", ViewGroup.class);
    target.oil_station_info_view = Utils.findRequiredViewAsType(source, R.id.oil_station_info_view, "field 'oil_station_info_view'", OilStationInfoView.class);
    target.route_shade_prompt = Utils.findRequiredViewAsType(source, R.id.route_shade_prompt, "field 'route_shade_prompt'", RouteShadePromptView.class);
    target.location_action = Utils.findRequiredView(source, R.id.location_action, "field 'location_action'");
    target.searchConditionView = Utils.findRequiredViewAsType(source, R.id.searchConditionView, "field 'searchConditionView'", SearchConditionView.class);
    view = Utils.findRequiredView(source, R.id.route_collect, "field 'route_collect' and method 'onClickListner'");
    // route_collect is both a typed field and a click target, so it goes through the same find,
    // cast and listen sequence as ll_routes.
    target.route_collect = Utils.castView(view, R.id.route_collect, "field 'route_collect'", TextView.class);
    collectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onClickListner(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.oilCardPromptView = Utils.findRequiredViewAsType(source, R.id.oilCardPromptView, "field 'oilCardPromptView'", OilCardPromptView.class);
    target.fl_nav = Utils.findRequiredView(source, R.id.fl_nav, "field 'fl_nav'");
    view = Utils.findRequiredView(source, R.id.tv_nav_return, "field 'tv_nav_return' and method 'onClickListner'");
    target.tv_nav_return = Utils.castView(view, R.id.tv_nav_return, "field 'tv_nav_return'", TextView.class);
    navReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onClickListner(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_oney_way, "field 'tv_oney_way' and method 'onClickListner'");
    target.tv_oney_way = Utils.castView(view, R.id.tv_oney_way, "field 'tv_oney_way'", TextView.class);
    oneWayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onClickListner(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.tv_nav_type = Utils.findRequiredViewAsType(source, R.id.tv_nav_type, "field 'tv_nav_type'", TextView.class);
    // Bound only for its click; the activity keeps no field for this view, so addPassbyView is its
    // only handle.
    view = Utils.findRequiredView(source, R.id.add_passby, "method 'onClickListner'");
    addPassbyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onClickListner(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.route_change, "method 'onClickListner'");
    routeChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onClickListner(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.route_lists, "method 'onClickListner'");
    routeListsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onClickListner(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.station_navi, "method 'onClickListner'");
    stationNaviView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onClickListner(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // The three route option layouts go to onViewClicked instead, keeping route selection apart
    // from the other clicks; the activity again tells them apart by the view's ID.
    view = Utils.findRequiredView(source, R.id.layout_fast_route, "method 'onViewClicked'");
    fastRouteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onViewClicked(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_avoid_route, "method 'onViewClicked'");
    avoidRouteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onViewClicked(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // print_third shares onViewClicked with the fast and avoid layouts; its cost text is
    // print_third_route_cost.
    view = Utils.findRequiredView(source, R.id.print_third, "method 'onViewClicked'");
    printThirdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onViewClicked(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // Each list holds time, distance and cost in that order, so code that indexes a list relies on
    // this order. Every lookup throws if its view is missing or is not a TextView.
    target.fastestViews = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.fast_time, "field 'fastestViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.fast_distance, "field 'fastestViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.fast_route_cost, "field 'fastestViews'", TextView.class));
    target.avoidViews = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.avoid_time, "field 'avoidViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.avoid_distance, "field 'avoidViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.avoid_route_cost, "field 'avoidViews'", TextView.class));
    target.printThirdViews = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.print_third_time, "field 'printThirdViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.print_third_distance, "field 'printThirdViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.print_third_route_cost, "field 'printThirdViews'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    RouteActivity target = this.target;
    // Clearing target first makes any later unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Activity fields are cleared before the listeners are removed; once both are done, the
    // binding holds no views and the views hold no listener reaching the activity.
    target.ll_header = null;
    target.iv_back = null;
    target.ll_routes = null;
    target.iv_add_passby = null;
    target.tv_add_passby = null;
    target.fast_route_cost = null;
    target.avoid_divider = null;
    target.avoid_route_cost = null;
    target.print_third_route_cost = null;
    target.third_divider = null;
    target.top_layout = null;
    target.bottom_layout = null;
    target.layout_route = null;
    target.oil_station_info_view = null;
    target.route_shade_prompt = null;
    target.location_action = null;
    target.searchConditionView = null;
    target.route_collect = null;
    target.oilCardPromptView = null;
    target.fl_nav = null;
    target.tv_nav_return = null;
    target.tv_oney_way = null;
    target.tv_nav_type = null;
    target.fastestViews = null;
    target.avoidViews = null;
    target.printThirdViews = null;

    // Setting the listener to null releases the anonymous listener and the activity it captured;
    // the stored view reference is then dropped as well.
    backView.setOnClickListener(null);
    backView = null;
    routesView.setOnClickListener(null);
    routesView = null;
    collectView.setOnClickListener(null);
    collectView = null;
    navReturnView.setOnClickListener(null);
    navReturnView = null;
    oneWayView.setOnClickListener(null);
    oneWayView = null;
    addPassbyView.setOnClickListener(null);
    addPassbyView = null;
    routeChangeView.setOnClickListener(null);
    routeChangeView = null;
    routeListsView.setOnClickListener(null);
    routeListsView = null;
    stationNaviView.setOnClickListener(null);
    stationNaviView = null;
    // The three onViewClicked targets are detached last, following the order in which they were
    // bound.
    fastRouteView.setOnClickListener(null);
    fastRouteView = null;
    avoidRouteView.setOnClickListener(null);
    avoidRouteView = null;
    printThirdView.setOnClickListener(null);
    printThirdView = null;
  }
}
