/*
 * Connects the activity's three bound fields to views found by id in the inflated layout, and
 * clears them again on unbind. findRequiredViewAsType fails if an id is missing or has the wrong
 * view type, so the layout must contain all three. The constructor must run before init uses the
 * fields. unbind may be called only once: it sets target to null, so a second call throws.
 */
package com.solrato.laolv.ui.station.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.solrato.laolv.widget.view.CustomerRecyclerView;
import com.solrato.laolv.widget.view.TitleBar;
import com.solrato.oiladd.laolv.R;

public class OilStationAllStoreActivity_ViewBinding implements Unbinder {
    private OilStationAllStoreActivity target;

    @UiThread
    public OilStationAllStoreActivity_ViewBinding(OilStationAllStoreActivity target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", CustomerRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OilStationAllStoreActivity target = this.target;
        // Nulling target first makes a repeated unbind detectable here instead of silently
        // clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.refreshLayout = null;
        target.recyclerView = null;
    }
}
