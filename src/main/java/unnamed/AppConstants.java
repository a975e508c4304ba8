/*
 * Holds process-wide constants that are resolved once, when the class is first loaded. Colors and
 * input length limits come from resources, and storage paths are built under a root directory.
 * Every one of these initializers goes through App.instance, so it must be set before this class
 * is first touched. The fields at the end are mutable globals with defaults that other code may
 * overwrite.
 */
package unnamed;

import com.solrato.laolv.base.App;
import com.solrato.oiladd.laolv.R;

import java.io.File;

public class AppConstants {
    /** 全局颜色常量 */
    public static final int themeColor = AppUtils.getColor(R.color.color_theme);
    public static final int blackColor = AppUtils.getColor(R.color.color_black_33);
    public static final int whiteColor = AppUtils.getColor(R.color.color_white);
    public static final int greyColor = AppUtils.getColor(R.color.color_grey_99);
    public static final int transparentColor = AppUtils.getColor(R.color.color_transparent);

    /**
     * Read once from integer resources; later resource changes are not picked up.
     */
    public static final int plateMaxLength = App.instance.getResources().getInteger(R.integer.plate_max_length);
    public static final int phoneMaxLength = App.instance.getResources().getInteger(R.integer.phone_max_length);
    public static final int verifyCodeMaxLength = App.instance.getResources().getInteger(R.integer.verify_code_max_length);

    /** 全局文件存储根路径 */
    public final static String storageRoot = IoUtils.getRootDir(App.instance);

    /** 全局文件存储二级路径 */
    public final static String imageCachePath   = storageRoot + File.separator + "image_cache";
    /**
     * Each path is the root joined with File.separator, for example root + "/log".
     */
    public final static String ttsCachePath     = storageRoot + File.separator + "baidu_tts_cache";
    public final static String logPath          = storageRoot + File.separator + "log";

    public static String orderTypeKey = "ORDER_TYPE";
    public static String mainPageKey = "MAIN_PAGE";
    public static String orderPageKey = "ORDER_PAGE";

    /**
     * Mutable process-wide state. AdClickHandler.reportAdRead writes currentAdId on each reported
     * click.
     */
    // 全局字段
    public static String currentAdId;
    /**
     * Defaults only; these statics are public and non-final, so they can change at runtime.
     */
    public static String titleText = "一键支付"; // 支付文字
    public static String hintText = "搜“一键支付”，体验无接触加油"; // 提示文字
    public static boolean scanSupported = false;
    public static int totalCardNum = 0;
    public static String defaultCardId = "";
    public static int defaultCardType = 1;
}
