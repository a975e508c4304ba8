/*
 * Same as PayHintDialog; the constructor only hands the activity through.
 */
package unnamed;

import android.app.Activity;

/**
 * 标题加内容的消息对话框，即 PayHintDialog
 */
public class MessageDialog extends PayHintDialog {

    public MessageDialog(Activity activity) {
        super(activity);
    }
}
