/*
 * Shows an error dialog with a phone number, message, title and confirm button. Confirm runs the
 * optional listener and then dismisses, and tapping the phone number dials the value AppCache
 * returns from getCityName when it is non-empty. The bound fields and click methods are wired by
 * OilCardScanQRErrorDialog_ViewBinding.
 */
package com.solrato.laolv.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solrato.oiladd.laolv.R;

import unnamed.AppCache;
import unnamed.AppUtils;

public class OilCardScanQRErrorDialog extends Dialog {

    @BindView(R.id.phone_number)
    TextView phone_number;
    @BindView(R.id.error_msg)
    TextView error_msg;
    @BindView(R.id.title_hint)
    TextView title_hint;
    @BindView(R.id.confirm)
    TextView confirm;

    private Activity activity;

    /**
     * The listener runs before dismiss; with no listener set, confirm only dismisses.
     */
    public void setConfirmListener(View.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    private View.OnClickListener confirmListener;

    @OnClick(R.id.confirm)
    public void confirm(View view) {

        if (confirmListener != null) {
            confirmListener.onClick(view);
        }

        dismiss();
    }

    @OnClick(R.id.phone_number)
    public void callPhone(View view) {
        if (!TextUtils.isEmpty(AppCache.getInstance().getCityName())) {
            AppUtils.dialPhone(activity, AppCache.getInstance().getCityName());
        }
    }

    /**
     * Protected, so only this package and subclasses can create it; it uses the default dialog
     * theme.
     */
    protected OilCardScanQRErrorDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }
}
