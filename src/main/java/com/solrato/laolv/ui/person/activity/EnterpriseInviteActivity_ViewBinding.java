/*
 * Attaches EnterpriseInviteActivity's form to its layout. It stores twelve views in activity
 * fields and installs listeners on fifteen views. Three views send clicks to target.onClick, five
 * edit fields send touches to target.onEditTextTouch, and seven containers and labels send clicks
 * to target.closeSoftKeyBorad. Each listener view is also kept in a private field, so unbind can
 * remove every listener and release both the activity and the views.
 */
package com.solrato.laolv.ui.person.activity;

import android.annotation.SuppressLint;
import android.inputmethodservice.KeyboardView;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.solrato.oiladd.laolv.R;

public class EnterpriseInviteActivity_ViewBinding implements Unbinder {
  /**
   * Cleared first in unbind; a null here means the bindings were already released.
   */
  private EnterpriseInviteActivity target;

  /**
   * These fifteen fields exist only so unbind can detach listeners. Seven of them belong to views
   * the activity never stores.
   */
  private View viewToolbarLeft;

  private View viewEtPhone;

  private View viewEtVerifyCode;

  private View viewTvVerifyCode;

  private View viewEtUsername;

  private View viewEtIdentity;

  private View viewEtPlateNum;

  private View viewBtnSubmit;

  private View viewLayoutScroll;

  private View viewLayoutRoot;

  private View viewTvPhone;

  private View viewTvCode;

  private View viewTvDriverType;

  private View viewTvIdentity;

  private View viewTvPlateNum;

  /**
   * The lint warning is suppressed because the touch listeners pass events to onEditTextTouch
   * without calling performClick.
   */
  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public EnterpriseInviteActivity_ViewBinding(final EnterpriseInviteActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the quoted description if the id is missing. The same view
    // becomes both the activity field and the listener holder.
    view = Utils.findRequiredView(source, R.id.ll_toolbar_left, "field 'll_toolbar_left' and method 'onClick'");
    target.ll_toolbar_left = view;
    viewToolbarLeft = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the next
    // main-thread pass, so a double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The instrumentation enter and exit calls surround the handler, so the recorded click
        // covers target.onClick.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The toolbar, the verification-code label and the submit button all share onClick, so the
        // activity has to tell them apart by v.
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.tv_enterprise_name = Utils.findRequiredViewAsType(source, R.id.tv_enterprise_name, "field 'tv_enterprise_name'", TextView.class);
    target.tv_enterprise_label = Utils.findRequiredViewAsType(source, R.id.tv_enterprise_label, "field 'tv_enterprise_label'", TextView.class);
    // The view is found once and then cast; castView throws if it is not an EditText. The field
    // and the touch listener therefore share one instance.
    view = Utils.findRequiredView(source, R.id.et_phone, "field 'et_phone' and method 'onEditTextTouch'");
    target.et_phone = Utils.castView(view, R.id.et_phone, "field 'et_phone'", EditText.class);
    viewEtPhone = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        // The boolean from onEditTextTouch is returned unchanged. True consumes the touch, and the
        // EditText then skips its own touch handling such as focusing and placing the cursor.
        return target.onEditTextTouch(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_verifycode, "field 'et_verifycode' and method 'onEditTextTouch'");
    target.et_verifycode = Utils.castView(view, R.id.et_verifycode, "field 'et_verifycode'", EditText.class);
    viewEtVerifyCode = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onEditTextTouch(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_verifycode, "field 'tv_verifycode' and method 'onClick'");
    target.tv_verifycode = Utils.castView(view, R.id.tv_verifycode, "field 'tv_verifycode'", TextView.class);
    viewTvVerifyCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.et_username, "field 'et_username' and method 'onEditTextTouch'");
    target.et_username = Utils.castView(view, R.id.et_username, "field 'et_username'", EditText.class);
    viewEtUsername = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onEditTextTouch(v);
      }
    });
    // tv_type_val is only stored; it gets no listener.
    target.tv_type_val = Utils.findRequiredViewAsType(source, R.id.tv_type_val, "field 'tv_type_val'", TextView.class);
    view = Utils.findRequiredView(source, R.id.et_identity_val, "field 'et_identity_val' and method 'onEditTextTouch'");
    target.et_identity_val = Utils.castView(view, R.id.et_identity_val, "field 'et_identity_val'", EditText.class);
    viewEtIdentity = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onEditTextTouch(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_plate_num, "field 'et_plate_num' and method 'onEditTextTouch'");
    target.et_plate_num = Utils.castView(view, R.id.et_plate_num, "field 'et_plate_num'", EditText.class);
    viewEtPlateNum = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onEditTextTouch(v);
      }
    });
    // Submit goes through the same debounced onClick as the toolbar, which keeps fast repeat taps
    // from sending the form twice.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'onClick'");
    target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
    viewBtnSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // keyboardView is stored without a listener, so the activity handles it directly.
    target.keyboardView = Utils.findRequiredViewAsType(source, R.id.keyboardView, "field 'keyboardView'", KeyboardView.class);
    // The description names only a method, so this container gets no activity field, and
    // viewLayoutScroll is its only reference.
    view = Utils.findRequiredView(source, R.id.layout_scroll, "method 'closeSoftKeyBorad'");
    viewLayoutScroll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.closeSoftKeyBorad(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // The root layout gets the same handler, so a tap on an empty area of the screen also calls
    // closeSoftKeyBorad.
    view = Utils.findRequiredView(source, R.id.layout_root, "method 'closeSoftKeyBorad'");
    viewLayoutRoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.closeSoftKeyBorad(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // The five labels from here on also call closeSoftKeyBorad, so tapping a label closes the
    // keyboard rather than focusing its field.
    view = Utils.findRequiredView(source, R.id.tv_phone, "method 'closeSoftKeyBorad'");
    viewTvPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.closeSoftKeyBorad(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_code, "method 'closeSoftKeyBorad'");
    viewTvCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.closeSoftKeyBorad(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_driver_type, "method 'closeSoftKeyBorad'");
    viewTvDriverType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.closeSoftKeyBorad(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_identity, "method 'closeSoftKeyBorad'");
    viewTvIdentity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.closeSoftKeyBorad(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pateNum, "method 'closeSoftKeyBorad'");
    viewTvPlateNum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.closeSoftKeyBorad(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EnterpriseInviteActivity target = this.target;
    // Calling unbind twice throws instead of running on views that are already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity fields are cleared first; the listener views are handled below.
    target.ll_toolbar_left = null;
    target.tv_enterprise_name = null;
    target.tv_enterprise_label = null;
    target.et_phone = null;
    target.et_verifycode = null;
    target.tv_verifycode = null;
    target.et_username = null;
    target.tv_type_val = null;
    target.et_identity_val = null;
    target.et_plate_num = null;
    target.btn_submit = null;
    target.keyboardView = null;

    // Each anonymous listener captures target, so removing it stops the views from keeping the
    // activity reachable.
    viewToolbarLeft.setOnClickListener(null);
    viewToolbarLeft = null;
    viewEtPhone.setOnTouchListener(null);
    viewEtPhone = null;
    viewEtVerifyCode.setOnTouchListener(null);
    viewEtVerifyCode = null;
    viewTvVerifyCode.setOnClickListener(null);
    viewTvVerifyCode = null;
    viewEtUsername.setOnTouchListener(null);
    viewEtUsername = null;
    viewEtIdentity.setOnTouchListener(null);
    viewEtIdentity = null;
    viewEtPlateNum.setOnTouchListener(null);
    viewEtPlateNum = null;
    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
    viewLayoutScroll.setOnClickListener(null);
    viewLayoutScroll = null;
    viewLayoutRoot.setOnClickListener(null);
    viewLayoutRoot = null;
    viewTvPhone.setOnClickListener(null);
    viewTvPhone = null;
    viewTvCode.setOnClickListener(null);
    viewTvCode = null;
    viewTvDriverType.setOnClickListener(null);
    viewTvDriverType = null;
    viewTvIdentity.setOnClickListener(null);
    viewTvIdentity = null;
    // After this line, every one of the fifteen listener views has been detached and its field
    // cleared.
    viewTvPlateNum.setOnClickListener(null);
    viewTvPlateNum = null;
  }
}
