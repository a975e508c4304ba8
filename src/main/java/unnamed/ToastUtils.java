/*
 * Shows toasts from any caller using the application context App.instance. Plain text goes through
 * show, which moves to the main thread and cancels the previous text toast so the new message
 * replaces it. Icon-and-text toasts reuse one shared Toast, centred, with its view inflated from
 * toast_layout on every call. The timed variant cancels that shared toast after a delay on a Timer
 * thread. Overloads that take a string resource id resolve it through AppUtils.getString first.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.annotation.StringRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solrato.laolv.base.App;
import com.solrato.oiladd.laolv.R;

import java.util.Timer;
import java.util.TimerTask;

public class ToastUtils {

    /**
     * The shared Toast for icon toasts, created lazily and reused for every later icon toast.
     */
    private static Toast toast;
    /**
     * The last plain-text toast, kept only so the next show can cancel it.
     */
    private static Toast textToast;

    /**
     * 显示纯文本Toast（短时）
     */
    public static void show(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void show(@StringRes int id) {
        show(AppUtils.getString(id), Toast.LENGTH_SHORT);
    }

    /**
     * 显示纯文本Toast，新的一条替换还在显示的上一条
     *
     * @param duration Toast.LENGTH_SHORT(0) 或 Toast.LENGTH_LONG(1)
     */
    public static void show(final CharSequence text, final int duration) {
        // Off the main thread, the same call is posted to the main handler and this call returns;
        // the rerun passes this check.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            AppUtils.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    show(text, duration);
                }
            });
            return;
        }
        // Cancelling first stops rapid calls from queuing toasts one after another.
        if (textToast != null) {
            textToast.cancel();
        }
        textToast = Toast.makeText(App.instance, text, duration);
        textToast.show();
    }

    public static void showIconTextToastWithGravity(Drawable resources, String text, int duration) {
        // Forwards unchanged; showIconTextToast always sets centre gravity.
        showIconTextToast(resources, text, duration);
    }

    public static void showIconToastWithGravity(Drawable resources, int id, int duration) {
        // Forwards unchanged to the resource-id variant.
        showIconToastWithDuration(resources, id, duration);
    }

    /**
     * 显示图标文本的Toast
     */
    public static void showIconToast(Drawable resources, int id) {
        showIconTextToast(resources, AppUtils.getString(id), Toast.LENGTH_SHORT);
    }

    /**
     * 显示图标和文本Toast
     *
     * @param resources 图标资源
     * @param id        文本
     * @param duration  显示时长
     */
    public static void showIconToastWithDuration(Drawable resources, int id, int duration) {
        showIconTextToast(resources, AppUtils.getString(id), duration);
    }

    /**
     * 显示图标和文本Toast
     *
     * @param resources 图标资源
     * @param text      文本
     * @param duration  显示时长
     */
    public static void showIconTextToast(Drawable resources, String text, int duration) {
        // Unlike show, this does not post to the main thread.
        if (toast == null) {
            synchronized (ToastUtils.class) {
                if (toast == null) {
                    toast = new Toast(App.instance);
                }
            }
        }
        // A fresh view on every call makes the shared toast show the latest icon and text.
        View view = LayoutInflater.from(App.instance).inflate(R.layout.toast_layout, null);
        ImageView iconIv = (ImageView) view.findViewById(R.id.iv_taost);
        TextView messageTv = (TextView) view.findViewById(R.id.tv_toast);
        iconIv.setImageDrawable(resources);
        messageTv.setText(text);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(duration);
        toast.setView(view);
        toast.show();
    }

    /**
     * @param schedulerTime 延迟时间
     */
    public static void showIconTextToastTimed(Drawable resources, String text,
                                              long schedulerTime) {
        if (toast == null) {
            synchronized (ToastUtils.class) {
                if (toast == null) {
                    toast = new Toast(App.instance);
                }
            }
        }
        View view = LayoutInflater.from(App.instance).inflate(R.layout.toast_layout, null);
        ImageView iconIv = (ImageView) view.findViewById(R.id.iv_taost);
        TextView messageTv = (TextView) view.findViewById(R.id.tv_toast);
        iconIv.setImageDrawable(resources);
        messageTv.setText(text);
        // No setDuration here, so the toast keeps the last duration set, or the short default if
        // none was set. The timer can only end the toast earlier: a 1000 ms delay hides even a
        // long toast after one second.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(view);
        toast.show();
        final Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's own thread and cancels whatever the shared toast shows at
                // that moment, which may be a later toast. timer.cancel() then ends that thread.
                toast.cancel();
                timer.cancel();
            }
        };
        timer.schedule(task, schedulerTime);// 延時
    }
}
