/*
 * Binds OilCardTransformResultActivity's fields to views in the given layout. The service-phone
 * text and the home button get debounced click listeners, wrapped in click instrumentation, that
 * call onServerPhone and onBackHome. unbind clears all bindings and both listeners and can be
 * called only once. The back key reaches onBackHome through the home button listener set here.
 */
package com.solrato.laolv.ui.oilCard.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.solrato.laolv.widget.view.GroupTextView;
import com.solrato.oiladd.laolv.R;

public class OilCardTransformResultActivity_ViewBinding implements Unbinder {
  private OilCardTransformResultActivity target;

  /**
   * These two views are kept only so that unbind can remove the listeners set on them.
   */
  private View viewServerPhone;

  private View viewHomepage;

  @UiThread
  public OilCardTransformResultActivity_ViewBinding(final OilCardTransformResultActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if its id is missing from the layout, so a layout without any of
    // these views fails at bind time.
    target.iv_transform_state = Utils.findRequiredViewAsType(source, R.id.iv_transform_state, "field 'iv_transform_state'", ImageView.class);
    target.tv_transform_time = Utils.findRequiredViewAsType(source, R.id.tv_transform_time, "field 'tv_transform_time'", TextView.class);
    target.gtv_amount = Utils.findRequiredViewAsType(source, R.id.gtv_amount, "field 'gtv_amount'", GroupTextView.class);
    target.gtv_phone = Utils.findRequiredViewAsType(source, R.id.gtv_phone, "field 'gtv_phone'", GroupTextView.class);
    target.gtv_name = Utils.findRequiredViewAsType(source, R.id.gtv_name, "field 'gtv_name'", GroupTextView.class);
    // The service-phone view is both stored in the field and given a click listener that dials the
    // shown number.
    view = Utils.findRequiredView(source, R.id.tv_server_phone, "field 'tv_server_phone' and method 'onServerPhone'");
    target.tv_server_phone = Utils.castView(view, R.id.tv_server_phone, "field 'tv_server_phone'", TextView.class);
    viewServerPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onServerPhone(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // The home button is kept as a plain View with no cast, matching the field's type.
    view = Utils.findRequiredView(source, R.id.btn_homepage, "field 'btn_homepage' and method 'onBackHome'");
    target.btn_homepage = view;
    viewHomepage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onBackHome(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OilCardTransformResultActivity target = this.target;
    // A second unbind throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_transform_state = null;
    target.tv_transform_time = null;
    target.gtv_amount = null;
    target.gtv_phone = null;
    target.gtv_name = null;
    target.tv_server_phone = null;
    target.btn_homepage = null;

    // Both listeners are removed so that neither view keeps a reference to the activity they
    // captured.
    viewServerPhone.setOnClickListener(null);
    viewServerPhone = null;
    viewHomepage.setOnClickListener(null);
    viewHomepage = null;
  }
}
