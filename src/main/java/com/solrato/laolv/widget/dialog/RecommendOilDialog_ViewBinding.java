/*
 * Wires RecommendOilDialog's views to its fields and click handler under ButterKnife's Unbinder
 * contract. The constructor looks up each view by id in source and stores the ones the dialog
 * reads in its fields. It gives the two station tabs and the cancel and submit buttons a debounced
 * listener, and each listener forwards to the dialog's single onClick(View), so that method must
 * tell the buttons apart by id. The binding keeps its own references to the clicked views so that
 * unbind() can detach their listeners after the dialog's fields are cleared, and unbind() can run
 * only once per binding.
 */
package com.solrato.laolv.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.solrato.oiladd.laolv.R;

public class RecommendOilDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(); a null target marks the binding as cleared.
   */
  private RecommendOilDialog target;

  /**
   * Kept only so unbind() can remove the listener; the other three View fields serve the same role
   * for their buttons.
   */
  private View stationRecommendView;

  private View stationRouteView;

  private View cancelView;

  private View submitView;

  @UiThread
  public RecommendOilDialog_ViewBinding(RecommendOilDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails at bind time if the layout in source lacks this id, so a layout
    // change that drops it breaks the dialog's construction rather than a later click.
    view = Utils.findRequiredView(source, R.id.rl_station_recommend, "field 'rl_station_recommend' and method 'onClick'");
    target.rl_station_recommend = view;
    stationRecommendView = view;
    // DebouncingOnClickListener drops rapid repeat clicks; doClick wraps the forward to
    // target.onClick in the instrumentation enter/exit pair, so each enter is followed by an exit
    // once the handler returns.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.tv_station_recommend = Utils.findRequiredViewAsType(source, R.id.tv_station_recommend, "field 'tv_station_recommend'", TextView.class);
    target.line_station_recommend = Utils.findRequiredView(source, R.id.line_station_recommend, "field 'line_station_recommend'");
    view = Utils.findRequiredView(source, R.id.rl_station_route, "field 'rl_station_route' and method 'onClick'");
    target.rl_station_route = view;
    stationRouteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.tv_station_route = Utils.findRequiredViewAsType(source, R.id.tv_station_route, "field 'tv_station_route'", TextView.class);
    target.line_station_route = Utils.findRequiredView(source, R.id.line_station_route, "field 'line_station_route'");
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    // The cancel and submit views get no field on the dialog, only a listener, so the binding's
    // own references are the only way unbind() can reach them.
    view = Utils.findRequiredView(source, R.id.tv_cancle, "method 'onClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
    submitView = view;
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
    RecommendOilDialog target = this.target;
    // A second unbind() call finds target already null and throws, since this.target is cleared
    // before anything else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_station_recommend = null;
    target.tv_station_recommend = null;
    target.line_station_recommend = null;
    target.rl_station_route = null;
    target.tv_station_route = null;
    target.line_station_route = null;
    target.viewPager = null;

    // Listeners are detached through the stored views, not the dialog's fields, because those
    // fields were nulled just above, and cancel and submit never had fields.
    stationRecommendView.setOnClickListener(null);
    stationRecommendView = null;
    stationRouteView.setOnClickListener(null);
    stationRouteView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
