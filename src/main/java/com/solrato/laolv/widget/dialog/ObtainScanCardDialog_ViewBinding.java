/*
 * Connects ObtainScanCardDialog's annotated fields and its close method to views of the inflated
 * layout when ButterKnife.bind runs. The constructor assigns the three fields and routes iv_close
 * clicks to close, and unbind undoes both.
 */
package com.solrato.laolv.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.solrato.oiladd.laolv.R;

public class ObtainScanCardDialog_ViewBinding implements Unbinder {
  private ObtainScanCardDialog target;

  private View closeView;

  @UiThread
  public ObtainScanCardDialog_ViewBinding(ObtainScanCardDialog target, View source) {
    this.target = target;

    View view;
    target.tv_card_count = Utils.findRequiredViewAsType(source, R.id.tv_card_count, "field 'tv_card_count'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ViewGroup.class);
    // findRequiredView fails if the layout has no iv_close; the view is kept so unbind can detach
    // its listener.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'close'");
    closeView = view;
    // DebouncingOnClickListener filters repeated clicks before close is called; the
    // NBSActionInstrumentation calls bracket the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
          NBSActionInstrumentation.onClickEventEnter(p0,this);
          target.close(p0);
          NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ObtainScanCardDialog target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_card_count = null;
    target.scrollView = null;
    target.container = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
