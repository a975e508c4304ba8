/*
 * Attaches FeedBackActivity's title bar, text input and confirm button to its layout, and sends
 * confirm clicks to target.feedback. The constructor finds each required view and installs a
 * debounced listener. unbind clears the three fields and removes that listener.
 */
package com.solrato.laolv.ui.person.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.solrato.laolv.widget.view.TitleBar;
import com.solrato.oiladd.laolv.R;

public class FeedBackActivity_ViewBinding implements Unbinder {
  private FeedBackActivity target;

  /**
   * The confirm button is held here so unbind can remove its click listener.
   */
  private View viewConfirm;

  @UiThread
  public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
    this.target = target;

    View view;
    // These two views are only stored, with no listeners; a missing id or wrong type throws while
    // binding.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.feedback_input = Utils.findRequiredViewAsType(source, R.id.feedback_input, "field 'feedback_input'", EditText.class);
    // The description names both a field and a method, so one lookup serves the confirm field and
    // the click handler.
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'feedback'");
    target.confirm = Utils.castView(view, R.id.confirm, "field 'confirm'", Button.class);
    viewConfirm = view;
    // Debouncing drops repeat taps that arrive before the current click's reset, so one burst of
    // taps calls feedback only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The instrumentation calls on either side put the whole feedback call inside one recorded
        // click event.
        target.feedback(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedBackActivity target = this.target;
    // Calling unbind a second time throws, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.feedback_input = null;
    target.confirm = null;

    // The listener captures target, so it is removed to release the activity after unbinding.
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
