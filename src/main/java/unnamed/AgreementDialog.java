/*
 * Agreement dialog that only passes the activity to PayHintDialog.
 */
package unnamed;

import android.app.Activity;

/**
 * 用户协议对话框（内容里放协议链接），即 PayHintDialog
 */
public class AgreementDialog extends PayHintDialog {

    public AgreementDialog(Activity activity) {
        super(activity);
    }
}
