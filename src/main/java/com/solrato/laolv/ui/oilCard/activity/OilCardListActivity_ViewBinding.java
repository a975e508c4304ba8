/*
 * Connects the activity's bound view fields to views found by id in the inflated layout, and
 * disconnects them again. The constructor looks up each required view, casting it to the field's
 * type. unbind nulls the target and every field.
 */
package com.solrato.laolv.ui.oilCard.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.solrato.laolv.widget.view.CustomerRecyclerView;
import com.solrato.laolv.widget.view.OilCardListShadePromptView;
import com.solrato.laolv.widget.view.TitleBar;
import com.solrato.oiladd.laolv.R;

public class OilCardListActivity_ViewBinding implements Unbinder {
    private OilCardListActivity target;

    @UiThread
    public OilCardListActivity_ViewBinding(OilCardListActivity target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", CustomerRecyclerView.class);
        // shadowLayout is declared as a plain View, so this lookup needs no type argument.
        target.shadowLayout = Utils.findRequiredView(source, R.id.shadowLayout, "field 'shadowLayout'");
        target.oilcard_shade_prompt = Utils.findRequiredViewAsType(source, R.id.oilcard_shade_prompt, "field 'oilcard_shade_prompt'", OilCardListShadePromptView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OilCardListActivity target = this.target;
        // A null target means unbind already ran, so a second call throws instead of clearing
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.refreshLayout = null;
        target.recyclerView = null;
        target.shadowLayout = null;
        target.oilcard_shade_prompt = null;
    }
}
