/*
 * Connects OilCardRecordActivity's view fields and its select_time click handler to a layout
 * through ButterKnife's Unbinder contract. The constructor looks up each required view by id in
 * source and assigns it to the activity, failing if a view is missing or has another type. unbind
 * reverses this and may run only once.
 */
package com.solrato.laolv.ui.oilCard.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.solrato.laolv.widget.view.CustomerRecyclerView;
import com.solrato.laolv.widget.view.TitleBar;
import com.solrato.oiladd.laolv.R;

public class OilCardRecordActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private OilCardRecordActivity target;

  /**
   * Kept so that unbind can remove the click listener attached to it.
   */
  private View selectTimeView;

  @UiThread
  public OilCardRecordActivity_ViewBinding(final OilCardRecordActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", CustomerRecyclerView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_time_icon = Utils.findRequiredViewAsType(source, R.id.tv_time_icon, "field 'tv_time_icon'", ImageView.class);
    // select_time has no field and is looked up only to receive clicks, which a debouncing
    // listener forwards to onClick inside instrumentation calls.
    view = Utils.findRequiredView(source, R.id.select_time, "method 'onClick'");
    selectTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OilCardRecordActivity target = this.target;
    // A second unbind throws instead of clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.tv_time = null;
    target.tv_time_icon = null;

    // Dropping the listener releases its reference to the activity.
    selectTimeView.setOnClickListener(null);
    selectTimeView = null;
  }
}
