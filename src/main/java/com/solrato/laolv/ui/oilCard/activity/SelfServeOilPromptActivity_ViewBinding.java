/*
 * Wires the prompt activity's layout. It stores the TitleBar in the activity field and attaches
 * debounced click listeners that forward the commom_questions and connect_service views to
 * onClickCommonQuestions and onClickConnectService, each call inside NBS click enter and exit
 * events. Neither clickable view is kept on the activity, so the binding holds both itself, which
 * lets unbind detach them.
 */
package com.solrato.laolv.ui.oilCard.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.solrato.laolv.widget.view.TitleBar;
import com.solrato.oiladd.laolv.R;

public class SelfServeOilPromptActivity_ViewBinding implements Unbinder {
  private SelfServeOilPromptActivity target;

  private View commonQuestionsView;

  private View connectServiceView;

  @UiThread
  public SelfServeOilPromptActivity_ViewBinding(final SelfServeOilPromptActivity target,
      View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    // The description names only the method because this id has no matching field; it appears in
    // the exception findRequiredView throws when the view is missing.
    view = Utils.findRequiredView(source, R.id.commom_questions, "method 'onClickCommonQuestions'");
    commonQuestionsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        {
          target.onClickCommonQuestions(v);
        }
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.connect_service, "method 'onClickConnectService'");
    connectServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        {
          target.onClickConnectService(v);
        }
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelfServeOilPromptActivity target = this.target;
    // unbind works only once: target is nulled on the first call, so a second call throws before
    // any listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;

    commonQuestionsView.setOnClickListener(null);
    commonQuestionsView = null;
    connectServiceView.setOnClickListener(null);
    connectServiceView = null;
  }
}
