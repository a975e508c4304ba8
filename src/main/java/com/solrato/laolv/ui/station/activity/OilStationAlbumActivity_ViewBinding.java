/*
 * Looks up the album screen's RecyclerView and ViewPager by id when constructed, throwing if
 * either is missing or of another type, and nulls both fields on unbind.
 */
package com.solrato.laolv.ui.station.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrato.oiladd.laolv.R;

public class OilStationAlbumActivity_ViewBinding implements Unbinder {
  private OilStationAlbumActivity target;

  @UiThread
  public OilStationAlbumActivity_ViewBinding(OilStationAlbumActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OilStationAlbumActivity target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.viewPager = null;
  }
}
