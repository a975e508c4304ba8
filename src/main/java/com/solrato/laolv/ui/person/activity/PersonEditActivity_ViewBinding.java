/*
 * Binds the three views that PersonEditActivity marks with @BindView by looking each one up by id
 * in the inflated layout. unbind nulls them again. It clears the stored target first, so a second
 * call throws IllegalStateException.
 */
package com.solrato.laolv.ui.person.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrato.laolv.widget.view.GroupTextView;
import com.solrato.laolv.widget.view.TitleBar;
import com.solrato.oiladd.laolv.R;

public class PersonEditActivity_ViewBinding implements Unbinder {
  private PersonEditActivity target;

  @UiThread
  public PersonEditActivity_ViewBinding(PersonEditActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the expected
    // class.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.et_username = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'et_username'", EditText.class);
    target.gtv_phone = Utils.findRequiredViewAsType(source, R.id.gtv_phone, "field 'gtv_phone'", GroupTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a repeated unbind stops at the check above.
    this.target = null;

    target.titleBar = null;
    target.et_username = null;
    target.gtv_phone = null;
  }
}
