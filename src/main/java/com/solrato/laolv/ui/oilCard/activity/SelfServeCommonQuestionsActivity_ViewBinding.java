/*
 * Binds the questions activity's RecyclerView and phone_number label from its layout and routes
 * taps on the label to onClickPhoneCall, inside NBS click enter and exit events. The constructor
 * must run before the activity uses those fields, and unbind reverses each assignment.
 */
package com.solrato.laolv.ui.oilCard.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.solrato.oiladd.laolv.R;

public class SelfServeCommonQuestionsActivity_ViewBinding implements Unbinder {
  private SelfServeCommonQuestionsActivity target;

  /**
   * Kept apart from target.phone_number so unbind can still detach the listener after that field
   * is nulled.
   */
  private View phoneNumberView;

  @UiThread
  public SelfServeCommonQuestionsActivity_ViewBinding(final SelfServeCommonQuestionsActivity target,
      View source) {
    this.target = target;

    View view;
    target.commom_questions_recycler_view = Utils.findRequiredViewAsType(source, R.id.commom_questions_recycler_view, "field 'commom_questions_recycler_view'", RecyclerView.class);
    // findRequiredView throws IllegalStateException quoting this description when the id is
    // missing from the layout, so a bad id fails at binding time.
    view = Utils.findRequiredView(source, R.id.phone_number, "field 'phone_number' and method 'onClickPhoneCall'");
    target.phone_number = Utils.castView(view, R.id.phone_number, "field 'phone_number'", TextView.class);
    phoneNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        {
          target.onClickPhoneCall(v);
        }
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelfServeCommonQuestionsActivity target = this.target;
    // A second call throws, because target is cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commom_questions_recycler_view = null;
    target.phone_number = null;

    phoneNumberView.setOnClickListener(null);
    phoneNumberView = null;
  }
}
