/*
 * Connects the activity's three view fields to views found by id in the inflated layout, and
 * clears them again on unbind.
 */
package com.solrato.laolv.ui.message.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.solrato.laolv.widget.view.CustomerRecyclerView;
import com.solrato.laolv.widget.view.TitleBar;
import com.solrato.oiladd.laolv.R;

public class MessageActivity_ViewBinding implements Unbinder {
  private MessageActivity activity;

  @UiThread
  public MessageActivity_ViewBinding(MessageActivity activity, View source) {
    this.activity = activity;
    // findRequiredViewAsType throws if a view is missing or has another type, and names the field
    // in the message.
    activity.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    activity.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    activity.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", CustomerRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageActivity activity = this.activity;
    // Only the first unbind succeeds: it clears the activity reference, so a second call throws
    // IllegalStateException.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.titleBar = null;
    activity.refreshLayout = null;
    activity.recyclerView = null;
  }
}
