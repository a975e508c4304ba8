/*
 * Binds MainActivity's five view fields by looking up each id in source and casting it to the
 * field's type. The lookup fails if a view is missing or has another type. unbind sets every field
 * to null and may be called only once.
 */
package com.solrato.laolv.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrato.laolv.widget.view.CustomBottomLayout;
import com.solrato.laolv.widget.view.HomeShadePromptView;
import com.solrato.laolv.widget.view.NoScrollViewPager;
import com.solrato.laolv.widget.view.OilCardPromptView;
import com.solrato.oiladd.laolv.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // The lookups run in this order, so a missing view throws before the later fields are set.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.noScrollViewPager, "field 'viewPager'", NoScrollViewPager.class);
    target.custom_bottom = Utils.findRequiredViewAsType(source, R.id.custom_bottom, "field 'custom_bottom'", CustomBottomLayout.class);
    target.container = Utils.findRequiredViewAsType(source, android.support.design.R.id.container, "field 'container'", ViewGroup.class);
    target.oilCardPromptView = Utils.findRequiredViewAsType(source, R.id.oilCardPromptView, "field 'oilCardPromptView'", OilCardPromptView.class);
    target.home_shade_prompt = Utils.findRequiredViewAsType(source, R.id.home_shade_prompt, "field 'home_shade_prompt'", HomeShadePromptView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.custom_bottom = null;
    target.container = null;
    target.oilCardPromptView = null;
    target.home_shade_prompt = null;
  }
}
