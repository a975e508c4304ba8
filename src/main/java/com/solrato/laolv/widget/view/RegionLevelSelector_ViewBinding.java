/*
 * Assigns RegionLevelSelector's six bound view fields from views found by id under a source view,
 * and clears them again on unbind. findRequiredView fails when an id is absent, and the two list
 * fields must be CustomerRecyclerView instances.
 */
package com.solrato.laolv.widget.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrato.oiladd.laolv.R;

public class RegionLevelSelector_ViewBinding implements Unbinder {
  private RegionLevelSelector target;

  @UiThread
  public RegionLevelSelector_ViewBinding(RegionLevelSelector target, View source) {
    this.target = target;

    target.ll_regions = Utils.findRequiredView(source, R.id.ll_regions, "field 'll_regions'");
    target.tv_nostation = Utils.findRequiredView(source, R.id.tv_nostation, "field 'tv_nostation'");
    target.ll_province = Utils.findRequiredView(source, R.id.ll_province, "field 'll_province'");
    target.province = Utils.findRequiredViewAsType(source, R.id.province, "field 'province'", CustomerRecyclerView.class);
    target.ll_city = Utils.findRequiredView(source, R.id.ll_city, "field 'll_city'");
    target.city = Utils.findRequiredViewAsType(source, R.id.city, "field 'city'", CustomerRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegionLevelSelector target = this.target;
    // unbind can run only once; a second call throws because target was already cleared on the
    // first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_regions = null;
    target.tv_nostation = null;
    target.ll_province = null;
    target.province = null;
    target.ll_city = null;
    target.city = null;
  }
}
