/*
 * Connects LoginByCodeFragment to its layout. The constructor looks up each required view in
 * source, stores it in the fragment's fields, and routes focus changes, after-text events and
 * clicks to the fragment's handler methods. It keeps its own references to every view that got a
 * listener, and to each watcher, so that unbind can detach exactly those. unbind clears the
 * fragment's view fields and all listeners, and a second call throws IllegalStateException.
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

public class LoginByCodeFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind and then serves as the marker that bindings were already cleared.
   */
  private LoginByCodeFragment target;

  private View etPhoneView;

  /**
   * Kept so that unbind can remove this exact watcher instance from the phone field.
   */
  private TextWatcher etPhoneTextWatcher;

  private View etCodeView;

  private TextWatcher etCodeTextWatcher;

  private View tvVerifycodeView;

  private View btnLoginView;

  private View tvRegisterView;

  @UiThread
  public LoginByCodeFragment_ViewBinding(final LoginByCodeFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.et_phone, "field 'et_phone', method 'onFoucsChange', and method 'afterTextChanged'");
    // castView throws if the found view is not an EditText.
    target.et_phone = Utils.castView(view, R.id.et_phone, "field 'et_phone'", EditText.class);
    etPhoneView = view;
    // Both edit fields send focus changes to the same onFoucsChange, which tells them apart by
    // view id.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFoucsChange(v, hasFocus);
      }
    });
    // Only afterTextChanged is forwarded; the other two callbacks are left empty.
    etPhoneTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        target.afterTextChanged(editable);
      }
    };
    ((TextView) view).addTextChangedListener(etPhoneTextWatcher);
    // The code field is bound the same way, with its text events going to pwdAfterTextChanged.
    view = Utils.findRequiredView(source, R.id.et_code, "field 'et_code', method 'onFoucsChange', and method 'pwdAfterTextChanged'");
    target.et_code = Utils.castView(view, R.id.et_code, "field 'et_code'", EditText.class);
    etCodeView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFoucsChange(v, hasFocus);
      }
    });
    etCodeTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        target.pwdAfterTextChanged(editable);
      }
    };
    ((TextView) view).addTextChangedListener(etCodeTextWatcher);
    view = Utils.findRequiredView(source, R.id.tv_verifycode, "field 'tv_verifycode' and method 'onClickEvent'");
    target.tv_verifycode = Utils.castView(view, R.id.tv_verifycode, "field 'tv_verifycode'", TextView.class);
    tvVerifycodeView = view;
    // DebouncingOnClickListener ignores clicks that follow a handled click until the main thread
    // re-enables clicks, so a quick double tap reaches onClickEvent once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The enter and exit calls bracket the handler so instrumentation sees each click; exit
        // runs only after onClickEvent returns normally.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onClickEvent(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // These two views only fill fields and get no listeners, so the binding keeps no reference to
    // them.
    target.ll_result = Utils.findRequiredView(source, R.id.ll_result, "field 'll_result'");
    target.tv_result = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tv_result'", TextView.class);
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
    // tv_register has no field in the fragment; it only gets a click listener.
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'onClickEvent'");
    tvRegisterView = view;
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
    // The field is copied and then nulled, so a repeated unbind finds null and throws.
    LoginByCodeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // With its fields null, the fragment's setUserVisibleHint check sees the views as unbound.
    target.et_phone = null;
    target.et_code = null;
    target.tv_verifycode = null;
    target.ll_result = null;
    target.tv_result = null;
    target.btn_login = null;

    // Listeners are removed so the views stop calling back into a fragment whose fields are now
    // null.
    etPhoneView.setOnFocusChangeListener(null);
    ((TextView) etPhoneView).removeTextChangedListener(etPhoneTextWatcher);
    etPhoneTextWatcher = null;
    etPhoneView = null;
    etCodeView.setOnFocusChangeListener(null);
    ((TextView) etCodeView).removeTextChangedListener(etCodeTextWatcher);
    etCodeTextWatcher = null;
    etCodeView = null;
    tvVerifycodeView.setOnClickListener(null);
    tvVerifycodeView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    tvRegisterView.setOnClickListener(null);
    tvRegisterView = null;
  }
}
