/*
 * ButterKnife binding for WebViewOilBeanActivity: the constructor looks up each view by id in
 * source and assigns it to the matching field, failing when a required view is missing or of the
 * wrong type. unbind clears those fields again.
 */
package com.solrato.laolv.ui.oilbean.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrato.laolv.widget.view.TitleBar;
import com.solrato.oiladd.laolv.R;

public class WebViewOilBeanActivity_ViewBinding implements Unbinder {
    private WebViewOilBeanActivity target;

    @UiThread
    public WebViewOilBeanActivity_ViewBinding(WebViewOilBeanActivity target, View source) {
        // The target is kept so that unbind knows which activity's fields to clear.
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", LinearLayout.class);
        target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ViewGroup.class);
        // rl_bottom is declared as a plain View, so no type check or cast is needed.
        target.rl_bottom = Utils.findRequiredView(source, R.id.rl_bottom, "field 'rl_bottom'");
        target.tv_confirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WebViewOilBeanActivity target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.content = null;
        target.progressbar = null;
        target.container = null;
        target.rl_bottom = null;
        target.tv_confirm = null;
    }
}
