/*
 * Binds DriveRoutesListFragment's container and add-route row with Butter Knife, and forwards taps
 * on tv_addRoute to onItemClick through a debouncing listener wrapped in instrumentation hooks.
 * unbind clears both fields and that listener, and throws if called twice.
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

public class DriveRoutesListFragment_ViewBinding implements Unbinder {
  private DriveRoutesListFragment target;

  private View addRouteView;

  @UiThread
  public DriveRoutesListFragment_ViewBinding(final DriveRoutesListFragment target, View source) {
    this.target = target;

    View view;
    // The container id comes from the design support library's R and the other ids from the app's
    // R; a missing view throws during binding.
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ViewGroup.class);
    target.ll_addRoute = Utils.findRequiredView(source, com.solrato.oiladd.laolv.R.id.ll_addRoute, "field 'll_addRoute'");
    view = Utils.findRequiredView(source, com.solrato.oiladd.laolv.R.id.tv_addRoute, "method 'onItemClick'");
    addRouteView = view;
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
    DriveRoutesListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.ll_addRoute = null;

    // tv_addRoute is not a field on the fragment, so this stored reference is the only way to
    // detach its listener.
    addRouteView.setOnClickListener(null);
    addRouteView = null;
  }
}
