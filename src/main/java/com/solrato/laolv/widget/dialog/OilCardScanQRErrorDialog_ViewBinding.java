/*
 * Binds OilCardScanQRErrorDialog's four TextView fields and routes clicks on phone_number and
 * confirm to callPhone and confirm. Each clickable view is stored so that unbind can remove its
 * listener, and unbind clears all fields. It can run only once.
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

public class OilCardScanQRErrorDialog_ViewBinding implements Unbinder {
  private OilCardScanQRErrorDialog target;

  private View phoneNumberView;

  private View confirmView;

  @UiThread
  public OilCardScanQRErrorDialog_ViewBinding(final OilCardScanQRErrorDialog target, View source) {
    this.target = target;

    View view;
    // phone_number is both a field and a click target, so the view is found once and then cast to
    // TextView; a missing id or a view of another type fails here.
    view = Utils.findRequiredView(source, R.id.phone_number, "field 'phone_number' and method 'callPhone'");
    target.phone_number = Utils.castView(view, R.id.phone_number, "field 'phone_number'", TextView.class);
    phoneNumberView = view;
    // DebouncingOnClickListener filters repeated taps before callPhone runs; the
    // NBSActionInstrumentation calls bracket the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
          NBSActionInstrumentation.onClickEventEnter(p0,this);
          target.callPhone(p0);
          NBSActionInstrumentation.onClickEventExit();
      }
    });
    // error_msg and title_hint only receive fields and get no listeners.
    target.error_msg = Utils.findRequiredViewAsType(source, R.id.error_msg, "field 'error_msg'", TextView.class);
    target.title_hint = Utils.findRequiredViewAsType(source, R.id.title_hint, "field 'title_hint'", TextView.class);
    // confirm is looked up the same way as phone_number, as field and click target together.
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'confirm'");
    target.confirm = Utils.castView(view, R.id.confirm, "field 'confirm'", TextView.class);
    confirmView = view;
    // A debounced tap calls confirm, which runs the listener and then dismisses the dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
          NBSActionInstrumentation.onClickEventEnter(p0,this);
          target.confirm(p0);
          NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OilCardScanQRErrorDialog target = this.target;
    // Stops a second unbind, which would otherwise reach the nulled views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phone_number = null;
    target.error_msg = null;
    target.title_hint = null;
    target.confirm = null;

    // Detaches both listeners so the views no longer call back into the dialog.
    phoneNumberView.setOnClickListener(null);
    phoneNumberView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
