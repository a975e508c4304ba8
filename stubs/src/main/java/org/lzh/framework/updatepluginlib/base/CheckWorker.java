/*
 * Part of the replacement for the update library org.lzh.framework.updatepluginlib, which no
 * registry serves: asks the server for the latest version; the app's HttpCheckWorker extends it.
 */
package org.lzh.framework.updatepluginlib.base;

import org.lzh.framework.updatepluginlib.model.CheckEntity;

public abstract class CheckWorker {

    /**
     * false: check(..) blocks, so UpdateBuilder runs it on a worker thread; true: check(..) does
     * not block and is called on the thread that started the check.
     */
    public abstract boolean useAsync();

    /**
     * @return the server's answer, handed to the UpdateParser
     */
    public abstract String check(CheckEntity entity) throws Exception;
}
