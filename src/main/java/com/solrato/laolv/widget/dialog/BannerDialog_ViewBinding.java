/*
 * Connects BannerDialog's three view fields to views inside the inflated layout, and later clears
 * them. The constructor looks up each id in source and fails at once if a view is missing or has
 * the wrong type. unbind nulls the same fields and may run only once per binding.
 */
package com.solrato.laolv.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrato.oiladd.laolv.R;

public class BannerDialog_ViewBinding implements Unbinder {
    private BannerDialog target;

    @UiThread
    public BannerDialog_ViewBinding(BannerDialog target, View source) {
        this.target = target;

        target.iv_banner = Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'iv_banner'", ImageView.class);
        target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
        target.rl_banner = Utils.findRequiredView(source, R.id.rl_banner, "field 'rl_banner'");
    }

    @Override
    @CallSuper
    public void unbind() {
        BannerDialog target = this.target;
        // A second unbind finds target already cleared and throws instead of nulling the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_banner = null;
        target.iv_close = null;
        target.rl_banner = null;
    }
}
