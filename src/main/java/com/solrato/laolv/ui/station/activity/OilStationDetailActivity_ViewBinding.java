/*
 * Assigns the activity's viewPager field from the inflated layout by id and clears it on unbind.
 * The lookup fails if R.id.viewPager is missing or is not a ViewPager. unbind works only once: the
 * second call throws because target is already null.
 */
package com.solrato.laolv.ui.station.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrato.oiladd.laolv.R;

public class OilStationDetailActivity_ViewBinding implements Unbinder {
    private OilStationDetailActivity target;

    @UiThread
    public OilStationDetailActivity_ViewBinding(OilStationDetailActivity target, View source) {
        this.target = target;

        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OilStationDetailActivity target = this.target;
        // Detects a repeated unbind, since target is nulled right after this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
    }
}
