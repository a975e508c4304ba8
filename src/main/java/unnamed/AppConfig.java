package unnamed;

public class AppConfig {

    public static final boolean debugMode;
    public static final boolean httpLogging;
    public static final boolean verboseLogging;
    public static int timeoutSeconds = 30;
    /** 构建标志 Flags.DEBUG */
    public static final boolean DEBUG = Flags.DEBUG;

    /** 日志 tag */
    public static final String LOG_TAG = "laolv";

    /** 启动页已初始化 (LauncherActivity) */
    public static boolean appReady = false;
    /** 首页在运行 (MainActivity 创建到销毁之间); 推送据此决定是否先打开启动页 */
    public static boolean appRunning = false;

    /*
     * 启动前收到的跳转, 首页初始化时处理并清空: pendingRoute 为页面路由 ("/orderList" 等),
     * pendingPhone 为要打开的油站 id, pendingOrderNumber 为订单号, pendingOilCardId 为油卡 id,
     * pendingAdUrl/pendingAdId 为广告链接及广告 id.
     */
    public static String pendingRoute = "";
    public static String pendingPhone = "";
    public static String pendingOrderNumber = "";
    public static String pendingOilCardId = "";
    public static String pendingAdUrl = "";
    public static String pendingAdId = "";
    /** 登录前点的广告路由指向油站时的油站 id (随 pendingAdUrl 保存, 首页跟随该路由时带上) */
    public static int pendingAdStationId = 0;
    /** 登录后打开任务中心 */
    public static boolean pendingTaskCenter = false;

    /** 登录方式: 1 密码, 2 验证码, 3 微信 */
    public static int loginType = 0;
    /** H5 页面退出了登录 */
    public static boolean loggedOut = false;
    /** 语音播报已初始化 */
    public static boolean speechReady = false;

    static {
        // All three flags follow AppCache.debugMode and are fixed once the class is initialised.
        debugMode = AppCache.debugMode;
        httpLogging = AppCache.debugMode;
        verboseLogging = AppCache.debugMode;
    }
}
