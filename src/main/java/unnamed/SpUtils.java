/*
 * Thin static wrapper: each call opens the preferences file by name, and each write uses apply.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 以 Context 为首参的配置读写, 与 ConfigPrefs 使用同一个 SharedPreferences 文件.
 */
public class SpUtils {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(ConfigPrefs.PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        // apply writes to disk in the background, so a read right after sees the new value in
        // memory while the file may not be written yet.
        prefs(context).edit().putString(key, value).apply();
    }

    /**
     * 未保存过时返回 null.
     */
    public static String getString(Context context, String key) {
        return prefs(context).getString(key, null);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }
}
