/*
 * Adds nothing to PayHintDialog; the constructor only hands the activity through.
 */
package unnamed;

import android.app.Activity;

/**
 * 标题可着色的提示对话框（权限说明等），即 PayHintDialog
 */
public class ColoredDialog extends PayHintDialog {

    public ColoredDialog(Activity activity) {
        super(activity);
    }
}
