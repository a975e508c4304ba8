/*
 * Connects GuidDetailActivity to its inflated layout. The constructor looks up each required view
 * in source and stores the pager and three clickable views in the activity's fields. It attaches
 * click listeners to four views, and all four call the activity's single onClick. Those four views
 * are also kept here so unbind can detach their listeners. unbind may run once: it nulls the
 * activity fields and listeners, and a second call throws.
 */
package com.solrato.laolv.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.solrato.laolv.widget.view.NoScrollViewPager;
import com.solrato.oiladd.laolv.R;

public class GuidDetailActivity_ViewBinding implements Unbinder {
    private GuidDetailActivity target;

    /**
     * Views that received click listeners, kept so unbind can clear them; iv_guid_left is held
     * only here because the activity gets no field for it.
     */
    private View ivGuidRightView;
    private View tvGuidKnowView;
    private View tvGuidKnow2View;
    private View ivGuidLeftView;

    @UiThread
    public GuidDetailActivity_ViewBinding(final GuidDetailActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws IllegalStateException naming the quoted field or method when
        // the id is missing from source, so a layout that drops an id fails at bind time; the
        // AsType variant also fails when the view is not a NoScrollViewPager.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.noScrollViewPager, "field 'viewPager'", NoScrollViewPager.class);
        view = Utils.findRequiredView(source, R.id.iv_guid_right, "field 'iv_guid_right' and method 'onClick'");
        target.iv_guid_right = Utils.castView(view, R.id.iv_guid_right, "field 'iv_guid_right'", ImageView.class);
        ivGuidRightView = view;
        // All four listeners call the same target.onClick, so the activity can only tell the
        // clicks apart by v.getId(); the debouncing base drops further clicks until it re-enables
        // itself, and the instrumentation enter and exit calls wrap the handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_guid_know, "field 'tv_guid_know' and method 'onClick'");
        target.tv_guid_know = view;
        tvGuidKnowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_guid_know2, "field 'tv_guid_know2' and method 'onClick'");
        target.tv_guid_know2 = view;
        tvGuidKnow2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_guid_left, "method 'onClick'");
        ivGuidLeftView = view;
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
        GuidDetailActivity target = this.target;
        // Clearing target before the rest means a second unbind fails here instead of calling
        // setOnClickListener on views that were already set to null below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.iv_guid_right = null;
        target.tv_guid_know = null;
        target.tv_guid_know2 = null;

        ivGuidRightView.setOnClickListener(null);
        ivGuidRightView = null;
        tvGuidKnowView.setOnClickListener(null);
        tvGuidKnowView = null;
        tvGuidKnow2View.setOnClickListener(null);
        tvGuidKnow2View = null;
        ivGuidLeftView.setOnClickListener(null);
        ivGuidLeftView = null;
    }
}
