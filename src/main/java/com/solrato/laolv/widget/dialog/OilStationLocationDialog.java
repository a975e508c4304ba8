/*
 * Shows a centered dialog with one confirm button. Confirming records a station_faraway analytics
 * event, dismisses, and hands App.instance to ActivityNavigator.navigate. ButterKnife.bind in the
 * constructor wires that click, since the dialog has no bound fields.
 */
package com.solrato.laolv.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrato.laolv.base.App;
import com.solrato.oiladd.laolv.R;

import unnamed.ActivityNavigator;
import unnamed.AnalyticsManager;
import unnamed.AppCache;
import unnamed.AppUtils;

public class OilStationLocationDialog extends Dialog {

    public OilStationLocationDialog(Activity context) {
        super(context, R.style.generic_dialog_style);
        View view = View.inflate(context, R.layout.dialog_oil_station_location_layout, null);
        ButterKnife.bind(this, view);

        // Height is MATCH_PARENT, unlike the distance-error dialog; width is AppCache.screenWidth
        // less 30dp.
        setContentView(view, new ViewGroup.LayoutParams(AppCache.screenWidth - AppUtils.dp2px(30.0F), ViewGroup.LayoutParams.MATCH_PARENT));
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

    }

    @OnClick(R.id.confirm)
    public void close(View view) {
        AnalyticsManager.trackEvent("station_faraway");

        // Dismisses before navigating, and navigation uses the application instance rather than
        // the dialog's activity.
        dismiss();
        ActivityNavigator.navigate(App.instance);
    }
}
