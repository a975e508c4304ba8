/*
 * Binds the nine fields of an OilStationInfoView by id, with a type check on each. It also
 * attaches debounced click listeners to three views, and two of them both call itemOnClick. The
 * clickable views are kept in fields, so that after nulling the target's fields unbind can also
 * remove those listeners. Each binder can be unbound only once.
 */
package com.solrato.laolv.widget.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.solrato.oiladd.laolv.R;

public class OilStationInfoView_ViewBinding implements Unbinder {
  private OilStationInfoView target;

  /**
   * The three clickable views are held only so that unbind can detach their listeners.
   */
  private View stationDestinationView;

  private View itemLayoutView;

  private View stationDetailsView;

  @UiThread
  public OilStationInfoView_ViewBinding(final OilStationInfoView target, View source) {
    this.target = target;

    // Reused for each clickable lookup below, then copied into its own field.
    View view;
    // Each lookup throws when the id is missing or the view isn't of the given class. For example,
    // tag_layout must be a HomeStationTagView.
    target.station_name = Utils.findRequiredViewAsType(source, R.id.station_name, "field 'station_name'", TextView.class);
    target.gas_type_value = Utils.findRequiredViewAsType(source, R.id.gas_type_value, "field 'gas_type_value'", TextView.class);
    target.home_solrato_price = Utils.findRequiredViewAsType(source, R.id.home_solrato_price, "field 'home_solrato_price'", CusFontTextView.class);
    target.reduce_price = Utils.findRequiredViewAsType(source, R.id.reduce_price, "field 'reduce_price'", TextView.class);
    target.distance = Utils.findRequiredViewAsType(source, R.id.distance, "field 'distance'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.tv_onekey_pay = Utils.findRequiredViewAsType(source, R.id.tv_onekey_pay, "field 'tv_onekey_pay'", TextView.class);
    target.tv_oil_gift = Utils.findRequiredViewAsType(source, R.id.tv_oil_gift, "field 'tv_oil_gift'", TextView.class);
    target.tag_layout = Utils.findRequiredViewAsType(source, R.id.tag_layout, "field 'tag_layout'", HomeStationTagView.class);
    // This view has no field on the target, and it is looked up only so that a click listener can
    // be attached to it.
    view = Utils.findRequiredView(source, R.id.station_destination, "method 'destinationOnClick'");
    stationDestinationView = view;
    // Debounced, so a fast double tap sends destinationOnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The instrumentation enter/exit pair surrounds the call, so the recorded event spans the
        // handler.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.destinationOnClick(v);
        NBSActionInstrumentation.onClickEventExit();

      }
    });
    // item_layout and station_details each get their own listener and field, even though both call
    // itemOnClick.
    view = Utils.findRequiredView(source, R.id.item_layout, "method 'itemOnClick'");
    itemLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.itemOnClick(v);
        NBSActionInstrumentation.onClickEventExit();

      }
    });
    // This is the second view routed to itemOnClick, so a tap here and a tap on the item layout do
    // the same thing.
    view = Utils.findRequiredView(source, R.id.station_details, "method 'itemOnClick'");
    stationDetailsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.itemOnClick(v);
        NBSActionInstrumentation.onClickEventExit();

      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OilStationInfoView target = this.target;
    // After the first unbind, target is null, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the target's bound fields are null, so a setData call after unbind would fail.
    target.station_name = null;
    target.gas_type_value = null;
    target.home_solrato_price = null;
    target.reduce_price = null;
    target.distance = null;
    target.address = null;
    target.tv_onekey_pay = null;
    target.tv_oil_gift = null;
    target.tag_layout = null;

    // Each listener is removed before its reference is dropped, so later taps can't reach the
    // unbound target.
    stationDestinationView.setOnClickListener(null);
    stationDestinationView = null;
    itemLayoutView.setOnClickListener(null);
    itemLayoutView = null;
    stationDetailsView.setOnClickListener(null);
    stationDetailsView = null;
  }
}
