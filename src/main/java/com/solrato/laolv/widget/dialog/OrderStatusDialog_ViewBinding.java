/*
 * Connects OrderStatusDialog's recyclerView field and routes taps on the back view to onBack. The
 * click goes through a debouncing listener that also reports it to NBS instrumentation. backView
 * is kept so that unbind can detach that listener. unbind nulls the field and throws if it is
 * called a second time.
 */
package com.solrato.laolv.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.solrato.laolv.widget.view.CustomerRecyclerView;
import com.solrato.oiladd.laolv.R;

public class OrderStatusDialog_ViewBinding implements Unbinder {
    private OrderStatusDialog target;

    private View backView;

    @UiThread
    public OrderStatusDialog_ViewBinding(final OrderStatusDialog target, View source) {
        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", CustomerRecyclerView.class);
        // The back view is needed only for its click, so it is stored here and not on the dialog.
        view = Utils.findRequiredView(source, R.id.back, "method 'onBack'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                NBSActionInstrumentation.onClickEventEnter(p0, this);
                target.onBack(p0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderStatusDialog target = this.target;
        // The first call clears target, so any later call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
