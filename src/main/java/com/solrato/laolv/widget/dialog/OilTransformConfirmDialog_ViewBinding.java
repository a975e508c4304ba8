/*
 * Binds the transfer confirm dialog's three text fields and routes taps on its cancel and submit
 * buttons to the one close method. Each button gets its own debounced, instrumented listener. Both
 * button views are kept so unbind can detach them after nulling the fields. unbind may run once; a
 * second call throws because target is already null.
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

public class OilTransformConfirmDialog_ViewBinding implements Unbinder {
  private OilTransformConfirmDialog target;

  private View cancelView;

  private View submitView;

  @UiThread
  public OilTransformConfirmDialog_ViewBinding(OilTransformConfirmDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an error naming the field if the id is missing or the view is not a
    // TextView.
    target.tv_amount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tv_amount'", TextView.class);
    target.tv_receiver = Utils.findRequiredViewAsType(source, R.id.tv_receiver, "field 'tv_receiver'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    // The cancel button is found by the btn_cancle id, the same id the dialog's switch checks.
    view = Utils.findRequiredView(source, R.id.btn_cancle, "method 'close'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.close(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // Both buttons forward to the same close method, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'close'");
    submitView = view;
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
    OilTransformConfirmDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_amount = null;
    target.tv_receiver = null;
    target.tv_name = null;

    // Removing both listeners stops late taps from dismissing, tracking or confirming through a
    // released dialog.
    cancelView.setOnClickListener(null);
    cancelView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
