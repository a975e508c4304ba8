/*
 * Binds the views of the user-data screen into fields of its activity and routes clicks on three
 * rows to the activity's onTagClick, and unbind undoes both. The constructor fills single fields
 * and four index-aligned lists. It keeps its own references to the clickable rows so their
 * listeners can be removed later. A binding is released once: unbind clears the target before
 * anything else.
 */
package com.solrato.laolv.ui.person.activity.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.solrato.laolv.widget.view.NoScrollViewPager;
import com.solrato.laolv.widget.view.TitleBar;
import com.solrato.oiladd.laolv.R;

public class ImproveUserDataActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here means the bindings were already
   * released.
   */
  private ImproveUserDataActivity target;

  /**
   * This and the next two row references exist only so unbind can detach the click listener placed
   * on each row.
   */
  private View baseInfoView;

  private View vechileInfoView;

  private View driveRouteView;

  @UiThread
  public ImproveUserDataActivity_ViewBinding(final ImproveUserDataActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent under source, and the quoted text names the
    // field in that error, so a layout missing one of these views fails at bind time.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.view_info = Utils.findRequiredView(source, R.id.view_info, "field 'view_info'");
    target.info_line = Utils.findRequiredView(source, R.id.info_line, "field 'info_line'");
    target.iv_info_line1 = Utils.findRequiredViewAsType(source, R.id.iv_info_line1, "field 'iv_info_line1'", ImageView.class);
    target.iv_info_line2 = Utils.findRequiredViewAsType(source, R.id.iv_info_line2, "field 'iv_info_line2'", ImageView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.noScrollViewPager, "field 'viewPager'", NoScrollViewPager.class);
    target.error_layout = Utils.findRequiredView(source, R.id.error_layout, "field 'error_layout'");
    // The same row is looked up again below for viewInfors, so the clickable view and that list
    // element are one object.
    view = Utils.findRequiredView(source, R.id.ll_base_info, "method 'onTagClick'");
    baseInfoView = view;
    // The debouncing listener drops a repeat click that arrives before the previous one is
    // handled, and the instrumentation enter and exit calls bracket the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onTagClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_vechile_info, "method 'onTagClick'");
    vechileInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onTagClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_drive_route, "method 'onTagClick'");
    driveRouteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onTagClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // The four lists are index-aligned: position 0 is base info, 1 vehicle info and 2 drive route,
    // so an index found in viewInfors picks the matching icon, label and count view.
    target.viewInfors = Utils.listOf(
        Utils.findRequiredView(source, R.id.ll_base_info, "field 'viewInfors'"), 
        Utils.findRequiredView(source, R.id.ll_vechile_info, "field 'viewInfors'"), 
        Utils.findRequiredView(source, R.id.ll_drive_route, "field 'viewInfors'"));
    target.imgInfors = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.iv_base_info, "field 'imgInfors'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_vechile_info, "field 'imgInfors'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_drive_route, "field 'imgInfors'", ImageView.class));
    target.tvInfors = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.tv_base_info, "field 'tvInfors'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_vechile_info, "field 'tvInfors'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_drive_route, "field 'tvInfors'", TextView.class));
    target.tvInforNums = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.tv_base_info_num, "field 'tvInforNums'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_vechile_info_num, "field 'tvInforNums'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_drive_route_num, "field 'tvInforNums'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    ImproveUserDataActivity target = this.target;
    // Reading and clearing the field first makes a second unbind throw instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.view_info = null;
    target.info_line = null;
    target.iv_info_line1 = null;
    target.iv_info_line2 = null;
    target.viewPager = null;
    target.error_layout = null;
    target.viewInfors = null;
    target.imgInfors = null;
    target.tvInfors = null;
    target.tvInforNums = null;

    // Removing the listeners matters because each anonymous listener holds the activity as target.
    baseInfoView.setOnClickListener(null);
    baseInfoView = null;
    vechileInfoView.setOnClickListener(null);
    vechileInfoView = null;
    driveRouteView.setOnClickListener(null);
    driveRouteView = null;
  }
}
