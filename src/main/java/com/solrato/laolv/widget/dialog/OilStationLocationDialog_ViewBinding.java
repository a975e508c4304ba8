/*
 * Attaches the confirm button of an OilStationLocationDialog to its close method through a
 * debouncing click listener and keeps the button in confirmView. unbind clears target first,
 * throwing if it is already null, then removes the listener.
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

public class OilStationLocationDialog_ViewBinding implements Unbinder {
  private OilStationLocationDialog target;

  private View confirmView;

  @UiThread
  public OilStationLocationDialog_ViewBinding(final OilStationLocationDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the layout has no confirm view, so the layout and this id must
    // stay in step.
    view = Utils.findRequiredView(source, R.id.confirm, "method 'close'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.close(p0);
          NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OilStationLocationDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
