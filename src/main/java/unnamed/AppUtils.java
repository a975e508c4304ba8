/*
 * Static helpers for the whole app, grouped by purpose: empty checks, resources, dp and sp
 * conversion, keyboard, dialling and clipboard, input validation, text and size formatting, system
 * and process state, and ZXing input. Methods without a Context use App.instance, so the
 * application must have set it before the first such call. Two results are created lazily and kept
 * for the life of the process: the main-thread Handler and the digit Typeface. Number formatting
 * goes through BigDecimal with half-up rounding, and most parse failures return empty values
 * instead of throwing.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.ColorRes;
import android.support.annotation.StringRes;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.google.zxing.PlanarYUVLuminanceSource;
import com.solrato.laolv.base.App;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 通用工具类（静态方法）。没有传 Context 的方法使用 App.instance。
 * CommonUtils 是同一个类（见 CommonUtils.java）。
 */
public class AppUtils {

    /**
     * 手机号：1 开头，第二位 3-9，共 11 位
     */
    private static final Pattern MOBILE_PATTERN = Pattern.compile("^1[3-9]\\d{9}$");
    /**
     * 文本中的电话号码：手机号、400/800 热线、带区号的固话
     */
    private static final Pattern PHONE_IN_TEXT_PATTERN =
            Pattern.compile("1[3-9]\\d{9}|[48]00-?\\d{3}-?\\d{4}|0\\d{2,3}-?\\d{7,8}");
    /**
     * An optional minus sign, then digits, then an optional fraction that needs at least one
     * digit: "-3.50" matches, while "3." and ".5" do not.
     */
    private static final Pattern NUMERIC_PATTERN = Pattern.compile("^-?\\d+(\\.\\d+)?$");
    /**
     * 登录密码长度范围（含两端）
     */
    private static final int PASSWORD_MIN_LENGTH = 6;
    /**
     * Both bounds are inclusive, so 6 and 20 characters pass, and 5 or 21 fail.
     */
    private static final int PASSWORD_MAX_LENGTH = 20;
    /**
     * 数字字体（assets 下）；不存在时使用默认字体
     */
    private static final String DIGIT_FONT_PATH = "fonts/digit.ttf";

    /**
     * Created on first use by getMainHandler and then shared by every caller.
     */
    private static Handler mainHandler;
    /**
     * Stays null until getDigitTypeface loads the font successfully; a failed load is not cached,
     * so it is retried on the next call.
     */
    private static Typeface digitTypeface;

    // ---------------------------------------------------------------- 判空

    public static boolean isEmpty(CharSequence text) {
        // Spaces count as content, so " " is not empty.
        return text == null || text.length() == 0;
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    // ---------------------------------------------------------------- 资源

    public static String getString(@StringRes int id) {
        return App.instance.getString(id);
    }

    public static int getColor(@ColorRes int id) {
        return ContextCompat.getColor(App.instance, id);
    }

    // ---------------------------------------------------------------- 尺寸

    public static int dp2px(float dp) {
        return dp2px(App.instance, dp);
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds positive results to the nearest pixel: 10dp at
        // density 2.75 is 27.5 and becomes 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dp(Context context, float px) {
        // Uses the same rounding in the other direction: 28px at density 2.75 is about 10.18,
        // which becomes 10.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 把 sp 值换算成像素：调用处把结果交给 Paint.setTextSize，而它要的是像素。
     */
    public static float px2sp(Context context, int sp) {
        // applyDimension multiplies by scaledDensity, which includes the user's font scale: 14sp
        // at a scaled density of 3.0 is 42px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    public static float clamp(float value, float min, float max) {
        // If min exceeds max, min wins, because Math.max is applied last.
        return Math.max(min, Math.min(max, value));
    }

    /**
     * 一行宽 widthPx 的文本最多能放下的字符数
     */
    public static int calcMaxChars(String text, Paint paint, int widthPx) {
        if (isEmpty(text)) return 0;
        // Passing true measures from the start of the text. The count is in chars, so a surrogate
        // pair counts as two.
        return paint.breakText(text, true, widthPx, null);
    }

    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // A resource id of 0 means the platform dimen was not found, and the height is then
        // reported as 0.
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    public static DisplayMetrics getDisplayMetrics(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm;
    }

    /**
     * @param brightness 0~1，-1 跟随系统
     */
    public static void setScreenBrightness(Activity activity, float brightness) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // screenBrightness applies only to this window; the system brightness setting is not
        // changed.
        lp.screenBrightness = brightness;
        window.setAttributes(lp);
    }

    public static Handler getMainHandler() {
        // The check is repeated under the class lock, so concurrent first calls share one Handler
        // bound to the main Looper.
        if (mainHandler == null) {
            synchronized (AppUtils.class) {
                if (mainHandler == null) mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        return mainHandler;
    }

    /**
     * 数字字体，assets 中没有该字体时返回 null
     */
    public static Typeface getDigitTypeface(Context context) {
        if (digitTypeface == null) {
            try {
                // createFromAsset throws a RuntimeException when the asset is missing, and that
                // exception becomes a null return.
                digitTypeface = Typeface.createFromAsset(context.getAssets(), DIGIT_FONT_PATH);
            } catch (RuntimeException e) {
                return null;
            }
        }
        return digitTypeface;
    }

    // ---------------------------------------------------------------- 键盘

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // A null view or a missing service makes this a no-op.
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            // Focus is requested first, so that the view asking for input is the focused one.
            view.requestFocus();
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    // ---------------------------------------------------------------- 电话、剪贴板、浏览器

    /**
     * 打开拨号界面并填好号码（不直接拨出）
     */
    public static void dialPhone(Context context, String phone) {
        // ACTION_DIAL only fills in the dialer, so no call is placed; a null number opens the
        // dialer with an empty "tel:" URI.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + (phone == null ? "" : phone)));
        // Needed for non-Activity contexts, as in ActivityNavigator.startActivity.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void copyToClipboard(String text) {
        ClipboardManager cm = (ClipboardManager) App.instance.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            // The clip label "text" is only metadata for the clip; pasting uses the text itself.
            cm.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }

    /**
     * 用系统浏览器打开链接
     */
    public static void openUrl(Activity activity, String url) {
        // If no app handles the URL, startActivity throws ActivityNotFoundException to the caller.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    // ---------------------------------------------------------------- 校验

    public static boolean isMobileNumber(String phone) {
        // matches() requires the whole string, so "13812345678" passes, but "+8613812345678" and
        // "1381234567" fail.
        return phone != null && MOBILE_PATTERN.matcher(phone).matches();
    }

    /**
     * 密码长度是否在 6~20 位之间
     */
    public static boolean isPasswordLength(CharSequence pwd) {
        return pwd != null && pwd.length() >= PASSWORD_MIN_LENGTH && pwd.length() <= PASSWORD_MAX_LENGTH;
    }

    /**
     * 是否汉字（CJK 统一表意文字）
     */
    public static boolean isChinese(char c) {
        // Any char in the Han script passes; punctuation such as "，" and the surrogate halves of
        // rare characters do not.
        return Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN;
    }

    /**
     * 是否为数字文本，如 "12"、"-3.50"
     */
    public static boolean isNumeric(String text) {
        // The text is trimmed first, so " 12 " counts as numeric; null returns false.
        return text != null && NUMERIC_PATTERN.matcher(text.trim()).matches();
    }

    /**
     * 是否为 JSON 对象或数组文本
     */
    public static boolean isJson(String text) {
        if (isEmpty(text)) return false;
        String s = text.trim();
        try {
            // Only text starting with { or [ is parsed; anything else, such as a bare "42", is
            // rejected without parsing.
            if (s.startsWith("{")) {
                new JSONObject(s);
                return true;
            }
            if (s.startsWith("[")) {
                new JSONArray(s);
                return true;
            }
        } catch (JSONException e) {
            // A parse error from either constructor means the text is not treated as JSON.
            return false;
        }
        return false;
    }

    // ---------------------------------------------------------------- 文本

    /**
     * 把以米为单位的距离拆成 {数值, 单位}：不足 1000 米为 {"856", "m"}，否则为 {"1.2", "km"}。
     * 空或无法解析时为 {"", ""}。
     */
    public static String[] formatDistanceMeters(String meters) {
        // The number is parsed here rather than through AmountFormatter, so bad input gives empty
        // strings instead of zero.
        if (isEmpty(meters)) return new String[]{"", ""};
        BigDecimal value;
        try {
            value = new BigDecimal(meters.trim());
        } catch (NumberFormatException e) {
            return new String[]{"", ""};
        }
        // The unit is chosen before rounding, so "999.6" gives {"1000", "m"}; negative values also
        // take the metre branch.
        if (value.compareTo(BigDecimal.valueOf(1000)) < 0) {
            return new String[]{value.setScale(0, BigDecimal.ROUND_HALF_UP).toPlainString(), "m"};
        }
        // Kilometres are shown to one decimal, rounded half-up: "1234" becomes {"1.2", "km"} and
        // "1250" becomes {"1.3", "km"}.
        return new String[]{value.divide(BigDecimal.valueOf(1000), 1, BigDecimal.ROUND_HALF_UP).toPlainString(), "km"};
    }

    public static String[] formatDistance(String meters) {
        return formatDistanceMeters(meters);
    }

    /**
     * 找出文本中的电话号码，按出现顺序
     */
    public static List<String> extractPhoneNumbers(String text) {
        List<String> list = new ArrayList<>();
        if (isEmpty(text)) return list;
        // At each position the alternatives are tried in order: mobile, then 400/800 hotline, then
        // 0-prefixed landline. Matches never overlap, so "call 13812345678 or 400-123-4567" yields
        // both numbers.
        Matcher matcher = PHONE_IN_TEXT_PATTERN.matcher(text);
        while (matcher.find()) {
            list.add(matcher.group());
        }
        return list;
    }

    /**
     * 解析 a=1&b=2 形式的查询串，值做 URL 解码
     */
    public static Map<String, String> parseQuery(String query) {
        Map<String, String> map = new LinkedHashMap<>();
        if (isEmpty(query)) return map;
        // For "a=1&b=x%20y&flag" the map is {a=1, b=x y, flag=}. Only the first '=' splits a pair,
        // so "k=a=b" gives the value "a=b". A repeated key keeps its first position in the map but
        // takes the last value.
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) continue;
            int index = pair.indexOf('=');
            String key = index < 0 ? pair : pair.substring(0, index);
            String value = index < 0 ? "" : pair.substring(index + 1);
            try {
                map.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                map.put(key, value);
            }
        }
        return map;
    }

    public static String urlEncode(String text) {
        // Null encodes to an empty string, and spaces become "+", not "%20".
        if (text == null) return "";
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }

    public static String formatKb(long bytes) {
        // Converts to kibibytes with two decimals, rounded half-up: 1536 bytes gives "1.50".
        return BigDecimal.valueOf(bytes).divide(BigDecimal.valueOf(1024), 2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    public static String formatMb(long bytes) {
        // 1048576 bytes gives "1.00", and small sizes such as 1000 bytes round to "0.00".
        return BigDecimal.valueOf(bytes).divide(BigDecimal.valueOf(1024L * 1024L), 2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    // ---------------------------------------------------------------- 系统状态

    /**
     * 定位服务（GPS 或网络定位）是否打开
     */
    public static boolean isLocationEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) return false;
        // Either provider being on counts as enabled, so location that uses only the network
        // provider still returns true.
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    public static boolean areNotificationsEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static void cancelAllNotifications(Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancels only notifications that this app has posted.
        if (nm != null) nm.cancelAll();
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // Flags of 0 fetch only basic package info; a missing package throws
            // NameNotFoundException, which maps to false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isPackageInstalled(Activity activity, String packageName) {
        return isAppInstalled(activity, packageName);
    }

    /**
     * 启动另一个应用的启动页；没有启动页时什么也不做
     */
    public static void launchApp(Context context, String packageName) {
        // getLaunchIntentForPackage returns null when the package is absent or has no launcher
        // activity, and then nothing is started. NEW_TASK is always added because the target
        // belongs to another app.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        // Missing package info and a null versionName both give an empty string.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    @SuppressWarnings("deprecation")
    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // The suppression covers the deprecated int versionCode; 0 means the package info was
        // unavailable.
        return info == null ? 0 : info.versionCode;
    }

    public static int getAppVersion(Context context) {
        return getVersionCode(context);
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 进程名：先查运行中的进程，查不到时读 /proc/[pid]/cmdline
     */
    public static String getProcessName(Context context, int pid) {
        // The live process list is checked first; if the pid is absent or the list is unavailable,
        // the kernel's cmdline file is read instead.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == pid) return info.processName;
            }
        }
        try (FileInputStream in = new FileInputStream("/proc/" + pid + "/cmdline")) {
            byte[] buffer = new byte[256];
            // cmdline is NUL-separated, so the name ends at the first zero byte. At most 256 bytes
            // are read, and an empty file gives null.
            int len = in.read(buffer);
            int end = 0;
            while (end < len && buffer[end] != 0) end++;
            return end > 0 ? new String(buffer, 0, end).trim() : null;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * 本应用进程是否在前台
     */
    public static boolean isAppInForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null || am.getRunningAppProcesses() == null) return false;
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            // Only the process whose name equals the package name, which is the main process, is
            // checked; other processes of the app are ignored.
            if (TextUtils.equals(info.processName, context.getPackageName())) {
                // Only IMPORTANCE_FOREGROUND counts as foreground, so a process that is visible
                // but at a lower importance returns false.
                return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    /**
     * 把本应用的任务栈移到前台；没有任务栈时返回 false
     */
    public static boolean bringAppToFront(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) return false;
        List<ActivityManager.AppTask> tasks = am.getAppTasks();
        if (tasks == null || tasks.isEmpty()) return false;
        // The first AppTask is moved to the front; any other tasks of this app are left where they
        // are.
        tasks.get(0).moveToFront();
        return true;
    }

    /**
     * 本应用栈顶 Activity 的类名，取不到时为 null
     */
    @SuppressWarnings("deprecation")
    public static String getTopActivityName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) return null;
        // Only the top task is requested, and null is returned when that task or its top activity
        // is missing.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty() || tasks.get(0).topActivity == null) return null;
        return tasks.get(0).topActivity.getClassName();
    }

    public static boolean isActivityTop(Context context, String className) {
        // TextUtils.equals treats two nulls as equal, so a null className matches when no top
        // activity is found.
        return TextUtils.equals(className, getTopActivityName(context));
    }

    // ---------------------------------------------------------------- 扫码

    /**
     * 相机预览帧（YUV）转 ZXing 亮度源；crop 为 null 时取整帧
     */
    public static PlanarYUVLuminanceSource createLuminanceSource(byte[] data, int width, int height, Rect crop) {
        // When a crop is given, its left, top, width and height select the region; the final false
        // means the image is not mirrored horizontally.
        Rect rect = crop == null ? new Rect(0, 0, width, height) : crop;
        return new PlanarYUVLuminanceSource(data, width, height,
                rect.left, rect.top, rect.width(), rect.height(), false);
    }
}
