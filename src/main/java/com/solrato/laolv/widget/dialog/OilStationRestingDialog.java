/*
 * Centered dialog that shows a caller-supplied text in its duration view and closes from its close
 * button, back, or an outside touch. The text view is bound in the constructor, so setOpenDuration
 * works at any time after construction.
 */
package com.solrato.laolv.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrato.oiladd.laolv.R;

public class OilStationRestingDialog extends Dialog {

    @BindView(R.id.oil_station_open_duration)
    TextView openDuration;

    public OilStationRestingDialog(Activity context) {
        super(context, R.style.generic_dialog_style);
        View view = View.inflate(context, R.layout.dialog_oil_station_resting_layout, null);
        ButterKnife.bind(this, view);
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        getWindow().setGravity(Gravity.CENTER);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    /**
     * The string is shown exactly as given, with no formatting.
     */
    public void setOpenDuration(String duration) {
        openDuration.setText(duration);
    }

    @OnClick(R.id.close)
    public void close(View view){
        dismiss();
    }
}
