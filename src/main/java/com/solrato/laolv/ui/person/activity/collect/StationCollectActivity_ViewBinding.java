/*
 * Binds the station-collection activity's title bar, both tab labels and underlines and the pager
 * from its layout, and routes clicks on both tab layouts to OnTabClick. unbind nulls the view
 * fields and removes the two click listeners, and it may run only once.
 */
package com.solrato.laolv.ui.person.activity.collect;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.solrato.laolv.widget.view.TitleBar;
import com.solrato.oiladd.laolv.R;

public class StationCollectActivity_ViewBinding implements Unbinder {
  private StationCollectActivity target;

  /**
   * The tab layouts are kept on the binding rather than the activity so unbind can detach their
   * listeners.
   */
  private View tabLeftView;
  private View tabRightView;

  @UiThread
  public StationCollectActivity_ViewBinding(StationCollectActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.tv_tabl = Utils.findRequiredViewAsType(source, R.id.tv_tabl, "field 'tv_tabl'", TextView.class);
    target.view_tabl = Utils.findRequiredView(source, R.id.view_tabl, "field 'view_tabl'");
    target.tv_tabr = Utils.findRequiredViewAsType(source, R.id.tv_tabr, "field 'tv_tabr'", TextView.class);
    target.view_tabr = Utils.findRequiredView(source, R.id.view_tabr, "field 'view_tabr'");
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    // Both tab layouts share one handler, which tells them apart by view id. The debouncing
    // listener drops a click that arrives right after another, and each click is wrapped in
    // tracing enter and exit calls.
    view = Utils.findRequiredView(source, R.id.layout_tabl, "method 'OnTabClick'");
    tabLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {

          NBSActionInstrumentation.onClickEventEnter(p0,this);
          target.OnTabClick(p0);
          NBSActionInstrumentation.onClickEventExit();

    }});
    view = Utils.findRequiredView(source, R.id.layout_tabr, "method 'OnTabClick'");
    tabRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {

          NBSActionInstrumentation.onClickEventEnter(p0,this);
          target.OnTabClick(p0);
          NBSActionInstrumentation.onClickEventExit();

    }});
  }

  @Override
  @CallSuper
  public void unbind() {
    StationCollectActivity target = this.target;
    // A null target means unbind already ran; throwing makes a second call visible instead of
    // touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tv_tabl = null;
    target.view_tabl = null;
    target.tv_tabr = null;
    target.view_tabr = null;
    target.viewPager = null;

      // Listeners are removed before the references are dropped, since each listener reaches the
      // activity through target.
      tabLeftView.setOnClickListener(null);
    tabLeftView = null;
      tabRightView.setOnClickListener(null);
    tabRightView = null;
  }
}
