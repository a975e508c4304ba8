/*
 * Hooks the upgrade dialog's close view to its close method through a debounced, instrumented
 * listener, and removes that listener in unbind. There are no fields to assign. A second unbind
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

public class OilStationUpgradeDialog_ViewBinding implements Unbinder {
  private OilStationUpgradeDialog target;

  private View closeView;

  @UiThread
  public OilStationUpgradeDialog_ViewBinding(OilStationUpgradeDialog target, View source) {
    this.target = target;

    View view;
    // The layout must contain the close id, or the lookup throws an error naming the close method.
    view = Utils.findRequiredView(source, R.id.close, "method 'close'");
    closeView = view;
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
    OilStationUpgradeDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // With the listener gone, taps can no longer call close on the released dialog.
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
