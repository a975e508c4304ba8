/*
 * Connects an OrderListHeader to the views inside its inflated layout. The constructor looks up
 * each view by id, assigns it to the header's fields and routes clicks on the more row to the
 * header's toggle handler. unbind reverses this by clearing those fields and the click listener,
 * and it may run only once.
 */
package com.solrato.laolv.ui.order.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.R;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class OrderListHeader_ViewBinding implements Unbinder {
    private OrderListHeader target;

    /**
     * Kept so unbind can remove the click listener after the header's field has been set to null.
     */
    private View llMoreView;

    @UiThread
    public OrderListHeader_ViewBinding(final OrderListHeader target, View source) {
        this.target = target;

        View view;
        // Each lookup requires the view and casts it to the field's type; the description names
        // the field in the error raised when the view is missing.
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ViewGroup.class);
        view = Utils.findRequiredView(source, com.solrato.oiladd.laolv.R.id.ll_more,
                "field 'll_more' and method 'onItemClick'");
        target.ll_more = view;
        llMoreView = view;
        // Clicks pass through a debouncing listener and the instrumentation calls before reaching
        // onItemClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                NBSActionInstrumentation.onClickEventEnter(clicked, this);
                target.onItemClick(clicked);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        target.tv_more = Utils.findRequiredViewAsType(source, com.solrato.oiladd.laolv.R.id.tv_more, "field 'tv_more'",
                TextView.class);
        target.iv_more = Utils.findRequiredViewAsType(source, com.solrato.oiladd.laolv.R.id.iv_more, "field 'iv_more'",
                ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderListHeader target = this.target;
        // A second call throws rather than quietly working on fields that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.container = null;
        target.ll_more = null;
        target.tv_more = null;
        target.iv_more = null;

        llMoreView.setOnClickListener(null);
        llMoreView = null;
    }
}
