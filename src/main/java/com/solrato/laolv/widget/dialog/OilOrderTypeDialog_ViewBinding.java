/*
 * Connects an OilOrderTypeDialog to its inflated layout. The constructor looks up the title, tag
 * layout, gun label and grid by id, assigns them to the dialog's fields, and sends clicks on the
 * back view to onBack through a debouncing listener. unbind reverses this by nulling the fields
 * and detaching the listener, and it may run only once.
 */
package com.solrato.laolv.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.solrato.oiladd.laolv.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class OilOrderTypeDialog_ViewBinding implements Unbinder {
  private OilOrderTypeDialog target;

  private View backView;

  @UiThread
  public OilOrderTypeDialog_ViewBinding(final OilOrderTypeDialog target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.flowlayout = Utils.findRequiredViewAsType(source, R.id.flowlayout, "field 'flowlayout'", TagFlowLayout.class);
    target.tv_gun = Utils.findRequiredViewAsType(source, R.id.tv_gun, "field 'tv_gun'", TextView.class);
    target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", GridView.class);
    View view;
    // The back view gets no field in the dialog; backView keeps it only so unbind can detach its
    // listener.
    view = Utils.findRequiredView(source, R.id.back, "method 'onBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onBack(p0);
          NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OilOrderTypeDialog target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.flowlayout = null;
    target.tv_gun = null;
    target.gridview = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
