/*
 * Fills the six step fields of a HomeShadePromptView from a source hierarchy and clears them again
 * on unbind. The constructor looks up each view by id. unbind nulls them so the target's views are
 * no longer reached through these fields, and each binder can be unbound only once.
 */
package com.solrato.laolv.widget.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrato.oiladd.laolv.R;

public class HomeShadePromptView_ViewBinding implements Unbinder {
  private HomeShadePromptView target;

  @UiThread
  public HomeShadePromptView_ViewBinding(HomeShadePromptView target, View source) {
    this.target = target;

    // findRequiredView throws when the id is absent, and the quoted field name goes into that
    // error message, so the layout must contain all six ids.
    target.rl_step1 = Utils.findRequiredView(source, R.id.rl_step1, "field 'rl_step1'");
    target.rl_step2 = Utils.findRequiredView(source, R.id.rl_step2, "field 'rl_step2'");
    target.rl_step3 = Utils.findRequiredView(source, R.id.rl_step3, "field 'rl_step3'");
    target.rl_step4 = Utils.findRequiredView(source, R.id.rl_step4, "field 'rl_step4'");
    target.rl_step5 = Utils.findRequiredView(source, R.id.rl_step5, "field 'rl_step5'");
    target.rl_step6 = Utils.findRequiredView(source, R.id.rl_step6, "field 'rl_step6'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeShadePromptView target = this.target;
    // target is nulled just below, so a second unbind on the same binder fails here instead of
    // silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_step1 = null;
    target.rl_step2 = null;
    target.rl_step3 = null;
    target.rl_step4 = null;
    target.rl_step5 = null;
    target.rl_step6 = null;
  }
}
