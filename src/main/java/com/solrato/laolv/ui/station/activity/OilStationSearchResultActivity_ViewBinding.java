/*
 * Binds the activity's annotated fields to views found under the given root and attaches click
 * handlers for back, search and the search box. unbind reverses this. Each handler passes the
 * click to the matching activity method, wrapped in NBS enter and exit hooks.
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.solrato.laolv.ui.main.SearchConditionView;
import com.solrato.laolv.widget.view.CustomerRecyclerView;
import com.solrato.oiladd.laolv.R;

public class OilStationSearchResultActivity_ViewBinding implements Unbinder {
  private OilStationSearchResultActivity target;

  private View backView;

  private View searchView;

  private View searchInputView;

  @UiThread
  public OilStationSearchResultActivity_ViewBinding(OilStationSearchResultActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and its message names both the
    // field and the method. castView then checks the view's type.
    target.back = Utils.castView(view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onBack'"), R.id.back, "field 'back'", ImageView.class);
    backView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onBack(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // Bound without a cast because the field is a plain View.
    target.result_search_layout = Utils.findRequiredView(source, R.id.result_search_layout, "field 'result_search_layout'");
    target.search = Utils.castView(view = Utils.findRequiredView(source, R.id.search, "field 'search' and method 'onSearch'"), R.id.search, "field 'search'", TextView.class);
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onSearch(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.search_input = Utils.castView(view = Utils.findRequiredView(source, R.id.search_input, "field 'search_input' and method 'onSearchInput'"), R.id.search_input, "field 'search_input'", EditText.class);
    searchInputView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onSearchInput(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", CustomerRecyclerView.class);
    target.homeSearchConditionView = Utils.findRequiredViewAsType(source, R.id.searchConditionView, "field 'homeSearchConditionView'", SearchConditionView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OilStationSearchResultActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.result_search_layout = null;
    target.search = null;
    target.search_input = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.homeSearchConditionView = null;

    // Clearing the listeners drops the references that the anonymous handlers hold to the
    // activity.
    backView.setOnClickListener(null);
    backView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    searchInputView.setOnClickListener(null);
    searchInputView = null;
  }
}
