/*
 * Part of the replacement for the update library org.lzh.framework.updatepluginlib, which no
 * registry serves: shows and dismisses dialogs only while their activity is alive.
 */
package org.lzh.framework.updatepluginlib.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;

public class SafeDialogHandle {

    public static void safeShowDialog(Dialog dialog) {
        if (dialog == null || dialog.isShowing() || !isActivityAlive(dialog)) {
            return;
        }
        dialog.show();
    }

    public static void safeDismissDialog(Dialog dialog) {
        if (dialog == null || !dialog.isShowing() || !isActivityAlive(dialog)) {
            return;
        }
        dialog.dismiss();
    }

    /**
     * A dialog of a finishing or destroyed activity may neither show nor go (the window is gone).
     */
    private static boolean isActivityAlive(Dialog dialog) {
        Context context = dialog.getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (!(context instanceof Activity)) {
            return true;
        }
        Activity activity = (Activity) context;
        return !activity.isFinishing() && !activity.isDestroyed();
    }
}
