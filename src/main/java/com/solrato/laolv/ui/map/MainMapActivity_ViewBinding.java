/*
 * Fills six view fields of a MainMapActivity from the source view by id and sends clicks on the
 * map_route view to EnterRouteOnClick. unbind reverses both: it nulls the fields and removes the
 * click listener, and it can run only once, since it clears target first.
 */
package com.solrato.laolv.ui.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.solrato.laolv.ui.main.SearchConditionView;
import com.solrato.laolv.widget.view.OilCardPromptView;
import com.solrato.laolv.widget.view.OilStationInfoView;
import com.solrato.laolv.widget.view.TitleBar;
import com.solrato.oiladd.laolv.R;

public class MainMapActivity_ViewBinding implements Unbinder {
  private MainMapActivity target;

  /**
   * Kept only so unbind can detach the click listener from the same view.
   */
  private View viewMapRoute;

  @UiThread
  public MainMapActivity_ViewBinding(final MainMapActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.searchConditionView = Utils.findRequiredViewAsType(source, R.id.searchConditionView, "field 'searchConditionView'", SearchConditionView.class);
    target.mapStationSeachView = Utils.findRequiredViewAsType(source, R.id.mapStationSeachView, "field 'mapStationSeachView'", MapStationSeachView.class);
    target.oil_station_info_view = Utils.findRequiredViewAsType(source, R.id.oil_station_info_view, "field 'oil_station_info_view'", OilStationInfoView.class);
    // Found as a plain View, so no type check is made for this field.
    target.location_action = Utils.findRequiredView(source, R.id.location_action, "field 'location_action'");
    target.oilCardPromptView = Utils.findRequiredViewAsType(source, R.id.oilCardPromptView, "field 'oilCardPromptView'", OilCardPromptView.class);
    // The description text appears in the error thrown when the view is missing.
    viewMapRoute = Utils.findRequiredView(source, R.id.map_route, "method 'EnterRouteOnClick'");
    // The debouncing listener drops clicks that arrive before its posted re-enable has run, so a
    // quick double tap calls EnterRouteOnClick once.
    viewMapRoute.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.EnterRouteOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainMapActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.searchConditionView = null;
    target.mapStationSeachView = null;
    target.oil_station_info_view = null;
    target.location_action = null;
    target.oilCardPromptView = null;

    // Removing the listener stops the view from calling into the cleared target.
    viewMapRoute.setOnClickListener(null);
    viewMapRoute = null;
  }
}
