/*
 * Centered dialog with no data: it only shows its layout and dismisses from its close button,
 * back, or an outside touch.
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

public class OilStationUpgradeDialog extends Dialog {

    public OilStationUpgradeDialog(Activity context) {
        super(context, R.style.generic_dialog_style);
        View view = View.inflate(context, R.layout.dialog_oil_station_upgrade_layout, null);
        // There are no fields; binding is needed only to hook the close click to close.
        ButterKnife.bind(this, view);
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        getWindow().setGravity(Gravity.CENTER);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @OnClick(R.id.close)
    public void close(View view){
        dismiss();
    }
}
