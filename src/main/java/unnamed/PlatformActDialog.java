/*
 * Alias of GiftDialog with no added behaviour.
 */
package unnamed;

import android.app.Activity;

/**
 * 支付结果页的平台活动对话框，即 GiftDialog
 */
public class PlatformActDialog extends GiftDialog {

    public PlatformActDialog(Activity activity) {
        super(activity);
    }
}
