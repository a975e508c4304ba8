/*
 * A centered dialog that cannot be cancelled and reports a successful plate scan, with buttons to
 * rescan or confirm. The constructor fixes the success title, the icon and the button texts, and
 * it hides the original plate row. showResult fills in the plate image and text and then shows the
 * dialog. Each button dismisses the dialog first, then either finishes the host activity or
 * forwards the click to OnPlateActionListener.
 */
package com.solrato.laolv.widget.dialog;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrato.laolv.base.BaseActivity;
import com.solrato.oiladd.laolv.R;

import unnamed.AppCache;
import unnamed.AppConstants;
import unnamed.AppUtils;

public class PlateVlidCompleteDialog extends Dialog {

    /**
     * Kept so the close icon can finish the host activity.
     */
    private BaseActivity activity;

    @BindView(R.id.iv_title)
    ImageView iv_title;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.orinal_plate)
    TextView orinal_plate;
    @BindView(R.id.iv_plate)
    ImageView iv_plate;
    @BindView(R.id.scan_plate)
    TextView scan_plate;
    @BindView(R.id.btn_reason)
    Button btn_reason;
    @BindView(R.id.btn_retry)
    Button btn_retry;
    @BindView(R.id.orinal_layout)
    View orinal_layout;

    private OnPlateActionListener actionListener;

    public PlateVlidCompleteDialog(BaseActivity activity) {
        super(activity, R.style.generic_dialog_style);
        this.activity = activity;

        View view = View.inflate(activity, R.layout.dialog_plate_vlid_layout, null);
        ButterKnife.bind(this, view);
        // Width is AppCache.screenWidth minus 30dp of margin.
        setContentView(view, new ViewGroup.LayoutParams(AppCache.screenWidth - AppUtils.dp2px(30), ViewGroup.LayoutParams.MATCH_PARENT));

        Window window = getWindow();//获得dialog的window窗口
        window.setGravity(Gravity.CENTER);//设置dialog在屏幕中央

        // Neither back nor a touch outside closes the dialog, so one of the three buttons must be
        // used to leave it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        iv_title.setImageResource(R.mipmap.scan_code_success_icon);
        tv_title.setText("车牌号识别成功！");
        tv_title.setTextColor(AppConstants.blackColor);

        // The original plate row is hidden, and the two buttons are relabelled as rescan and
        // confirm.
        orinal_layout.setVisibility(View.GONE);
        btn_reason.setText("重新扫描");
        btn_retry.setText("确认无误");
    }

    /**
     * The bitmap and plate text are set before show, so the dialog never appears with stale
     * content from an earlier scan.
     */
    public void showResult(Bitmap bitmap, String plateNumber) {
        iv_plate.setImageBitmap(bitmap);
        scan_plate.setText(plateNumber);
        show();
    }

    @OnClick({R.id.iv_close, R.id.btn_reason, R.id.btn_retry})
    public void onClickLinstner(View view) {
        // The dialog is dismissed for every click, before any action runs. Rescan and confirm do
        // nothing more when no listener is set.
        dismiss();
        switch (view.getId()) {
            case R.id.iv_close: {
                activity.finishActivity();
                break;
            }
            case R.id.btn_reason: {
                if (actionListener != null) {
                    actionListener.onRescanClicked(view);
                }
                break;
            }
            case R.id.btn_retry: {
                if (actionListener != null) {
                    actionListener.onConfirmClicked(view);
                }
                break;
            }
            default:
                break;
        }
    }

    public void setActionListener(OnPlateActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public interface OnPlateActionListener {
        void onRescanClicked(View view);

        void onConfirmClicked(View view);
    }
}
