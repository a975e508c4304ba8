/*
 * Sends the update-check request synchronously with an OkHttp client built by ApiHttpClientFactory
 * and returns the response body text. GET puts the params in the query string; POST copies them
 * into a map that RequestBodies turns into a JSON body. Any other method builds no request, so the
 * result is an empty string.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.lzh.framework.updatepluginlib.base.CheckWorker;
import org.lzh.framework.updatepluginlib.model.CheckEntity;

/**
 * for now, just support simple 'GET' and 'POST' method.
 */
public class HttpCheckWorker extends CheckWorker {

    /**
     * One client per worker instance, created with the configured timeout.
     */
    private OkHttpClient client = new ApiHttpClientFactory().createClient(AppConfig.timeoutSeconds, true);

    @Override
    public boolean useAsync() {
        // check blocks on execute(), which matches this worker reporting no asynchronous mode.
        return false;
    }

    @Override
    public String check(CheckEntity entity) throws Exception {
        StringBuilder result = new StringBuilder();

        String method = entity.getMethod();
        Request request = null;

        if ("GET".equalsIgnoreCase(method)) {
            StringBuilder url = new StringBuilder(entity.getUrl());
            Map<String, String> params = entity.getParams();
            // getParams() must not be null; an empty map leaves the URL without a "?".
            if(params.size() > 0) {
                url.append("?");
                url.append(buildQuery(params));
            }
            request = new Request.Builder()
                    .url(url.toString())
                    .get()
                    .build();
        } else if ("POST".equalsIgnoreCase(method)) {
            Map<String, String> params = entity.getParams();
            Set<String> keys = params.keySet();
            // The values are copied into a Map of String to Object, the type mapToJsonBody takes.
            Map<String, Object> requestBody = new HashMap<>();
            for(String key : keys) {
                requestBody.put(key, params.get(key));
            }
            request = new Request.Builder()
                    .url(entity.getUrl())
                    .post(RequestBodies.mapToJsonBody(requestBody))
                    .build();
        }

        if(null != request) {
            // Blocks until the reply arrives. Network errors propagate out of check, and a non-2xx
            // response still returns its body text.
            Response response = client.newCall(request).execute();
            result.append(response.body().string());
        }


        return result.toString();
    }

    /**
     * Joins key=value pairs with '&' and then drops the trailing '&'. For example, a=1 and b=2
     * give "a=1&b=2", in whatever order the map iterates. A null or empty map gives "".
     */
    private String buildQuery(Map<String, String> params) {
        if(null == params || params.size() == 0) {
            return "";
        }

        StringBuilder builder = new StringBuilder();

        Set<String> keys = params.keySet();
        for(String key : keys) {
            builder.append(key);
            builder.append("=");
            builder.append(params.get(key));
            builder.append("&");
        }
        builder.deleteCharAt(builder.length() - 1);

        return builder.toString();
    }

}
