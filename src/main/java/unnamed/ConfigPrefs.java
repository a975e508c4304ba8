/*
 * Wraps one private SharedPreferences file behind a lazily created, process-wide instance. Every
 * getter reads the live preferences with a default from the caller. Every setter opens a fresh
 * editor and commits with apply, so a read that follows in this process already sees the new value
 * while the disk write happens later.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.solrato.laolv.base.App;

import java.util.HashSet;
import java.util.Set;

/**
 * 应用的本地配置存储 (SharedPreferences 文件 PREFS_NAME), 会话、地址、缓存等都存在这里.
 * 写入用 apply, 内存中立即可读.
 */
public class ConfigPrefs {

    public static final String PREFS_NAME = "app_config";

    /**
     * volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed object.
     */
    private static volatile ConfigPrefs instance;

    private final SharedPreferences prefs;

    private ConfigPrefs(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static ConfigPrefs getInstance() {
        if (instance == null) {
            synchronized (ConfigPrefs.class) {
                if (instance == null) {
                    // Built on App.instance; if that field is still null here, the
                    // getSharedPreferences call in the constructor throws.
                    instance = new ConfigPrefs(App.instance);
                }
            }
        }
        return instance;
    }

    /**
     * 未保存过时返回空串.
     */
    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    /**
     * 返回副本: SharedPreferences 返回的集合不可修改, 调用方会向其中添加后再 putStringSet.
     */
    public Set<String> getStringSet(String key, Set<String> defValues) {
        Set<String> values = prefs.getStringSet(key, defValues);
        // A null default with no stored set yields null rather than an empty set.
        return values == null ? null : new HashSet<>(values);
    }

    public void putStringSet(String key, Set<String> values) {
        prefs.edit().putStringSet(key, values).apply();
    }

    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }
}
