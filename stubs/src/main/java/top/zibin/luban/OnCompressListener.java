/*
 * Part of the replacement for the Luban image compressor (top.zibin.luban), which no registry
 * serves: told on the main thread when compression starts, and of each result or failure.
 */
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {

    void onStart();

    /**
     * The compressed file (or the original one, when it was small enough or filtered out).
     */
    void onSuccess(File file);

    void onError(Throwable e);
}
