/*
 * Builds the dialog shown when an update is ready to install, reusing UpdateDialog with the same
 * version, size and notes as the check dialog. The ignore controls are always hidden, and the
 * relabelled button calls sendToInstall. Forced updates make the dialog non-cancelable and show
 * the hint.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import org.lzh.framework.updatepluginlib.base.InstallNotifier;

/**
 * 自定义安装通知
 */
public class UpdateInstallNotifier extends InstallNotifier {

    @Override
    public Dialog create(Activity activity) {
        UpdateDialog dialog = new UpdateDialog(activity);
        dialog.getTvVersion().setText(update.getVersionName());
        dialog.getTvSize().setText(update.getVersionSize() + "MB");
        dialog.getTvContent().setText(update.getUpdateContent());
        // Cancelable only when the update is optional.
        dialog.setCancelable(!update.isForced());
        dialog.getTvIgnore().setVisibility(View.GONE);
        dialog.getLineIgnore().setVisibility(View.GONE);

        dialog.getTvUpdate().setText("立即安装");
        dialog.getTvUpdate().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The dialog is not dismissed here, so it stays open after the tap.
                sendToInstall();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        if(update.isForced()) {
            dialog.getTvHint().setVisibility(View.VISIBLE);
        }

        return dialog;
    }
}
