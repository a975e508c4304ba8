/*
 * Wires OilCardScanQRErrorActivity's three text fields and its callPhone and confirm handlers to a
 * layout through ButterKnife's Unbinder. phone_number is both a field and a click target, so it is
 * found once, cast to TextView and given a debouncing listener; confirm is only a click target.
 * unbind clears the fields and listeners and may run only once.
 */
package com.solrato.laolv.ui.oilCard.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.solrato.oiladd.laolv.R;

public class OilCardScanQRErrorActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which marks the bindings as cleared.
   */
  private OilCardScanQRErrorActivity target;

  /**
   * Both click views are kept so that unbind can detach their listeners.
   */
  private View phoneNumberView;

  private View confirmView;

  @UiThread
  public OilCardScanQRErrorActivity_ViewBinding(final OilCardScanQRErrorActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.phone_number, "field 'phone_number' and method 'callPhone'");
    // castView fails if the found view is not a TextView.
    target.phone_number = Utils.castView(view, R.id.phone_number, "field 'phone_number'", TextView.class);
    phoneNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.callPhone(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.error_msg = Utils.findRequiredViewAsType(source, R.id.error_msg, "field 'error_msg'", TextView.class);
    target.title_hint = Utils.findRequiredViewAsType(source, R.id.title_hint, "field 'title_hint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.confirm, "method 'confirm'");
    confirmView = view;
    // Debouncing listeners forward clicks to the activity inside instrumentation calls.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.confirm(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OilCardScanQRErrorActivity target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phone_number = null;
    target.error_msg = null;
    target.title_hint = null;

    // Removing the listeners stops them from holding a reference to the activity.
    phoneNumberView.setOnClickListener(null);
    phoneNumberView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
