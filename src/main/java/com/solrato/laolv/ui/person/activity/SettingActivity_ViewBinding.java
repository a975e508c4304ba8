/*
 * Binds a SettingActivity's layout views to its fields and sends clicks from six views to the
 * activity's single onClick(View) handler. The constructor looks up each view by id under the
 * given root and fails at once if a required id is missing. Each click passes through a debouncing
 * listener and is wrapped in instrumentation enter and exit calls. Views that only carry a click
 * handler are kept in private fields so that unbind can detach their listeners. unbind may run
 * only once, and a second call throws.
 */
package com.solrato.laolv.ui.person.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.solrato.laolv.widget.view.GroupTextView;
import com.solrato.laolv.widget.view.TitleBar;
import com.solrato.oiladd.laolv.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in. unbind sets this to null, and the null value then marks
   * the binding as already cleared.
   */
  private SettingActivity target;

  /**
   * Views kept only so that unbind can remove their click listeners later.
   */
  private View gtvPwdView;

  private View gtvUpdateView;

  private View gtvUpdateDebugView;

  private View gtvRulesView;

  private View gtvPrivateView;

  private View logoutView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not a TitleBar, and the
    // error names the field.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    View view;
    // The view is looked up once and used for both the field cast and the listener, so the
    // description string names both uses.
    view = Utils.findRequiredView(source, R.id.gtv_pwd, "field 'gtv_pwd' and method 'onClick'");
    target.gtv_pwd = Utils.castView(view, R.id.gtv_pwd, "field 'gtv_pwd'", GroupTextView.class);
    gtvPwdView = view;
    // The debouncing base class filters rapid repeated clicks. doClick brackets the activity call
    // with enter and exit so the instrumentation records the click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.gtv_update, "field 'gtv_update' and method 'onClick'");
    target.gtv_update = Utils.castView(view, R.id.gtv_update, "field 'gtv_update'", GroupTextView.class);
    gtvUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.gtv_about = Utils.findRequiredViewAsType(source, R.id.gtv_about, "field 'gtv_about'", GroupTextView.class);
    // Bound as a plain View with no cast, so any view type at this id is accepted.
    target.view_update_debug = Utils.findRequiredView(source, R.id.view_update_debug, "field 'view_update_debug'");
    view = Utils.findRequiredView(source, R.id.gtv_update_debug, "field 'gtv_update_debug' and method 'onClick'");
    target.gtv_update_debug = Utils.castView(view, R.id.gtv_update_debug, "field 'gtv_update_debug'", GroupTextView.class);
    gtvUpdateDebugView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // These three views have no target field; only their click listener is wired.
    view = Utils.findRequiredView(source, R.id.gtv_rules, "method 'onClick'");
    gtvRulesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.gtv_private, "method 'onClick'");
    gtvPrivateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_logout, "method 'onClick'");
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // Calling unbind on a cleared binding throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so any later unbind call reaches the guard above.
    this.target = null;

    target.titleBar = null;
    target.gtv_pwd = null;
    target.gtv_update = null;
    target.gtv_about = null;
    target.view_update_debug = null;
    target.gtv_update_debug = null;

    // Removing the listeners drops each anonymous listener's reference to the activity before the
    // view references are released.
    gtvPwdView.setOnClickListener(null);
    gtvPwdView = null;
    gtvUpdateView.setOnClickListener(null);
    gtvUpdateView = null;
    gtvUpdateDebugView.setOnClickListener(null);
    gtvUpdateDebugView = null;
    gtvRulesView.setOnClickListener(null);
    gtvRulesView = null;
    gtvPrivateView.setOnClickListener(null);
    gtvPrivateView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
  }
}
