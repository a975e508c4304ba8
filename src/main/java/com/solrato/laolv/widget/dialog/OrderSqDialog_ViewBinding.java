/*
 * Connects OrderSqDialog's seven bound views and routes taps on the close view to its close
 * method. The close view is kept in closeView so that unbind can remove its click listener. unbind
 * also nulls every bound field and throws if it is called twice.
 */
package com.solrato.laolv.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.solrato.oiladd.laolv.R;

public class OrderSqDialog_ViewBinding implements Unbinder {
    private OrderSqDialog target;

    private View closeView;

    @UiThread
    public OrderSqDialog_ViewBinding(final OrderSqDialog target, View source) {
        this.target = target;

        View view;
        target.iv_oilcard = Utils.findRequiredViewAsType(source, R.id.iv_oilcard, "field 'iv_oilcard'", ImageView.class);
        target.tv_oilcard_timeout = Utils.findRequiredViewAsType(source, R.id.tv_oilcard_timeout, "field 'tv_oilcard_timeout'", TextView.class);
        target.tv_oilcard_num = Utils.findRequiredViewAsType(source, R.id.tv_oilcard_num, "field 'tv_oilcard_num'", TextView.class);
        target.tv_order_amount = Utils.findRequiredViewAsType(source, R.id.tv_order_amount, "field 'tv_order_amount'", TextView.class);
        target.tv_hour = Utils.findRequiredViewAsType(source, R.id.tv_hour, "field 'tv_hour'", TextView.class);
        target.tv_minute = Utils.findRequiredViewAsType(source, R.id.tv_minute, "field 'tv_minute'", TextView.class);
        target.tv_second = Utils.findRequiredViewAsType(source, R.id.tv_second, "field 'tv_second'", TextView.class);
        // The close view is needed only for its click, so it is stored here and not on the dialog.
        view = Utils.findRequiredView(source, R.id.close, "method 'close'");
        closeView = view;
        // ButterKnife's debouncing listener forwards the click to doClick and ignores repeat
        // clicks that arrive in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The NBS enter and exit calls bracket the handler so that the instrumentation can
                // record the click.
                NBSActionInstrumentation.onClickEventEnter(p0, this);
                target.close(p0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderSqDialog target = this.target;
        // target is set to null before the fields are cleared, so a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_oilcard = null;
        target.tv_oilcard_timeout = null;
        target.tv_oilcard_num = null;
        target.tv_order_amount = null;
        target.tv_hour = null;
        target.tv_minute = null;
        target.tv_second = null;

        // Removing the listener drops the dialog reference held by the anonymous listener.
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
