/*
 * Connects the pay dialog's annotated fields and click handlers to the views of an inflated
 * layout, and undoes that in unbind. The constructor looks up each required view by id, casting it
 * to the field's type. It installs debounced listeners that forward taps on the pay button and the
 * close icon to oneKeyPay and close. The two listener-bearing views are kept so unbind can detach
 * them. unbind may run once, as a second call throws.
 */
package com.solrato.laolv.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.solrato.laolv.widget.view.CusFontTextView;
import com.solrato.laolv.widget.view.RoundImageView;
import com.solrato.oiladd.laolv.R;

public class OilStationPayDialog_ViewBinding implements Unbinder {
  /**
   * Dialog that receives the views; unbind sets it to null, which is also how a repeated unbind is
   * detected.
   */
  private OilStationPayDialog target;

  /**
   * Pay button view, kept only so unbind can remove its listener.
   */
  private View onekeyPayView;

  /**
   * Close icon view, kept for the same reason.
   */
  private View closeView;

  @UiThread
  public OilStationPayDialog_ViewBinding(OilStationPayDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an error carrying the quoted description if the id is missing from the
    // layout or the view has another type.
    target.station_icon = Utils.findRequiredViewAsType(source, R.id.station_icon, "field 'station_icon'", RoundImageView.class);
    target.station_rest = Utils.findRequiredViewAsType(source, R.id.station_rest, "field 'station_rest'", TextView.class);
    target.tv_onekey_pay = Utils.findRequiredViewAsType(source, R.id.tv_onekey_pay, "field 'tv_onekey_pay'", TextView.class);
    target.tv_oil_gift = Utils.findRequiredViewAsType(source, R.id.tv_oil_gift, "field 'tv_oil_gift'", TextView.class);
    target.station_name = Utils.findRequiredViewAsType(source, R.id.station_name, "field 'station_name'", TextView.class);
    target.station_address = Utils.findRequiredViewAsType(source, R.id.station_address, "field 'station_address'", TextView.class);
    target.ll_distance = Utils.findRequiredView(source, R.id.ll_distance, "field 'll_distance'");
    target.tv_distance = Utils.findRequiredViewAsType(source, R.id.distance, "field 'tv_distance'", TextView.class);
    target.tv_distance_unit = Utils.findRequiredViewAsType(source, R.id.distance_unit, "field 'tv_distance_unit'", TextView.class);
    target.home_solrato_price = Utils.findRequiredViewAsType(source, R.id.home_solrato_price, "field 'home_solrato_price'", CusFontTextView.class);
    target.home_office_price = Utils.findRequiredViewAsType(source, R.id.home_office_price, "field 'home_office_price'", TextView.class);
    target.reduce_price = Utils.findRequiredViewAsType(source, R.id.reduce_price, "field 'reduce_price'", TextView.class);
    target.tv_hint_oneykey = Utils.findRequiredViewAsType(source, R.id.tv_hint_oneykey, "field 'tv_hint_oneykey'", TextView.class);
    target.onekey_pay_shadow = Utils.findRequiredView(source, R.id.onekey_pay_shadow, "field 'onekey_pay_shadow'");
    // The pay button is both a field and a click source, so it is found once and then cast for the
    // field.
    view = Utils.findRequiredView(source, R.id.onekey_pay, "field 'onekey_pay' and method 'oneKeyPay'");
    target.onekey_pay = Utils.castView(view, R.id.onekey_pay, "field 'onekey_pay'", TextView.class);
    onekeyPayView = view;
    // The debouncing listener ignores clicks that come too soon after an accepted one, so a double
    // tap does not call oneKeyPay twice. The instrumentation enter and exit calls bracket the
    // forwarded call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.oneKeyPay(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.tv_station_rest = Utils.findRequiredViewAsType(source, R.id.tv_station_rest, "field 'tv_station_rest'", TextView.class);
    // The close icon has no field, so it is looked up only for its listener.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'close'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.close(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local before clearing it lets the fields be nulled after the guard; the
    // guard makes a second unbind throw.
    OilStationPayDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the dialog holds no view references and must not touch its bound fields.
    target.station_icon = null;
    target.station_rest = null;
    target.tv_onekey_pay = null;
    target.tv_oil_gift = null;
    target.station_name = null;
    target.station_address = null;
    target.ll_distance = null;
    target.tv_distance = null;
    target.tv_distance_unit = null;
    target.home_solrato_price = null;
    target.home_office_price = null;
    target.reduce_price = null;
    target.tv_hint_oneykey = null;
    target.onekey_pay_shadow = null;
    target.onekey_pay = null;
    target.tv_station_rest = null;

    // Removing the listeners stops later taps from reaching the unbound dialog.
    onekeyPayView.setOnClickListener(null);
    onekeyPayView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
