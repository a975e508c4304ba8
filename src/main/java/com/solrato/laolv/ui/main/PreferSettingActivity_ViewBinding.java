/*
 * Connects PreferSettingActivity to its layout: the constructor looks up each view in source,
 * stores the ones the activity keeps as fields, and gives each clickable one a listener that
 * forwards to onViewClick between tracing enter and exit calls. The criteria views are gathered
 * into four parallel lists in price, quality, distance order. unbind reverses this once, clearing
 * the activity's fields and the listeners so the views stop reaching the activity.
 */
package com.solrato.laolv.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.solrato.laolv.widget.view.CustomerRecyclerView;
import com.solrato.oiladd.laolv.R;

public class PreferSettingActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private PreferSettingActivity target;

  /**
   * These views are kept so unbind can remove their click listeners; the three criteria layouts
   * and the two pay_type views have no field of their own in the activity but are still wired to
   * onViewClick.
   */
  private View viewHightWay;

  private View viewNotHightway;

  private View viewBtnFinish;

  private View viewOilPriceLayout;

  private View viewOilQualityLayout;

  private View viewOilDistanceLayout;

  private View viewPayTypeOnekey;

  private View viewPayTypeScan;

  /**
   * Must run on the UI thread after the layout is inflated; findRequiredView throws, naming the
   * field or method, when an id is missing from source, so the layout and these bindings must stay
   * in step.
   */
  @UiThread
  public PreferSettingActivity_ViewBinding(final PreferSettingActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", CustomerRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_hight_way, "field 'tv_hight_way' and method 'onViewClick'");
    target.tv_hight_way = Utils.castView(view, R.id.tv_hight_way, "field 'tv_hight_way'", TextView.class);
    viewHightWay = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has moved past the
    // current one, so a rapid double tap reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onViewClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_not_hightway, "field 'tv_not_hightway' and method 'onViewClick'");
    target.tv_not_hightway = Utils.castView(view, R.id.tv_not_hightway, "field 'tv_not_hightway'", TextView.class);
    viewNotHightway = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onViewClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // No cast is needed because btn_finish is declared as a plain View.
    view = Utils.findRequiredView(source, R.id.btn_finish, "field 'btn_finish' and method 'onViewClick'");
    target.btn_finish = view;
    viewBtnFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onViewClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // The criteria layouts are looked up here for their click listeners and again below for
    // oilTypesLayout; both lookups return the same view from source.
    view = Utils.findRequiredView(source, R.id.oil_price_layout, "method 'onViewClick'");
    viewOilPriceLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onViewClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.oil_quality_layout, "method 'onViewClick'");
    viewOilQualityLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onViewClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.oil_distance_layout, "method 'onViewClick'");
    viewOilDistanceLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onViewClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_type_onekey, "method 'onViewClick'");
    viewPayTypeOnekey = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onViewClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_type_scan, "method 'onViewClick'");
    viewPayTypeScan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onViewClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // The order of ids in each list fixes the index the activity uses: 0 price, 1 quality, 2
    // distance.
    target.oilTypesLayout = Utils.listOf(
        Utils.findRequiredView(source, R.id.oil_price_layout, "field 'oilTypesLayout'"), 
        Utils.findRequiredView(source, R.id.oil_quality_layout, "field 'oilTypesLayout'"), 
        Utils.findRequiredView(source, R.id.oil_distance_layout, "field 'oilTypesLayout'"));
    target.oilTypesImg = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.iv_price, "field 'oilTypesImg'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_quality, "field 'oilTypesImg'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_distance, "field 'oilTypesImg'", ImageView.class));
    target.oilTypesText = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.tv_oil_price, "field 'oilTypesText'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_quality_price, "field 'oilTypesText'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_distance_price, "field 'oilTypesText'", TextView.class));
    target.oilTypesDesc = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.tv_price_dsc, "field 'oilTypesDesc'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_quality_desc, "field 'oilTypesDesc'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_distance_desc, "field 'oilTypesDesc'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    PreferSettingActivity target = this.target;
    // A second unbind throws here instead of reaching the already-cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tv_hight_way = null;
    target.tv_not_hightway = null;
    target.btn_finish = null;
    target.oilTypesLayout = null;
    target.oilTypesImg = null;
    target.oilTypesText = null;
    target.oilTypesDesc = null;

    // Listeners are removed before the references are dropped, because each anonymous listener
    // captures target and would otherwise keep the activity reachable from its view.
    viewHightWay.setOnClickListener(null);
    viewHightWay = null;
    viewNotHightway.setOnClickListener(null);
    viewNotHightway = null;
    viewBtnFinish.setOnClickListener(null);
    viewBtnFinish = null;
    viewOilPriceLayout.setOnClickListener(null);
    viewOilPriceLayout = null;
    viewOilQualityLayout.setOnClickListener(null);
    viewOilQualityLayout = null;
    viewOilDistanceLayout.setOnClickListener(null);
    viewOilDistanceLayout = null;
    viewPayTypeOnekey.setOnClickListener(null);
    viewPayTypeOnekey = null;
    viewPayTypeScan.setOnClickListener(null);
    viewPayTypeScan = null;
  }
}
