/*
 * Binds the advert page's views with ButterKnife. The constructor looks up the image, skip text
 * and skip area, stores the two fields on the activity, and sends clicks on the image and skip
 * area to onSkip. unbind reverses this exactly once.
 */
package com.solrato.laolv.ui.login.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.solrato.oiladd.laolv.R;

public class AdvertActivity_ViewBinding implements Unbinder {
  private AdvertActivity target;

  private View llSkipView;

  private View ivAdvertView;

  @UiThread
  public AdvertActivity_ViewBinding(final AdvertActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks the view; the string names what needed it for
    // the error message.
    view = Utils.findRequiredView(source, R.id.iv_advert, "field 'iv_advert' and method 'onSkip'");
    target.iv_advert = Utils.castView(view, R.id.iv_advert, "field 'iv_advert'", ImageView.class);
    ivAdvertView = view;
    // The debouncing listener drops repeat clicks that arrive before its reset runs on the main
    // thread. The monitoring calls bracket the real handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onSkip(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.tv_skip = Utils.findRequiredViewAsType(source, R.id.tv_skip, "field 'tv_skip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_skip, "method 'onSkip'");
    llSkipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onSkip(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AdvertActivity target = this.target;
    // A second unbind throws. Clearing the target first makes that check hold, and then fields and
    // listeners are cleared so the views no longer reference the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_advert = null;
    target.tv_skip = null;

    ivAdvertView.setOnClickListener(null);
    ivAdvertView = null;
    llSkipView.setOnClickListener(null);
    llSkipView = null;
  }
}
