package unnamed;

/**
 * Mutable process-wide state. AdClickHandler.reportAdRead writes currentAdId on each reported
 * click.
 */
public class AppConstants2 {
    // 全局字段
    public static String currentAdId;
    public static String titleText = "一键支付"; // 支付文字
    public static String hintText = "搜“一键支付”，体验无接触加油"; // 提示文字
    public static boolean enabled = false;
    public static int mode = 0;
    public static String lastValue = "";
    public static int version = 1;
}
