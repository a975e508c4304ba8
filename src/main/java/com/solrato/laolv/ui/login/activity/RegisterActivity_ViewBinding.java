/*
 * Connects RegisterActivity's views to its fields and handlers, and later disconnects them. The
 * constructor finds each required view in the source view and stores et_phone, ll_result, btn_next
 * and iv_agreed in the activity. It adds a text watcher that forwards to afterTextChanged, and
 * gives btn_next, iv_agreed and the three text links click listeners that all call onClickEvent.
 * Every view that gets a listener is also kept here, so unbind can remove those listeners before
 * clearing the activity fields and its own references; unbind may run only once.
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

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null here means the bindings were already
   * released.
   */
  private RegisterActivity target;

  private View etPhoneView;
  private TextWatcher phoneWatcher;
  private View btnNextView;
  private View ivAgreedView;
  private View tvRegisterRuleView;
  private View tvRegisterPrivateView;
  private View tvLoginView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    View view;
    // Looked up without a type first, so the same view can be stored in etPhoneView for unbind and
    // cast to EditText for the activity field.
    view = Utils.findRequiredView(source, R.id.et_phone, "field 'et_phone' and method 'afterTextChanged'");
    target.et_phone = Utils.castView(view, R.id.et_phone, "field 'et_phone'", EditText.class);
    etPhoneView = view;
    // Only afterTextChanged forwards; the watcher instance is kept so unbind can remove this exact
    // object.
    phoneWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(phoneWatcher);
    // ll_result needs no listener, so only the activity field is set.
    target.ll_result = Utils.findRequiredView(source, R.id.ll_result, "field 'll_result'");
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'onClickEvent'");
    target.btn_next = Utils.castView(view, R.id.btn_next, "field 'btn_next'", Button.class);
    btnNextView = view;
    // Each click listener is a DebouncingOnClickListener, which drops clicks that arrive before
    // the previous click's re-enable has run on the main thread. It wraps the call to onClickEvent
    // in instrumentation enter and exit hooks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
          target.onClickEvent(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_agreed, "field 'iv_agreed' and method 'onClickEvent'");
    target.iv_agreed = Utils.castView(view, R.id.iv_agreed, "field 'iv_agreed'", ImageView.class);
    ivAgreedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
          target.onClickEvent(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // The three text links have no activity field; only their views are kept here, for unbind.
    view = Utils.findRequiredView(source, R.id.tv_register_rule, "method 'onClickEvent'");
    tvRegisterRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
          target.onClickEvent(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register_private, "method 'onClickEvent'");
    tvRegisterPrivateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
          target.onClickEvent(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "method 'onClickEvent'");
    tvLoginView = view;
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
    RegisterActivity target = this.target;
    // A second call throws, because the first call nulls target just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_phone = null;
    target.ll_result = null;
    target.btn_next = null;
    target.iv_agreed = null;

    ((TextView) etPhoneView).removeTextChangedListener(phoneWatcher);
    phoneWatcher = null;
    etPhoneView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    ivAgreedView.setOnClickListener(null);
    ivAgreedView = null;
    tvRegisterRuleView.setOnClickListener(null);
    tvRegisterRuleView = null;
    tvRegisterPrivateView.setOnClickListener(null);
    tvRegisterPrivateView = null;
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
  }
}
