/*
 * Receives a ModuleCall's outcome; onFailure may get a null holder.
 */
package unnamed;

import com.solrato.laolv.net.HttpResultMsg;

public interface ResultCallback<T extends HttpResultMsg> {
    void onSuccess(ResultHolder<T> holder);

    void onFailure(ResultHolder<T> holder);
}
