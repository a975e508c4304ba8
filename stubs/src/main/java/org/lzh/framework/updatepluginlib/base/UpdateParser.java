/*
 * Part of the replacement for the update library org.lzh.framework.updatepluginlib, which no
 * registry serves: the app's parser of the server's answer into an Update.
 */
package org.lzh.framework.updatepluginlib.base;

import org.lzh.framework.updatepluginlib.model.Update;

public interface UpdateParser {
    Update parse(String httpResponse) throws Exception;
}
