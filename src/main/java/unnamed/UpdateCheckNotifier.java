/*
 * Builds the dialog that announces an available update, filling in version name, size in MB and
 * release notes from the inherited update. The update button requests the download and dismisses
 * the dialog. For optional updates, the ignore button and the back key report a user cancel.
 * Forced updates hide the ignore controls, show the hint and cannot be cancelled. Click handlers
 * are wrapped in instrumentation enter and exit calls.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import org.lzh.framework.updatepluginlib.base.CheckNotifier;
import org.lzh.framework.updatepluginlib.util.SafeDialogHandle;

/**
 * 自定义更新通知，显示更新版本
 */
public class UpdateCheckNotifier extends CheckNotifier {

    @Override
    public Dialog create(Activity activity) {
        final UpdateDialog dialog = new UpdateDialog(activity);
        dialog.getTvVersion().setText(update.getVersionName());
        dialog.getTvSize().setText(update.getVersionSize() + "MB");
        dialog.getTvContent().setText(update.getUpdateContent());

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the first, non-repeated back event falls through (return false) to the
                // dialog's default handling. A cancel is reported only on ACTION_UP and only for
                // optional updates. Every other key, and a repeated back press, is consumed.
                if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    if(!update.isForced() && event.getAction() == KeyEvent.ACTION_UP) {
                        sendUserCancel();
                    }
                    return false;
                } else {
                    // 禁止取消操作
                    return true;
                }
            }
        });

        dialog.getTvUpdate().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The download request is sent before the dialog is dismissed.
                sendDownloadRequest();
                SafeDialogHandle.safeDismissDialog(dialog);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        if(update.isForced()) {
            // Not cancelable, so back also cannot close the dialog for a forced update.
            dialog.setCancelable(false);
            dialog.getTvHint().setVisibility(View.VISIBLE);
            dialog.getTvIgnore().setVisibility(View.GONE);
            dialog.getLineIgnore().setVisibility(View.GONE);
        } else {
            dialog.getTvIgnore().setVisibility(View.VISIBLE);
            dialog.getLineIgnore().setVisibility(View.VISIBLE);
            dialog.getTvIgnore().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    sendUserCancel();
                    SafeDialogHandle.safeDismissDialog(dialog);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        return dialog;
    }

}
