/*
 * Binds PwdSettingActivity's views and listeners from a root view, and undoes that binding later.
 * The constructor looks up each required view and assigns it into the activity's fields. It also
 * attaches a text watcher and click listeners that forward to afterTextChanged and onClickEvent.
 * The views that carry listeners are kept in fields here, so unbind can detach exactly those
 * listeners before clearing every reference.
 */
package com.solrato.laolv.ui.login.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.solrato.laolv.widget.view.TitleBar;
import com.solrato.oiladd.laolv.R;

public class PwdSettingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind relies on the null to detect a second call.
   */
  private PwdSettingActivity target;

  private View etPwdView;
  private TextWatcher pwdWatcher;
  private View ivPwdView;
  private View btnFinishView;
  private View tvSkipView;

  @UiThread
  public PwdSettingActivity_ViewBinding(PwdSettingActivity target, View source) {
    this.target = target;

    // findRequiredView and its variants throw if the id is missing from the layout, using the
    // description string in the message; the cast variants also check the view's type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.et_pwd, "field 'et_pwd' and method 'afterTextChanged'");
    target.et_pwd = Utils.castView(view, R.id.et_pwd, "field 'et_pwd'", EditText.class);
    etPwdView = view;
    // Only afterTextChanged forwards to the activity; the other two callbacks do nothing. The
    // watcher is kept in a field because removeTextChangedListener needs this same instance.
    pwdWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.afterTextChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(pwdWatcher);
    view = Utils.findRequiredView(source, R.id.iv_pwd, "field 'iv_pwd' and method 'onClickEvent'");
    target.iv_pwd = Utils.castView(view, R.id.iv_pwd, "field 'iv_pwd'", ImageView.class);
    ivPwdView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous click's re-enable
    // has run on the main thread, so a quick double tap calls onClickEvent once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
          target.onClickEvent(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_finish, "field 'btn_finish' and method 'onClickEvent'");
    target.btn_finish = Utils.castView(view, R.id.btn_finish, "field 'btn_finish'", Button.class);
    btnFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
          target.onClickEvent(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // ll_skip is bound as a plain View with no listener. tv_skip gets a listener but no activity
    // field, so only its view is stored here, for unbind.
    target.ll_skip = Utils.findRequiredView(source, R.id.ll_skip, "field 'll_skip'");
    view = Utils.findRequiredView(source, R.id.tv_skip, "method 'onClickEvent'");
    tvSkipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
          target.onClickEvent(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PwdSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later call hits the exception above.
    this.target = null;

    target.titleBar = null;
    target.tv_title = null;
    target.et_pwd = null;
    target.iv_pwd = null;
    target.btn_finish = null;
    target.ll_skip = null;

    ((TextView) etPwdView).removeTextChangedListener(pwdWatcher);
    pwdWatcher = null;
    etPwdView = null;
    ivPwdView.setOnClickListener(null);
    ivPwdView = null;
    btnFinishView.setOnClickListener(null);
    btnFinishView = null;
    tvSkipView.setOnClickListener(null);
    tvSkipView = null;
  }
}
