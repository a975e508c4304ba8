/*
 * Connects the activity's three view fields to the views in an inflated layout. The constructor
 * finds each required view by id and casts it to the field's type. unbind clears the fields and
 * drops its reference to the activity.
 */
package com.solrato.laolv.ui.oilCard.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.solrato.laolv.widget.view.CustomerRecyclerView;
import com.solrato.laolv.widget.view.TitleBar;
import com.solrato.oiladd.laolv.R;

public class OilCardInvalidActivity_ViewBinding implements Unbinder {
  private OilCardInvalidActivity target;

  @UiThread
  public OilCardInvalidActivity_ViewBinding(OilCardInvalidActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", CustomerRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OilCardInvalidActivity target = this.target;
    // target is nulled after the first unbind, so calling unbind twice throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
