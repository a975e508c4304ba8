/*
 * Assigns RouteShadePromptView's four bound view fields from views found by id under a source
 * view, failing if any id is absent, and sets them back to null on unbind.
 */
package com.solrato.laolv.widget.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrato.oiladd.laolv.R;

public class RouteShadePromptView_ViewBinding implements Unbinder {
  private RouteShadePromptView target;

  @UiThread
  public RouteShadePromptView_ViewBinding(RouteShadePromptView target, View source) {
    this.target = target;

    target.rl_shade1 = Utils.findRequiredView(source, R.id.rl_shade1, "field 'rl_shade1'");
    target.route_area = Utils.findRequiredView(source, R.id.route_area, "field 'route_area'");
    target.rl_shade2 = Utils.findRequiredView(source, R.id.rl_shade2, "field 'rl_shade2'");
    target.route_brand = Utils.findRequiredView(source, R.id.route_brand, "field 'route_brand'");
  }

  @Override
  @CallSuper
  public void unbind() {
    RouteShadePromptView target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_shade1 = null;
    target.route_area = null;
    target.rl_shade2 = null;
    target.route_brand = null;
  }
}
