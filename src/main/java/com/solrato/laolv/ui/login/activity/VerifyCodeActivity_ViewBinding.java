/*
 * Connects VerifyCodeActivity's three view fields to the inflated layout and routes taps on
 * tv_verifycode to onClickEvent, adding tracing calls around each tap. The constructor runs on the
 * UI thread. unbind clears the fields and the listener and may be called only once.
 */
package com.solrato.laolv.ui.login.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.solrato.laolv.widget.view.VerifyCodeView;
import com.solrato.oiladd.laolv.R;

public class VerifyCodeActivity_ViewBinding implements Unbinder {
  private VerifyCodeActivity target;

  private View target6;

  @UiThread
  public VerifyCodeActivity_ViewBinding(VerifyCodeActivity target, View view) {
    this.target = target;

    target.tv_phone = Utils.findRequiredViewAsType(view, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.verify_code_view = Utils.findRequiredViewAsType(view, R.id.verify_code_view, "field 'verify_code_view'", VerifyCodeView.class);
    // Looks up tv_verifycode once and uses it for both the field and the click listener. target6
    // keeps it so unbind can remove the listener.
    view = Utils.findRequiredView(view, R.id.tv_verifycode, "field 'tv_verifycode' and method 'onClickEvent'");
    target.tv_verifycode = Utils.castView(view, R.id.tv_verifycode, "field 'tv_verifycode'", TextView.class);
    target6 = view;
    // DebouncingOnClickListener drops a tap that comes right after another, so one tap sends one
    // request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        NBSActionInstrumentation.onClickEventEnter(clicked,this);
        target.onClickEvent(clicked);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    VerifyCodeActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_phone = null;
    target.verify_code_view = null;
    target.tv_verifycode = null;

    // Removing the listener drops its reference to the activity.
    target6.setOnClickListener(null);
    target6 = null;
  }
}
