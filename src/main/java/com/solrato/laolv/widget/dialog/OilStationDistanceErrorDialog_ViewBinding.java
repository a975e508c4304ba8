/*
 * Wires an OilStationDistanceErrorDialog to its layout. station_name and btn_cancle are found by
 * id and stored in the dialog; btn_cancle clicks go to close and btn_submit clicks go to submit,
 * each through a debouncing listener. Both views are kept here so unbind can remove their
 * listeners after nulling the dialog's fields.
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
import com.solrato.oiladd.laolv.R;

public class OilStationDistanceErrorDialog_ViewBinding implements Unbinder {
  private OilStationDistanceErrorDialog target;

  private View cancelView;

  private View submitView;

  @UiThread
  public OilStationDistanceErrorDialog_ViewBinding(final OilStationDistanceErrorDialog target,
      View source) {
    this.target = target;

    target.station_name = Utils.findRequiredViewAsType(source, R.id.station_name, "field 'station_name'", TextView.class);
    View view;
    // btn_cancle is looked up once and serves both as the dialog's field and as a click source;
    // castView gives the TextView typed for the field.
    view = Utils.findRequiredView(source, R.id.btn_cancle, "field 'btn_cancle' and method 'close'");
    target.btn_cancle = Utils.castView(view, R.id.btn_cancle, "field 'btn_cancle'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.close(p0);
          NBSActionInstrumentation.onClickEventExit();
      }
    });
    // The submit view has no field in the dialog; submitView holds it only for unbind.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'submit'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.submit(p0);
          NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OilStationDistanceErrorDialog target = this.target;
    // Unbinding twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.station_name = null;
    target.btn_cancle = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
