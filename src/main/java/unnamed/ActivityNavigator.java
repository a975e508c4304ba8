/*
 * Starts activities from any Context through one central method, startActivity(Context, Intent,
 * boolean). Every other public method either builds an Intent and delegates to it, or forwards to
 * it under another name. Class targets become explicit Intents, and the settings helpers build
 * system settings Intents for this package. The one-argument navigate has no target and opens the
 * app details settings page instead. No state is kept, and each call acts at once on the given
 * context.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * 页面跳转工具类。
 * finish 为 true 且 context 是 Activity 时，跳转后关闭当前页；context 不是 Activity 时以新任务栈启动。
 * 各种方法名（startActivity/navigate/open/start/...）是同一个跳转的不同叫法。
 */
public class ActivityNavigator {

    public static void startActivity(Context context, Intent intent, boolean finish) {
        // Starting an activity from a non-Activity context, such as the Application or a Service,
        // requires FLAG_ACTIVITY_NEW_TASK, so the flag is added to the caller's own Intent object.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The new page is started before finish(), so the current page closes only after the
        // launch has been requested; if startActivity throws, the current page stays open.
        context.startActivity(intent);
        // finish is ignored for non-Activity contexts, because there is no page to close.
        if (finish && context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    public static void startActivity(Context context, Intent intent) {
        startActivity(context, intent, false);
    }

    public static void startActivity(Context context, Class<?> target, boolean finish) {
        startActivity(context, new Intent(context, target), finish);
    }

    public static void startActivity(Context context, Class<?> target) {
        startActivity(context, new Intent(context, target), false);
    }

    public static void navigate(Context context, Intent intent, boolean finish) {
        startActivity(context, intent, finish);
    }

    public static void navigate(Context context, Intent intent) {
        startActivity(context, intent, false);
    }

    public static void navigate(Context context, Class<?> target, boolean finish) {
        startActivity(context, target, finish);
    }

    public static void navigate(Context context, Class<?> target) {
        startActivity(context, target, false);
    }

    /**
     * 打开本应用的系统设置页（开启定位等权限）
     */
    public static void navigate(Context context) {
        // Unlike the other navigate overloads, this one takes no target and always opens the app
        // details settings page.
        openAppSettings(context);
    }

    public static void open(Context context, Intent intent, boolean finish) {
        startActivity(context, intent, finish);
    }

    public static void open(Context context, Class<?> target, boolean finish) {
        startActivity(context, target, finish);
    }

    public static void open(Context context, Class<?> target) {
        startActivity(context, target, false);
    }

    public static void start(Context context, Intent intent, boolean finish) {
        startActivity(context, intent, finish);
    }

    public static void start(Context context, Class<?> target) {
        startActivity(context, target, false);
    }

    public static void navigateTo(Context context, Intent intent, boolean finish) {
        startActivity(context, intent, finish);
    }

    public static void openActivity(Context context, Class<?> target, boolean finish) {
        startActivity(context, target, finish);
    }

    public static void openPage(Context context, Class<?> target) {
        startActivity(context, target, false);
    }

    public static void startPage(Context context, Class<?> target) {
        startActivity(context, target, false);
    }

    public static void startPageAndClose(Context context, Class<?> target, boolean finish) {
        startActivity(context, target, finish);
    }

    public static void startIntentAndClose(Context context, Intent intent, boolean finish) {
        startActivity(context, intent, finish);
    }

    /**
     * 本应用的系统设置详情页
     */
    public static void openAppSettings(Context context) {
        // The URI has scheme "package" and this app's package name as its scheme-specific part,
        // which selects this app's own details page.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        startActivity(context, intent, false);
    }

    /**
     * 系统定位服务设置页
     */
    public static void openLocationSettings(Activity activity) {
        // Takes an Activity, so the settings page opens in the caller's task without
        // FLAG_ACTIVITY_NEW_TASK.
        startActivity(activity, new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), false);
    }

    /**
     * 本应用的通知设置页（8.0 以下为应用详情页）
     */
    public static void openNotificationSettings(Context context) {
        // ACTION_APP_NOTIFICATION_SETTINGS and EXTRA_APP_PACKAGE exist from API 26 (O); older
        // devices fall back to the app details page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
            startActivity(context, intent, false);
        } else {
            openAppSettings(context);
        }
    }
}
