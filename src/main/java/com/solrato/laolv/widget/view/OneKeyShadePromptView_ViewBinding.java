/*
 * ButterKnife binding for OneKeyShadePromptView. The constructor finds the four step views in
 * source and gives each a debounced click listener that calls target.onStepClick, wrapped in NBS
 * instrumentation enter and exit calls. It then fills target.layout_steps in step order. The four
 * view fields are kept so that unbind can detach the listeners. unbind works once; a second call
 * throws because target is cleared first.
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

public class OneKeyShadePromptView_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null here marks the binding as already cleared.
   */
  private OneKeyShadePromptView target;

  private View layoutStep0;

  private View layoutStep1;

  private View layoutStep2;

  private View layoutStep3;

  @UiThread
  public OneKeyShadePromptView_ViewBinding(OneKeyShadePromptView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, and the description string names
    // the binding that needed it in that error.
    view = Utils.findRequiredView(source, R.id.layout_step0, "method 'onStepClick'");
    layoutStep0 = view;
    // ButterKnife's debouncing listener lets a burst of taps yield one onStepClick call, so a
    // quick double tap does not skip a step.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The enter and exit calls bracket the forwarded click for the NBS instrumentation agent;
        // the same pattern repeats for each step below.
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onStepClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_step1, "method 'onStepClick'");
    layoutStep1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onStepClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_step2, "method 'onStepClick'");
    layoutStep2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onStepClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_step3, "method 'onStepClick'");
    layoutStep3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onStepClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // Looks the same four views up again; the step0 to step3 argument order sets the list indices
    // that onStepClick relies on.
    target.layout_steps = Utils.listOf(
        Utils.findRequiredView(source, R.id.layout_step0, "field 'layout_steps'"), 
        Utils.findRequiredView(source, R.id.layout_step1, "field 'layout_steps'"), 
        Utils.findRequiredView(source, R.id.layout_step2, "field 'layout_steps'"), 
        Utils.findRequiredView(source, R.id.layout_step3, "field 'layout_steps'"));
  }

  @Override
  @CallSuper
  public void unbind() {
    OneKeyShadePromptView target = this.target;
    // Guards against a double unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the view list so the target no longer holds the bound views once unbound.
    target.layout_steps = null;

    // Each listener is removed before its reference is dropped, so the views stop calling back
    // into the target.
    layoutStep0.setOnClickListener(null);
    layoutStep0 = null;
    layoutStep1.setOnClickListener(null);
    layoutStep1 = null;
    layoutStep2.setOnClickListener(null);
    layoutStep2 = null;
    layoutStep3.setOnClickListener(null);
    layoutStep3 = null;
  }
}
