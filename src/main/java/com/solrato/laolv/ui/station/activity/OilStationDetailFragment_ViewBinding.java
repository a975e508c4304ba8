/*
 * Connects the station-detail fragment's view fields to the views inside its inflated layout, and
 * sends clicks from six of those views to the fragment's single onClick method. The constructor
 * looks up each id in the source view and writes the result into a field of the fragment. For each
 * clickable view it also keeps a private copy here, so the listener can be removed later. unbind
 * undoes all of this: it drops the fragment reference, nulls every bound field and removes every
 * listener. It must run after the constructor and only once.
 */
package com.solrato.laolv.ui.station.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.solrato.laolv.widget.view.CusScrollView;
import com.solrato.laolv.widget.view.CustomerCycleView;
import com.solrato.laolv.widget.view.HomeStationTagView;
import com.solrato.laolv.widget.view.WarpLinearLayout;
import com.solrato.oiladd.laolv.R;

public class OilStationDetailFragment_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind. It is null afterwards, and unbind uses that to
   * detect a second call.
   */
  private OilStationDetailFragment target;

  /**
   * Raw references to each view that was given a click listener. navigation_layout and
   * callphone_layout are never stored on the fragment, so unbind needs these fields to reach their
   * listeners.
   */
  private View viewCallphoneLayout;

  private View viewPayCost;

  private View viewNavigationLayout;

  private View viewLlCollect;

  private View viewIvBack;

  private View viewIvShare;

  /**
   * Every lookup throws at once if its id is missing from source, so a layout without one of these
   * ids fails here instead of leaving a null field. The quoted string names the field or method in
   * that error. The AsType variants also cast, and fail if the view is not of the stated class,
   * such as a scrollView that is not a CusScrollView.
   */
  @UiThread
  public OilStationDetailFragment_ViewBinding(final OilStationDetailFragment target, View source) {
    this.target = target;

    // Scratch slot for clickable views. Each one is copied to its fragment field (when there is
    // one) and to its private listener field before the next lookup overwrites it.
    View view;
    target.oil_station_cycle_view = Utils.findRequiredViewAsType(source, R.id.oil_station_cycle_view, "field 'oil_station_cycle_view'", CustomerCycleView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", CusScrollView.class);
    target.bottom_layout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottom_layout'", LinearLayout.class);
    target.station_name = Utils.findRequiredViewAsType(source, R.id.station_name, "field 'station_name'", TextView.class);
    target.tv_onekey_pay = Utils.findRequiredViewAsType(source, R.id.tv_onekey_pay, "field 'tv_onekey_pay'", TextView.class);
    target.business_hours = Utils.findRequiredViewAsType(source, R.id.business_hours, "field 'business_hours'", TextView.class);
    target.layout_busy_time = Utils.findRequiredView(source, R.id.layout_busy_time, "field 'layout_busy_time'");
    target.tv_busy_time = Utils.findRequiredViewAsType(source, R.id.tv_busy_time, "field 'tv_busy_time'", TextView.class);
    target.tv_station_code = Utils.findRequiredViewAsType(source, R.id.tv_station_code, "field 'tv_station_code'", TextView.class);
    target.station_address = Utils.findRequiredViewAsType(source, R.id.station_address, "field 'station_address'", TextView.class);
    target.station_distance = Utils.findRequiredViewAsType(source, R.id.station_distance, "field 'station_distance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
    target.iv_back = view;
    viewIvBack = view;
    // ButterKnife's debouncing listener drops a click that arrives before its shared enabled flag
    // is reset on the main thread, so a fast double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tracking calls wrap the dispatch, so the click is recorded around the time the
        // handler runs. All six listeners here use the same order: enter, dispatch, exit.
        NBSActionInstrumentation.onClickEventEnter(p0, this);// 统计点击事件
        // All clickable views share this one handler, so onClick has to tell them apart by the
        // view passed in.
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'iv_share' and method 'onClick'");
    target.iv_share = view;
    viewIvShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);// 统计点击事件
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.error_layout = Utils.findRequiredView(source, R.id.error_layout, "field 'error_layout'");
    target.error_icon = Utils.findRequiredViewAsType(source, R.id.error_icon, "field 'error_icon'", ImageView.class);
    target.first_error_msg = Utils.findRequiredViewAsType(source, R.id.first_error_msg, "field 'first_error_msg'", TextView.class);
    target.second_error_msg = Utils.findRequiredViewAsType(source, R.id.second_error_msg, "field 'second_error_msg'", TextView.class);
    target.ll_voice_hint = Utils.findRequiredView(source, R.id.ll_voice_hint, "field 'll_voice_hint'");
    target.tv_voice_hint = Utils.findRequiredViewAsType(source, R.id.tv_voice_hint, "field 'tv_voice_hint'", TextView.class);
    target.tv_station_price = Utils.findRequiredViewAsType(source, R.id.tv_station_price, "field 'tv_station_price'", TextView.class);
    target.layout_station_price = Utils.findRequiredViewAsType(source, R.id.layout_station_price, "field 'layout_station_price'", ViewGroup.class);
    target.layout_gift = Utils.findRequiredView(source, R.id.layout_gift, "field 'layout_gift'");
    target.ll_expand = Utils.findRequiredView(source, R.id.ll_expand, "field 'll_expand'");
    target.tv_expand = Utils.findRequiredViewAsType(source, R.id.tv_expand, "field 'tv_expand'", TextView.class);
    target.iv_expand = Utils.findRequiredViewAsType(source, R.id.iv_expand, "field 'iv_expand'", ImageView.class);
    target.ll_gift = Utils.findRequiredViewAsType(source, R.id.ll_gift, "field 'll_gift'", ViewGroup.class);
    target.tag_layout = Utils.findRequiredView(source, R.id.tag_layout, "field 'tag_layout'");
    target.tag_logo = Utils.findRequiredView(source, R.id.tag_logo, "field 'tag_logo'");
    target.layout_feature = Utils.findRequiredViewAsType(source, R.id.layout_feature, "field 'layout_feature'", WarpLinearLayout.class);
    target.view_underline_feature = Utils.findRequiredView(source, R.id.view_underline_feature, "field 'view_underline_feature'");
    target.station_characteristic = Utils.findRequiredViewAsType(source, R.id.station_characteristic, "field 'station_characteristic'", ViewGroup.class);
    target.view_underline = Utils.findRequiredView(source, R.id.view_underline, "field 'view_underline'");
    target.view_tag = Utils.findRequiredViewAsType(source, R.id.view_tag, "field 'view_tag'", HomeStationTagView.class);
    // ll_collect is bound the same way as iv_back: stored as a plain View on the fragment and
    // wired to onClick.
    view = Utils.findRequiredView(source, R.id.ll_collect, "field 'll_collect' and method 'onClick'");
    target.ll_collect = view;
    viewLlCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);// 统计点击事件
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.tv_collect = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'tv_collect'", TextView.class);
    target.iv_collect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'iv_collect'", ImageView.class);
    target.shadow_layout_pay = Utils.findRequiredView(source, R.id.shadow_layout_pay, "field 'shadow_layout_pay'");
    // The lookup is untyped so that the listener field keeps the plain View. Only the fragment
    // field gets the TextView cast.
    view = Utils.findRequiredView(source, R.id.pay_cost, "field 'pay_cost' and method 'onClick'");
    target.pay_cost = Utils.castView(view, R.id.pay_cost, "field 'pay_cost'", TextView.class);
    viewPayCost = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);// 统计点击事件
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ViewGroup.class);
    // The description names only the method, because this view feeds no fragment field.
    // viewNavigationLayout is the only reference kept to it.
    view = Utils.findRequiredView(source, R.id.navigation_layout, "method 'onClick'");
    viewNavigationLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);// 统计点击事件
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // callphone_layout is handled like navigation_layout: listener only, with no fragment field.
    view = Utils.findRequiredView(source, R.id.callphone_layout, "method 'onClick'");
    viewCallphoneLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);// 统计点击事件
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  /**
   * Because of CallSuper, a subclass that overrides unbind must call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    OilStationDetailFragment target = this.target;
    // Clearing this.target before anything else makes a repeat call throw here. Without that, it
    // would go on to call setOnClickListener on listener fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the fragment no longer refers to any view from the layout.
    target.oil_station_cycle_view = null;
    target.scrollView = null;
    target.bottom_layout = null;
    target.station_name = null;
    target.tv_onekey_pay = null;
    target.business_hours = null;
    target.layout_busy_time = null;
    target.tv_busy_time = null;
    target.tv_station_code = null;
    target.station_address = null;
    target.station_distance = null;
    target.iv_back = null;
    target.iv_share = null;
    target.error_layout = null;
    target.error_icon = null;
    target.first_error_msg = null;
    target.second_error_msg = null;
    target.ll_voice_hint = null;
    target.tv_voice_hint = null;
    target.tv_station_price = null;
    target.layout_station_price = null;
    target.layout_gift = null;
    target.ll_expand = null;
    target.tv_expand = null;
    target.iv_expand = null;
    target.ll_gift = null;
    target.tag_layout = null;
    target.tag_logo = null;
    target.layout_feature = null;
    target.view_underline_feature = null;
    target.station_characteristic = null;
    target.view_underline = null;
    target.view_tag = null;
    target.ll_collect = null;
    target.tv_collect = null;
    target.iv_collect = null;
    target.shadow_layout_pay = null;
    target.pay_cost = null;
    target.container = null;

    // Each anonymous listener captures the fragment. Clearing them removes the path from the
    // layout's views back to the fragment.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvShare.setOnClickListener(null);
    viewIvShare = null;
    viewLlCollect.setOnClickListener(null);
    viewLlCollect = null;
    viewPayCost.setOnClickListener(null);
    viewPayCost = null;
    viewNavigationLayout.setOnClickListener(null);
    viewNavigationLayout = null;
    viewCallphoneLayout.setOnClickListener(null);
    viewCallphoneLayout = null;
  }
}
