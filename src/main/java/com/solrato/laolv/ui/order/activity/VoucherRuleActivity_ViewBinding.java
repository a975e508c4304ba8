/*
 * Binds the four views of VoucherRuleActivity from a root view by id, and clears them again on
 * unbind. The constructor fails if any id is missing or has the wrong view type, and the hint
 * field is looked up under tv_vooucher_hint. unbind nulls the stored target before clearing the
 * fields, so a second call throws IllegalStateException instead of clearing twice.
 */
package com.solrato.laolv.ui.order.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrato.laolv.widget.view.TitleBar;
import com.solrato.oiladd.laolv.R;

public class VoucherRuleActivity_ViewBinding implements Unbinder {
    private VoucherRuleActivity target;

    @UiThread
    public VoucherRuleActivity_ViewBinding(VoucherRuleActivity target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
        target.tv_voucher = Utils.findRequiredViewAsType(source, R.id.tv_voucher, "field 'tv_voucher'", TextView.class);
        target.btn_finish = Utils.findRequiredViewAsType(source, R.id.btn_finish, "field 'btn_finish'", Button.class);
        target.tv_voucher_hint = Utils.findRequiredViewAsType(source, R.id.tv_vooucher_hint, "field 'tv_voucher_hint'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VoucherRuleActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.tv_voucher = null;
        target.btn_finish = null;
        target.tv_voucher_hint = null;
    }
}
