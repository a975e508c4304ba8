/*
 * Connects a PersonActivity to the views of its inflated layout and routes its clicks. The
 * constructor looks up each required view by id, writes the display views into the activity's
 * fields, and gives ten views a debounced click listener that forwards to the activity's
 * onItemClick. The clickable views are also kept in private fields, so that unbind can detach
 * their listeners later. unbind works once after construction. A second call throws
 * IllegalStateException because the stored target has already been cleared.
 */
package com.solrato.laolv.ui.person.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.solrato.laolv.widget.view.GroupTextView;
import com.solrato.oiladd.laolv.R;

public class PersonActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; unbind uses null as its "already cleared"
   * marker.
   */
  private PersonActivity target;

  /**
   * Each of these ten fields keeps a clickable view only so unbind can remove its listener; the
   * activity never sees them.
   */
  private View viewPublicAcc;

  private View viewEditUser;

  private View viewOilBean;

  private View viewOilBeanStore;

  private View viewCollect;

  private View viewAdvert;

  private View viewCoupon;

  private View viewMessage;

  private View viewFeedBack;

  private View viewSetting;

  @UiThread
  public PersonActivity_ViewBinding(final PersonActivity target, View source) {
    this.target = target;

    // Reused for every clickable view, which is looked up and wired before being copied into its
    // own field.
    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class; the quoted description only feeds that error message.
    target.tv_username = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tv_username'", TextView.class);
    target.tv_userphone = Utils.findRequiredViewAsType(source, R.id.tv_userphone, "field 'tv_userphone'", TextView.class);
    target.tv_oilbean = Utils.findRequiredViewAsType(source, R.id.tv_oilbean, "field 'tv_oilbean'", TextView.class);
    target.tv_msg_num = Utils.findRequiredViewAsType(source, R.id.tv_msg_num, "field 'tv_msg_num'", TextView.class);
    // Kept as a plain View, so no cast check is made for line_mission.
    target.line_mission = Utils.findRequiredView(source, R.id.line_mission, "field 'line_mission'");
    target.gtv_mission = Utils.findRequiredViewAsType(source, R.id.gtv_mission, "field 'gtv_mission'", GroupTextView.class);
    target.gtv_newguid = Utils.findRequiredViewAsType(source, R.id.gtv_newguid, "field 'gtv_newguid'", GroupTextView.class);
    // gtv_public_acc is both a bound field and a click target, so it is looked up once as a View
    // and then cast with castView.
    view = Utils.findRequiredView(source, R.id.gtv_public_acc, "field 'gtv_public_acc' and method 'onItemClick'");
    target.gtv_public_acc = Utils.castView(view, R.id.gtv_public_acc, "field 'gtv_public_acc'", GroupTextView.class);
    viewPublicAcc = view;
    // Butterknife's DebouncingOnClickListener drops a click that arrives before the previous
    // click's re-enable has run on the main thread, so a double tap calls doClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The NBS enter and exit calls bracket the forwarded call so the instrumentation can time
        // it. Every clickable view shares this target method and passes v so the method can tell
        // them apart.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onItemClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // tv_edit_user only takes clicks and has no activity field, so this private reference is the
    // only one kept.
    view = Utils.findRequiredView(source, R.id.tv_edit_user, "method 'onItemClick'");
    viewEditUser = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onItemClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_oil_bean, "method 'onItemClick'");
    viewOilBean = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onItemClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_oil_bean_store, "method 'onItemClick'");
    viewOilBeanStore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onItemClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.gtv_collect, "method 'onItemClick'");
    viewCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onItemClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.gtv_advert, "method 'onItemClick'");
    viewAdvert = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onItemClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.gtv_coupon, "method 'onItemClick'");
    viewCoupon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onItemClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.gtv_message, "method 'onItemClick'");
    viewMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onItemClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.feed_back, "method 'onItemClick'");
    viewFeedBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onItemClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.gtv_setting, "method 'onItemClick'");
    viewSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onItemClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before any other step, so a repeated unbind fails at the check above
    // instead of touching null views.
    this.target = null;

    // Nulls the activity's view fields so the activity holds no references to views from the
    // torn-down layout.
    target.tv_username = null;
    target.tv_userphone = null;
    target.tv_oilbean = null;
    target.tv_msg_num = null;
    target.line_mission = null;
    target.gtv_mission = null;
    target.gtv_newguid = null;
    target.gtv_public_acc = null;

    // The anonymous listeners capture target. Removing them stops the detached views from still
    // calling onItemClick on the activity.
    viewPublicAcc.setOnClickListener(null);
    viewPublicAcc = null;
    viewEditUser.setOnClickListener(null);
    viewEditUser = null;
    viewOilBean.setOnClickListener(null);
    viewOilBean = null;
    viewOilBeanStore.setOnClickListener(null);
    viewOilBeanStore = null;
    viewCollect.setOnClickListener(null);
    viewCollect = null;
    viewAdvert.setOnClickListener(null);
    viewAdvert = null;
    viewCoupon.setOnClickListener(null);
    viewCoupon = null;
    viewMessage.setOnClickListener(null);
    viewMessage = null;
    viewFeedBack.setOnClickListener(null);
    viewFeedBack = null;
    viewSetting.setOnClickListener(null);
    viewSetting = null;
  }
}
