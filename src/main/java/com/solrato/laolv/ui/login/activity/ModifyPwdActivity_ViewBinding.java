/*
 * Connects ModifyPwdActivity's bound view fields and its onClickEvent handler to the inflated
 * views under source. The constructor finds each required view, casts it and assigns it to the
 * target field. Five views (root, both eye icons, forgot link and confirm) get debounced listeners
 * that all call the same onClickEvent, bracketed by NBS click instrumentation. unbind undoes this
 * by nulling every target field and detaching every listener, and may be called only once.
 */
package com.solrato.laolv.ui.login.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

public class ModifyPwdActivity_ViewBinding implements Unbinder {
  /**
   * Held so unbind can clear the activity's fields. Setting it to null is how a second unbind is
   * detected.
   */
  private ModifyPwdActivity target;

  /**
   * Each clickable view is also kept here, apart from the target's field, so unbind can still
   * remove its listener after the target fields are nulled.
   */
  private View viewBtnConfim;

  private View viewRoot;

  private View viewTvForgetPwd;

  private View viewIvPwdOrignal;

  private View viewIvPwd;

  @UiThread
  public ModifyPwdActivity_ViewBinding(final ModifyPwdActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    // A required lookup fails with an exception naming the field and method if the layout lacks
    // this id, rather than leaving a null field.
    view = Utils.findRequiredView(source, R.id.rootView, "field 'rootView' and method 'onClickEvent'");
    target.rootView = view;
    viewRoot = view;
    // DebouncingOnClickListener drops clicks that arrive before the next frame after a handled
    // click. This guards against double taps on confirm sending setPassword twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Instrumentation enter and exit bracket the real handler, so timing covers only
        // onClickEvent itself.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onClickEvent(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // The two EditTexts are bound without listeners; their text watchers are added by the
    // activity's init instead.
    target.et_pwd_orignal = Utils.findRequiredViewAsType(source, R.id.et_pwd_orignal, "field 'et_pwd_orignal'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_pwd_orignal, "field 'iv_pwd_orignal' and method 'onClickEvent'");
    target.iv_pwd_orignal = Utils.castView(view, R.id.iv_pwd_orignal, "field 'iv_pwd_orignal'", ImageView.class);
    viewIvPwdOrignal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onClickEvent(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.et_pwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'et_pwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_pwd, "field 'iv_pwd' and method 'onClickEvent'");
    target.iv_pwd = Utils.castView(view, R.id.iv_pwd, "field 'iv_pwd'", ImageView.class);
    viewIvPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onClickEvent(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "field 'tv_forget_pwd' and method 'onClickEvent'");
    target.tv_forget_pwd = Utils.castView(view, R.id.tv_forget_pwd, "field 'tv_forget_pwd'", TextView.class);
    viewTvForgetPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onClickEvent(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confim, "field 'btn_confim' and method 'onClickEvent'");
    target.btn_confim = Utils.castView(view, R.id.btn_confim, "field 'btn_confim'", Button.class);
    viewBtnConfim = view;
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
    ModifyPwdActivity target = this.target;
    // A second unbind throws rather than silently doing nothing, because target is set to null
    // right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.rootView = null;
    target.et_pwd_orignal = null;
    target.iv_pwd_orignal = null;
    target.et_pwd = null;
    target.iv_pwd = null;
    target.tv_forget_pwd = null;
    target.btn_confim = null;

    // Detaching the listeners releases the anonymous listeners, which capture target, from the
    // views.
    viewRoot.setOnClickListener(null);
    viewRoot = null;
    viewIvPwdOrignal.setOnClickListener(null);
    viewIvPwdOrignal = null;
    viewIvPwd.setOnClickListener(null);
    viewIvPwd = null;
    viewTvForgetPwd.setOnClickListener(null);
    viewTvForgetPwd = null;
    viewBtnConfim.setOnClickListener(null);
    viewBtnConfim = null;
  }
}
