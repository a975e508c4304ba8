/*
 * Part of the replacement for the update library org.lzh.framework.updatepluginlib, which no
 * registry serves: the dialog that offers to install the downloaded file; the app's UpdateInstallNotifier
 * extends it.
 */
package org.lzh.framework.updatepluginlib.base;

import android.app.Activity;
import android.app.Dialog;

import org.lzh.framework.updatepluginlib.UpdateBuilder;
import org.lzh.framework.updatepluginlib.model.Update;

import java.io.File;

public abstract class InstallNotifier {

    /** The downloaded update, set before create(..) is called. */
    protected Update update;
    private UpdateBuilder builder;
    private File file;

    /**
     * Called by UpdateBuilder before create(..).
     */
    public final void bind(UpdateBuilder builder, Update update, File file) {
        this.builder = builder;
        this.update = update;
        this.file = file;
    }

    /**
     * @return the dialog offering the install, shown by UpdateBuilder
     */
    public abstract Dialog create(Activity activity);

    /**
     * Hands the downloaded file to the system's package installer.
     */
    public final void sendToInstall() {
        builder.install(file);
    }
}
