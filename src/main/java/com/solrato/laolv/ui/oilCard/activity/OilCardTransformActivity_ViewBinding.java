/*
 * Binds OilCardTransformActivity's fields to views in the given layout and sends transfer-button
 * clicks to onTransform through a debounced listener wrapped in click instrumentation. unbind
 * clears every binding and the listener, and works only once.
 */
package com.solrato.laolv.ui.oilCard.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.solrato.oiladd.laolv.R;

public class OilCardTransformActivity_ViewBinding implements Unbinder {
  private OilCardTransformActivity target;

  /**
   * Kept only so unbind can remove the click listener it set.
   */
  private View viewBtnTransform;

  @UiThread
  public OilCardTransformActivity_ViewBinding(final OilCardTransformActivity target, View source) {
    this.target = target;

    View view;
    // ButterKnife's findRequired* calls throw if the id is missing from the layout, so a layout
    // without any of these views fails at bind time.
    target.rl_oil_card = Utils.findRequiredView(source, R.id.rl_oil_card, "field 'rl_oil_card'");
    target.oilcard_num = Utils.findRequiredViewAsType(source, R.id.oilcard_num, "field 'oilcard_num'", TextView.class);
    target.company_detail_name = Utils.findRequiredViewAsType(source, R.id.company_detail_name, "field 'company_detail_name'", TextView.class);
    target.balance = Utils.findRequiredViewAsType(source, R.id.balance, "field 'balance'", TextView.class);
    target.et_amount = Utils.findRequiredViewAsType(source, R.id.et_amount, "field 'et_amount'", EditText.class);
    target.tv_transform_extra = Utils.findRequiredViewAsType(source, R.id.tv_transform_extra, "field 'tv_transform_extra'", TextView.class);
    target.et_receiver = Utils.findRequiredViewAsType(source, R.id.et_receiver, "field 'et_receiver'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_transform, "field 'btn_transform' and method 'onTransform'");
    target.btn_transform = Utils.castView(view, R.id.btn_transform, "field 'btn_transform'", Button.class);
    viewBtnTransform = view;
    // The debouncing listener drops clicks that come too quickly after one another, so a double
    // tap does not start two transfer requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onTransform(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OilCardTransformActivity target = this.target;
    // A second unbind throws here, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_oil_card = null;
    target.oilcard_num = null;
    target.company_detail_name = null;
    target.balance = null;
    target.et_amount = null;
    target.tv_transform_extra = null;
    target.et_receiver = null;
    target.btn_transform = null;

    // Removing the listener drops the listener's reference to the activity that it captured.
    viewBtnTransform.setOnClickListener(null);
    viewBtnTransform = null;
  }
}
