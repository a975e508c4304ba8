/*
 * Centered hint dialog whose only action is a confirm button that dismisses it. Back also closes
 * it, but outside touches do not. The width leaves a 30dp margin on the screen width.
 */
package com.solrato.laolv.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrato.oiladd.laolv.R;

import unnamed.AppCache;
import unnamed.AppUtils;

public class OilTransformNoRegistDialog extends Dialog {
    public OilTransformNoRegistDialog(Activity context) {
        super(context, R.style.generic_dialog_style);
        View view = View.inflate(context, R.layout.dialog_oil_transform_hint, null);
        ButterKnife.bind(this, view);
        // Same width rule as the transfer confirm dialog: screen width minus 30dp in pixels.
        setContentView(view, new ViewGroup.LayoutParams(AppCache.appScreenWidth - AppUtils.dp2px(30.0F), ViewGroup.LayoutParams.MATCH_PARENT));
        getWindow().setGravity(Gravity.CENTER);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }
    /**
     * Only dismisses; nothing is reported to the caller.
     */
    @OnClick(R.id.confirm)
    public void close(View view){
        dismiss();
    }
}
