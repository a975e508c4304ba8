/*
 * Binds the dialog's view fields from its inflated content view and clears them again. The
 * constructor looks up each id under the source view, using typed lookups for the three custom
 * views. unbind nulls every field and the target, so only one unbind can happen.
 */
package com.solrato.laolv.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrato.laolv.ui.main.SearchConditionView;
import com.solrato.laolv.widget.view.CustomerRecyclerView;
import com.solrato.laolv.widget.view.RegionLevelSelector;
import com.solrato.oiladd.laolv.R;

public class SingleSelectDialog_ViewBinding implements Unbinder {
  private SingleSelectDialog target;

  @UiThread
  public SingleSelectDialog_ViewBinding(SingleSelectDialog target, View source) {
    this.target = target;

    // The required lookups throw when an id is missing from the layout, so a layout without any of
    // these views fails at construction.
    target.rl_dialog = Utils.findRequiredView(source, R.id.rl_dialog, "field 'rl_dialog'");
    target.searchConditionView = Utils.findRequiredViewAsType(source, R.id.searchConditionView, "field 'searchConditionView'", SearchConditionView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", CustomerRecyclerView.class);
    target.region_selector = Utils.findRequiredViewAsType(source, R.id.region_selector, "field 'region_selector'", RegionLevelSelector.class);
    target.ll_btns = Utils.findRequiredView(source, R.id.ll_btns, "field 'll_btns'");
    target.tv_confirm = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm'");
    target.tv_cancle = Utils.findRequiredView(source, R.id.tv_cancle, "field 'tv_cancle'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SingleSelectDialog target = this.target;
    // A second unbind finds the target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_dialog = null;
    target.searchConditionView = null;
    target.recyclerView = null;
    target.region_selector = null;
    target.ll_btns = null;
    target.tv_confirm = null;
    target.tv_cancle = null;
  }
}
