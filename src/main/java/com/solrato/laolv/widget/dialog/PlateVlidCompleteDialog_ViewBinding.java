/*
 * Binds the views of a PlateVlidCompleteDialog layout to the dialog's fields and routes clicks on
 * btn_reason, btn_retry and iv_close to its onClickLinstner. The constructor looks up each view by
 * id under source, and ButterKnife's Utils throws if a required view is missing or has the wrong
 * type. It keeps the three click views so unbind can detach their listeners. Each click passes
 * through a debouncing listener, and the handler call sits between NBSActionInstrumentation enter
 * and exit calls. unbind may run once; a second call throws because target has already been
 * cleared.
 */
package com.solrato.laolv.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.solrato.oiladd.laolv.R;

public class PlateVlidCompleteDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null value means the bindings were released.
   */
  private PlateVlidCompleteDialog target;

  /**
   * Held only so unbind can remove the listener; the same view is also stored in
   * target.btn_reason.
   */
  private View viewBtnReason;

  private View viewBtnRetry;

  /**
   * iv_close has no field on the target, so this reference is the only one unbind can use to
   * detach its listener.
   */
  private View viewIvClose;

  @UiThread
  public PlateVlidCompleteDialog_ViewBinding(final PlateVlidCompleteDialog target, View source) {
    this.target = target;

    View view;
    target.iv_title = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'iv_title'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.iv_plate = Utils.findRequiredViewAsType(source, R.id.iv_plate, "field 'iv_plate'", ImageView.class);
    target.scan_plate = Utils.findRequiredViewAsType(source, R.id.scan_plate, "field 'scan_plate'", TextView.class);
    // Bound as a plain View with no type check, unlike the other fields.
    target.orinal_layout = Utils.findRequiredView(source, R.id.orinal_layout, "field 'orinal_layout'");
    target.orinal_plate = Utils.findRequiredViewAsType(source, R.id.orinal_plate, "field 'orinal_plate'", TextView.class);
    // One lookup serves both the field and the click binding, so the description string names both
    // in any failure message.
    view = Utils.findRequiredView(source, R.id.btn_reason, "field 'btn_reason' and method 'onClickLinstner'");
    target.btn_reason = Utils.castView(view, R.id.btn_reason, "field 'btn_reason'", Button.class);
    viewBtnReason = view;
    // ButterKnife's debouncing listener ignores clicks that arrive before it re-enables itself on
    // the main thread, so a quick double tap reaches onClickLinstner once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // If onClickLinstner throws, the matching exit call below is skipped.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onClickLinstner(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_retry, "field 'btn_retry' and method 'onClickLinstner'");
    target.btn_retry = Utils.castView(view, R.id.btn_retry, "field 'btn_retry'", Button.class);
    viewBtnRetry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onClickLinstner(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // Looked up only for its click, so no target field is assigned.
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
    PlateVlidCompleteDialog target = this.target;
    // A second unbind fails here instead of reaching the nulled listener views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_title = null;
    target.tv_title = null;
    target.iv_plate = null;
    target.scan_plate = null;
    target.orinal_layout = null;
    target.orinal_plate = null;
    target.btn_reason = null;
    target.btn_retry = null;

    // Removing the listeners drops the anonymous classes' references to target.
    viewBtnReason.setOnClickListener(null);
    viewBtnReason = null;
    viewBtnRetry.setOnClickListener(null);
    viewBtnRetry = null;
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
  }
}
