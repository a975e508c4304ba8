/*
 * Connects StationCollectFragment's annotated view fields to the views in an inflated layout, and
 * later clears them. The constructor looks up each field by id in the source view and casts it to
 * the field's type where that type is narrower than View. The required lookups fail with an error
 * naming the field if an id is missing. unbind sets every field back to null.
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

public class StationCollectFragment_ViewBinding implements Unbinder {
  /**
   * This is non-null only between construction and unbind, and nulling it is what makes a second
   * unbind throw.
   */
  private StationCollectFragment target;

  @UiThread
  public StationCollectFragment_ViewBinding(StationCollectFragment target, View source) {
    this.target = target;

    // The quoted text names the field in the error raised when no view has that id.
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
    StationCollectFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the fragment's refreshList null check detect that the views are
    // gone.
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
