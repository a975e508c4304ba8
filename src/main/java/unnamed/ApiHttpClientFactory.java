/*
 * Builds the OkHttp client for API calls: one timeout for connect, read and write, HTTP/1.1 only,
 * the platform's default hostname and certificate checks, and an interceptor that adds common
 * headers to each request. For URLs containing an entry of UrlConfig.apiPaths, the interceptor
 * reads the plaintext body, encrypts it with a key derived from the request's timestamp and URL,
 * and sends it as {"params": ...}. On the way back it decrypts a non-JSON res.data with the same
 * key and rebuilds the response body. With AppCache.debugMode off the system proxy is bypassed,
 * and with AppConfig.httpLogging on a body-level logger runs after the crypto interceptor.
 */
package unnamed;

import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import java.io.IOException;
import java.net.Proxy;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.Buffer;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class ApiHttpClientFactory {

    /**
     * Read once per factory instance from AppConfig.verboseLogging; when true, the interceptor
     * logs the plaintext and encrypted params and the raw and decrypted response content.
     */
    private boolean logEnabled = AppConfig.verboseLogging;

    /**
     * Each call builds a new client; timeoutSeconds applies alike to connect, read and write, and
     * retryOnFailure goes to OkHttp's connection-failure retry.
     */
    public OkHttpClient createClient(int timeoutSeconds, boolean retryOnFailure) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .writeTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .retryOnConnectionFailure(retryOnFailure)
                .protocols(Collections.singletonList(Protocol.HTTP_1_1));

        builder.hostnameVerifier(new HostnameVerifier() {
                    @Override
                    public boolean verify(String hostname, SSLSession session) {
                        // Delegates to the platform default verifier, fetched on each handshake,
                        // so hostname checks match those of a plain HttpsURLConnection.
                        HostnameVerifier defaultVerifier = HttpsURLConnection
                                .getDefaultHostnameVerifier();
                        return defaultVerifier.verify(hostname, session);
                    }
                }
        );
        // The trust manager is passed with the factory, since OkHttp cannot read it back from the
        // factory on JDK 9+ (the host the app runs on here).
        builder.sslSocketFactory(createSocketFactory(), createTrustManager());
        // Registered before the logging interceptor, so the logger sees the rewritten, encrypted
        // request and the response before decryption.
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Request originalRequest = chain.request();
                String url = originalRequest.url().url().toString();
                // One clock reading feeds both the timestamp header and the AES rule, so the key
                // that encrypts the request and the key that decrypts its reply come from the same
                // value.
                long timestamp = System.currentTimeMillis();

                //添加默认头
                Request.Builder newBuilder = originalRequest.newBuilder();
                Map<String, String> commonHeaders = CommonHeaders.buildHeaders(url, timestamp);
                // header() replaces any same-named header the caller set, and String.valueOf turns
                // a null map value into the text null instead of handing null to OkHttp; empty
                // keys are skipped.
                for (String key : commonHeaders.keySet()) {
                    if (!TextUtils.isEmpty(key)) {
                        newBuilder.header(key, String.valueOf(commonHeaders.get(key)));
                    }
                }

                boolean apiMatched = false;
                // Plain substring test against the full URL, query included; the first matching
                // entry is enough.
                for (String api : UrlConfig.apiPaths) {
                    if (url.contains(api)) {
                        apiMatched = true;
                        break;
                    }
                }

                if (apiMatched) {
                    RequestBody pRequestBody = originalRequest.body();
                    okio.Buffer buffer = new Buffer();
                    // Copies the whole request body into memory as UTF-8 text; this is the
                    // plaintext that gets encrypted.
                    pRequestBody.writeTo(buffer);
                    String params = buffer.readUtf8();
                    //加密
                    String aesRule = AesUtil.generateSign(timestamp, url);
                    String encryptParams = AesUtil.encryptReversed(aesRule, params);

                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("params", encryptParams);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if(logEnabled) {
                        Logger.d("加密前参数：" + params);
                        Logger.d("加密后参数：" + NBSJSONObjectInstrumentation.toString(jsonObject));
                    }

                    // post() sets the method to POST and swaps the body for {"params":
                    // <ciphertext>} with the JSON media type, keeping the headers added above.
                    Request newRequest = newBuilder.post(RequestBody.create(
                            RequestBodies.jsonMediaType, NBSJSONObjectInstrumentation.toString(jsonObject))).build();
                    Response response = chain.proceed(newRequest);

                    ResponseBody responseBody = response.body();
                    if (responseBody != null) {
                        // string() consumes the response body, which is why a fresh body built
                        // from content is returned below.
                        String content = responseBody.string();
                        if(logEnabled) {
                            Logger.i(url);
                            Logger.v(content);
                        }

                        try {
                            JSONObject newResponseContent = new JSONObject(content);
                            JSONObject res = newResponseContent.optJSONObject("res");
                            if (res != null) {
                                String data = res.optString("data");
                                // Only a res.data that AppUtils.isJson rejects is treated as
                                // ciphertext, and it is decrypted with the same aesRule that
                                // encrypted the request.
                                if (!AppUtils.isJson(data)) {
                                    String apiKey = aesRule;
                                    data = AesUtil.decryptReversed(apiKey, data);
                                    if(logEnabled) {
                                        Logger.v(data);
                                    }
                                    if(!TextUtils.isEmpty(data)) {
                                        // res is replaced by the decrypted text as a string value,
                                        // so other fields of res are dropped:
                                        // {"res":{"data":"<cipher>","x":1}} becomes
                                        // {"res":"<plain>"}. An empty result leaves content as
                                        // received.
                                        newResponseContent.put("res", data);
                                        content = NBSJSONObjectInstrumentation.toString(newResponseContent);
                                    }
                                }
                            }
                        }catch (Exception e){
                            // Any parse or decryption failure keeps the undecrypted content, which
                            // is still returned to the caller.
                            e.printStackTrace();
                            Logger.e(url + "  返回数据异常，不是json格式无法处理！！！");
                            Logger.e("接口返回数据：" + content);
                        }

                        // Wraps content in a new body with the JSON media type, whatever content
                        // type the server sent.
                        return response.newBuilder().body(
                                ResponseBody.create(RequestBodies.jsonMediaType, content)).build();
                    }
                }

                // Requests outside apiPaths continue with the common headers but keep their
                // original method and body.
                return chain.proceed(newBuilder.build());
            }
        });

        if (!AppCache.debugMode) {
            // The client then connects directly, ignoring any system proxy.
            builder.proxy(Proxy.NO_PROXY);
        }
        // AppConfig.httpLogging is fixed when that class is loaded, while the proxy check above
        // reads AppCache.debugMode on every call.
        if (AppConfig.httpLogging) {
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new
                    LogSink());
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(loggingInterceptor);
        }
        // The builder becomes a client through the instrumentation wrapper instead of a direct
        // builder.build().
        return NBSOkHttp3Instrumentation.builderInit(builder);
    }

    /**
     * Builds a TLS context over the platform default trust managers and no key managers, so no
     * client certificate is offered; a GeneralSecurityException surfaces unchecked from
     * createClient.
     */
    private static SSLSocketFactory createSocketFactory() {
        try {
            // platform default trust store
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(
                    TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, trustManagerFactory.getTrustManagers(), new SecureRandom());
            return sslContext.getSocketFactory();
        } catch (GeneralSecurityException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The platform default trust manager, the same one createSocketFactory's context uses.
     */
    private static X509TrustManager createTrustManager() {
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(
                    TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            // Takes the first manager from a fresh default factory; the cast throws
            // ClassCastException if that manager is not an X509TrustManager.
            return (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
        } catch (GeneralSecurityException e) {
            throw new RuntimeException(e);
        }
    }
}
