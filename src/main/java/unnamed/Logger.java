/*
 * A static switch and a tag, both set by init, gate every call. The debug, info, warn and error
 * methods and v call android.util.Log directly, and the short names and log only forward to them.
 */
package unnamed;

import android.util.Log;

/**
 * 日志输出, 由 App.onCreate 调用 init 打开或关闭. 同一级别有两种写法 (debug/d, info/i, warn/w,
 * error/e), 含义相同; v 为 verbose, log 按 debug 级别输出.
 */
public class Logger {

    /**
     * Logging stays on, under a generic tag, until init runs.
     */
    private static boolean enabled = true;
    private static String tag = "Logger";

    public static void init(boolean isEnabled, String logTag) {
        enabled = isEnabled;
        tag = logTag;
    }

    public static void v(String msg) {
        // String.valueOf writes a null message as "null" instead of passing null to Log.
        if (enabled) Log.v(tag, String.valueOf(msg));
    }

    public static void debug(String msg) {
        if (enabled) Log.d(tag, String.valueOf(msg));
    }

    public static void d(String msg) {
        debug(msg);
    }

    public static void log(String msg) {
        debug(msg);
    }

    public static void log(String subTag, String msg) {
        // The sub-tag goes into the message after a full-width colon, not into the Android tag.
        debug(subTag + "：" + msg);
    }

    public static void info(String msg) {
        if (enabled) Log.i(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        info(msg);
    }

    public static void warn(String msg) {
        if (enabled) Log.w(tag, String.valueOf(msg));
    }

    public static void w(String msg) {
        warn(msg);
    }

    public static void error(String msg) {
        if (enabled) Log.e(tag, String.valueOf(msg));
    }

    public static void error(String subTag, String msg) {
        error(subTag + "：" + msg);
    }

    public static void e(String msg) {
        error(msg);
    }
}
