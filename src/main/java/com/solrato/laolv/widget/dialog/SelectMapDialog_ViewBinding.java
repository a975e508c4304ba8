/*
 * Connects SelectMapDialog's fields and its onClick handler to the views in its inflated layout,
 * under ButterKnife's Unbinder contract. The constructor finds each view by id in source and
 * assigns the six fields the dialog reads. It gives the three map buttons and the close and cancel
 * views a debounced listener that forwards to the dialog's onClick(View), which dispatches on the
 * view id. The binding holds references to those five views so unbind() can detach the listeners
 * after clearing the dialog's fields; a second unbind() call throws.
 */
package com.solrato.laolv.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.umeng.umcrash.R;

public class SelectMapDialog_ViewBinding implements Unbinder {
  /**
   * Nulled first in unbind(); a null value means the bindings are already cleared.
   */
  private SelectMapDialog target;

  /**
   * Held only for unbind(); the dialog's own gaode_map field is nulled before the listener is
   * removed, so this copy is what makes the removal possible.
   */
  private View gaodeMapView;

  private View baiduMapView;

  private View tencentMapView;

  private View closeView;

  private View cancelView;

  @UiThread
  public SelectMapDialog_ViewBinding(SelectMapDialog target, View source) {
    this.target = target;

    View view;
    // title is resolved through the imported R class, matching the id in the dialog's @BindView,
    // while every other id is qualified with the app's R class.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // findRequiredView throws if the id is absent from source, so a missing map button shows up
    // when the dialog is constructed.
    view = Utils.findRequiredView(source, com.solrato.oiladd.laolv.R.id.gaode_map, "field 'gaode_map' and method 'onClick'");
    target.gaode_map = view;
    gaodeMapView = view;
    // Each listener drops rapid repeat taps and brackets the forward to target.onClick with the
    // instrumentation enter and exit calls.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, com.solrato.oiladd.laolv.R.id.baidu_map, "field 'baidu_map' and method 'onClick'");
    target.baidu_map = view;
    baiduMapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, com.solrato.oiladd.laolv.R.id.tencent_map, "field 'tencent_map' and method 'onClick'");
    target.tencent_map = view;
    tencentMapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.center_layout = Utils.findRequiredView(source, com.solrato.oiladd.laolv.R.id.center_layout, "field 'center_layout'");
    target.bottom_layout = Utils.findRequiredView(source, com.solrato.oiladd.laolv.R.id.bottom_layout, "field 'bottom_layout'");
    // close and cancel have no field on the dialog; they are bound only so their taps reach
    // onClick, where both end in dismiss().
    view = Utils.findRequiredView(source, com.solrato.oiladd.laolv.R.id.close, "method 'onClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, com.solrato.oiladd.laolv.R.id.cancel, "method 'onClick'");
    cancelView = view;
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
    SelectMapDialog target = this.target;
    // Copying target into a local and clearing the field before anything else makes a repeated
    // call fail here, before it touches the views that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.gaode_map = null;
    target.baidu_map = null;
    target.tencent_map = null;
    target.center_layout = null;
    target.bottom_layout = null;

    // Removing the listeners stops the views from holding the anonymous listeners, each of which
    // captures target.
    gaodeMapView.setOnClickListener(null);
    gaodeMapView = null;
    baiduMapView.setOnClickListener(null);
    baiduMapView = null;
    tencentMapView.setOnClickListener(null);
    tencentMapView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
