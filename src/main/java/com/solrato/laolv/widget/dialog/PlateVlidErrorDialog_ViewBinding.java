/*
 * Binds the PlateVlidErrorDialog layout to the dialog's three display fields and wires btn_reason,
 * btn_retry and iv_close to its onClickLinstner. Lookups use ButterKnife's Utils, which throws if
 * a required view is absent or has the wrong type. The three button views are kept here, not on
 * the dialog, so unbind can remove their listeners. Each click is debounced and its handler call
 * sits between NBSActionInstrumentation enter and exit calls. unbind may run once; a second call
 * throws.
 */
package com.solrato.laolv.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.solrato.oiladd.laolv.R;

public class PlateVlidErrorDialog_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that null is what makes a repeated unbind fail.
   */
  private PlateVlidErrorDialog target;

  private View viewBtnReason;

  private View viewBtnRetry;

  private View viewIvClose;

  @UiThread
  public PlateVlidErrorDialog_ViewBinding(final PlateVlidErrorDialog target, View source) {
    this.target = target;

    View view;
    target.iv_plate = Utils.findRequiredViewAsType(source, R.id.iv_plate, "field 'iv_plate'", ImageView.class);
    target.scan_plate = Utils.findRequiredViewAsType(source, R.id.scan_plate, "field 'scan_plate'", TextView.class);
    target.orinal_plate = Utils.findRequiredViewAsType(source, R.id.orinal_plate, "field 'orinal_plate'", TextView.class);
    // Looked up only for its click; the dialog has no button fields, so none are assigned.
    view = Utils.findRequiredView(source, R.id.btn_reason, "method 'onClickLinstner'");
    viewBtnReason = view;
    // The debouncing listener ignores clicks until it re-enables itself on the main thread, so a
    // double tap calls onClickLinstner once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // An exception from onClickLinstner skips the exit call.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onClickLinstner(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_retry, "method 'onClickLinstner'");
    viewBtnRetry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onClickLinstner(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClickLinstner'");
    viewIvClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onClickLinstner(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PlateVlidErrorDialog target = this.target;
    // Checking and clearing target first stops a second call from reaching the nulled view fields
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_plate = null;
    target.scan_plate = null;
    target.orinal_plate = null;

    // Detaching the listeners releases the anonymous classes' hold on target.
    viewBtnReason.setOnClickListener(null);
    viewBtnReason = null;
    viewBtnRetry.setOnClickListener(null);
    viewBtnRetry = null;
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
  }
}
