/*
 * Part of the replacement for the update library org.lzh.framework.updatepluginlib, which no
 * registry serves: told of the download of the new version's file (on the main thread).
 */
package org.lzh.framework.updatepluginlib.base;

import java.io.File;

public interface DownloadCallback {
    void onDownloadStart();

    void onDownloadComplete(File file);

    /**
     * @param current bytes read so far
     * @param total   length of the file, or -1 when the server does not say
     */
    void onDownloadProgress(long current, long total);

    void onDownloadError(Throwable t);
}
