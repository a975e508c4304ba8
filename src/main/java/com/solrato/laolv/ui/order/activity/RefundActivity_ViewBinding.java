/*
 * Connects a RefundActivity to its layout: the constructor looks up each required view in source
 * by id and stores it in the matching field, and unbind clears the target and nulls those fields
 * exactly once. The container id comes from the R class imported here, while the other ids use the
 * app's fully qualified R.
 */
package com.solrato.laolv.ui.order.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.R;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class RefundActivity_ViewBinding implements Unbinder {
  private RefundActivity target;

  @UiThread
  public RefundActivity_ViewBinding(RefundActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class makes the lookup throw IllegalStateException
    // naming the quoted field.
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ViewGroup.class);
    target.tv_refund_gas = Utils.findRequiredViewAsType(source, com.solrato.oiladd.laolv.R.id.tv_refund_gas, "field 'tv_refund_gas'", TextView.class);
    target.tv_refund_ordernum = Utils.findRequiredViewAsType(source, com.solrato.oiladd.laolv.R.id.tv_refund_ordernum, "field 'tv_refund_ordernum'", TextView.class);
    target.tv_refund_amount = Utils.findRequiredViewAsType(source, com.solrato.oiladd.laolv.R.id.tv_refund_amount, "field 'tv_refund_amount'", TextView.class);
    target.ll_hotline = Utils.findRequiredView(source, com.solrato.oiladd.laolv.R.id.ll_hotline, "field 'll_hotline'");
    target.tv_hotline = Utils.findRequiredViewAsType(source, com.solrato.oiladd.laolv.R.id.tv_hotline, "field 'tv_hotline'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RefundActivity target = this.target;
    // Clearing target before nulling the fields makes a second unbind throw instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.tv_refund_gas = null;
    target.tv_refund_ordernum = null;
    target.tv_refund_amount = null;
    target.ll_hotline = null;
    target.tv_hotline = null;
  }
}
