/*
 * Binds the search activity's views by resource id into its package-visible fields, and wires
 * debounced click listeners on four of them to onBack, onDeleteInput, onSearch and onClearHistory,
 * with each click bracketed by NBS enter and exit hooks. unbind reverses this: it nulls the fields
 * and detaches the listeners, and it may run only once.
 */
package com.solrato.laolv.ui.station.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.solrato.oiladd.laolv.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class OilStationSearchActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private OilStationSearchActivity target;

  /**
   * Clicked views are kept so that unbind can detach their listeners after the target's fields are
   * nulled.
   */
  private View backView;

  private View deleteAllView;

  private View searchView;

  private View clearHistoryView;

  @UiThread
  public OilStationSearchActivity_ViewBinding(final OilStationSearchActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws, with this description in its message, if the layout lacks the id;
    // castView does the same when the view type does not match.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onBack'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    // Butter Knife's DebouncingOnClickListener ignores rapid repeat clicks, so a double tap starts
    // at most one action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v,this);
        target.onBack(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_all, "field 'delete_all' and method 'onDeleteInput'");
    target.delete_all = Utils.castView(view, R.id.delete_all, "field 'delete_all'", ImageView.class);
    deleteAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v,this);
        target.onDeleteInput(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.search, "field 'search' and method 'onSearch'");
    target.search = Utils.castView(view, R.id.search, "field 'search'", TextView.class);
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v,this);
        target.onSearch(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // The input field and the flow layout are bound without click listeners; their behaviour is
    // set up in the activity's init.
    target.search_input = Utils.findRequiredViewAsType(source, R.id.search_input, "field 'search_input'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_delete, "field 'll_delete' and method 'onClearHistory'");
    target.ll_delete = view;
    clearHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v,this);
        target.onClearHistory(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.flowlayout = Utils.findRequiredViewAsType(source, R.id.flowlayout, "field 'flowlayout'", TagFlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OilStationSearchActivity target = this.target;
    // A second unbind throws instead of failing later on the already-null view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.delete_all = null;
    target.search = null;
    target.search_input = null;
    target.ll_delete = null;
    target.flowlayout = null;

    backView.setOnClickListener(null);
    backView = null;
    deleteAllView.setOnClickListener(null);
    deleteAllView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    clearHistoryView.setOnClickListener(null);
    clearHistoryView = null;
  }
}
