/*
 * Setting the cancel text in the constructor also switches the dialog to two buttons;
 * setReasonText only replaces the message.
 */
package unnamed;

import android.app.Activity;

import com.solrato.oiladd.laolv.R;

/**
 * 车牌识别失败对话框，即 PayHintDialog；失败原因显示在内容处，取消按钮是“车牌识别帮助”
 */
public class RecognizeErrorDialog extends PayHintDialog {

    public RecognizeErrorDialog(Activity activity) {
        super(activity);
        setCancelText(AppUtils.getString(R.string.scan_plate_error));
    }

    public void setReasonText(String reason) {
        setMessage(reason);
    }
}
