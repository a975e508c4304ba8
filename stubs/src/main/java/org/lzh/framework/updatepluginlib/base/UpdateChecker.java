/*
 * Part of the replacement for the update library org.lzh.framework.updatepluginlib, which no
 * registry serves: decides whether the parsed Update is newer than the running app.
 */
package org.lzh.framework.updatepluginlib.base;

import org.lzh.framework.updatepluginlib.model.Update;

public interface UpdateChecker {
    /**
     * @return true if the update is to be offered
     */
    boolean check(Update update) throws Exception;
}
