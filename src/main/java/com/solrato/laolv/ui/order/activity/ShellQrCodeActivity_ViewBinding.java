/*
 * Binds ShellQrCodeActivity's view fields and its refresh click to the views of an inflated
 * layout, and clears them again. The constructor looks up each bound view by id and fails if one
 * is missing. unbind nulls every field and removes the click listener, and it may run only once.
 */
package com.solrato.laolv.ui.order.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.solrato.laolv.widget.view.TitleBar;
import com.solrato.oiladd.laolv.R;

public class ShellQrCodeActivity_ViewBinding implements Unbinder {
  /**
   * Held so unbind can clear the activity's fields; it is null once unbound.
   */
  private ShellQrCodeActivity target;

  /**
   * Kept only so unbind can remove its click listener.
   */
  private View refreshView;

  @UiThread
  public ShellQrCodeActivity_ViewBinding(final ShellQrCodeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, naming the
    // field in its message.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.tv_station_nam = Utils.findRequiredViewAsType(source, R.id.tv_station_nam, "field 'tv_station_nam'", TextView.class);
    target.tv_order_amount = Utils.findRequiredViewAsType(source, R.id.tv_order_amount, "field 'tv_order_amount'", TextView.class);
    target.iv_qrcode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'iv_qrcode'", ImageView.class);
    target.scan_qrcode_success_hint = Utils.findRequiredView(source, R.id.scan_qrcode_success_hint, "field 'scan_qrcode_success_hint'");
    target.tv_shell_status = Utils.findRequiredViewAsType(source, R.id.tv_shell_status, "field 'tv_shell_status'", TextView.class);
    target.pb_loading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pb_loading'", ProgressBar.class);
    target.refresh_prompt_layout = Utils.findRequiredView(source, R.id.refresh_prompt_layout, "field 'refresh_prompt_layout'");
    target.tv_timedown = Utils.findRequiredViewAsType(source, R.id.tv_timedown, "field 'tv_timedown'", TextView.class);
    target.qrcode_time_limit = Utils.findRequiredViewAsType(source, R.id.qrcode_time_limit, "field 'qrcode_time_limit'", TextView.class);
    target.tv_order_num = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tv_order_num'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_refresh, "method 'onActionRefresh'");
    refreshView = view;
    // The debouncing listener drops rapid repeat taps, then calls onActionRefresh with the tapped
    // view inside tracing enter and exit calls.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v,this);
        target.onActionRefresh(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShellQrCodeActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tv_station_nam = null;
    target.tv_order_amount = null;
    target.iv_qrcode = null;
    target.scan_qrcode_success_hint = null;
    target.tv_shell_status = null;
    target.pb_loading = null;
    target.refresh_prompt_layout = null;
    target.tv_timedown = null;
    target.qrcode_time_limit = null;
    target.tv_order_num = null;

    // Removing the listener stops the view from calling into an activity whose fields are already
    // cleared.
    refreshView.setOnClickListener(null);
    refreshView = null;
  }
}
