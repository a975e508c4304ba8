/*
 * Binds the phone-binding page's views with ButterKnife. Two text watchers call the activity's
 * after-text-changed checks. Four click targets share onClickEvent through debouncing listeners.
 * Each watched or clicked view is kept in a field so that unbind can detach exactly what was
 * attached. unbind nulls the activity's view fields, removes the watchers and clears the click
 * listeners; a second call throws.
 */
package com.solrato.laolv.ui.login.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.solrato.oiladd.laolv.R;

public class BindPhoneActivity_ViewBinding implements Unbinder {
  private BindPhoneActivity target;

  private View etPhoneView;

  /**
   * Kept so that unbind can remove this exact watcher instance from the phone field.
   */
  private TextWatcher etPhoneWatcher;

  private View etCodeView;

  private TextWatcher etCodeWatcher;

  private View tvVerifycodeView;

  private View btnLoginView;

  private View tvRegisterRuleView;

  private View tvRegisterPrivateView;

  @UiThread
  public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.et_phone, "field 'et_phone' and method 'phoneAfterTextChanged'");
    target.et_phone = Utils.castView(view, R.id.et_phone, "field 'et_phone'", EditText.class);
    etPhoneView = view;
    // Only afterTextChanged does anything; the other two callbacks are empty because the activity
    // binds only the after-text hook.
    etPhoneWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.phoneAfterTextChanged(s);
      }
    };
    ((TextView) view).addTextChangedListener(etPhoneWatcher);
    view = Utils.findRequiredView(source, R.id.et_code, "field 'et_code' and method 'codeAfterTextChanged'");
    target.et_code = Utils.castView(view, R.id.et_code, "field 'et_code'", EditText.class);
    etCodeView = view;
    etCodeWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.codeAfterTextChanged(s);
      }
    };
    ((TextView) view).addTextChangedListener(etCodeWatcher);
    view = Utils.findRequiredView(source, R.id.tv_verifycode, "field 'tv_verifycode' and method 'onClickEvent'");
    target.tv_verifycode = Utils.castView(view, R.id.tv_verifycode, "field 'tv_verifycode'", TextView.class);
    tvVerifycodeView = view;
    // The debouncing listener drops repeat clicks that arrive before its reset runs on the main
    // thread, which keeps a quick double tap from sending two code requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onClickEvent(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btn_login' and method 'onClickEvent'");
    target.btn_login = Utils.castView(view, R.id.btn_login, "field 'btn_login'", Button.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onClickEvent(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // The rule and privacy links are bound for clicks only, so no activity field is set for them.
    view = Utils.findRequiredView(source, R.id.tv_register_rule, "method 'onClickEvent'");
    tvRegisterRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onClickEvent(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register_private, "method 'onClickEvent'");
    tvRegisterPrivateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onClickEvent(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BindPhoneActivity target = this.target;
    // A second unbind throws. The target is cleared before the rest so that this check holds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_phone = null;
    target.et_code = null;
    target.tv_verifycode = null;
    target.btn_login = null;

    ((TextView) etPhoneView).removeTextChangedListener(etPhoneWatcher);
    // Watchers are removed before their references are dropped. A watcher left attached would keep
    // calling into the activity after unbind.
    etPhoneWatcher = null;
    etPhoneView = null;
    ((TextView) etCodeView).removeTextChangedListener(etCodeWatcher);
    etCodeWatcher = null;
    etCodeView = null;
    // Clearing each listener drops the anonymous classes that hold the activity.
    tvVerifycodeView.setOnClickListener(null);
    tvVerifycodeView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    tvRegisterRuleView.setOnClickListener(null);
    tvRegisterRuleView = null;
    tvRegisterPrivateView.setOnClickListener(null);
    tvRegisterPrivateView = null;
  }
}
