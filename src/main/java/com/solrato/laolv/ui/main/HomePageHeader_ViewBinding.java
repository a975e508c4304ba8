/*
 * Wires the home page header's layout to a HomePageHeader instance: the constructor looks up each
 * required child view in the inflated source, stores it in the matching target field, and attaches
 * a debounced click listener that forwards clicks on twelve views to target.onItemClick, wrapped
 * in NBSActionInstrumentation enter and exit calls. The clickable views are also kept in this
 * binding's own fields so unbind can later detach their listeners. unbind may run only once; it
 * clears the target's view fields and every listener so neither side keeps the other reachable
 * after the header is torn down.
 */
package com.solrato.laolv.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.geek.banner.Banner;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.solrato.oiladd.laolv.R;

public class HomePageHeader_ViewBinding implements Unbinder {
  /**
   * Header whose fields are filled in here; unbind sets this to null, which is how a second unbind
   * call is detected.
   */
  private HomePageHeader target;

  /**
   * Each of these View fields holds a view that received a click listener, kept only so unbind can
   * call setOnClickListener(null) on it; several of them, such as rl_mycard or station_map, have
   * no matching field on the target at all.
   */
  private View newGuidView;

  private View stationRecommendView;

  private View balanceView;

  private View myCardView;

  private View balanceTagView;

  private View stationMapView;

  private View routeSearchView;

  private View myOrderView;

  private View routeCollectView;

  private View myCouponView;

  private View oilTypeView;

  private View oilRouteView;

  /**
   * Must run on the UI thread because it touches views. If an id is missing from source,
   * Butterknife's Utils throws IllegalStateException with the quoted description in its message,
   * so the layout must contain every id below; a view of the wrong class fails the same way
   * through the AsType cast.
   */
  @UiThread
  public HomePageHeader_ViewBinding(final HomePageHeader target, View source) {
    this.target = target;

    View view;
    target.layout_banner = Utils.findRequiredViewAsType(source, R.id.layout_banner, "field 'layout_banner'", ViewGroup.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.tv_station_map = Utils.findRequiredViewAsType(source, R.id.tv_station_map, "field 'tv_station_map'", TextView.class);
    target.tv_station_route = Utils.findRequiredViewAsType(source, R.id.tv_station_route, "field 'tv_station_route'", TextView.class);
    target.tv_station_order = Utils.findRequiredViewAsType(source, R.id.tv_station_order, "field 'tv_station_order'", TextView.class);
    target.tv_station_collect = Utils.findRequiredViewAsType(source, R.id.tv_station_collect, "field 'tv_station_collect'", TextView.class);
    target.tv_my_coupon = Utils.findRequiredViewAsType(source, R.id.tv_my_coupon, "field 'tv_my_coupon'", TextView.class);
    // One lookup serves both the target field and the listener, so the same View object is stored
    // twice: in target.new_guid for the header's own use and in newGuidView for unbind.
    view = Utils.findRequiredView(source, R.id.new_guid, "field 'new_guid' and method 'onItemClick'");
    target.new_guid = view;
    newGuidView = view;
    // DebouncingOnClickListener ignores further clicks until its reset is posted back to the main
    // thread, so a rapid double tap reaches onItemClick once; all twelve listeners call the same
    // onItemClick, which must tell the views apart by v's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Enter and exit bracket the handler so the instrumentation library can attribute the
        // click event to this view.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onItemClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.tv_new_guid = Utils.findRequiredViewAsType(source, R.id.tv_new_guid, "field 'tv_new_guid'", TextView.class);
    view = Utils.findRequiredView(source, R.id.station_recommend, "field 'station_recommend' and method 'onItemClick'");
    target.station_recommend = view;
    stationRecommendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onItemClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.tv_station_recommend = Utils.findRequiredViewAsType(source, R.id.tv_station_recommend, "field 'tv_station_recommend'", TextView.class);
    // Bound as a plain View with no cast, so any view class at this id is accepted; it gets no
    // listener.
    target.oil_type_condition = Utils.findRequiredView(source, R.id.oil_type_condition, "field 'oil_type_condition'");
    target.tv_oil_type = Utils.findRequiredViewAsType(source, R.id.tv_oil_type, "field 'tv_oil_type'", TextView.class);
    target.iv_oil_type = Utils.findRequiredViewAsType(source, R.id.iv_oil_type, "field 'iv_oil_type'", ImageView.class);
    target.tv_oil_route = Utils.findRequiredViewAsType(source, R.id.tv_oil_route, "field 'tv_oil_route'", TextView.class);
    target.iv_oil_route = Utils.findRequiredViewAsType(source, R.id.iv_oil_route, "field 'iv_oil_route'", ImageView.class);
    target.tv_card_count = Utils.findRequiredViewAsType(source, R.id.tv_card_count, "field 'tv_card_count'", TextView.class);
    target.tv_card_count_unit = Utils.findRequiredViewAsType(source, R.id.tv_card_count_unit, "field 'tv_card_count_unit'", TextView.class);
    // tv_balance is looked up untyped first so the raw View can take the listener, then castView
    // checks that it is a TextView before it is stored on the target.
    view = Utils.findRequiredView(source, R.id.tv_balance, "field 'tv_balance' and method 'onItemClick'");
    target.tv_balance = Utils.castView(view, R.id.tv_balance, "field 'tv_balance'", TextView.class);
    balanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onItemClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.iv_balance_loading = Utils.findRequiredViewAsType(source, R.id.iv_balance_loading, "field 'iv_balance_loading'", ImageView.class);
    // From here on the views only carry a listener: the description names just the method, and the
    // target receives no field for them.
    view = Utils.findRequiredView(source, R.id.rl_mycard, "method 'onItemClick'");
    myCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onItemClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_balancetag, "method 'onItemClick'");
    balanceTagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onItemClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.station_map, "method 'onItemClick'");
    stationMapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onItemClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.route_search, "method 'onItemClick'");
    routeSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onItemClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.my_order, "method 'onItemClick'");
    myOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onItemClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.route_collect, "method 'onItemClick'");
    routeCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onItemClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.my_coupon, "method 'onItemClick'");
    myCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onItemClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // The two oil selector rows are clickable containers; their text and icon children were bound
    // to the target above.
    view = Utils.findRequiredView(source, R.id.ll_oil_type, "method 'onItemClick'");
    oilTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onItemClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_oil_route, "method 'onItemClick'");
    oilRouteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onItemClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePageHeader target = this.target;
    // target is cleared before anything else, so a repeated call hits this check and fails instead
    // of nulling fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field bound in the constructor is nulled so the header drops its view references; this
    // list has to match the constructor's, or a field keeps pointing at a detached view.
    target.layout_banner = null;
    target.banner = null;
    target.tv_station_map = null;
    target.tv_station_route = null;
    target.tv_station_order = null;
    target.tv_station_collect = null;
    target.tv_my_coupon = null;
    target.new_guid = null;
    target.tv_new_guid = null;
    target.station_recommend = null;
    target.tv_station_recommend = null;
    target.oil_type_condition = null;
    target.tv_oil_type = null;
    target.iv_oil_type = null;
    target.tv_oil_route = null;
    target.iv_oil_route = null;
    target.tv_card_count = null;
    target.tv_card_count_unit = null;
    target.tv_balance = null;
    target.iv_balance_loading = null;

    // Removing each listener breaks the link from the view back to the anonymous listener, which
    // captures target; the binding field is nulled next so this object holds no views either.
    newGuidView.setOnClickListener(null);
    newGuidView = null;
    stationRecommendView.setOnClickListener(null);
    stationRecommendView = null;
    balanceView.setOnClickListener(null);
    balanceView = null;
    myCardView.setOnClickListener(null);
    myCardView = null;
    balanceTagView.setOnClickListener(null);
    balanceTagView = null;
    stationMapView.setOnClickListener(null);
    stationMapView = null;
    routeSearchView.setOnClickListener(null);
    routeSearchView = null;
    myOrderView.setOnClickListener(null);
    myOrderView = null;
    routeCollectView.setOnClickListener(null);
    routeCollectView = null;
    myCouponView.setOnClickListener(null);
    myCouponView = null;
    oilTypeView.setOnClickListener(null);
    oilTypeView = null;
    oilRouteView.setOnClickListener(null);
    oilRouteView = null;
  }
}
