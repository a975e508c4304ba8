/*
 * Fills OilStationHeader's three view fields from source by id, throwing if a view is missing or
 * has the wrong type. unbind sets them all back to null.
 */
package com.solrato.laolv.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.geek.banner.Banner;
import com.solrato.oiladd.laolv.R;

public class OilStationHeader_ViewBinding implements Unbinder {
  private OilStationHeader target;

  @UiThread
  public OilStationHeader_ViewBinding(OilStationHeader target, View source) {
    this.target = target;

    target.layout_banner = Utils.findRequiredViewAsType(source, R.id.layout_banner, "field 'layout_banner'", ViewGroup.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.searchConditionView = Utils.findRequiredViewAsType(source, R.id.searchConditionView, "field 'searchConditionView'", SearchConditionView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OilStationHeader target = this.target;
    // A repeat unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the cleared state is caught on any later call.
    this.target = null;

    target.layout_banner = null;
    target.banner = null;
    target.searchConditionView = null;
  }
}
