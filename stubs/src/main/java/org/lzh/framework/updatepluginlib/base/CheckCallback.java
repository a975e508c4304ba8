/*
 * Part of the replacement for the update library org.lzh.framework.updatepluginlib, which no
 * registry serves: told how a version check ends (on the main thread).
 */
package org.lzh.framework.updatepluginlib.base;

import org.lzh.framework.updatepluginlib.model.Update;

public interface CheckCallback {
    void onCheckStart();

    /** A newer version was found; the CheckNotifier is shown next. */
    void hasUpdate(Update update);

    void noUpdate();

    void onCheckError(Throwable t);

    /** The user turned the offered update down. */
    void onUserCancel();

    /** The server's answer offered nothing to act on (Update.isIgnore()). */
    void onCheckIgnore(Update update);
}
