package unnamed;

import okhttp3.HttpUrl;

/**
 * 接口及 H5 页面地址.
 */
public class UrlConfig {

    /**
     * 请求体需要 AES 加密的接口路径片段, ApiHttpClientFactory 按子串匹配 (命中任一即加密).
     * 源码中没有这份清单; 这里取账号密码和支付相关的接口.
     */
    public static final String[] apiPaths = {
            "driver/common/login",
            "driver/common/register",
            "driver/common/setPassword",
            "driver/common/setPwdByCode",
            "driver/order/payment"
    };

    /**
     * 当前接口地址 (以 "/" 结尾): ApiEnvDialog 通过 AppCache.setCurrentUrl 保存的 current_url,
     * 未保存时为 AppCache 的默认地址.
     */
    public static String getBaseUrl() {
        return AppCache.getInstance().getCurrentUrl();
    }

    /*
     * H5 页面与接口同源; 页面路径不在源码中, 任务中心的路径取自 WebViewActivity 识别的
     * ".../fuel/appTaskCenter/finishWebView", 其余按同一规则命名.
     */

    public static String getTaskCenterUrl() {
        return h5Url("fuel/appTaskCenter/");
    }

    public static String getOilBeansUrl() {
        return h5Url("fuel/appOilBean/");
    }

    public static String getActivityCenterUrl() {
        return h5Url("fuel/appActivityCenter/");
    }

    public static String getCourseUrl() {
        return h5Url("fuel/appCourse/");
    }

    /**
     * 订单完成后的活动弹框配置 (JSON, 由 OrderDetailViewModel 以 GET 读取).
     */
    public static String getH5ActivityUrl() {
        return h5Url("fuel/appActivity/orderComplete.json");
    }

    private static String h5Url(String path) {
        HttpUrl base = HttpUrl.parse(getBaseUrl());
        return base == null ? path : base.resolve("/" + path).toString();
    }
}
