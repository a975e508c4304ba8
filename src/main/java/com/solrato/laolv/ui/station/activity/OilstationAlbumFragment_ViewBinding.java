/*
 * Butterknife binding for the album fragment: the constructor finds the required RecyclerView in
 * the inflated view and assigns it to the fragment's field, and unbind clears that field and the
 * target reference.
 */
package com.solrato.laolv.ui.station.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrato.oiladd.laolv.R;

public class OilstationAlbumFragment_ViewBinding implements Unbinder {
  private OilstationAlbumFragment target;

  @UiThread
  public OilstationAlbumFragment_ViewBinding(OilstationAlbumFragment target, View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OilstationAlbumFragment target = this.target;
    // Because target is nulled below, a second unbind call throws instead of clearing the bindings
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
  }
}
