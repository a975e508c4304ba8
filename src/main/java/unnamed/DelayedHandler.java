/*
 * Runs a TimeoutCallback after a delay through a WeakHandler tied to an Activity. sendDelayed
 * queues an empty message; when it arrives, the DataCallBack calls onTimeout. cancelPending
 * removes what is still queued.
 */
package unnamed;

import android.app.Activity;
import android.os.Message;

import com.kernal.plateid.utils.DataCallBack;
import com.kernal.plateid.utils.WeakHandler;

/**
 * 延迟处理工具类
 */
public class DelayedHandler {

    private WeakHandler handler;

    public DelayedHandler(Activity activity, final TimeoutCallback callback) {
        handler = new WeakHandler(activity, new DataCallBack() {
            @Override
            public void callBack(Object obj) {
                // The message content is not inspected; any delivered message triggers the
                // timeout.
                handleTimeout((Message) obj);
            }

            public void handleTimeout(Message msg) {
                // A null callback makes delivery a no-op.
                if (callback != null) {
                    callback.onTimeout();
                }
            }
        });
    }

    /**
     * 执行作业
     *
     * @param delayMillis 延迟的毫秒值
     */
    public void sendDelayed(int delayMillis) {
        handler.sendEmptyMessageDelayed(0, delayMillis);
    }

    /**
     * 取消等待的作业
     */
    public void cancelPending() {
        // A null token removes every pending message and callback on this handler.
        handler.removeCallbacksAndMessages(null);
    }

    public interface TimeoutCallback {
        void onTimeout();
    }

}
