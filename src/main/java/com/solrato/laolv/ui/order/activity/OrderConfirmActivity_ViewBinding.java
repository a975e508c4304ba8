/*
 * Butter Knife binding for OrderConfirmActivity. The constructor finds each view the confirmation
 * screen uses in source and assigns it to the activity field of the same name. unbind sets those
 * fields back to null. No click listener is attached here, so unbind has only fields to clear. The
 * constructor runs on the UI thread once the layout is in source. unbind may succeed only once.
 */
package com.solrato.laolv.ui.order.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lihang.ShadowLayout;
import com.solrato.laolv.widget.view.CusFontTextView;
import com.solrato.laolv.widget.view.CusScrollView;
import com.solrato.laolv.widget.view.GroupTextView;
import com.solrato.laolv.widget.view.TitleBar;
import com.solrato.oiladd.laolv.R;

public class OrderConfirmActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity between bind and unbind. A null value marks the bindings as released.
     */
    private OrderConfirmActivity target;

    @UiThread
    public OrderConfirmActivity_ViewBinding(OrderConfirmActivity target, View source) {
        this.target = target;

        // Every lookup is required. A missing id throws at bind time with the quoted field name in
        // the message, so a layout edit fails at once instead of leaving a null field.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", CusScrollView.class);
        // Looked up without a type check, so any View subclass in the layout fits this field. The
        // same holds for ll_gas_name, layout_coupon and layout_order_oilbean.
        target.layout_scrollView = Utils.findRequiredView(source, R.id.layout_scrollView, "field 'layout_scrollView'");
        target.company_detail_name = Utils.findRequiredViewAsType(source, R.id.company_detail_name, "field 'company_detail_name'", TextView.class);
        target.tv_card_type = Utils.findRequiredViewAsType(source, R.id.tv_card_type, "field 'tv_card_type'", TextView.class);
        target.oilcard_num = Utils.findRequiredViewAsType(source, R.id.oilcard_num, "field 'oilcard_num'", TextView.class);
        target.tv_carNumber = Utils.findRequiredViewAsType(source, R.id.tv_carNumber, "field 'tv_carNumber'", TextView.class);
        target.tv_available_amount_tag = Utils.findRequiredViewAsType(source, R.id.tv_available_amount_tag, "field 'tv_available_amount_tag'", TextView.class);
        // Must be a CusFontTextView in the layout. findRequiredViewAsType throws if the view under
        // this id is of another class.
        target.tv_available_amount = Utils.findRequiredViewAsType(source, R.id.tv_available_amount, "field 'tv_available_amount'", CusFontTextView.class);
        target.tv_frozen_amount = Utils.findRequiredViewAsType(source, R.id.tv_frozen_amount, "field 'tv_frozen_amount'", TextView.class);
        target.ll_gas_name = Utils.findRequiredView(source, R.id.ll_gas_name, "field 'll_gas_name'");
        target.tv_gas_name = Utils.findRequiredViewAsType(source, R.id.tv_gas_name, "field 'tv_gas_name'", TextView.class);
        // Seven GroupTextView rows follow, from gtv_oil_type to gtv_order_discount. The same ids
        // are also bound in OrderDetailActivity_ViewBinding, and resource ids are app-wide, so
        // renaming one affects both bindings.
        target.gtv_oil_type = Utils.findRequiredViewAsType(source, R.id.gtv_oil_type, "field 'gtv_oil_type'", GroupTextView.class);
        target.gtv_machine_amount = Utils.findRequiredViewAsType(source, R.id.gtv_machine_amount, "field 'gtv_machine_amount'", GroupTextView.class);
        target.gtv_gun_price = Utils.findRequiredViewAsType(source, R.id.gtv_gun_price, "field 'gtv_gun_price'", GroupTextView.class);
        target.gtv_oil_volume = Utils.findRequiredViewAsType(source, R.id.gtv_oil_volume, "field 'gtv_oil_volume'", GroupTextView.class);
        target.gtv_oil_price = Utils.findRequiredViewAsType(source, R.id.gtv_oil_price, "field 'gtv_oil_price'", GroupTextView.class);
        target.gtv_gun_amount_extra = Utils.findRequiredViewAsType(source, R.id.gtv_gun_amount_extra, "field 'gtv_gun_amount_extra'", GroupTextView.class);
        target.gtv_order_discount = Utils.findRequiredViewAsType(source, R.id.gtv_order_discount, "field 'gtv_order_discount'", GroupTextView.class);
        // The coupon area is bound as several views, a plain container plus three text views and
        // two image views, so the activity can set each one on its own.
        target.layout_coupon = Utils.findRequiredView(source, R.id.layout_coupon, "field 'layout_coupon'");
        target.tv_coupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tv_coupon'", TextView.class);
        target.tv_coupon_amount = Utils.findRequiredViewAsType(source, R.id.tv_coupon_amount, "field 'tv_coupon_amount'", TextView.class);
        target.tv_coupon_amount_default = Utils.findRequiredViewAsType(source, R.id.tv_coupon_amount_default, "field 'tv_coupon_amount_default'", TextView.class);
        target.iv_coupon_amount_default = Utils.findRequiredViewAsType(source, R.id.iv_coupon_amount_default, "field 'iv_coupon_amount_default'", ImageView.class);
        target.iv_coupon_next = Utils.findRequiredViewAsType(source, R.id.iv_coupon_next, "field 'iv_coupon_next'", ImageView.class);
        target.tv_pay_amount = Utils.findRequiredViewAsType(source, R.id.tv_pay_amount, "field 'tv_pay_amount'", TextView.class);
        target.tv_real_discount = Utils.findRequiredViewAsType(source, R.id.tv_real_discount, "field 'tv_real_discount'", TextView.class);
        target.layout_order_oilbean = Utils.findRequiredView(source, R.id.layout_order_oilbean, "field 'layout_order_oilbean'");
        target.tv_order_oilbean = Utils.findRequiredViewAsType(source, R.id.tv_order_oilbean, "field 'tv_order_oilbean'", TextView.class);
        // Typed as the ShadowLayout class from com.lihang. A plain layout under this id would
        // throw during binding.
        target.shadowLayout = Utils.findRequiredViewAsType(source, R.id.shadowLayout, "field 'shadowLayout'", ShadowLayout.class);
        target.tv_confirm_pay = Utils.findRequiredViewAsType(source, R.id.tv_confirm_pay, "field 'tv_confirm_pay'", TextView.class);
        // This id comes from the design support library's R class, not from the app's own R. The
        // view found is the one in source that carries that shared id, and it must be a ViewGroup.
        target.container = Utils.findRequiredViewAsType(source, android.support.design.R.id.container, "field 'container'", ViewGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderConfirmActivity target = this.target;
        // target is cleared first, so a second call throws at this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is nulled here, so the activity stops holding the old
        // views. Code that reads them after unbind gets null.
        target.titleBar = null;
        target.scrollView = null;
        target.layout_scrollView = null;
        target.company_detail_name = null;
        target.tv_card_type = null;
        target.oilcard_num = null;
        target.tv_carNumber = null;
        target.tv_available_amount_tag = null;
        target.tv_available_amount = null;
        target.tv_frozen_amount = null;
        target.ll_gas_name = null;
        target.tv_gas_name = null;
        target.gtv_oil_type = null;
        target.gtv_machine_amount = null;
        target.gtv_gun_price = null;
        target.gtv_oil_volume = null;
        target.gtv_oil_price = null;
        target.gtv_gun_amount_extra = null;
        target.gtv_order_discount = null;
        target.layout_coupon = null;
        target.tv_coupon = null;
        target.tv_coupon_amount = null;
        target.tv_coupon_amount_default = null;
        target.iv_coupon_amount_default = null;
        target.iv_coupon_next = null;
        target.tv_pay_amount = null;
        target.tv_real_discount = null;
        target.layout_order_oilbean = null;
        target.tv_order_oilbean = null;
        target.shadowLayout = null;
        target.tv_confirm_pay = null;
        target.container = null;
    }
}
