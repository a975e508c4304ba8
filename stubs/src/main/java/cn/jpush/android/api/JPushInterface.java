/*
 * Stand-in for the push SDK's JPushInterface (cn.jpush.android.api), whose service keeps a
 * connection to the push servers. Here there is no server: init registers the device at once and
 * announces its registration id to the app the way the SDK does, by the broadcast
 * cn.jpush.android.intent.REGISTRATION (extra cn.jpush.android.REGISTRATION_ID) to the app's own
 * package. The id is made from the device (ANDROID_ID, build fingerprint) and the package name.
 * Messages reach the app through the service the app extends (JCommonService). stopPush stops
 * that delivery and, as in the SDK, the stop is kept (in the app's preferences) until the app's
 * data is cleared; the alias is kept there too.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class JPushInterface {

    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";

    /** 推送状态（停止标记、别名）所在的 SharedPreferences */
    public static final String PREFS = "cn.jpush.android.prefs";

    private static boolean debugMode;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    /**
     * 注册设备，并以广播把注册 id 交给应用
     */
    public static void init(Context context) {
        String registrationId = getRegistrationID(context);
        if (debugMode) Log.d("JPush", "registration id " + registrationId);
        Intent intent = new Intent(ACTION_REGISTRATION_ID);
        intent.putExtra(EXTRA_REGISTRATION_ID, registrationId);
        sendToApp(context, intent);
    }

    public static String getRegistrationID(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String source = androidId + "|" + Build.FINGERPRINT + "|" + context.getPackageName();
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(source.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.substring(0, 19);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 停止推送：之后的消息不再交给应用
     */
    public static void stopPush(Context context) {
        prefs(context).edit().putBoolean("stopped", true).apply();
    }

    public static boolean isPushStopped(Context context) {
        return prefs(context).getBoolean("stopped", false);
    }

    /**
     * 设置别名；sequence 是调用方对这次请求的编号
     */
    public static void setAlias(Context context, int sequence, String alias) {
        prefs(context).edit().putString("alias", alias).apply();
    }

    /**
     * 像推送 SDK 那样把意图广播给应用自己的包（类别为包名）
     */
    public static void sendToApp(Context context, Intent intent) {
        intent.addCategory(context.getPackageName());
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
