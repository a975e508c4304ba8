/*
 * Connects the views of a form to a RecommendStationActivity and sends their events back to it.
 * The form has text inputs, four clickable reason rows and a confirm button. The constructor finds
 * each required view in the source layout and stores it on the activity's fields. It then attaches
 * focus, text and click listeners that forward to the activity's onFoucsChange,
 * after...TextChanged and onClick methods; each forwarded click is bracketed by instrumentation
 * enter and exit calls. Views that carry listeners are also kept here, with their TextWatcher
 * instances, so unbind can detach exactly what was attached; unbind may succeed only once.
 */
package com.solrato.laolv.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.solrato.laolv.widget.view.CustomerRecyclerView;
import com.solrato.laolv.widget.view.TitleBar;
import com.solrato.oiladd.laolv.R;

public class RecommendStationActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the bound views; unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  private RecommendStationActivity target;

  /**
   * Name input kept apart from the activity's field, because unbind nulls that field before it
   * detaches this view's listeners.
   */
  private View nameView;

  /**
   * The exact watcher instance added to the name input; removeTextChangedListener matches by
   * instance, so it must be kept to be removed later.
   */
  private TextWatcher nameWatcher;

  private View addressView;

  private TextWatcher addressWatcher;

  private View confirmView;

  /**
   * Reason row containers are bound only for click handling, so the activity gets no field for
   * them and only this object holds them.
   */
  private View reason1Layout;

  private View reason2Layout;

  private View reason3Layout;

  private View reason4Layout;

  private TextWatcher reasonMoreWatcher;

  private View reasonMoreView;

  /**
   * Must run on the UI thread. Each required lookup throws an exception that carries its
   * description string when the id is missing from source or the view has the wrong type, so a
   * layout without one of these ids stops the binding at that point.
   */
  @UiThread
  public RecommendStationActivity_ViewBinding(RecommendStationActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    View view;
    // One lookup serves the field and three listeners, which is why the description string, used
    // in any missing-view error, names all of them.
    view = Utils.findRequiredView(source, R.id.et_stataion_name, "field 'et_stataion_name', method 'onFoucsChange', and method 'afterNameTextChanged'");
    target.et_stataion_name = Utils.castView(view, R.id.et_stataion_name, "field 'et_stataion_name'", EditText.class);
    nameView = view;
    // The name and address inputs share the activity's onFoucsChange handler, which can tell them
    // apart only by the v argument.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFoucsChange(v, hasFocus);
      }
    });
    // Only afterTextChanged forwards; the before and on callbacks are empty, so the activity sees
    // the full Editable once per edit.
    nameWatcher= new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        target. afterNameTextChanged(editable);
      }
    };
    ((TextView) view).addTextChangedListener(nameWatcher);
    target.tv_stataion_name_invalid = Utils.findRequiredViewAsType(source, R.id.tv_stataion_name_invalid, "field 'tv_stataion_name_invalid'", TextView.class);
    // The address input is the only view with click, focus and text listeners, so unbind clears
    // all three for it.
    view = Utils.findRequiredView(source, R.id.et_stataion_address, "field 'et_stataion_address', method 'onClick', method 'onFoucsChange', and method 'afterAddressTextChanged'");
    target.et_stataion_address = Utils.castView(view, R.id.et_stataion_address, "field 'et_stataion_address'", EditText.class);
    addressView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the previous click has
    // finished dispatching, then calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Enter and exit instrumentation hooks bracket the activity's click handling for this
        // view.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The address input, the confirm button and the four reason rows all call this one
        // onClick, so the activity must branch on v's id.
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFoucsChange(v, hasFocus);
      }
    });
    addressWatcher= new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        target. afterAddressTextChanged(editable);
      }
    };
    ((TextView) view).addTextChangedListener(addressWatcher);
    target.tv_stataion_address_invalid = Utils.findRequiredViewAsType(source, R.id.tv_stataion_address_invalid, "field 'tv_stataion_address_invalid'", TextView.class);
    // These views get a field but no listener, so unbind only nulls their fields.
    target.pb_loading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pb_loading'", ProgressBar.class);
    target.rec_poiResult = Utils.findRequiredViewAsType(source, R.id.rec_poiResult, "field 'rec_poiResult'", CustomerRecyclerView.class);
    target.et_stataion_contacter = Utils.findRequiredViewAsType(source, R.id.et_stataion_contacter, "field 'et_stataion_contacter'", EditText.class);
    target.et_stataion_contact = Utils.findRequiredViewAsType(source, R.id.et_stataion_contact, "field 'et_stataion_contact'", EditText.class);
    target.tv_stataion_reason1 = Utils.findRequiredViewAsType(source, R.id.tv_stataion_reason1, "field 'tv_stataion_reason1'", TextView.class);
    target.iv_stataion_reason1 = Utils.findRequiredViewAsType(source, R.id.iv_stataion_reason1, "field 'iv_stataion_reason1'", ImageView.class);
    target.tv_stataion_reason2 = Utils.findRequiredViewAsType(source, R.id.tv_stataion_reason2, "field 'tv_stataion_reason2'", TextView.class);
    target.iv_stataion_reason2 = Utils.findRequiredViewAsType(source, R.id.iv_stataion_reason2, "field 'iv_stataion_reason2'", ImageView.class);
    target.tv_stataion_reason3 = Utils.findRequiredViewAsType(source, R.id.tv_stataion_reason3, "field 'tv_stataion_reason3'", TextView.class);
    target.iv_stataion_reason3 = Utils.findRequiredViewAsType(source, R.id.iv_stataion_reason3, "field 'iv_stataion_reason3'", ImageView.class);
    target.tv_stataion_reason4 = Utils.findRequiredViewAsType(source, R.id.tv_stataion_reason4, "field 'tv_stataion_reason4'", TextView.class);
    target.iv_stataion_reason4 = Utils.findRequiredViewAsType(source, R.id.iv_stataion_reason4, "field 'iv_stataion_reason4'", ImageView.class);
    // The extra-reason input has only a text watcher, with no focus or click listener.
    view = Utils.findRequiredView(source, R.id.et_stataion_reason_more, "field 'et_stataion_reason_more' and method 'afterReasonTextChanged'");
    target.et_stataion_reason_more = Utils.castView(view, R.id.et_stataion_reason_more, "field 'et_stataion_reason_more'", EditText.class);
    reasonMoreView = view;
    reasonMoreWatcher= new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        target. afterReasonTextChanged(editable);
      }
    };
    ((TextView) view).addTextChangedListener(reasonMoreWatcher);
    // Confirm is both stored on the activity and clickable, so it is kept in confirmView for
    // unbind.
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'onClick'");
    target.confirm = Utils.castView(view, R.id.confirm, "field 'confirm'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // The four reason rows are bound the same way, each forwarding to the same onClick.
    view = Utils.findRequiredView(source, R.id.layout_stataion_reason1, "method 'onClick'");
    reason1Layout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_stataion_reason2, "method 'onClick'");
    reason2Layout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_stataion_reason3, "method 'onClick'");
    reason3Layout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_stataion_reason4, "method 'onClick'");
    reason4Layout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  /**
   * Detaches everything the constructor attached. this.target is cleared before any other work, so
   * a repeated call throws IllegalStateException instead of touching views that were already
   * released.
   */
  @Override
  @CallSuper
  public void unbind() {
    RecommendStationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the views, but the views keep their
    // listeners until the lines below run.
    target.titleBar = null;
    target.et_stataion_name = null;
    target.tv_stataion_name_invalid = null;
    target.et_stataion_address = null;
    target.tv_stataion_address_invalid = null;
    target.pb_loading = null;
    target.rec_poiResult = null;
    target.et_stataion_contacter = null;
    target.et_stataion_contact = null;
    target.tv_stataion_reason1 = null;
    target.iv_stataion_reason1 = null;
    target.tv_stataion_reason2 = null;
    target.iv_stataion_reason2 = null;
    target.tv_stataion_reason3 = null;
    target.iv_stataion_reason3 = null;
    target.tv_stataion_reason4 = null;
    target.iv_stataion_reason4 = null;
    target.et_stataion_reason_more = null;
    target.confirm = null;

    // Listeners are removed through the locally kept views because the matching activity fields
    // are already null; the watcher passed must be the same instance that was added.
    nameView.setOnFocusChangeListener(null);
    ((TextView) nameView).removeTextChangedListener(nameWatcher);
    nameWatcher = null;
    nameView = null;
    addressView.setOnClickListener(null);
    addressView.setOnFocusChangeListener(null);
    ((TextView) addressView).removeTextChangedListener(addressWatcher);
    addressWatcher = null;
    addressView = null;
    ((TextView) reasonMoreView).removeTextChangedListener(reasonMoreWatcher);
    reasonMoreWatcher = null;
    reasonMoreView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    reason1Layout.setOnClickListener(null);
    reason1Layout = null;
    reason2Layout.setOnClickListener(null);
    reason2Layout = null;
    reason3Layout.setOnClickListener(null);
    reason3Layout = null;
    reason4Layout.setOnClickListener(null);
    reason4Layout = null;
  }
}
