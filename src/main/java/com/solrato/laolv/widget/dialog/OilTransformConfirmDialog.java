/*
 * Confirmation dialog for a card transfer. bindTransform fills in the amount, the receiver's
 * mobile number and name, and shows the dialog itself. Both buttons share one handler that
 * dismisses and records an analytics event, and on submit it also calls the listener. The listener
 * must be set before the submit tap to be notified.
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

import com.solrato.laolv.bean.oil.OilCardTransform;
import com.solrato.oiladd.laolv.R;

import unnamed.AnalyticsManager;
import unnamed.AppCache;
import unnamed.AppUtils;

public class OilTransformConfirmDialog extends Dialog {

    @BindView(R.id.tv_amount)
    TextView tv_amount;
    @BindView(R.id.tv_receiver)
    TextView tv_receiver;
    @BindView(R.id.tv_name)
    TextView tv_name;

    private OnConfirmClickListener listener;

    public OilTransformConfirmDialog(Activity context) {
        super(context, R.style.generic_dialog_style);
        View view = View.inflate(context, R.layout.dialog_oil_transform_confirm, null);
        ButterKnife.bind(this, view);
        // Width is the screen width minus 30dp converted to pixels, leaving a margin on each side.
        setContentView(view, new ViewGroup.LayoutParams(AppCache.appScreenWidth - AppUtils.dp2px(30.0F), ViewGroup.LayoutParams.MATCH_PARENT));
        getWindow().setGravity(Gravity.CENTER);
        setCancelable(true);
        // Outside touches don't close it, so only the two buttons or back dismiss it.
        setCanceledOnTouchOutside(false);
    }

    public void bindTransform(OilCardTransform transform) {
        if (transform == null) return;
        // The amount is followed by a space and the yuan sign.
        tv_amount.setText(transform.getTransferAmount() + " 元");
        tv_receiver.setText(transform.getAssigneeMobile());
        tv_name.setText(transform.getAssigneeName());
        // Callers need not call show; a null transform neither fills the views nor shows the
        // dialog.
        show();
    }

    @OnClick({R.id.btn_cancle, R.id.btn_submit})
    public void close(View view) {
        // Both branches dismiss before tracking their event; submit passes the clicked button to
        // the listener.
        switch (view.getId()) {
            case R.id.btn_submit:
                dismiss();
                AnalyticsManager.trackEvent("transfer_confirm");
                if (listener != null) listener.onConfirm(view);
                break;
            case R.id.btn_cancle:
                dismiss();
                AnalyticsManager.trackEvent("transfer_undo");
                break;
        }
    }

    public void setOnConfirmClickListener(OnConfirmClickListener listener) {
        this.listener = listener;
    }

    public interface OnConfirmClickListener {
        void onConfirm(View view);
    }

}
