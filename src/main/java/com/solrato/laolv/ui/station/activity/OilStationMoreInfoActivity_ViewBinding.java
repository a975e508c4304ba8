/*
 * Generated view binder for OilStationMoreInfoActivity. The constructor looks up each annotated
 * view by id in the given root and stores it in the activity's field, and unbind nulls those
 * fields again. The two must pair: unbind works once per constructed binder.
 */
package com.solrato.laolv.ui.station.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrato.laolv.widget.view.HomeStationTagView;
import com.solrato.laolv.widget.view.MyGridView;
import com.solrato.oiladd.laolv.R;

public class OilStationMoreInfoActivity_ViewBinding implements Unbinder {
  private OilStationMoreInfoActivity target;

  @UiThread
  public OilStationMoreInfoActivity_ViewBinding(OilStationMoreInfoActivity target, View source) {
    this.target = target;

    target.business_hours = Utils.findRequiredViewAsType(source, R.id.business_hours, "field 'business_hours'", TextView.class);
    target.layout_busy_time = Utils.findRequiredView(source, R.id.layout_busy_time, "field 'layout_busy_time'");
    target.tv_busy_time = Utils.findRequiredViewAsType(source, R.id.tv_busy_time, "field 'tv_busy_time'", TextView.class);
    target.oil_station_feature = Utils.findRequiredView(source, R.id.oil_station_feature, "field 'oil_station_feature'");
    target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", MyGridView.class);
    target.oil_station_characteristic = Utils.findRequiredView(source, R.id.oil_station_characteristic, "field 'oil_station_characteristic'");
    target.station_characteristic = Utils.findRequiredViewAsType(source, R.id.station_characteristic, "field 'station_characteristic'", ViewGroup.class);
    target.view_tag = Utils.findRequiredViewAsType(source, R.id.view_tag, "field 'view_tag'", HomeStationTagView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OilStationMoreInfoActivity target = this.target;
    // Clearing target first makes a second unbind fail fast instead of silently nulling fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.business_hours = null;
    target.layout_busy_time = null;
    target.tv_busy_time = null;
    target.oil_station_feature = null;
    target.gridview = null;
    target.oil_station_characteristic = null;
    target.station_characteristic = null;
    target.view_tag = null;
  }
}
