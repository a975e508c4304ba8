/*
 * Binds the list fragment's container and tv_next fields from the inflated source, and routes
 * debounced tv_next clicks to onItemClick inside instrumentation enter and exit calls. unbind
 * clears both fields and the click listener, and throws if called a second time.
 */
package com.solrato.laolv.ui.person.activity.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.R;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class VechileInfoListFragment_ViewBinding implements Unbinder {
  private VechileInfoListFragment target;

  private View tvNextView;

  @UiThread
  public VechileInfoListFragment_ViewBinding(final VechileInfoListFragment target,
      View source) {
    this.target = target;

    // R is the imported support design R, while tv_next uses the app's R by full name, matching
    // the fragment's annotations.
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ViewGroup.class);
    View view;
    view = Utils.findRequiredView(source, com.solrato.oiladd.laolv.R.id.tv_next, "field 'tv_next' and method 'onItemClick'");
    target.tv_next = view;
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onItemClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VechileInfoListFragment target = this.target;
    // The target is nulled before the fields are cleared, so any repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.tv_next = null;

    // The listener captures target, so removing it keeps the view from retaining the fragment.
    tvNextView.setOnClickListener(null);
    tvNextView = null;
  }
}
