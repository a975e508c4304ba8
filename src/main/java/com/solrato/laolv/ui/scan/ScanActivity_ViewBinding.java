/*
 * Binds the scan screen's toolbar, container, bottom tabs and three tab groups (plate, QR code,
 * enterprise, each with an icon and a label) from a root view onto ScanActivity fields, and clears
 * them again on unbind. The constructor has to run before those fields are used, and unbind
 * succeeds only once per instance.
 */
package com.solrato.laolv.ui.scan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrato.oiladd.laolv.R;

public class ScanActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private ScanActivity target;

  @UiThread
  public ScanActivity_ViewBinding(ScanActivity target, View source) {
    this.target = target;

    // Each lookup searches source by id and throws if the view is absent; the AsType variants also
    // cast, so a view of the wrong class fails here rather than at first use. The quoted name only
    // feeds the error message.
    target.ll_toolbar_left = Utils.findRequiredView(source, R.id.ll_toolbar_left, "field 'll_toolbar_left'");
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ViewGroup.class);
    target.bottom_tabs = Utils.findRequiredView(source, R.id.bottom_tabs, "field 'bottom_tabs'");
    target.ll_plate = Utils.findRequiredView(source, R.id.ll_plate, "field 'll_plate'");
    target.iv_plate = Utils.findRequiredViewAsType(source, R.id.iv_plate, "field 'iv_plate'", ImageView.class);
    target.tab_plate = Utils.findRequiredViewAsType(source, R.id.tab_plate, "field 'tab_plate'", TextView.class);
    target.view_plate = Utils.findRequiredView(source, R.id.view_plate, "field 'view_plate'");
    target.ll_qrcocde = Utils.findRequiredView(source, R.id.ll_qrcocde, "field 'll_qrcocde'");
    target.iv_qrcocde = Utils.findRequiredViewAsType(source, R.id.iv_qrcocde, "field 'iv_qrcocde'", ImageView.class);
    target.tab_qrcode = Utils.findRequiredViewAsType(source, R.id.tab_qrcode, "field 'tab_qrcode'", TextView.class);
    target.ll_enterprise = Utils.findRequiredView(source, R.id.ll_enterprise, "field 'll_enterprise'");
    target.iv_enterprise = Utils.findRequiredViewAsType(source, R.id.iv_enterprise, "field 'iv_enterprise'", ImageView.class);
    target.tab_enterprise = Utils.findRequiredViewAsType(source, R.id.tab_enterprise, "field 'tab_enterprise'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind call hits the check above.
    this.target = null;

    // Nulling each field drops the activity's hold on the views bound in the constructor.
    target.ll_toolbar_left = null;
    target.container = null;
    target.bottom_tabs = null;
    target.ll_plate = null;
    target.iv_plate = null;
    target.tab_plate = null;
    target.view_plate = null;
    target.ll_qrcocde = null;
    target.iv_qrcocde = null;
    target.tab_qrcode = null;
    target.ll_enterprise = null;
    target.iv_enterprise = null;
    target.tab_enterprise = null;
  }
}
