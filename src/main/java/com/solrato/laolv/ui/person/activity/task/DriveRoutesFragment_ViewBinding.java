/*
 * Binds DriveRoutesFragment's layout with Butter Knife. The constructor fills eleven view fields
 * on the target and attaches debouncing click listeners to four of them. Each listener forwards to
 * the target's onItemClick between instrumentation enter and exit hooks. unbind nulls every field,
 * detaches the four listeners and can run only once.
 */
package com.solrato.laolv.ui.person.activity.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.solrato.laolv.ui.map.HeaderRouteInputView;
import com.solrato.laolv.widget.view.CustomerRecyclerView;
import com.solrato.oiladd.laolv.R;

public class DriveRoutesFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here marks the bindings as already
   * released.
   */
  private DriveRoutesFragment target;

  /**
   * References to the four clickable views, kept so that unbind can remove their listeners after
   * the target's fields are gone.
   */
  private View addPassbyView;

  private View submitView;

  private View routeChangeView;

  private View cancelView;

  @UiThread
  public DriveRoutesFragment_ViewBinding(final DriveRoutesFragment target, View source) {
    this.target = target;

    View view;
    // Typed lookups fail at once, naming the quoted field, if the view is missing or has another
    // type.
    target.input_start = Utils.findRequiredViewAsType(source, R.id.input_start, "field 'input_start'", HeaderRouteInputView.class);
    target.input_end = Utils.findRequiredViewAsType(source, R.id.input_end, "field 'input_end'", HeaderRouteInputView.class);
    target.ll_routes = Utils.findRequiredViewAsType(source, R.id.ll_routes, "field 'll_routes'", ViewGroup.class);
    // add_passby is both a target field and a click source, so the same view is stored twice;
    // route_change, tv_cancle and tv_submit follow the same pattern.
    view = Utils.findRequiredView(source, R.id.add_passby, "field 'add_passby' and method 'onItemClick'");
    target.add_passby = view;
    addPassbyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onItemClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.iv_add_passby = Utils.findRequiredViewAsType(source, R.id.iv_add_passby, "field 'iv_add_passby'", ImageView.class);
    target.tv_add_passby = Utils.findRequiredViewAsType(source, R.id.tv_add_passby, "field 'tv_add_passby'", TextView.class);
    view = Utils.findRequiredView(source, R.id.route_change, "field 'route_change' and method 'onItemClick'");
    target.route_change = view;
    routeChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onItemClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.rec_poiResult = Utils.findRequiredViewAsType(source, R.id.rec_poiResult, "field 'rec_poiResult'", CustomerRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancle, "field 'tv_cancle' and method 'onItemClick'");
    target.tv_cancle = view;
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onItemClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // view_divider is bound as a plain View with no listener.
    target.view_divider = Utils.findRequiredView(source, R.id.view_divider, "field 'view_divider'");
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tv_submit' and method 'onItemClick'");
    target.tv_submit = view;
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onItemClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DriveRoutesFragment target = this.target;
    // Guards against unbinding twice: target is cleared before the fields, so a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.input_start = null;
    target.input_end = null;
    target.ll_routes = null;
    target.add_passby = null;
    target.iv_add_passby = null;
    target.tv_add_passby = null;
    target.route_change = null;
    target.rec_poiResult = null;
    target.tv_cancle = null;
    target.view_divider = null;
    target.tv_submit = null;

    // Only the four views that were given listeners are detached here; the other seven bound views
    // never received one.
    addPassbyView.setOnClickListener(null);
    addPassbyView = null;
    routeChangeView.setOnClickListener(null);
    routeChangeView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
