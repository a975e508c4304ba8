/*
 * Binds OilOrderCardDialog's recyclerView field and routes clicks on the back view to onBack.
 * unbind clears the field and the listener and may run only once.
 */
package com.solrato.laolv.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.solrato.laolv.widget.view.CustomerRecyclerView;
import com.solrato.oiladd.laolv.R;

public class OilOrderCardDialog_ViewBinding implements Unbinder {
  private OilOrderCardDialog target;

  private View backView;

  @UiThread
  public OilOrderCardDialog_ViewBinding(final OilOrderCardDialog target, View source) {
    this.target = target;

    View view;
    // Fails unless the layout has recyclerView and it is a CustomerRecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", CustomerRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onBack'");
    backView = view;
    // DebouncingOnClickListener filters repeated taps before onBack runs; the
    // NBSActionInstrumentation calls bracket the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
          NBSActionInstrumentation.onClickEventEnter(p0,this);
          target.onBack(p0);
          NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OilOrderCardDialog target = this.target;
    // A second unbind throws, because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    // Removes the back view's listener so it no longer calls into the dialog.
    backView.setOnClickListener(null);
    backView = null;
  }
}
