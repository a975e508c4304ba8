/*
 * Part of the replacement for the update library org.lzh.framework.updatepluginlib, which no
 * registry serves: the dialog that offers a found update; the app's UpdateCheckNotifier extends it.
 */
package org.lzh.framework.updatepluginlib.base;

import android.app.Activity;
import android.app.Dialog;

import org.lzh.framework.updatepluginlib.UpdateBuilder;
import org.lzh.framework.updatepluginlib.model.Update;

public abstract class CheckNotifier {

    /** The update being offered, set before create(..) is called. */
    protected Update update;
    private UpdateBuilder builder;

    /**
     * Called by UpdateBuilder before create(..).
     */
    public final void bind(UpdateBuilder builder, Update update) {
        this.builder = builder;
        this.update = update;
    }

    /**
     * @return the dialog offering the update, shown by UpdateBuilder
     */
    public abstract Dialog create(Activity activity);

    /**
     * The user accepted: the new version's file is downloaded.
     */
    public final void sendDownloadRequest() {
        builder.download(update);
    }

    /**
     * The user turned the update down: the check callback's onUserCancel is told.
     */
    public final void sendUserCancel() {
        builder.userCancel();
    }
}
