/*
 * Binds HomeOilTypeDialog's row container and wires its cancel, submit and set-oil-type buttons to
 * the dialog's onClick. Each button gets its own DebouncingOnClickListener, which drops taps that
 * arrive in quick succession before they reach onClick. The three button views are kept in fields
 * so that unbind can detach their listeners. unbind may run only once, and a second call throws.
 */
package com.solrato.laolv.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.solrato.oiladd.laolv.R;

public class HomeOilTypeDialog_ViewBinding implements Unbinder {
    private HomeOilTypeDialog target;
    private View cancelView;
    private View submitView;
    private View setOilTypeView;

    @UiThread
    public HomeOilTypeDialog_ViewBinding(final HomeOilTypeDialog target, View source) {
        this.target = target;

        target.layout_oiltypes = Utils.findRequiredViewAsType(source, R.id.layout_oiltypes, "field 'layout_oiltypes'", ViewGroup.class);
        View view;
        // The "method 'onClick'" text names the binding in the exception thrown when the layout
        // lacks this id.
        view = Utils.findRequiredView(source, R.id.tv_cancle, "method 'onClick'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The instrumentation calls bracket the forwarded click here, and
                // HomeOilTypeDialog.onClick brackets the same tap again on its side.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onClick(v);
                                    NBSActionInstrumentation.onClickEventExit();
}
        });
        view = Utils.findRequiredView(source, R.id.tv_set_oiltype, "method 'onClick'");
        setOilTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeOilTypeDialog target = this.target;
        // target is nulled on the first call, so a repeated unbind fails here before touching any
        // view.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layout_oiltypes = null;

        // Detaching the listeners means the button views no longer hold listeners that reference
        // the dialog once bindings are cleared.
        cancelView.setOnClickListener(null);
        cancelView = null;
        submitView.setOnClickListener(null);
        submitView = null;
        setOilTypeView.setOnClickListener(null);
        setOilTypeView = null;
    }
}
