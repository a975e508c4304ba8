/*
 * Sets up a single-button PayHintDialog with a fixed title and a left-aligned message, then builds
 * that message from a list of lines plus an optional closing line.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;

import com.solrato.oiladd.laolv.R;

import java.util.List;

/**
 * 平台赠送活动对话框：逐行列出活动内容，最后一行是活动时间，一个“知道了”按钮。
 * PlatformActDialog 即是它。
 */
public class GiftDialog extends PayHintDialog {

    public GiftDialog(Activity activity) {
        super(activity);
        setTitle("活动详情");
        setSingleButton(true);
        setSubmitText(AppUtils.getString(R.string.dialog_known));
        getMessageView().setGravity(Gravity.LEFT);
    }

    public void setGiftInfo(List<String> activityMsg, String effectiveTimeDesc) {
        StringBuilder text = new StringBuilder();
        if (activityMsg != null) {
            for (String msg : activityMsg) {
                // Newlines go only between entries, so there is no blank first or last line; a
                // null list with a time gives just the time.
                if (text.length() > 0) text.append('\n');
                text.append(msg);
            }
        }
        if (!TextUtils.isEmpty(effectiveTimeDesc)) {
            if (text.length() > 0) text.append('\n');
            text.append(effectiveTimeDesc);
        }
        setMessage(text);
    }

    /**
     * Another name for setGiftInfo.
     */
    public void setActivityInfo(List<String> activityMsg, String effectiveTimeDesc) {
        setGiftInfo(activityMsg, effectiveTimeDesc);
    }
}
