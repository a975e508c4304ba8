/*
 * Looks up the title TextView and the RecyclerView in source and stores them in
 * GasTypeSelectDialog's fields, failing if either id is missing or has the wrong type. unbind
 * clears both fields. The title id comes from the imported com.umeng.umcrash.R and the list id
 * from the app's own R, so the two ids resolve against different resource classes.
 */
package com.solrato.laolv.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.umeng.umcrash.R;

public class GasTypeSelectDialog_ViewBinding implements Unbinder {
    private GasTypeSelectDialog target;

    @UiThread
    public GasTypeSelectDialog_ViewBinding(GasTypeSelectDialog target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, com.solrato.oiladd.laolv.R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GasTypeSelectDialog target = this.target;
        // After the first unbind, target is null, so any later call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.recyclerView = null;
    }
}
