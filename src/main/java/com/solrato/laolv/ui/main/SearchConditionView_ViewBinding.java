/*
 * Stores the children of SearchConditionView's inflated layout in its annotated fields. The
 * constructor looks up each id in source and assigns it. It uses typed lookups for the labels,
 * icons and inner LinearLayout, and untyped lookups for the four clickable containers. unbind
 * later nulls the same fields, and only once. No listeners are attached here, because
 * SearchConditionView registers its own click listener after binding.
 */
package com.solrato.laolv.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrato.oiladd.laolv.R;

public class SearchConditionView_ViewBinding implements Unbinder {
  /**
   * View being bound; unbind nulls it to mark the bindings as cleared.
   */
  private SearchConditionView target;

  /**
   * Each lookup throws, with the field name from its description in the message, if the id is
   * missing from source; typed lookups also throw if the view is not of the requested class, while
   * the container fields only need a View.
   */
  @UiThread
  public SearchConditionView_ViewBinding(SearchConditionView target, View source) {
    this.target = target;

    target.ll_conditions = Utils.findRequiredViewAsType(source, R.id.ll_conditions, "field 'll_conditions'", LinearLayout.class);
    target.sort_conditions = Utils.findRequiredView(source, R.id.sort_conditions, "field 'sort_conditions'");
    target.home_sort_name = Utils.findRequiredViewAsType(source, R.id.sort_name, "field 'home_sort_name'", TextView.class);
    target.sort_icon = Utils.findRequiredViewAsType(source, R.id.sort_icon, "field 'sort_icon'", ImageView.class);
    target.sort_oil_type = Utils.findRequiredView(source, R.id.sort_oil_type, "field 'sort_oil_type'");
    target.home_sort_oil_type_name = Utils.findRequiredViewAsType(source, R.id.sort_oil_type_name, "field 'home_sort_oil_type_name'", TextView.class);
    target.sort_oil_type_name_icon = Utils.findRequiredViewAsType(source, R.id.sort_oil_type_name_icon, "field 'sort_oil_type_name_icon'", ImageView.class);
    target.select_region_type = Utils.findRequiredView(source, R.id.select_region_type, "field 'select_region_type'");
    target.home_select_region_name = Utils.findRequiredViewAsType(source, R.id.select_region_name, "field 'home_select_region_name'", TextView.class);
    target.select_region_name_icon = Utils.findRequiredViewAsType(source, R.id.select_region_name_icon, "field 'select_region_name_icon'", ImageView.class);
    target.select_more_type = Utils.findRequiredView(source, R.id.select_more_type, "field 'select_more_type'");
    target.select_more_name = Utils.findRequiredViewAsType(source, R.id.select_more_name, "field 'select_more_name'", TextView.class);
    target.select_more_icon = Utils.findRequiredViewAsType(source, R.id.select_more_icon, "field 'select_more_icon'", ImageView.class);
  }

  /**
   * Clearing this.target first makes a repeated call fail with IllegalStateException. Only field
   * references are dropped, so the click listeners that SearchConditionView set on its containers
   * stay attached.
   */
  @Override
  @CallSuper
  public void unbind() {
    SearchConditionView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_conditions = null;
    target.sort_conditions = null;
    target.home_sort_name = null;
    target.sort_icon = null;
    target.sort_oil_type = null;
    target.home_sort_oil_type_name = null;
    target.sort_oil_type_name_icon = null;
    target.select_region_type = null;
    target.home_select_region_name = null;
    target.select_region_name_icon = null;
    target.select_more_type = null;
    target.select_more_name = null;
    target.select_more_icon = null;
  }
}
