/*
 * Routes each line that OkHttp's logging interceptor emits to Logger at debug level.
 */
package unnamed;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * OkHttp 日志拦截器的输出: 每行请求/响应日志交给 Logger.
 */
public class LogSink implements HttpLoggingInterceptor.Logger {

    @Override
    public void log(String message) {
        Logger.d(message);
    }
}
