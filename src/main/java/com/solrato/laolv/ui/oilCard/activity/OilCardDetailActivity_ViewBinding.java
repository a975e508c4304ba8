/*
 * Wires OilCardDetailActivity's view fields and click handlers to an inflated layout, and undoes
 * that wiring. The constructor looks up each id in the source view and stores it in the activity's
 * field. For clickable views it also attaches a debouncing listener that calls the activity's
 * handler between NBSActionInstrumentation enter and exit calls. Those clickable views are kept in
 * private fields so that unbind, which may run once after construction, can null every activity
 * field and detach every listener.
 */
package com.solrato.laolv.ui.oilCard.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.solrato.laolv.widget.view.OilCardDetailShadePromptView;
import com.solrato.laolv.widget.view.TitleBar;
import com.solrato.oiladd.laolv.R;

public class OilCardDetailActivity_ViewBinding implements Unbinder {
  private OilCardDetailActivity target;

  /**
   * Views that received click listeners, held so unbind can remove them; the listeners capture the
   * activity, so detaching them releases it.
   */
  private View transformOilcardView;
  private View transformOilcard2View;
  private View plateNumVerifyLayoutView;
  private View refreshQrcodeView;
  private View refreshView;
  private View switchCard1View;
  private View switchCard2View;

  /**
   * Every lookup is required: findRequiredView fails with the quoted field description when the id
   * is absent from source, and castView fails when the found view is not of the requested type, so
   * a layout change that drops or retypes one of these ids breaks construction.
   */
  @UiThread
  public OilCardDetailActivity_ViewBinding(OilCardDetailActivity target, View source) {
    this.target = target;

    // Scratch reference reused for each view that needs both a field and a click listener.
    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.tv_voice_title = Utils.findRequiredViewAsType(source, R.id.tv_voice_title, "field 'tv_voice_title'", TextView.class);
    target.tv_voice_hint = Utils.findRequiredViewAsType(source, R.id.tv_voice_hint, "field 'tv_voice_hint'", TextView.class);
    target.tv_cardName = Utils.findRequiredViewAsType(source, R.id.tv_cardName, "field 'tv_cardName'", TextView.class);
    target.tv_cardName2 = Utils.findRequiredViewAsType(source, R.id.tv_cardName2, "field 'tv_cardName2'", TextView.class);
    target.tv_carNumber = Utils.findRequiredViewAsType(source, R.id.tv_carNumber, "field 'tv_carNumber'", TextView.class);
    target.tv_carNumber2 = Utils.findRequiredViewAsType(source, R.id.tv_carNumber2, "field 'tv_carNumber2'", TextView.class);
    target.tv_cardNo = Utils.findRequiredViewAsType(source, R.id.tv_cardNo, "field 'tv_cardNo'", TextView.class);
    target.tv_cardNo2 = Utils.findRequiredViewAsType(source, R.id.tv_cardNo2, "field 'tv_cardNo2'", TextView.class);
    // One lookup serves both the field and the listener, so the description names both uses for
    // the error on a missing id.
    view = Utils.findRequiredView(source, R.id.transform_oilcard, "field 'transform_oilcard' and method 'onTransformOilcard'");
    target.transform_oilcard = Utils.castView(view, R.id.transform_oilcard, "field 'transform_oilcard'", TextView.class);
    transformOilcardView = view;
    // The listener captures the target activity; the debouncing base class ignores a click that
    // comes too soon after another and passes the tapped view to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The instrumentation calls bracket the handler so the click is recorded around the
        // activity's own work; a handler call moved outside this pair would go untraced.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onTransformOilcard(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // Shares onTransformOilcard with transform_oilcard, so the handler has to use the passed view
    // to tell the two buttons apart.
    view = Utils.findRequiredView(source, R.id.transform_oilcard2, "field 'transform_oilcard2' and method 'onTransformOilcard'");
    target.transform_oilcard2 = Utils.castView(view, R.id.transform_oilcard2, "field 'transform_oilcard2'", TextView.class);
    transformOilcard2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onTransformOilcard(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.tv_balance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tv_balance'", TextView.class);
    target.iv_qrcode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'iv_qrcode'", ImageView.class);
    target.pb_loading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pb_loading'", ProgressBar.class);
    // Kept as a plain View with no cast, so any view type at this id is accepted.
    target.scan_qrcode_success_hint = Utils.findRequiredView(source, R.id.scan_qrcode_success_hint, "field 'scan_qrcode_success_hint'");
    // A clickable container stored as a plain View and wired to onPlateScan.
    view = Utils.findRequiredView(source, R.id.plate_num_verify_layout, "field 'plate_num_verify_layout' and method 'onPlateScan'");
    target.plate_num_verify_layout = view;
    plateNumVerifyLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onPlateScan(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.tv_plate_num_verify = Utils.findRequiredViewAsType(source, R.id.tv_plate_num_verify, "field 'tv_plate_num_verify'", TextView.class);
    // Both tv_refresh_qrcode here and tv_refresh below call onActionRefresh; this one is stored
    // untyped, while the other is cast to TextView.
    view = Utils.findRequiredView(source, R.id.tv_refresh_qrcode, "field 'tv_refresh_qrcode' and method 'onActionRefresh'");
    target.tv_refresh_qrcode = view;
    refreshQrcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onActionRefresh(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.refresh_prompt_layout = Utils.findRequiredView(source, R.id.refresh_prompt_layout, "field 'refresh_prompt_layout'");
    target.tv_timedown = Utils.findRequiredViewAsType(source, R.id.tv_timedown, "field 'tv_timedown'", TextView.class);
    target.tv_prompt = Utils.findRequiredViewAsType(source, R.id.tv_prompt, "field 'tv_prompt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_refresh, "field 'tv_refresh' and method 'onActionRefresh'");
    target.tv_refresh = Utils.castView(view, R.id.tv_refresh, "field 'tv_refresh'", TextView.class);
    refreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onActionRefresh(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.layout_card1 = Utils.findRequiredView(source, R.id.layout_card1, "field 'layout_card1'");
    target.view_switch_card_line1 = Utils.findRequiredView(source, R.id.view_switch_card_line1, "field 'view_switch_card_line1'");
    // The two switch rows both call changeOilCard and are told apart by the view passed in,
    // matching the paired card1 and card2 layouts.
    view = Utils.findRequiredView(source, R.id.rl_switch_card1, "field 'rl_switch_card1' and method 'changeOilCard'");
    target.rl_switch_card1 = view;
    switchCard1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.changeOilCard(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.layout_card2 = Utils.findRequiredView(source, R.id.layout_card2, "field 'layout_card2'");
    target.view_switch_card_line2 = Utils.findRequiredView(source, R.id.view_switch_card_line2, "field 'view_switch_card_line2'");
    view = Utils.findRequiredView(source, R.id.rl_switch_card2, "field 'rl_switch_card2' and method 'changeOilCard'");
    target.rl_switch_card2 = view;
    switchCard2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.changeOilCard(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // Cast only to ViewGroup, so any container type at this id works.
    target.nearby_stations = Utils.findRequiredViewAsType(source, R.id.nearby_stations, "field 'nearby_stations'", ViewGroup.class);
    target.nearby_loading = Utils.findRequiredViewAsType(source, R.id.nearby_loading, "field 'nearby_loading'", ProgressBar.class);
    target.des_company = Utils.findRequiredViewAsType(source, R.id.des_company, "field 'des_company'", TextView.class);
    target.oilCardShadePromptView = Utils.findRequiredViewAsType(source, R.id.oilCardShadePromptView, "field 'oilCardShadePromptView'", OilCardDetailShadePromptView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OilCardDetailActivity target = this.target;
    // Because target is cleared right after this check, a second unbind stops here with an
    // exception instead of running the null-outs again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields stops it from holding the view tree after unbinding.
    target.titleBar = null;
    target.tv_voice_title = null;
    target.tv_voice_hint = null;
    target.tv_cardName = null;
    target.tv_cardName2 = null;
    target.tv_carNumber = null;
    target.tv_carNumber2 = null;
    target.tv_cardNo = null;
    target.tv_cardNo2 = null;
    target.transform_oilcard = null;
    target.transform_oilcard2 = null;
    target.tv_balance = null;
    target.iv_qrcode = null;
    target.pb_loading = null;
    target.scan_qrcode_success_hint = null;
    target.plate_num_verify_layout = null;
    target.tv_plate_num_verify = null;
    target.tv_refresh_qrcode = null;
    target.refresh_prompt_layout = null;
    target.tv_timedown = null;
    target.tv_prompt = null;
    target.tv_refresh = null;
    target.layout_card1 = null;
    target.view_switch_card_line1 = null;
    target.rl_switch_card1 = null;
    target.layout_card2 = null;
    target.view_switch_card_line2 = null;
    target.rl_switch_card2 = null;
    target.nearby_stations = null;
    target.nearby_loading = null;
    target.des_company = null;
    target.oilCardShadePromptView = null;

    // Removing each listener drops its captured activity reference from the views, which may
    // outlive the activity; the saved references are then nulled too.
    transformOilcardView.setOnClickListener(null);
    transformOilcardView = null;
    transformOilcard2View.setOnClickListener(null);
    transformOilcard2View = null;
    plateNumVerifyLayoutView.setOnClickListener(null);
    plateNumVerifyLayoutView = null;
    refreshQrcodeView.setOnClickListener(null);
    refreshQrcodeView = null;
    refreshView.setOnClickListener(null);
    refreshView = null;
    switchCard1View.setOnClickListener(null);
    switchCard1View = null;
    switchCard2View.setOnClickListener(null);
    switchCard2View = null;
  }
}
