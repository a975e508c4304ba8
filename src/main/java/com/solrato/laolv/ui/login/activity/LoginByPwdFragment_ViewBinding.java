/*
 * Connects LoginByPwdFragment to its layout. The constructor finds each required view in source,
 * fills the fragment's six view fields, and routes focus changes on the two edit fields, their
 * after-text events and the clicks on four views to the fragment's handlers. References to each
 * view that got a listener, and to both watchers, are kept so that unbind can detach exactly what
 * was attached. unbind nulls the fragment's fields and the stored references, and a second call
 * throws IllegalStateException.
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
import com.solrato.oiladd.laolv.R;

public class LoginByPwdFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind and then used as the marker that bindings were already cleared.
   */
  private LoginByPwdFragment target;

  private View etPhoneView;

  /**
   * Kept so that unbind removes this same watcher instance from the phone field.
   */
  private TextWatcher etPhoneTextWatcher;

  private View ivPwdView;

  private View etPwdView;

  private TextWatcher etPwdTextWatcher;

  private View btnLoginView;

  private View tvForgetPwdView;

  private View tvRegisterView;

  @UiThread
  public LoginByPwdFragment_ViewBinding(final LoginByPwdFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.et_phone, "field 'et_phone', method 'onFoucsChange', and method 'afterTextChanged'");
    target.et_phone = Utils.castView(view, R.id.et_phone, "field 'et_phone'", EditText.class);
    etPhoneView = view;
    // Both edit fields share onFoucsChange, which tells them apart by view id.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFoucsChange(v, hasFocus);
      }
    });
    // Only the after-text callback is forwarded, to the phone handler; the other two are empty.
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
    view = Utils.findRequiredView(source, R.id.iv_pwd, "field 'iv_pwd' and method 'onClickEvent'");
    target.iv_pwd = Utils.castView(view, R.id.iv_pwd, "field 'iv_pwd'", ImageView.class);
    ivPwdView = view;
    // The eye icon is both a field, for swapping its image, and a click source for toggling
    // visibility.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onClickEvent(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // The password field is bound like the phone field, with its text events going to
    // pwdAfterTextChanged.
    view = Utils.findRequiredView(source, R.id.et_pwd, "field 'et_pwd', method 'onFoucsChange', and method 'pwdAfterTextChanged'");
    target.et_pwd = Utils.castView(view, R.id.et_pwd, "field 'et_pwd'", EditText.class);
    etPwdView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFoucsChange(v, hasFocus);
      }
    });
    etPwdTextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(etPwdTextWatcher);
    target.ll_result = Utils.findRequiredView(source, R.id.ll_result, "field 'll_result'");
    target.tv_result = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tv_result'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btn_login' and method 'onClickEvent'");
    target.btn_login = Utils.castView(view, R.id.btn_login, "field 'btn_login'", Button.class);
    btnLoginView = view;
    // DebouncingOnClickListener drops clicks that follow a handled one until the main thread
    // re-enables clicks, so a double tap on login sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The instrumentation enter and exit calls bracket the handler; exit runs only if
        // onClickEvent returns normally.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onClickEvent(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // tv_forget_pwd and tv_register have no fields in the fragment; they only receive click
    // listeners.
    view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "method 'onClickEvent'");
    tvForgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onClickEvent(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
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
    // Copying and then nulling target makes a repeated unbind throw instead of running twice.
    LoginByPwdFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_phone = null;
    target.iv_pwd = null;
    target.et_pwd = null;
    target.ll_result = null;
    target.tv_result = null;
    target.btn_login = null;

    // Listeners and watchers are detached so the views stop calling into a fragment whose fields
    // are now null.
    etPhoneView.setOnFocusChangeListener(null);
    ((TextView) etPhoneView).removeTextChangedListener(etPhoneTextWatcher);
    etPhoneTextWatcher = null;
    etPhoneView = null;
    ivPwdView.setOnClickListener(null);
    ivPwdView = null;
    etPwdView.setOnFocusChangeListener(null);
    ((TextView) etPwdView).removeTextChangedListener(etPwdTextWatcher);
    etPwdTextWatcher = null;
    etPwdView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    tvForgetPwdView.setOnClickListener(null);
    tvForgetPwdView = null;
    tvRegisterView.setOnClickListener(null);
    tvRegisterView = null;
  }
}
