/*
 * Fills the three view fields of a HeaderRouteInputView by looking each id up in the source view,
 * failing if a view is missing or of the wrong type; unbind later sets them back to null.
 */
package com.solrato.laolv.ui.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrato.oiladd.laolv.R;

public class HeaderRouteInputView_ViewBinding implements Unbinder {
  private HeaderRouteInputView target;

  @UiThread
  public HeaderRouteInputView_ViewBinding(HeaderRouteInputView target, View source) {
    this.target = target;

    target.et_input = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'et_input'", EditText.class);
    target.iv_input = Utils.findRequiredViewAsType(source, R.id.iv_input, "field 'iv_input'", ImageView.class);
    target.pb_loading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pb_loading'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HeaderRouteInputView target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_input = null;
    target.iv_input = null;
    target.pb_loading = null;
  }
}
