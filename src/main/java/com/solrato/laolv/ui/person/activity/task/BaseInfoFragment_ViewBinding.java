/*
 * Connects BaseInfoFragment's layout to its fields and its click handler with Butter Knife. The
 * constructor looks up each required view, assigns the five annotated fields and routes clicks
 * from five views to onItemClick. unbind reverses this by clearing the fields and the listeners. A
 * missing required view makes the lookup throw instead of leaving a null field.
 */
package com.solrato.laolv.ui.person.activity.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.solrato.laolv.widget.view.LastInputEditText;
import com.solrato.oiladd.laolv.R;

public class BaseInfoFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; setting it to null is what makes a second
   * unbind fail.
   */
  private BaseInfoFragment target;

  /**
   * The clickable views are kept here so that unbind can detach their listeners after the
   * fragment's fields are cleared.
   */
  private View nextView;

  private View phoneView;

  private View areaView;

  private View birthdayView;

  private View usernameView;

  @UiThread
  public BaseInfoFragment_ViewBinding(final BaseInfoFragment target, View source) {
    this.target = target;

    View view;
    target.et_username = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'et_username'", LastInputEditText.class);
    target.tv_phone_val = Utils.findRequiredViewAsType(source, R.id.tv_phone_val, "field 'tv_phone_val'", TextView.class);
    target.tv_birthday_val = Utils.findRequiredViewAsType(source, R.id.tv_birthday_val, "field 'tv_birthday_val'", TextView.class);
    target.tv_area_val = Utils.findRequiredViewAsType(source, R.id.tv_area_val, "field 'tv_area_val'", TextView.class);
    // tv_next is both a field and a click source, so it is stored twice; the other four click
    // sources are held only in this class.
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tv_next' and method 'onItemClick'");
    target.tv_next = view;
    nextView = view;
    // Each listener is a debouncing one that wraps the call to onItemClick in enter and exit
    // instrumentation hooks; every clickable view below follows the same pattern.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onItemClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // tv_username and tv_phone have no fields in the fragment; only their clicks are bound.
    view = Utils.findRequiredView(source, R.id.tv_username, "method 'onItemClick'");
    usernameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onItemClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_phone, "method 'onItemClick'");
    phoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onItemClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_birthday, "method 'onItemClick'");
    birthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onItemClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_area, "method 'onItemClick'");
    areaView = view;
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
    BaseInfoFragment target = this.target;
    // Clearing target first turns any repeated unbind into an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_username = null;
    target.tv_phone_val = null;
    target.tv_birthday_val = null;
    target.tv_area_val = null;
    target.tv_next = null;

    // Removing the listeners stops clicks on views that are still attached from reaching a
    // fragment whose fields are now null.
    nextView.setOnClickListener(null);
    nextView = null;
    usernameView.setOnClickListener(null);
    usernameView = null;
    phoneView.setOnClickListener(null);
    phoneView = null;
    birthdayView.setOnClickListener(null);
    birthdayView = null;
    areaView.setOnClickListener(null);
    areaView = null;
  }
}
