/*
 * Connects the new station-detail activity's toolbar, scroll content, station info rows, tab and
 * section containers, bottom bar and error view to fields of the activity. It also sends clicks
 * from seven views to the activity's single onClick method. The constructor resolves every id
 * against the source view and, for each clickable view, keeps a private reference alongside the
 * activity field. unbind must be called once after construction. It clears the activity reference,
 * nulls every field it set and detaches all seven listeners.
 */
package com.solrato.laolv.ui.station.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.solrato.laolv.widget.view.CusScrollView;
import com.solrato.laolv.widget.view.StatusBarView;
import com.solrato.laolv.widget.view.WarpLinearLayout;
import com.solrato.oiladd.laolv.R;

public class OilStationDetailNewActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. The null check in unbind relies on this to reject a
   * second call.
   */
  private OilStationDetailNewActivity target;

  /**
   * One field per view given a listener. station_moreinfo has no activity field, so its listener
   * can only be reached from here.
   */
  private View viewLlToolbarLeft;

  private View viewLlToolbarRight;

  private View viewLlService;

  private View viewIvNavigation;

  private View viewLlCollect;

  private View viewPayCost;

  private View viewStationMoreinfo;

  /**
   * Lookups run in the order listed, and the first missing id, or a view of the wrong class,
   * throws at that point with the quoted description. The activity therefore never receives a
   * partly bound set of fields.
   */
  @UiThread
  public OilStationDetailNewActivity_ViewBinding(final OilStationDetailNewActivity target,
      View source) {
    this.target = target;

    // Temporary slot for clickable views. It is reused for each one and copied out before the next
    // lookup.
    View view;
    target.statusBarView = Utils.findRequiredViewAsType(source, R.id.statusBarView, "field 'statusBarView'", StatusBarView.class);
    target.rl_toolbar = Utils.findRequiredView(source, R.id.rl_toolbar, "field 'rl_toolbar'");
    // The description names both a field and a method, because this view becomes an activity field
    // and also an onClick source.
    view = Utils.findRequiredView(source, R.id.ll_toolbar_left, "field 'll_toolbar_left' and method 'onClick'");
    target.ll_toolbar_left = view;
    viewLlToolbarLeft = view;
    // Debouncing ignores a click that comes before ButterKnife re-enables clicks on the main
    // thread. This also applies across different buttons, since the flag is shared.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The enter and exit calls surround the dispatch, so the tracking agent records the click
        // together with its handling. The same three steps appear in every listener in this class.
        NBSActionInstrumentation.onClickEventEnter(p0, this);// 统计点击事件
        // One onClick serves all seven views, and it has to branch on the view it receives.
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.iv_toolbar_left = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_left, "field 'iv_toolbar_left'", ImageView.class);
    // ll_toolbar_right follows the same pattern as the left toolbar slot: a plain View field plus
    // a listener.
    view = Utils.findRequiredView(source, R.id.ll_toolbar_right, "field 'll_toolbar_right' and method 'onClick'");
    target.ll_toolbar_right = view;
    viewLlToolbarRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);// 统计点击事件
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.iv_toolbar_right = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_right, "field 'iv_toolbar_right'", ImageView.class);
    target.iv_station_bg = Utils.findRequiredViewAsType(source, R.id.iv_station_bg, "field 'iv_station_bg'", ImageView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", CusScrollView.class);
    target.ll_voice_hint = Utils.findRequiredView(source, R.id.ll_voice_hint, "field 'll_voice_hint'");
    target.tv_voice_hint = Utils.findRequiredViewAsType(source, R.id.tv_voice_hint, "field 'tv_voice_hint'", TextView.class);
    target.layout_station_info = Utils.findRequiredView(source, R.id.layout_station_info, "field 'layout_station_info'");
    target.tv_station_nam = Utils.findRequiredViewAsType(source, R.id.tv_station_nam, "field 'tv_station_nam'", TextView.class);
    target.tv_station_code = Utils.findRequiredViewAsType(source, R.id.tv_station_code, "field 'tv_station_code'", TextView.class);
    target.layout_viewPager = Utils.findRequiredView(source, R.id.layout_viewPager, "field 'layout_viewPager'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.business_hours = Utils.findRequiredViewAsType(source, R.id.business_hours, "field 'business_hours'", TextView.class);
    target.layout_busy_time = Utils.findRequiredView(source, R.id.layout_busy_time, "field 'layout_busy_time'");
    target.tv_busy_time = Utils.findRequiredViewAsType(source, R.id.tv_busy_time, "field 'tv_busy_time'", TextView.class);
    target.layout_feature = Utils.findRequiredViewAsType(source, R.id.layout_feature, "field 'layout_feature'", WarpLinearLayout.class);
    target.station_address = Utils.findRequiredViewAsType(source, R.id.station_address, "field 'station_address'", TextView.class);
    target.station_distance = Utils.findRequiredViewAsType(source, R.id.station_distance, "field 'station_distance'", TextView.class);
    target.station_distance_unit = Utils.findRequiredViewAsType(source, R.id.station_distance_unit, "field 'station_distance_unit'", TextView.class);
    // iv_navigation is stored without a cast and also wired to onClick.
    view = Utils.findRequiredView(source, R.id.iv_navigation, "field 'iv_navigation' and method 'onClick'");
    target.iv_navigation = view;
    viewIvNavigation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);// 统计点击事件
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.rl_station_act = Utils.findRequiredView(source, R.id.rl_station_act, "field 'rl_station_act'");
    target.layout_station_tabs = Utils.findRequiredView(source, R.id.layout_station_tabs, "field 'layout_station_tabs'");
    target.layout_price = Utils.findRequiredViewAsType(source, R.id.layout_price, "field 'layout_price'", ViewGroup.class);
    target.layout_gift = Utils.findRequiredViewAsType(source, R.id.layout_gift, "field 'layout_gift'", ViewGroup.class);
    target.layout_store = Utils.findRequiredViewAsType(source, R.id.layout_store, "field 'layout_store'", ViewGroup.class);
    // A plain findRequiredView returns an uncast View, so the activity field it fills has to
    // accept a View.
    target.rc_station_tabs_float = Utils.findRequiredView(source, R.id.rc_station_tabs_float, "field 'rc_station_tabs_float'");
    target.layout_station_tabs_float = Utils.findRequiredView(source, R.id.layout_station_tabs_float, "field 'layout_station_tabs_float'");
    // Found untyped for the listener field, then cast to ViewGroup for the activity field. If the
    // view is not a ViewGroup, the cast throws.
    view = Utils.findRequiredView(source, R.id.ll_service, "field 'll_service' and method 'onClick'");
    target.ll_service = Utils.castView(view, R.id.ll_service, "field 'll_service'", ViewGroup.class);
    viewLlService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);// 统计点击事件
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.layout_station_index = Utils.findRequiredView(source, R.id.layout_station_index, "field 'layout_station_index'");
    target.bottom_layout = Utils.findRequiredView(source, R.id.bottom_layout, "field 'bottom_layout'");
    // ll_collect is bound the same way in the fragment binding: a plain View field plus a
    // listener.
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
    // pay_cost is cast to TextView only for the activity. viewPayCost keeps the same object as a
    // plain View.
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
    target.error_layout = Utils.findRequiredView(source, R.id.error_layout, "field 'error_layout'");
    target.error_icon = Utils.findRequiredViewAsType(source, R.id.error_icon, "field 'error_icon'", ImageView.class);
    target.first_error_msg = Utils.findRequiredViewAsType(source, R.id.first_error_msg, "field 'first_error_msg'", TextView.class);
    target.second_error_msg = Utils.findRequiredViewAsType(source, R.id.second_error_msg, "field 'second_error_msg'", TextView.class);
    // station_moreinfo is the only clickable view here with no activity field, so
    // viewStationMoreinfo is its sole stored reference.
    view = Utils.findRequiredView(source, R.id.station_moreinfo, "method 'onClick'");
    viewStationMoreinfo = view;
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
   * Any subclass that overrides this must call super.unbind, as CallSuper requires.
   */
  @Override
  @CallSuper
  public void unbind() {
    OilStationDetailNewActivity target = this.target;
    // this.target is set to null before any other work, so a second unbind throws here instead of
    // calling methods on listener fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the same forty-one fields, in the same order, that the constructor assigned on the
    // activity.
    target.statusBarView = null;
    target.rl_toolbar = null;
    target.ll_toolbar_left = null;
    target.iv_toolbar_left = null;
    target.ll_toolbar_right = null;
    target.iv_toolbar_right = null;
    target.iv_station_bg = null;
    target.scrollView = null;
    target.ll_voice_hint = null;
    target.tv_voice_hint = null;
    target.layout_station_info = null;
    target.tv_station_nam = null;
    target.tv_station_code = null;
    target.layout_viewPager = null;
    target.recyclerView = null;
    target.business_hours = null;
    target.layout_busy_time = null;
    target.tv_busy_time = null;
    target.layout_feature = null;
    target.station_address = null;
    target.station_distance = null;
    target.station_distance_unit = null;
    target.iv_navigation = null;
    target.rl_station_act = null;
    target.layout_station_tabs = null;
    target.layout_price = null;
    target.layout_gift = null;
    target.layout_store = null;
    target.rc_station_tabs_float = null;
    target.layout_station_tabs_float = null;
    target.ll_service = null;
    target.layout_station_index = null;
    target.bottom_layout = null;
    target.ll_collect = null;
    target.tv_collect = null;
    target.iv_collect = null;
    target.pay_cost = null;
    target.error_layout = null;
    target.error_icon = null;
    target.first_error_msg = null;
    target.second_error_msg = null;

    // Removing the listeners breaks the link from each view back to the captured activity. Nulling
    // the private fields then drops this binding's own references.
    viewLlToolbarLeft.setOnClickListener(null);
    viewLlToolbarLeft = null;
    viewLlToolbarRight.setOnClickListener(null);
    viewLlToolbarRight = null;
    viewIvNavigation.setOnClickListener(null);
    viewIvNavigation = null;
    viewLlService.setOnClickListener(null);
    viewLlService = null;
    viewLlCollect.setOnClickListener(null);
    viewLlCollect = null;
    viewPayCost.setOnClickListener(null);
    viewPayCost = null;
    viewStationMoreinfo.setOnClickListener(null);
    viewStationMoreinfo = null;
  }
}
