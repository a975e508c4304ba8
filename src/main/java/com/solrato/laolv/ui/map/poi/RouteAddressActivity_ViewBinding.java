/*
 * Binds RouteAddressActivity's views to its fields. The constructor looks up thirteen views inside
 * source by ID and assigns them to the activity's fields, and unbind later sets those same fields
 * back to null. No click listeners are attached here, so the activity wires its own handlers.
 * Construction and unbind each run once per binding, in that order.
 */
package com.solrato.laolv.ui.map.poi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrato.laolv.ui.map.HeaderRouteInputView;
import com.solrato.laolv.widget.view.CustomerRecyclerView;
import com.solrato.oiladd.laolv.R;

public class RouteAddressActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards marks the bindings as cleared.
   */
  private RouteAddressActivity target;

  @UiThread
  public RouteAddressActivity_ViewBinding(RouteAddressActivity target, View source) {
    this.target = target;

    // A view missing from the layout makes the lookup throw, and the quoted description names the
    // field in the message, so binding fails at once rather than leaving a null field.
    target.ll_header = Utils.findRequiredView(source, R.id.ll_header, "field 'll_header'");
    target.iv_back = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
    // The AsType lookup also casts to the given class and fails if the view has a different type.
    target.input_start = Utils.findRequiredViewAsType(source, R.id.input_start, "field 'input_start'", HeaderRouteInputView.class);
    target.input_end = Utils.findRequiredViewAsType(source, R.id.input_end, "field 'input_end'", HeaderRouteInputView.class);
    target.ll_routes = Utils.findRequiredViewAsType(source, R.id.ll_routes, "field 'll_routes'", ViewGroup.class);
    target.add_passby = Utils.findRequiredView(source, R.id.add_passby, "field 'add_passby'");
    target.iv_add_passby = Utils.findRequiredViewAsType(source, R.id.iv_add_passby, "field 'iv_add_passby'", ImageView.class);
    target.tv_add_passby = Utils.findRequiredViewAsType(source, R.id.tv_add_passby, "field 'tv_add_passby'", TextView.class);
    target.route_change = Utils.findRequiredView(source, R.id.route_change, "field 'route_change'");
    target.sv_history = Utils.findRequiredView(source, R.id.sv_history, "field 'sv_history'");
    target.rec_history = Utils.findRequiredViewAsType(source, R.id.rec_history, "field 'rec_history'", CustomerRecyclerView.class);
    target.tv_route_plan = Utils.findRequiredViewAsType(source, R.id.tv_route_plan, "field 'tv_route_plan'", TextView.class);
    target.rec_poiResult = Utils.findRequiredViewAsType(source, R.id.rec_poiResult, "field 'rec_poiResult'", CustomerRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RouteAddressActivity target = this.target;
    // A second unbind call lands here and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the guard above trips on any later call.
    this.target = null;

    target.ll_header = null;
    target.iv_back = null;
    target.input_start = null;
    target.input_end = null;
    target.ll_routes = null;
    target.add_passby = null;
    target.iv_add_passby = null;
    target.tv_add_passby = null;
    target.route_change = null;
    target.sv_history = null;
    target.rec_history = null;
    target.tv_route_plan = null;
    target.rec_poiResult = null;
  }
}
