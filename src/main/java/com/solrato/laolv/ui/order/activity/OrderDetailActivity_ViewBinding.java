/*
 * Butter Knife binding for OrderDetailActivity. The constructor reads forty views by id from
 * source, from the header images and texts down to the two bottom buttons. It stores each one in
 * the activity field of the same name. unbind then nulls all forty fields in the same order. No
 * listener is attached in this binding. Each lookup throws at bind time if its id is missing, and
 * each typed lookup throws if the view's class does not match.
 */
package com.solrato.laolv.ui.order.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrato.laolv.widget.view.GroupTextView;
import com.solrato.laolv.widget.view.RoundImageView;
import com.solrato.oiladd.laolv.R;

public class OrderDetailActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity from construction until unbind. null means the bindings were already
     * released.
     */
    private OrderDetailActivity target;

    @UiThread
    public OrderDetailActivity_ViewBinding(OrderDetailActivity target, View source) {
        this.target = target;

        // Must be a RoundImageView in the layout. Any other class under this id throws during
        // binding.
        target.iv_order_handle = Utils.findRequiredViewAsType(source, R.id.iv_order_handle, "field 'iv_order_handle'", RoundImageView.class);
        target.iv_order_paygif = Utils.findRequiredViewAsType(source, R.id.iv_order_paygif, "field 'iv_order_paygif'", ImageView.class);
        target.tv_order_handle = Utils.findRequiredViewAsType(source, R.id.tv_order_handle, "field 'tv_order_handle'", TextView.class);
        target.tv_order_amount = Utils.findRequiredViewAsType(source, R.id.tv_order_amount, "field 'tv_order_amount'", TextView.class);
        target.tv_refund_progress = Utils.findRequiredViewAsType(source, R.id.tv_refund_progress, "field 'tv_refund_progress'", TextView.class);
        // Untyped lookup: findRequiredView does no cast, so the field receives whatever View sits
        // under the id. The later plain View fields, the ll_ rows and the two buttons, work the
        // same way.
        target.iv_refund_right = Utils.findRequiredView(source, R.id.iv_refund_right, "field 'iv_refund_right'");
        target.ll_verification_code = Utils.findRequiredView(source, R.id.ll_verification_code, "field 'll_verification_code'");
        target.ll_vcode_refresh = Utils.findRequiredView(source, R.id.ll_vcode_refresh, "field 'll_vcode_refresh'");
        target.tv_vcode_state = Utils.findRequiredViewAsType(source, R.id.tv_vcode_state, "field 'tv_vcode_state'", TextView.class);
        // A plain ImageView is enough here. Any ImageView subclass in the layout also passes the
        // type check.
        target.iv_vcode = Utils.findRequiredViewAsType(source, R.id.iv_vcode, "field 'iv_vcode'", ImageView.class);
        target.ll_oilcard_sq = Utils.findRequiredView(source, R.id.ll_oilcard_sq, "field 'll_oilcard_sq'");
        target.tv_timeout_sq = Utils.findRequiredViewAsType(source, R.id.tv_timeout_sq, "field 'tv_timeout_sq'", TextView.class);
        target.iv_sq = Utils.findRequiredViewAsType(source, R.id.iv_sq, "field 'iv_sq'", ImageView.class);
        // These rows use the same ids as the confirmation binding. A layout change to a shared row
        // has to keep both screens' ids in place.
        target.ll_gas_name = Utils.findRequiredView(source, R.id.ll_gas_name, "field 'll_gas_name'");
        target.tv_gas_name = Utils.findRequiredViewAsType(source, R.id.tv_gas_name, "field 'tv_gas_name'", TextView.class);
        target.gtv_oil_type = Utils.findRequiredViewAsType(source, R.id.gtv_oil_type, "field 'gtv_oil_type'", GroupTextView.class);
        target.gtv_machine_amount = Utils.findRequiredViewAsType(source, R.id.gtv_machine_amount, "field 'gtv_machine_amount'", GroupTextView.class);
        target.gtv_gun_price = Utils.findRequiredViewAsType(source, R.id.gtv_gun_price, "field 'gtv_gun_price'", GroupTextView.class);
        target.gtv_oil_volume = Utils.findRequiredViewAsType(source, R.id.gtv_oil_volume, "field 'gtv_oil_volume'", GroupTextView.class);
        target.gtv_oil_price = Utils.findRequiredViewAsType(source, R.id.gtv_oil_price, "field 'gtv_oil_price'", GroupTextView.class);
        // This pair is bound in the opposite order to OrderConfirmActivity_ViewBinding. That has
        // no effect, because each lookup is independent of the others.
        target.gtv_order_discount = Utils.findRequiredViewAsType(source, R.id.gtv_order_discount, "field 'gtv_order_discount'", GroupTextView.class);
        target.gtv_gun_amount_extra = Utils.findRequiredViewAsType(source, R.id.gtv_gun_amount_extra, "field 'gtv_gun_amount_extra'", GroupTextView.class);
        // Rows up to gtv_oil_gift carry the payment breakdown and are all typed GroupTextView. A
        // row swapped to another widget class would throw here.
        target.gtv_order_coupon = Utils.findRequiredViewAsType(source, R.id.gtv_order_coupon, "field 'gtv_order_coupon'", GroupTextView.class);
        target.gtv_oil_realpay = Utils.findRequiredViewAsType(source, R.id.gtv_oil_realpay, "field 'gtv_oil_realpay'", GroupTextView.class);
        target.gtv_oil_card = Utils.findRequiredViewAsType(source, R.id.gtv_oil_card, "field 'gtv_oil_card'", GroupTextView.class);
        target.gtv_oil_beans = Utils.findRequiredViewAsType(source, R.id.gtv_oil_beans, "field 'gtv_oil_beans'", GroupTextView.class);
        target.gtv_oil_gift = Utils.findRequiredViewAsType(source, R.id.gtv_oil_gift, "field 'gtv_oil_gift'", GroupTextView.class);
        // tv_order_num and tv_order_copy are separate views, so the number and the copy control
        // can be found and changed on their own.
        target.tv_order_num = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tv_order_num'", TextView.class);
        target.tv_order_copy = Utils.findRequiredViewAsType(source, R.id.tv_order_copy, "field 'tv_order_copy'", TextView.class);
        // The timestamp and payer rows are also GroupTextView lookups. Each throws if its id is
        // missing from the layout.
        target.gtv_order_creatime = Utils.findRequiredViewAsType(source, R.id.gtv_order_creatime, "field 'gtv_order_creatime'", GroupTextView.class);
        target.gtv_order_paytime = Utils.findRequiredViewAsType(source, R.id.gtv_order_paytime, "field 'gtv_order_paytime'", GroupTextView.class);
        target.gtv_order_paycardno = Utils.findRequiredViewAsType(source, R.id.gtv_order_paycardno, "field 'gtv_order_paycardno'", GroupTextView.class);
        target.gtv_order_paycardname = Utils.findRequiredViewAsType(source, R.id.gtv_order_paycardname, "field 'gtv_order_paycardname'", GroupTextView.class);
        target.gtv_order_payphone = Utils.findRequiredViewAsType(source, R.id.gtv_order_payphone, "field 'gtv_order_payphone'", GroupTextView.class);
        // The hotline row is bound untyped, while its label and number are typed TextViews.
        target.ll_hotline = Utils.findRequiredView(source, R.id.ll_hotline, "field 'll_hotline'");
        target.tv_hotline_label = Utils.findRequiredViewAsType(source, R.id.tv_hotline_label, "field 'tv_hotline_label'", TextView.class);
        target.tv_hotline = Utils.findRequiredViewAsType(source, R.id.tv_hotline, "field 'tv_hotline'", TextView.class);
        target.ll_btns = Utils.findRequiredView(source, R.id.ll_btns, "field 'll_btns'");
        // tv_cancle and tv_confirm are bound as plain View despite their tv_ names, so the
        // activity sees them only as View.
        target.tv_cancle = Utils.findRequiredView(source, R.id.tv_cancle, "field 'tv_cancle'");
        target.tv_confirm = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm'");
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderDetailActivity target = this.target;
        // target is nulled right after this check, so calling unbind twice throws instead of
        // clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field is released so the activity holds no views after unbind. Any later read of
        // these fields gets null.
        target.iv_order_handle = null;
        target.iv_order_paygif = null;
        target.tv_order_handle = null;
        target.tv_order_amount = null;
        target.tv_refund_progress = null;
        target.iv_refund_right = null;
        target.ll_verification_code = null;
        target.ll_vcode_refresh = null;
        target.tv_vcode_state = null;
        target.iv_vcode = null;
        target.ll_oilcard_sq = null;
        target.tv_timeout_sq = null;
        target.iv_sq = null;
        target.ll_gas_name = null;
        target.tv_gas_name = null;
        target.gtv_oil_type = null;
        target.gtv_machine_amount = null;
        target.gtv_gun_price = null;
        target.gtv_oil_volume = null;
        target.gtv_oil_price = null;
        target.gtv_order_discount = null;
        target.gtv_gun_amount_extra = null;
        target.gtv_order_coupon = null;
        target.gtv_oil_realpay = null;
        target.gtv_oil_card = null;
        target.gtv_oil_beans = null;
        target.gtv_oil_gift = null;
        target.tv_order_num = null;
        target.tv_order_copy = null;
        target.gtv_order_creatime = null;
        target.gtv_order_paytime = null;
        target.gtv_order_paycardno = null;
        target.gtv_order_paycardname = null;
        target.gtv_order_payphone = null;
        target.ll_hotline = null;
        target.tv_hotline_label = null;
        target.tv_hotline = null;
        target.ll_btns = null;
        target.tv_cancle = null;
        target.tv_confirm = null;
    }
}
