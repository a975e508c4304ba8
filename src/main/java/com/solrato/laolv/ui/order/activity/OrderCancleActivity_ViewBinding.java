/*
 * Butter Knife binding for OrderCancleActivity. The constructor finds the hint text view and the
 * home-page button in source and wires the button to onClickHome. unbind then releases both. Each
 * lookup throws if its id is missing, and the hint lookup also throws if the view is not a
 * TextView.
 */
package com.solrato.laolv.ui.order.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.solrato.oiladd.laolv.R;

public class OrderCancleActivity_ViewBinding implements Unbinder {
    private OrderCancleActivity target;

    /**
     * Kept only so that unbind can detach the click listener from the button.
     */
    private View homepageView;

    @UiThread
    public OrderCancleActivity_ViewBinding(final OrderCancleActivity target, View source) {
        this.target = target;

        View view;
        target.tv_hint_cancle = Utils.findRequiredViewAsType(source, R.id.tv_hint_cancle, "field 'tv_hint_cancle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_homepage, "method 'onClickHome'");
        homepageView = view;
        // DebouncingOnClickListener drops a click that follows an accepted one too closely, so a
        // quick double tap calls onClickHome once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onClickHome(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderCancleActivity target = this.target;
        // target is cleared right after this check, so a second unbind throws here rather than
        // passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_hint_cancle = null;
        homepageView.setOnClickListener(null);
        homepageView = null;
    }
}
