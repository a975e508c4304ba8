/*
 * Part of the replacement for the update library org.lzh.framework.updatepluginlib, which no
 * registry serves: what to show while updating and whether to install by itself.
 */
package org.lzh.framework.updatepluginlib.base;

import org.lzh.framework.updatepluginlib.model.Update;

public interface UpdateStrategy {
    /**
     * true: the CheckNotifier's dialog asks the user; false: the download starts at once.
     */
    boolean isShowUpdateDialog(Update update);

    /**
     * true: a progress dialog shows while the file downloads.
     */
    boolean isShowDownloadDialog();

    /**
     * true: the downloaded file is installed at once; false: the InstallNotifier's dialog asks.
     */
    boolean isAutoInstall();
}
