/*
 * Wires GuidCenterAcvivity's three guide layouts to its onClick method in the constructor and
 * undoes that wiring in unbind. Each listener's doClick wraps target.onClick in instrumentation
 * enter and exit calls. The three views are kept in fields so that unbind can clear their
 * listeners afterwards. unbind may run only once.
 */
package com.solrato.laolv.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.solrato.oiladd.laolv.R;

public class GuidCenterAcvivity_ViewBinding implements Unbinder {
  private GuidCenterAcvivity target;

  private View viewLayoutGuid1;

  private View viewLayoutGuid2;

  private View viewLayoutGuid3;

  @UiThread
  public GuidCenterAcvivity_ViewBinding(final GuidCenterAcvivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the layout lacks the id, naming the bound method in its
    // message, so the layout must contain all three guide views.
    view = Utils.findRequiredView(source, R.id.layout_guid1, "method 'onClick'");
    viewLayoutGuid1 = view;
    // The debouncing listener collapses rapid repeated taps before doClick runs. Inside it, this
    // is the listener, and that is what the instrumentation receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v,this);


        // This calls the captured constructor parameter rather than the target field, so nulling
        // the field in unbind does not by itself stop clicks; removing the listeners does.
        target.onClick(v);

        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_guid2, "method 'onClick'");
    viewLayoutGuid2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v,this);


        target.onClick(v);

        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_guid3, "method 'onClick'");
    viewLayoutGuid3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v,this);


        target.onClick(v);

        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws, because the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing each listener drops the views' references to the activity.
    viewLayoutGuid1.setOnClickListener(null);
    viewLayoutGuid1 = null;
    viewLayoutGuid2.setOnClickListener(null);
    viewLayoutGuid2 = null;
    viewLayoutGuid3.setOnClickListener(null);
    viewLayoutGuid3 = null;
  }
}
