/*
 * Connects taps on rl_oilcard_guid to the target's onClick through a debouncing listener. The
 * clicked view is kept in a field so that unbind can remove the listener later, and the binder is
 * single-use.
 */
package com.solrato.laolv.widget.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.solrato.oiladd.laolv.R;

public class OilCardListShadePromptView_ViewBinding implements Unbinder {
  private OilCardListShadePromptView target;

  /**
   * Held only so that unbind can detach the listener from this same view.
   */
  private View guideView;

  @UiThread
  public OilCardListShadePromptView_ViewBinding(final OilCardListShadePromptView target,
      View source) {
    this.target = target;

    View view;
    // Throws when the id is absent, and the handler name in the message shows which binding
    // failed.
    view = Utils.findRequiredView(source, R.id.rl_oilcard_guid, "method 'onClick'");
    guideView = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier one is still
    // pending, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // onClick opens its own enter/exit pair inside this one, so each tap is recorded in two
        // nested pairs.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();

      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads this.target directly, and the second unbind on one binder throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the listener before dropping the reference stops later taps from calling into the
    // unbound target.
    guideView.setOnClickListener(null);
    guideView = null;
  }
}
