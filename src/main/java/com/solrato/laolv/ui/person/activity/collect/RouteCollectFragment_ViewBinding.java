/*
 * Looks up the route-collection fragment's refresh layout, list, delete bar and its shadow, the
 * check-station row with its icon and text, and the cancel label, then stores each into the
 * fragment's fields. unbind clears those fields again, and it may run only once per binding.
 */
package com.solrato.laolv.ui.person.activity.collect;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.solrato.laolv.widget.view.CustomerRecyclerView;
import com.solrato.oiladd.laolv.R;

public class RouteCollectFragment_ViewBinding implements Unbinder {
  private RouteCollectFragment target;

  @UiThread
  public RouteCollectFragment_ViewBinding(RouteCollectFragment target, View source) {
    this.target = target;

    // ButterKnife's required-view helpers fail with a message naming the field when the id is
    // missing from source or the view has another type, so a layout mismatch surfaces at bind time
    // rather than as a later null.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", CustomerRecyclerView.class);
    target.ll_delete_stations = Utils.findRequiredView(source, R.id.ll_delete_stations, "field 'll_delete_stations'");
    target.shadow_delete_stations = Utils.findRequiredView(source, R.id.shadow_delete_stations, "field 'shadow_delete_stations'");
    target.ll_check_station = Utils.findRequiredView(source, R.id.ll_check_station, "field 'll_check_station'");
    target.iv_check_station = Utils.findRequiredViewAsType(source, R.id.iv_check_station, "field 'iv_check_station'", ImageView.class);
    target.tv_check_station = Utils.findRequiredViewAsType(source, R.id.tv_check_station, "field 'tv_check_station'", TextView.class);
    target.tv_cancle_collect = Utils.findRequiredViewAsType(source, R.id.tv_cancle_collect, "field 'tv_cancle_collect'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RouteCollectFragment target = this.target;
    // A null target means unbind already ran, so a second release throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field stops the fragment from holding on to the old view tree.
    target.refreshLayout = null;
    target.recyclerView = null;
    target.ll_delete_stations = null;
    target.shadow_delete_stations = null;
    target.ll_check_station = null;
    target.iv_check_station = null;
    target.tv_check_station = null;
    target.tv_cancle_collect = null;
  }
}
