/*
 * Connects PwdFindAcivity's bound fields to the views under source, routes the phone field's
 * after-text-changed events to afterTextChanged, and routes the next button's clicks to
 * onNextClick. The constructor looks up each required view and attaches the listeners. unbind
 * nulls the fields and removes the watcher and click listener, and may be called only once.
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

public class PwdFindAcivity_ViewBinding implements Unbinder {
  private PwdFindAcivity target;

  /**
   * The watcher is kept so unbind can remove this exact instance; removeTextChangedListener needs
   * the same object that was added.
   */
  private TextWatcher etPhoneTextWatcher;
  private View viewEtPhone;

  private View viewBtnNext;

  @UiThread
  public PwdFindAcivity_ViewBinding(final PwdFindAcivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.et_phone, "field 'et_phone' and method 'afterTextChanged'");
    target.et_phone = Utils.castView(view, R.id.et_phone, "field 'et_phone'", EditText.class);
    viewEtPhone = view;
    // Only afterTextChanged is forwarded; the other two callbacks are empty.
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
    target.ll_result = Utils.findRequiredView(source, R.id.ll_result, "field 'll_result'");
    target.tv_result = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tv_result'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'onNextClick'");
    target.btn_next = Utils.castView(view, R.id.btn_next, "field 'btn_next'", Button.class);
    viewBtnNext = view;
    // The debounced listener drops a second tap within the same frame, which limits duplicate code
    // requests from next.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onNextClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PwdFindAcivity target = this.target;
    // A second call throws, because target is nulled on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_phone = null;
    target.ll_result = null;
    target.tv_result = null;
    target.btn_next = null;

    ((TextView) viewEtPhone).removeTextChangedListener(etPhoneTextWatcher);
    etPhoneTextWatcher = null;
    viewEtPhone = null;

    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
  }
}
