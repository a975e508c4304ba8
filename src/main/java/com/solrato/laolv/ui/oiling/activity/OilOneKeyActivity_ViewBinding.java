/*
 * Binds the views of the OilOneKeyActivity layout into the activity's fields and wires five click
 * listeners to its handlers, then undoes both in unbind. The constructor looks up each id in the
 * source view and assigns the result to the target. For every view that gets a listener, it also
 * keeps a reference of its own so unbind can detach that listener. Construction must come before
 * unbind, and unbind may run only once: a second call throws because target is already null.
 */
package com.solrato.laolv.ui.oiling.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lihang.ShadowLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.solrato.laolv.widget.view.OneKeyShadePromptView;
import com.solrato.laolv.widget.view.TitleBar;
import com.solrato.oiladd.laolv.R;

/**
 * Holds the target and the five clickable views from construction until unbind. After unbind, all
 * six references are null.
 */
public class OilOneKeyActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses its null state to reject a repeated call.
   */
  private OilOneKeyActivity target;

  /**
   * Kept only so unbind can clear the listener; the activity also receives this view as
   * select_oil_type_icon.
   */
  private View selectOilTypeIconView;

  private View confirmView;

  private View selectOilcardAddView;

  private View selectOilcardView;

  /**
   * The oil_type_layout view is stored in no activity field, so this reference is the only handle
   * unbind has to remove its listener.
   */
  private View oilTypeLayoutView;

  /**
   * Must run on the UI thread. Each findRequiredView call throws if its id is absent from source,
   * so a layout missing any of these ids fails here rather than later with a null field. The
   * description string names the field or method in that error.
   */
  @UiThread
  public OilOneKeyActivity_ViewBinding(final OilOneKeyActivity target, View source) {
    this.target = target;

    // Scratch variable, reused for each view that also receives a click listener.
    View view;
    target.rootView = Utils.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.scroll_view = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll_view'", ScrollView.class);
    target.bottom_layout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottom_layout'", LinearLayout.class);
    target.station_name = Utils.findRequiredViewAsType(source, R.id.station_name, "field 'station_name'", TextView.class);
    target.change_station = Utils.findRequiredViewAsType(source, R.id.change_station, "field 'change_station'", TextView.class);
    target.oil_type_value = Utils.findRequiredViewAsType(source, R.id.oil_type_value, "field 'oil_type_value'", TextView.class);
    // onSelectOilType is attached both here and to oil_type_layout at the end, so tapping either
    // view runs the same handler.
    view = Utils.findRequiredView(source, R.id.select_oil_type_icon, "field 'select_oil_type_icon' and method 'onSelectOilType'");
    target.select_oil_type_icon = view;
    selectOilTypeIconView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so a
    // quick double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The enter and exit instrumentation calls bracket the activity's handler so the click is
        // recorded around it.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onSelectOilType(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.oil_type_selected_value_layout = Utils.findRequiredView(source, R.id.oil_type_selected_value_layout, "field 'oil_type_selected_value_layout'");
    target.oil_gun_number = Utils.findRequiredViewAsType(source, R.id.oil_gun_number, "field 'oil_gun_number'", TextView.class);
    target.oil_type = Utils.findRequiredViewAsType(source, R.id.oil_type, "field 'oil_type'", TextView.class);
    target.oil_value_layout = Utils.findRequiredView(source, R.id.oil_value_layout, "field 'oil_value_layout'");
    target.oil_value_input = Utils.findRequiredViewAsType(source, R.id.oil_value_input, "field 'oil_value_input'", EditText.class);
    target.oil_value_unit = Utils.findRequiredViewAsType(source, R.id.oil_value_unit, "field 'oil_value_unit'", TextView.class);
    target.oil_resut_layout = Utils.findRequiredView(source, R.id.oil_resut_layout, "field 'oil_resut_layout'");
    target.pb_loading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pb_loading'", ProgressBar.class);
    target.tv_resut_value = Utils.findRequiredViewAsType(source, R.id.tv_resut_value, "field 'tv_resut_value'", TextView.class);
    target.tv_resut_unit = Utils.findRequiredViewAsType(source, R.id.tv_resut_unit, "field 'tv_resut_unit'", TextView.class);
    target.tv_resut_hint = Utils.findRequiredViewAsType(source, R.id.tv_resut_hint, "field 'tv_resut_hint'", TextView.class);
    target.shadowLayout = Utils.findRequiredViewAsType(source, R.id.shadowLayout, "field 'shadowLayout'", ShadowLayout.class);
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'onOrderConfirm'");
    // castView checks that the found view is a TextView before assigning it to the typed field.
    // confirmView keeps the untyped reference for unbind.
    target.confirm = Utils.castView(view, R.id.confirm, "field 'confirm'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onOrderConfirm(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.error_layout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'error_layout'", LinearLayout.class);
    target.second_error_msg = Utils.findRequiredViewAsType(source, R.id.second_error_msg, "field 'second_error_msg'", TextView.class);
    target.rl_oilcard_group = Utils.findRequiredView(source, R.id.rl_oilcard_group, "field 'rl_oilcard_group'");
    // Both the add-card view and the selected-card view route to onSelectedCard, which receives
    // the clicked view as its argument.
    view = Utils.findRequiredView(source, R.id.ll_select_oilcard_add, "field 'll_select_oilcard_add' and method 'onSelectedCard'");
    target.ll_select_oilcard_add = view;
    selectOilcardAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onSelectedCard(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.shadow_select_card = Utils.findRequiredViewAsType(source, R.id.shadow_select_card, "field 'shadow_select_card'", ShadowLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_select_oilcard, "field 'll_select_oilcard' and method 'onSelectedCard'");
    target.ll_select_oilcard = view;
    selectOilcardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onSelectedCard(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.company_detail_name = Utils.findRequiredViewAsType(source, R.id.company_detail_name, "field 'company_detail_name'", TextView.class);
    target.tv_activity_point = Utils.findRequiredViewAsType(source, R.id.tv_activity_point, "field 'tv_activity_point'", TextView.class);
    target.iv_card_type = Utils.findRequiredViewAsType(source, R.id.iv_card_type, "field 'iv_card_type'", ImageView.class);
    target.tv_available_amount_tag = Utils.findRequiredViewAsType(source, R.id.tv_available_amount_tag, "field 'tv_available_amount_tag'", TextView.class);
    target.tv_available_amount = Utils.findRequiredViewAsType(source, R.id.tv_available_amount, "field 'tv_available_amount'", TextView.class);
    target.tv_frozen_amount = Utils.findRequiredViewAsType(source, R.id.tv_frozen_amount, "field 'tv_frozen_amount'", TextView.class);
    target.rl_oilcard_num = Utils.findRequiredView(source, R.id.rl_oilcard_num, "field 'rl_oilcard_num'");
    target.tv_carNumber = Utils.findRequiredViewAsType(source, R.id.tv_carNumber, "field 'tv_carNumber'", TextView.class);
    target.oilcard_num = Utils.findRequiredViewAsType(source, R.id.oilcard_num, "field 'oilcard_num'", TextView.class);
    target.shadePromptView = Utils.findRequiredViewAsType(source, R.id.shadePromptView, "field 'shadePromptView'", OneKeyShadePromptView.class);
    // Only a listener is bound here, so the description string names just the method.
    view = Utils.findRequiredView(source, R.id.oil_type_layout, "method 'onSelectOilType'");
    oilTypeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onSelectOilType(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  /**
   * Clears the target first, so a second call fails with IllegalStateException. It then nulls
   * every activity view field so the activity no longer holds the views. Finally it removes the
   * five listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    OilOneKeyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.titleBar = null;
    target.scroll_view = null;
    target.bottom_layout = null;
    target.station_name = null;
    target.change_station = null;
    target.oil_type_value = null;
    target.select_oil_type_icon = null;
    target.oil_type_selected_value_layout = null;
    target.oil_gun_number = null;
    target.oil_type = null;
    target.oil_value_layout = null;
    target.oil_value_input = null;
    target.oil_value_unit = null;
    target.oil_resut_layout = null;
    target.pb_loading = null;
    target.tv_resut_value = null;
    target.tv_resut_unit = null;
    target.tv_resut_hint = null;
    target.shadowLayout = null;
    target.confirm = null;
    target.error_layout = null;
    target.second_error_msg = null;
    target.rl_oilcard_group = null;
    target.ll_select_oilcard_add = null;
    target.shadow_select_card = null;
    target.ll_select_oilcard = null;
    target.company_detail_name = null;
    target.tv_activity_point = null;
    target.iv_card_type = null;
    target.tv_available_amount_tag = null;
    target.tv_available_amount = null;
    target.tv_frozen_amount = null;
    target.rl_oilcard_num = null;
    target.tv_carNumber = null;
    target.oilcard_num = null;
    target.shadePromptView = null;

    // Each anonymous listener captures target, so leaving the listeners set would keep the
    // activity reachable from these views.
    selectOilTypeIconView.setOnClickListener(null);
    selectOilTypeIconView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    selectOilcardAddView.setOnClickListener(null);
    selectOilcardAddView = null;
    selectOilcardView.setOnClickListener(null);
    selectOilcardView = null;
    oilTypeLayoutView.setOnClickListener(null);
    oilTypeLayoutView = null;
  }
}
