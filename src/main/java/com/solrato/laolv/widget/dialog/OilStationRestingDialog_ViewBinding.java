/*
 * Binds the resting dialog's duration text field and forwards taps on its close view to close,
 * then reverses both in unbind. Taps go through a debounced listener wrapped in the
 * instrumentation enter and exit calls. unbind may run once; a second call throws because target
 * is already null.
 */
package com.solrato.laolv.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.solrato.oiladd.laolv.R;

public class OilStationRestingDialog_ViewBinding implements Unbinder {
  private OilStationRestingDialog target;

  private View closeView;

  @UiThread
  public OilStationRestingDialog_ViewBinding(OilStationRestingDialog target, View source) {
    this.target = target;

    View view;
    // Throws an error naming openDuration if the layout lacks the id or the view is not a
    // TextView.
    target.openDuration = Utils.findRequiredViewAsType(source, R.id.oil_station_open_duration, "field 'openDuration'", TextView.class);
    view = Utils.findRequiredView(source, R.id.close, "method 'close'");
    closeView = view;
    // Debounced, so a quick second tap does not call close again.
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
    OilStationRestingDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.openDuration = null;

    // Detaching the listener keeps later taps from reaching a dialog that is no longer bound.
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
