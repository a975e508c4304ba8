/*
 * Each style changes both window flags and the decor view's system UI bits. The color variant
 * clears the layout-under-status-bar bits and the transparent variant sets them, so whichever runs
 * last on an Activity wins. Icon darkness is a separate bit: setup and setStatusBarDark change it,
 * while setStatusBarColor leaves it alone, so a colored bar keeps whatever icon color an earlier
 * call set. All other public methods are one-line aliases.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏设置。四种操作，各有多个叫法：
 * <ul>
 * <li>默认样式：白色状态栏、深色图标，页面内容在状态栏下方（setup 等）；</li>
 * <li>指定颜色的状态栏，页面内容在状态栏下方（setStatusBarColor、applyColor）；</li>
 * <li>透明状态栏，页面延伸到状态栏下，dark 为 true 时深色图标、false 时浅色图标（setStatusBarDark 等）；</li>
 * <li>透明状态栏、深色图标（setTransparent 等，同上一种 dark = true）。</li>
 * </ul>
 */
public class StatusBarHelper {

    /**
     * Together these flags let content draw behind the status bar while the layout stays stable
     * when system bars change.
     */
    private static final int LAYOUT_UNDER_STATUS_BAR =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;

    /**
     * 默认样式：白色状态栏、深色图标
     */
    public static void setup(Activity activity) {
        setStatusBarColor(activity, Color.WHITE);
        setIconDark(activity, true);
    }

    /**
     * 指定颜色的状态栏，页面内容不延伸到状态栏下，图标颜色不变
     */
    public static void setStatusBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        // The translucent flag must be cleared and the bar-background flag added, or
        // Window.setStatusBarColor has no visible effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decorView = window.getDecorView();
        // Masks out only the two layout bits and keeps every other system UI flag, such as the
        // light-icon bit.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~LAYOUT_UNDER_STATUS_BAR);
        window.setStatusBarColor(color);
    }

    /**
     * 透明状态栏，页面延伸到状态栏下
     *
     * @param dark true 深色图标（浅色背景上用），false 浅色图标
     */
    public static void setStatusBarDark(Activity activity, boolean dark) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | LAYOUT_UNDER_STATUS_BAR);
        // Transparent rather than colored, so the page drawn underneath shows through.
        window.setStatusBarColor(Color.TRANSPARENT);
        setIconDark(activity, dark);
    }

    /**
     * 透明状态栏、深色图标
     */
    public static void setTransparent(Activity activity) {
        setStatusBarDark(activity, true);
    }

    private static void setIconDark(Activity activity, boolean dark) {
        // The light-status-bar bit exists from API 23; on older systems the icons keep their
        // current color.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
        View decorView = activity.getWindow().getDecorView();
        int flags = decorView.getSystemUiVisibility();
        // Setting SYSTEM_UI_FLAG_LIGHT_STATUS_BAR asks for dark icons; clearing it gives light
        // icons.
        decorView.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    // ---------------------------------------------------------------- 默认样式的其他叫法

    public static void setStatusBar(Activity activity) {
        // Same result as setup: white bar, dark icons, content below the bar.
        setup(activity);
    }

    public static void apply(Activity activity) {
        setup(activity);
    }

    public static void applyStatusBar(Activity activity) {
        setup(activity);
    }

    public static void applyDefaultStyle(Activity activity) {
        setup(activity);
    }

    public static void setupStatusBar(Activity activity) {
        setup(activity);
    }

    public static void setDefaultStatusBar(Activity activity) {
        setup(activity);
    }

    public static void resetStatusBar(Activity activity) {
        setup(activity);
    }

    // ---------------------------------------------------------------- 指定颜色的其他叫法

    public static void applyColor(Activity activity, int color) {
        // Same as setStatusBarColor; the icon color is left unchanged.
        setStatusBarColor(activity, color);
    }

    // ---------------------------------------------------------------- 透明状态栏 + 图标颜色的其他叫法

    public static void setDarkMode(Activity activity, boolean dark) {
        // Each method in this group passes dark through unchanged, so true means dark icons
        // whatever the method name suggests.
        setStatusBarDark(activity, dark);
    }

    public static void setLightStatus(Activity activity, boolean dark) {
        setStatusBarDark(activity, dark);
    }

    public static void setStatusBar(Activity activity, boolean dark) {
        setStatusBarDark(activity, dark);
    }

    public static void setLightStatusBar(Activity activity, boolean dark) {
        setStatusBarDark(activity, dark);
    }

    public static void setStatusBarLight(Activity activity, boolean dark) {
        setStatusBarDark(activity, dark);
    }

    public static void setStatusBarStyle(Activity activity, boolean dark) {
        setStatusBarDark(activity, dark);
    }

    public static void setupWithFlag(Activity activity, boolean dark) {
        setStatusBarDark(activity, dark);
    }

    // ---------------------------------------------------------------- 透明状态栏的其他叫法

    public static void setStatusBarTransparent(Activity activity) {
        // Same as setTransparent: transparent bar with dark icons.
        setTransparent(activity);
    }

    public static void applyTransparent(Activity activity) {
        setTransparent(activity);
    }

    public static void setTransparentStatusBar(Activity activity) {
        setTransparent(activity);
    }
}
