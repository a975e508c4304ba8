/*
 * Holds one lazily built Retrofit ApiService. The base URL and timeout are read only when the
 * singleton is constructed, so a URL change takes effect only after reset() and the next
 * getInstance().
 */
package unnamed;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 接口客户端: Retrofit 建在 ApiHttpClientFactory 的 OkHttpClient 上 (公共请求头、加密、日志),
 * 基地址为 UrlConfig.getBaseUrl(), 响应用 GsonHolder.gson 解析, 接口方法返回 RxJava2 Observable.
 * 切换接口地址后调用 reset(), 下次 getInstance 按新地址重建.
 */
public class ApiClient {

    /**
     * volatile lets the double-checked lock in getInstance publish a fully built client to other
     * threads.
     */
    private static volatile ApiClient instance;

    private final ApiService service;

    /**
     * Package-private constructor that builds a separate client with the given timeout, outside
     * the singleton.
     */
    ApiClient(int timeoutSeconds) {
        service = new Retrofit.Builder()
                .baseUrl(UrlConfig.getBaseUrl())
                .client(new ApiHttpClientFactory().createClient(timeoutSeconds, true))
                .addConverterFactory(GsonConverterFactory.create(GsonHolder.gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    public static ApiClient getInstance() {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient(AppConfig.timeoutSeconds);
                }
            }
        }
        return instance;
    }

    public static void reset() {
        // Services already obtained from the old instance keep the old base URL.
        instance = null;
    }

    public ApiService getService() {
        return service;
    }

    public ApiService getApiService() {
        return service;
    }
}
