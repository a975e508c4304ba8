/*
 * Connects the views in the inflated layout to OrderTimeSelectDialog's fields and routes seven
 * clickable views to its onClick. The constructor looks up each view by id and fails if a required
 * view is missing or has the wrong type. It keeps each clickable view so that unbind can detach
 * the listeners. unbind clears every field and listener and may run only once per binding.
 */
package com.solrato.laolv.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lihang.ShadowLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.solrato.laolv.widget.view.wheel.library.WheelItemView;
import com.solrato.oiladd.laolv.R;

public class OrderTimeSelectDialog_ViewBinding implements Unbinder {
    private OrderTimeSelectDialog target;

    /**
     * These references are kept only so unbind can remove the click listeners it set.
     */
    private View resetView;
    private View backView;
    private View monthView;
    private View dayView;
    private View dayStartView;
    private View dayEndView;
    private View submitView;

    @UiThread
    public OrderTimeSelectDialog_ViewBinding(OrderTimeSelectDialog target, View source) {
        this.target = target;

        View view;
        target.shadowLayout = Utils.findRequiredViewAsType(source, R.id.shadowLayout, "field 'shadowLayout'", ShadowLayout.class);
        target.tv_time_type = Utils.findRequiredViewAsType(source, R.id.tv_time_type, "field 'tv_time_type'", TextView.class);
        target.time_title = Utils.findRequiredView(source, R.id.time_title, "field 'time_title'");
        target.ll_bymonth_result = Utils.findRequiredView(source, R.id.ll_bymonth_result, "field 'll_bymonth_result'");
        target.tv_bymonth_result = Utils.findRequiredViewAsType(source, R.id.tv_bymonth_result, "field 'tv_bymonth_result'", TextView.class);
        target.ll_byday_result = Utils.findRequiredView(source, R.id.ll_byday_result, "field 'll_byday_result'");
        target.tv_byday_start = Utils.findRequiredViewAsType(source, R.id.tv_byday_start, "field 'tv_byday_start'", TextView.class);
        target.line_byday_start = Utils.findRequiredView(source, R.id.line_byday_start, "field 'line_byday_start'");
        target.tv_byday_end = Utils.findRequiredViewAsType(source, R.id.tv_byday_end, "field 'tv_byday_end'", TextView.class);
        target.line_byday_end = Utils.findRequiredView(source, R.id.line_byday_end, "field 'line_byday_end'");

        target.rl_wheel = Utils.findRequiredView(source, R.id.rl_wheel, "field 'rl_wheel'");
        target.wiv_bg = Utils.findRequiredView(source, R.id.wiv_bg, "field 'wiv_bg'");
        target.wiv_year = Utils.findRequiredViewAsType(source, R.id.wiv_year, "field 'wiv_year'", WheelItemView.class);
        target.wiv_month = Utils.findRequiredViewAsType(source, R.id.wiv_month, "field 'wiv_month'", WheelItemView.class);
        target.wiv_day = Utils.findRequiredViewAsType(source, R.id.wiv_day, "field 'wiv_day'", WheelItemView.class);

        // tv_time_reset is bound both as a field and as a click target, so it is looked up once
        // and then cast.
        view = Utils.findRequiredView(source, R.id.tv_time_reset, "field 'tv_time_reset' and method 'onClick'");
        target.tv_time_reset = Utils.castView(view, R.id.tv_time_reset, "field 'tv_time_reset'", TextView.class);
        resetView = view;
        // Each clickable view gets a ButterKnife DebouncingOnClickListener that forwards to
        // target.onClick inside a pair of NBS enter and exit calls. target.onClick makes its own
        // enter and exit calls inside that pair.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                NBSActionInstrumentation.onClickEventEnter(p0, this);
                target.onClick(p0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // The back, month, day, start, end and submit views are bound only for clicks, so no field
        // of the target is set for them.
        view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                NBSActionInstrumentation.onClickEventEnter(p0, this);
                target.onClick(p0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_time_month, "method 'onClick'");
        monthView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                NBSActionInstrumentation.onClickEventEnter(p0, this);
                target.onClick(p0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_time_day, "method 'onClick'");
        dayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                NBSActionInstrumentation.onClickEventEnter(p0, this);
                target.onClick(p0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_byday_start, "method 'onClick'");
        dayStartView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                NBSActionInstrumentation.onClickEventEnter(p0, this);
                target.onClick(p0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_byday_end, "method 'onClick'");
        dayEndView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                NBSActionInstrumentation.onClickEventEnter(p0, this);
                target.onClick(p0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_time_submit, "method 'onClick'");
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                NBSActionInstrumentation.onClickEventEnter(p0, this);
                target.onClick(p0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderTimeSelectDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.shadowLayout = null;
        target.tv_time_type = null;
        target.time_title = null;
        target.ll_bymonth_result = null;
        target.tv_bymonth_result = null;
        target.ll_byday_result = null;
        target.tv_byday_start = null;
        target.line_byday_start = null;
        target.tv_byday_end = null;
        target.line_byday_end = null;

        target.rl_wheel = null;
        target.wiv_bg = null;
        target.wiv_year = null;
        target.wiv_month = null;
        target.wiv_day = null;

        target.tv_time_reset = null;

        resetView.setOnClickListener(null);
        resetView = null;
        backView.setOnClickListener(null);
        backView = null;
        monthView.setOnClickListener(null);
        monthView = null;
        dayView.setOnClickListener(null);
        dayView = null;
        dayStartView.setOnClickListener(null);
        dayStartView = null;
        dayEndView.setOnClickListener(null);
        dayEndView = null;
        submitView.setOnClickListener(null);
        submitView = null;
    }
}
