/*
 * Shows a centered confirmation dialog with a station name, a submit button and a cancel button
 * whose actions come from the caller. The constructor binds the views and click methods, so
 * setStationName and setCancelText work right after construction. Submit only forwards the click
 * to submitListener and leaves the dialog open. Cancel forwards to leftClickListener and then
 * always dismisses.
 */
package com.solrato.laolv.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrato.oiladd.laolv.R;

import unnamed.AppCache;
import unnamed.AppUtils;

public class OilStationDistanceErrorDialog extends Dialog {

    @BindView(R.id.station_name)
    TextView station_name;
    @BindView(R.id.btn_cancle)
    TextView btn_cancle;
    /**
     * Both listeners are optional; with none set, submit does nothing and cancel only dismisses.
     */
    private View.OnClickListener submitListener;
    private View.OnClickListener leftClickListener;

    public OilStationDistanceErrorDialog(Activity context) {
        super(context, R.style.generic_dialog_style);
        View view = View.inflate(context, R.layout.dialog_oil_station_distance_error_layout, null);
        ButterKnife.bind(this, view);

        // Width is AppCache.screenWidth less 30dp, and height wraps the content.
        setContentView(view, new ViewGroup.LayoutParams(AppCache.screenWidth - AppUtils.dp2px(30.0F), ViewGroup.LayoutParams.WRAP_CONTENT));
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    public void setStationName(String name) {
        station_name.setText(name);
    }

    @OnClick(R.id.btn_submit)
    public void submit(View view) {
        if (submitListener != null) {
            submitListener.onClick(view);
        }
    }


    public void setSubmitClick(View.OnClickListener submitListener) {
        this.submitListener = submitListener;
    }

    public void setCancelText(String cancelText) {
        btn_cancle.setText(cancelText);
    }

    public void setLeftClickListener(View.OnClickListener leftClickListener) {
        this.leftClickListener = leftClickListener;
    }

    @OnClick(R.id.btn_cancle)
    public void close(View view) {
        if (leftClickListener != null) {
            leftClickListener.onClick(view);
        }
        dismiss();
    }
}
