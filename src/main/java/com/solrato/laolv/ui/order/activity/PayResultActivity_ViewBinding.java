/*
 * Connects a PayResultActivity to the views of its inflated layout and later releases them. The
 * constructor looks up each required view in source by id, checks it against the field's type and
 * stores it on the activity. It then puts a click listener on the follow row that forwards to
 * target.onWxFollow. unbind undoes all of this once: it clears the stored target, nulls every
 * field the constructor set and detaches the listener, so it must come after the constructor and
 * may run only once.
 */
package com.solrato.laolv.ui.order.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.solrato.laolv.widget.view.CusFontTextView;
import com.solrato.laolv.widget.view.GroupTextView;
import com.solrato.laolv.widget.view.TitleBar;
import com.solrato.oiladd.laolv.R;

public class PayResultActivity_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can reach the activity; unbind sets it to null, and that is how a second
   * unbind is detected.
   */
  private PayResultActivity target;

  /**
   * Kept here because the click listener lives on this view and the activity has no field for it;
   * unbind needs it to detach the listener.
   */
  private View wxFollowView;

  @UiThread
  public PayResultActivity_ViewBinding(final PayResultActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException naming the quoted field if the id is absent from
    // source, and the AsType variants also check the view's class, so a layout that drops or
    // retypes a view fails here rather than later in the activity.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.layout_voice_hint = Utils.findRequiredView(source, R.id.layout_voice_hint, "field 'layout_voice_hint'");
    target.tv_voice_hint = Utils.findRequiredViewAsType(source, R.id.tv_voice_hint, "field 'tv_voice_hint'", TextView.class);
    target.iv_pay_state = Utils.findRequiredViewAsType(source, R.id.iv_pay_state, "field 'iv_pay_state'", ImageView.class);
    target.tv_real_pay = Utils.findRequiredViewAsType(source, R.id.tv_real_pay, "field 'tv_real_pay'", CusFontTextView.class);
    target.tv_real_state_cancel = Utils.findRequiredViewAsType(source, R.id.tv_real_state_cancel, "field 'tv_real_state_cancel'", TextView.class);
    target.cancel_description = Utils.findRequiredViewAsType(source, R.id.cancel_description, "field 'cancel_description'", TextView.class);
    target.tv_pay_hint = Utils.findRequiredViewAsType(source, R.id.tv_pay_hint, "field 'tv_pay_hint'", TextView.class);
    target.gtv_oil_station = Utils.findRequiredViewAsType(source, R.id.gtv_oil_station, "field 'gtv_oil_station'", GroupTextView.class);
    target.gtv_oil_type = Utils.findRequiredViewAsType(source, R.id.gtv_oil_type, "field 'gtv_oil_type'", GroupTextView.class);
    target.gtv_oil_pay_time = Utils.findRequiredViewAsType(source, R.id.gtv_oil_pay_time, "field 'gtv_oil_pay_time'", GroupTextView.class);
    target.gtv_order_num = Utils.findRequiredViewAsType(source, R.id.gtv_order_num, "field 'gtv_order_num'", GroupTextView.class);
    target.gtv_order_phone = Utils.findRequiredViewAsType(source, R.id.gtv_order_phone, "field 'gtv_order_phone'", GroupTextView.class);
    target.tv_verification_code = Utils.findRequiredViewAsType(source, R.id.tv_verification_code, "field 'tv_verification_code'", TextView.class);
    target.tv_seeorder = Utils.findRequiredViewAsType(source, R.id.tv_seeorder, "field 'tv_seeorder'", TextView.class);
    target.tv_homepage = Utils.findRequiredViewAsType(source, R.id.tv_homepage, "field 'tv_homepage'", TextView.class);
    target.ll_pay_title = Utils.findRequiredViewAsType(source, R.id.ll_pay_title, "field 'll_pay_title'", LinearLayout.class);
    target.ll_pay_title_cancel = Utils.findRequiredViewAsType(source, R.id.ll_pay_title_cancel, "field 'll_pay_title_cancel'", LinearLayout.class);
    target.container = Utils.findRequiredViewAsType(source, android.support.design.R.id.container, "field 'container'", ViewGroup.class);
    // The description names the handler method instead of a field, so a missing view reports which
    // click handler could not be bound.
    view = Utils.findRequiredView(source, R.id.ll_wx_follow, "method 'onWxFollow'");
    wxFollowView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap
    // reaches onWxFollow once; the instrumentation enter and exit calls bracket the handler so the
    // tracing hook records its span.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        NBSActionInstrumentation.onClickEventEnter(clickedView, this);
        target.onWxFollow(clickedView);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PayResultActivity target = this.target;
    // Reading and then clearing target first makes a second call throw instead of touching an
    // activity that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.layout_voice_hint = null;
    target.tv_voice_hint = null;
    target.iv_pay_state = null;
    target.tv_real_pay = null;
    target.tv_real_state_cancel = null;
    target.cancel_description = null;
    target.tv_pay_hint = null;
    target.gtv_oil_station = null;
    target.gtv_oil_type = null;
    target.gtv_oil_pay_time = null;
    target.gtv_order_num = null;
    target.gtv_order_phone = null;
    target.tv_verification_code = null;
    target.tv_seeorder = null;
    target.tv_homepage = null;
    target.ll_pay_title = null;
    target.ll_pay_title_cancel = null;
    target.container = null;

    // Removing the listener drops the anonymous class's reference to target, so this view no
    // longer keeps the activity reachable.
    wxFollowView.setOnClickListener(null);
    wxFollowView = null;
  }
}
