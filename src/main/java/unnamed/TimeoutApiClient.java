package unnamed;

/**
 * 短超时的接口客户端, 只用于启动和页面首屏的请求 (开屏广告、用户信息、加油计算), 网络差时尽快失败
 * 而不阻塞页面. 其余与 ApiClient 相同; 超时值不在源码中, 取 TIMEOUT_SECONDS.
 */
public class TimeoutApiClient {

    public static final int TIMEOUT_SECONDS = 10;

    private static volatile ApiClient instance;

    public static ApiClient getInstance() {
        if (instance == null) {
            synchronized (TimeoutApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient(TIMEOUT_SECONDS);
                }
            }
        }
        return instance;
    }

    public static void reset() {
        instance = null;
    }
}
