/*
 * Finds each bound view in the given root by id, casts it to the field's type and assigns it to
 * the activity. Three clickable views (back-to-top and the two filter tabs) get debounced
 * listeners. Each listener forwards to `onTabClick`, wrapped in NBS click enter and exit calls.
 * `unbind` undoes this by nulling every field, detaching the listeners and dropping the kept
 * views; a second call throws.
 */
package com.solrato.laolv.ui.order.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.solrato.laolv.widget.view.CustomerRecyclerView;
import com.solrato.laolv.widget.view.TitleBar;
import com.solrato.oiladd.laolv.R;

public class OrderListActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared first in `unbind`, which is how a repeated unbind is
     * detected.
     */
    private OrderListActivity target;

    @UiThread
    public OrderListActivity_ViewBinding(OrderListActivity target, View source) {
        this.target = target;

        // `findRequiredViewAsType` throws if the id is missing or the view has another type. The
        // quoted text names the field in that error.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
        target.iv_order_bg = Utils.findRequiredViewAsType(source, R.id.iv_order_bg, "field 'iv_order_bg'", ImageView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", CustomerRecyclerView.class);
        target.order_tab = Utils.findRequiredView(source, R.id.order_tab, "field 'order_tab'");
        target.tv_order_state = Utils.findRequiredViewAsType(source, R.id.tv_order_state, "field 'tv_order_state'", TextView.class);
        target.iv_order_state = Utils.findRequiredViewAsType(source, R.id.iv_order_state, "field 'iv_order_state'", ImageView.class);
        target.tv_order_range = Utils.findRequiredViewAsType(source, R.id.tv_order_range, "field 'tv_order_range'", TextView.class);
        target.iv_order_range = Utils.findRequiredViewAsType(source, R.id.iv_order_range, "field 'iv_order_range'", ImageView.class);
        // `iv_2top` is both a bound field and a click target, so one lookup is cast for the field
        // and also kept in `top2View` for its listener.
        View view = Utils.findRequiredView(source, R.id.iv_2top, "field 'iv_2top' and method 'onTabClick'");
        target.iv_2top = Utils.castView(view, R.id.iv_2top, "field 'iv_2top'", ImageView.class);
        top2View = view;
        top2View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onTabClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        orderStateView = Utils.findRequiredView(source, R.id.ll_order_state, "method 'onTabClick'");
        orderStateView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onTabClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        orderRangeView = Utils.findRequiredView(source, R.id.ll_order_range, "method 'onTabClick'");
        orderRangeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onTabClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderListActivity target = this.target;
        // The target is nulled before the fields, so any later call fails here instead of touching
        // released views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.iv_order_bg = null;
        target.refreshLayout = null;
        target.recyclerView = null;
        target.order_tab = null;
        target.tv_order_state = null;
        target.iv_order_state = null;
        target.tv_order_range = null;
        target.iv_order_range = null;
        target.iv_2top = null;

        // Listeners are removed before the references are dropped so the views no longer call back
        // into the activity.
        top2View.setOnClickListener(null);
        top2View = null;
        orderStateView.setOnClickListener(null);
        orderStateView = null;
        orderRangeView.setOnClickListener(null);
        orderRangeView = null;
    }

    /**
     * Kept only so `unbind` can detach their click listeners.
     */
    private View top2View;
    private View orderStateView;
    private View orderRangeView;
}
