/*
 * Binds the two views of OilCardDetailShadePromptView by id and nulls them on unbind. No click
 * handlers are attached, so the binder only sets and clears fields.
 */
package com.solrato.laolv.widget.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrato.oiladd.laolv.R;

public class OilCardDetailShadePromptView_ViewBinding implements Unbinder {
  private OilCardDetailShadePromptView target;

  @UiThread
  public OilCardDetailShadePromptView_ViewBinding(OilCardDetailShadePromptView target,
      View source) {
    this.target = target;

    // Both ids are required, and a missing one throws with the quoted field name in the message.
    target.rl_oilcard_guid = Utils.findRequiredView(source, R.id.rl_oilcard_guid, "field 'rl_oilcard_guid'");
    target.iv_oilcard_know = Utils.findRequiredView(source, R.id.iv_oilcard_know, "field 'iv_oilcard_know'");
  }

  @Override
  @CallSuper
  public void unbind() {
    OilCardDetailShadePromptView target = this.target;
    // The binder is single-use: after the first unbind, target is null and a second call throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields leaves the view's references to its children null after unbind, so code
    // that runs later must not touch them.
    target.rl_oilcard_guid = null;
    target.iv_oilcard_know = null;
  }
}
