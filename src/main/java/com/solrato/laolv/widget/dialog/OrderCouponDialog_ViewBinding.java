/*
 * Connects OrderCouponDialog's three bound fields to views found in the inflated dialog layout and
 * clears them again on unbind. Utils.findRequiredViewAsType fails when a view is missing or has
 * the wrong type.
 */
package com.solrato.laolv.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.umeng.umcrash.R;

public class OrderCouponDialog_ViewBinding implements Unbinder {
    private OrderCouponDialog target;

    @UiThread
    public OrderCouponDialog_ViewBinding(OrderCouponDialog target, View source) {
        this.target = target;

        // This id is taken from the imported com.umeng.umcrash R class, while the other two ids
        // use the app's own R class.
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
        target.layout_coupons = Utils.findRequiredViewAsType(source, com.solrato.oiladd.laolv.R.id.layout_coupons, "field 'layout_coupons'", LinearLayout.class);
        target.tv_nocoupon = Utils.findRequiredViewAsType(source, com.solrato.oiladd.laolv.R.id.tv_nocoupon, "field 'tv_nocoupon'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderCouponDialog target = this.target;
        // The first call clears target, so a second unbind call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.scrollView = null;
        target.layout_coupons = null;
        target.tv_nocoupon = null;
    }
}
