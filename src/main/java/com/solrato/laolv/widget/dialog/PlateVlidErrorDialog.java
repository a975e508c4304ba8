/*
 * Shows a plate-check result: the captured image, the scanned plate text and the original plate
 * text, in a centered dialog that closes only through its buttons. The caller sets a
 * ButtonListener and then calls showPlate. Each click first dismisses the dialog. Retry and reason
 * are then passed on to the listener, and close finishes the hosting activity.
 */
package com.solrato.laolv.widget.dialog;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrato.laolv.base.BaseActivity;
import com.solrato.oiladd.laolv.R;

import unnamed.AppCache;
import unnamed.AppUtils;

public class PlateVlidErrorDialog extends Dialog {
	private BaseActivity activity;
	/**
	 * May stay null; retry and reason then only dismiss the dialog.
	 */
	private ButtonListener listener;// 按钮监听器

	@BindView(R.id.iv_plate)
	ImageView iv_plate;
	@BindView(R.id.scan_plate)
	TextView scan_plate;
	@BindView(R.id.orinal_plate)
	TextView orinal_plate;

	public PlateVlidErrorDialog(BaseActivity activity) {
		super(activity, R.style.generic_dialog_style);
		this.activity = activity;
		View view = View.inflate(activity, R.layout.dialog_plate_vlid_layout, null);
		// The fields are bound from the inflated view, so they are filled before setContentView.
		ButterKnife.bind(this, view);
		// The width is AppCache.screenWidth less 30 dp.
		setContentView(view, new ViewGroup.LayoutParams(AppCache.screenWidth - AppUtils.dp2px(30.0F), ViewGroup.LayoutParams.MATCH_PARENT));
		getWindow().setGravity(Gravity.CENTER);
		// Back presses and outside taps are both ignored, so only the three click targets close
		// the dialog.
		setCancelable(false);
		setCanceledOnTouchOutside(false);
	}

	/**显示车牌信息*/
	public void showPlate(Bitmap bitmap, String platNumer, String orinalPlate){
		// The fields must already be bound, which the constructor does, so this can be called
		// right after construction.
		iv_plate.setImageBitmap(bitmap);
		scan_plate.setText(platNumer);
		orinal_plate.setText(orinalPlate);
		show();
	}

	@OnClick({R.id.btn_retry, R.id.btn_reason, R.id.iv_close})
	public void onClickLinstner(View v) {
		// Dismissing before the switch closes the dialog even when no listener is set.
		dismiss(); // 操作后关闭对话框
		switch (v.getId()) {
			case R.id.btn_retry:
				if (listener != null) {
					listener.onRetry(v);
				}
				break;
			case R.id.btn_reason:
				if (listener != null) {
					listener.onReason(v);
				}
				break;
			case R.id.iv_close:
				// Close does not consult the listener and ends the activity directly.
				activity.finishActivity();
				break;
		}
	}

	/**监听器接口*/
	public interface ButtonListener {
		void onRetry(View v);

		void onReason(View v);
	}

	/**设置按钮的监听器*/
	public void setListener(ButtonListener listener) {
		this.listener = listener;
	}
}
