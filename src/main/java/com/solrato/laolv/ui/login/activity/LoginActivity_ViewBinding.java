/*
 * Binds LoginActivity's views and click handlers in the ButterKnife pattern. The constructor looks
 * up each required view in source, stores it in the activity's package-visible fields, and
 * attaches debouncing click listeners that forward to onHeaderClick or OnTabClick between
 * instrumentation enter and exit calls. The four clickable views are also kept here so unbind can
 * detach their listeners. unbind then nulls every field, and a second call throws.
 */
package com.solrato.laolv.ui.login.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.solrato.oiladd.laolv.R;

public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null in unbind and serves as the already-unbound marker.
     */
    private LoginActivity target;
    /**
     * These view references exist only so unbind can remove the listeners set in the constructor.
     */
    private View headerView;
    private View thirdLoginView;
    private View loginCodeView;
    private View loginPwdView;

    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        // findRequiredView throws if the id is missing from the layout; the description string
        // names the field and method in that error.
        View header = Utils.findRequiredView(source, R.id.iv_header, "field 'iv_header' and method 'onHeaderClick'");
        target.iv_header = Utils.castView(header, R.id.iv_header, "field 'iv_header'", ImageView.class);
        headerView = header;
        // DebouncingOnClickListener drops a click that arrives before the previous one has been
        // handled, so a quick double tap reaches onHeaderClick once.
        header.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                target.onHeaderClick(view);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        target.tv_login_pwd = Utils.findRequiredViewAsType(source, R.id.tv_login_pwd, "field 'tv_login_pwd'", TextView.class);
        target.view_login_pwd = Utils.findRequiredView(source, R.id.view_login_pwd, "field 'view_login_pwd'");
        target.tv_login_code = Utils.findRequiredViewAsType(source, R.id.tv_login_code, "field 'tv_login_code'", TextView.class);
        target.view_login_code = Utils.findRequiredView(source, R.id.view_login_code, "field 'view_login_code'");
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        View thirdLogin = Utils.findRequiredView(source, R.id.iv_third_login, "field 'iv_third_login' and method 'OnTabClick'");
        target.iv_third_login = thirdLogin;
        thirdLoginView = thirdLogin;
        thirdLogin.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                target.OnTabClick(view);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // The two tab layouts have no field on the activity; only their listeners are wired, both
        // into OnTabClick, which tells them apart by view id.
        loginCodeView = Utils.findRequiredView(source, R.id.layout_login_code, "method 'OnTabClick'");
        loginCodeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                target.OnTabClick(view);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        loginPwdView = Utils.findRequiredView(source, R.id.layout_login_pwd, "method 'OnTabClick'");
        loginPwdView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                target.OnTabClick(view);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local before this.target is cleared, so the activity's fields can still be
        // nulled through it.
        LoginActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.iv_header = null;
        target.tv_login_pwd = null;
        target.view_login_pwd = null;
        target.tv_login_code = null;
        target.view_login_code = null;
        target.viewPager = null;
        target.iv_third_login = null;
        headerView.setOnClickListener(null);
        headerView = null;
        thirdLoginView.setOnClickListener(null);
        thirdLoginView = null;
        loginCodeView.setOnClickListener(null);
        loginCodeView = null;
        loginPwdView.setOnClickListener(null);
        loginPwdView = null;
    }
}
