/*
 * Hooks the no-register hint dialog's confirm view to its close method through a debounced,
 * instrumented listener, and detaches it in unbind. There are no fields to assign. A second unbind
 * throws because target has already been cleared.
 */
package com.solrato.laolv.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.solrato.oiladd.laolv.R;

public class OilTransformNoRegistDialog_ViewBinding implements Unbinder {
  private OilTransformNoRegistDialog target;

  private View confirmView;

  @UiThread
  public OilTransformNoRegistDialog_ViewBinding(OilTransformNoRegistDialog target, View source) {
    this.target = target;

    View view;
    // The layout must contain the confirm id, or the lookup throws an error naming the close
    // method.
    view = Utils.findRequiredView(source, R.id.confirm, "method 'close'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.close(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OilTransformNoRegistDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Detaching the listener keeps later taps from reaching a dialog that is no longer bound.
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
