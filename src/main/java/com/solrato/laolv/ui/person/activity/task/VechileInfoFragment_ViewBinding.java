/*
 * Wires the vehicle-info fragment's layout to its fields and handlers. The constructor looks up
 * each required view in the inflated source and stores the widget fields on the fragment. It
 * attaches touch listeners that forward to onEditTextTouch and debounced click listeners that
 * forward to onItemClick or closeSoftKeyBorad. The binding keeps its own reference to every view
 * that got a listener so unbind can detach them later. unbind must follow the constructor and may
 * run only once, since a second call throws.
 */
package com.solrato.laolv.ui.person.activity.task;

import android.annotation.SuppressLint;
import android.inputmethodservice.KeyboardView;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.solrato.laolv.widget.view.LastInputEditText;
import com.solrato.oiladd.laolv.R;

/**
 * A null target marks the binding as cleared, which is the state unbind checks before doing any
 * work.
 */
public class VechileInfoFragment_ViewBinding implements Unbinder {
  private VechileInfoFragment target;

  /**
   * These view fields exist only so unbind can remove listeners. pateNumView holds the tv_pateNum
   * label and plateNumView holds the et_plate_num input, so they are different views. Likewise
   * each LabelView or LayoutView field holds a different view from its similarly named input
   * field.
   */
  private View plateNumView;

  private View vechileValView;

  private View oilboxSizeView;

  private View vechileAgeView;

  private View ownerValView;

  private View companyView;

  private View submitView;

  private View pateNumView;

  private View vechileTypeView;

  private View oilboxSizeLabelView;

  private View vechileAgeLabelView;

  private View vechileOwnerView;

  private View companyLabelView;

  private View vechileTypeLayoutView;

  private View vechileOwnerLayoutView;

  /**
   * Runs on the UI thread after source is inflated. Utils.findRequiredView throws if an id is
   * missing, so every id used here must exist in the layout. The lint suppression covers the
   * setOnTouchListener calls below.
   */
  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public VechileInfoFragment_ViewBinding(final VechileInfoFragment target, View source) {
    this.target = target;

    View view;
    // The description string is used only to build the error message if the lookup or the cast
    // fails.
    view = Utils.findRequiredView(source, R.id.et_plate_num, "field 'et_plate_num' and method 'onEditTextTouch'");
    target.et_plate_num = Utils.castView(view, R.id.et_plate_num, "field 'et_plate_num'", LastInputEditText.class);
    plateNumView = view;
    // Returns onEditTextTouch's result as-is. Returning true consumes the event, so the EditText's
    // own onTouchEvent does not run; returning false lets normal touch handling continue.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onEditTextTouch(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_vechile_val, "field 'tv_vechile_val' and method 'onItemClick'");
    target.tv_vechile_val = Utils.castView(view, R.id.tv_vechile_val, "field 'tv_vechile_val'", TextView.class);
    vechileValView = view;
    // ButterKnife's debouncing listener drops a click that arrives before the previous click's
    // re-enable has been posted. A rapid double tap therefore calls doClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The instrumentation enter and exit calls bracket the forwarded handler call.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onItemClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.et_oilbox_size, "field 'et_oilbox_size' and method 'onEditTextTouch'");
    target.et_oilbox_size = Utils.castView(view, R.id.et_oilbox_size, "field 'et_oilbox_size'", LastInputEditText.class);
    oilboxSizeView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onEditTextTouch(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_vechile_age, "field 'et_vechile_age' and method 'onEditTextTouch'");
    target.et_vechile_age = Utils.castView(view, R.id.et_vechile_age, "field 'et_vechile_age'", LastInputEditText.class);
    vechileAgeView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onEditTextTouch(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_owner_val, "field 'tv_owner_val' and method 'onItemClick'");
    target.tv_owner_val = Utils.castView(view, R.id.tv_owner_val, "field 'tv_owner_val'", TextView.class);
    ownerValView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onItemClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // rl_company is bound without a cast or a listener, so it stays a plain View and is not
    // tracked for unbind.
    target.rl_company = Utils.findRequiredView(source, R.id.rl_company, "field 'rl_company'");
    view = Utils.findRequiredView(source, R.id.et_company, "field 'et_company' and method 'onEditTextTouch'");
    target.et_company = Utils.castView(view, R.id.et_company, "field 'et_company'", LastInputEditText.class);
    companyView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onEditTextTouch(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tv_submit' and method 'onItemClick'");
    // tv_submit is assigned without castView, so the fragment sees it only as a View.
    target.tv_submit = view;
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onItemClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // findRequiredViewAsType combines the lookup and the cast. No listener is attached, so the
    // binding does not keep this view.
    target.keyboardView = Utils.findRequiredViewAsType(source, R.id.keyboardView, "field 'keyboardView'", KeyboardView.class);
    // From here on, views bind only to methods: no fragment field is set, and the view is kept
    // only in this binding. All six label views route to closeSoftKeyBorad.
    view = Utils.findRequiredView(source, R.id.tv_pateNum, "method 'closeSoftKeyBorad'");
    pateNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.closeSoftKeyBorad(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_vechile_type, "method 'closeSoftKeyBorad'");
    vechileTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.closeSoftKeyBorad(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_oilbox_size, "method 'closeSoftKeyBorad'");
    oilboxSizeLabelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.closeSoftKeyBorad(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_vechile_age, "method 'closeSoftKeyBorad'");
    vechileAgeLabelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.closeSoftKeyBorad(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_vechile_owner, "method 'closeSoftKeyBorad'");
    vechileOwnerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.closeSoftKeyBorad(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_company, "method 'closeSoftKeyBorad'");
    companyLabelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.closeSoftKeyBorad(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // onItemClick is shared by five views in this constructor and receives the clicked view as its
    // only clue to which one fired.
    view = Utils.findRequiredView(source, R.id.ll_vechile_type, "method 'onItemClick'");
    vechileTypeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onItemClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_vechile_owner, "method 'onItemClick'");
    vechileOwnerLayoutView = view;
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
    VechileInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields stops the fragment from holding views after unbinding.
    target.et_plate_num = null;
    target.tv_vechile_val = null;
    target.et_oilbox_size = null;
    target.et_vechile_age = null;
    target.tv_owner_val = null;
    target.rl_company = null;
    target.et_company = null;
    target.tv_submit = null;
    target.keyboardView = null;

    // Each anonymous listener captures target, so detaching them stops the views from keeping the
    // fragment reachable.
    plateNumView.setOnTouchListener(null);
    plateNumView = null;
    vechileValView.setOnClickListener(null);
    vechileValView = null;
    oilboxSizeView.setOnTouchListener(null);
    oilboxSizeView = null;
    vechileAgeView.setOnTouchListener(null);
    vechileAgeView = null;
    ownerValView.setOnClickListener(null);
    ownerValView = null;
    companyView.setOnTouchListener(null);
    companyView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    pateNumView.setOnClickListener(null);
    pateNumView = null;
    vechileTypeView.setOnClickListener(null);
    vechileTypeView = null;
    oilboxSizeLabelView.setOnClickListener(null);
    oilboxSizeLabelView = null;
    vechileAgeLabelView.setOnClickListener(null);
    vechileAgeLabelView = null;
    vechileOwnerView.setOnClickListener(null);
    vechileOwnerView = null;
    companyLabelView.setOnClickListener(null);
    companyLabelView = null;
    vechileTypeLayoutView.setOnClickListener(null);
    vechileTypeLayoutView = null;
    vechileOwnerLayoutView.setOnClickListener(null);
    vechileOwnerLayoutView = null;
  }
}
