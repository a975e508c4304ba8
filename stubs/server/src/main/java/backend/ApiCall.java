// Stand-in for the app's backend (which can't be had here): one request as an endpoint sees it
// (decrypted JSON body, headers, the signed-in account) and helpers to read it and build replies.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 一次接口请求: 路径 (相对 /app/v4/)、请求头、解密后的 JSON 请求体、令牌对应的账号.
 */
public class ApiCall {

    private final BackendServer server;
    private final String path;
    private final Map<String, String> headers;
    private final JsonObject body;
    private final boolean encrypted;
    private final BackendState.Account account;

    ApiCall(BackendServer server, String path, Map<String, String> headers, JsonObject body,
            boolean encrypted, BackendState.Account account) {
        this.server = server;
        this.path = path;
        this.headers = headers;
        this.body = body;
        this.encrypted = encrypted;
        this.account = account;
    }

    public BackendState state() {
        return server.state();
    }

    public String path() {
        return path;
    }

    /** 请求体是否以 {"params": 密文} 发来. */
    public boolean encrypted() {
        return encrypted;
    }

    public JsonObject body() {
        return body;
    }

    /** 请求头 (名称不分大小写), 没有为 null. */
    public String header(String name) {
        return headers.get(name.toLowerCase(Locale.ROOT));
    }

    /** 令牌对应的账号; 公开接口未登录时为 null. */
    public BackendState.Account account() {
        return account;
    }

    /** 登录的账号, 未登录时按登录过期回复. */
    public BackendState.Account user() {
        if (account == null) {
            throw new ApiError(ApiError.TOKEN_EXPIRED, "登录已过期，请重新登录");
        }
        return account;
    }

    /* ------------------------------ 读请求体 ------------------------------ */

    public boolean has(String key) {
        JsonElement value = body.get(key);
        return value != null && !value.isJsonNull();
    }

    /** 文本值 (数字转为文本); 没有或为 null 时为 null. */
    public String str(String key) {
        JsonElement value = body.get(key);
        if (value == null || value.isJsonNull()) {
            return null;
        }
        return value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    public String str(String key, String defValue) {
        String value = str(key);
        return value == null ? defValue : value;
    }

    /** 整数值 (数字或数字文本), 没有或不是数字时为 defValue. */
    public int integer(String key, int defValue) {
        String value = str(key);
        if (value == null || value.trim().isEmpty()) {
            return defValue;
        }
        try {
            return new BigDecimal(value.trim()).intValue();
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    /** 小数值 (数字或数字文本), 没有或不是数字时为 null. */
    public BigDecimal decimal(String key) {
        String value = str(key);
        if (value == null || value.trim().isEmpty()) {
            return null;
        }
        try {
            return new BigDecimal(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** 页码: page 或 pageNo, 默认 1. */
    public int page() {
        return Math.max(1, integer("page", integer("pageNo", 1)));
    }

    public int pageSize() {
        return Math.max(1, integer("pageSize", 10));
    }

    /**
     * 请求的位置 {经度, 纬度}: 请求体的 longitude/latitude, 没有时取请求头 lng/lat; 都没有为 null.
     */
    public double[] location() {
        double[] fromBody = lonLat(str("longitude"), str("latitude"));
        return fromBody != null ? fromBody : lonLat(header("lng"), header("lat"));
    }

    private static double[] lonLat(String lon, String lat) {
        try {
            if (lon != null && lat != null && !lon.trim().isEmpty() && !lat.trim().isEmpty()) {
                return new double[]{Double.parseDouble(lon.trim()), Double.parseDouble(lat.trim())};
            }
        } catch (NumberFormatException ignored) {
            // 不是数字按没有位置处理
        }
        return null;
    }

    /* ------------------------------ 回复 ------------------------------ */

    /** 数据文件中的相对地址 (如 img/a.png) 转成本服务的完整地址; 完整地址原样返回. */
    public String url(String pathOrUrl) {
        return server.resolve(pathOrUrl);
    }

    /** 由键值对组成 JSON 对象, 值为 null 的键不输出. */
    public static JsonObject obj(Object... keyValues) {
        JsonObject json = new JsonObject();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            json.add(String.valueOf(keyValues[i]), BackendServer.GSON.toJsonTree(keyValues[i + 1]));
        }
        return json;
    }

    public static JsonArray array(List<?> items) {
        JsonArray array = new JsonArray();
        for (Object item : items) {
            array.add(BackendServer.GSON.toJsonTree(item));
        }
        return array;
    }

    /** 金额: 两位小数的数字. */
    public static BigDecimal money(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP);
    }

    /**
     * 分页列表 {page, pages, total, pageSize, data}: 取 all 中第 page 页 (每页 pageSize 条).
     */
    public static JsonObject paged(List<? extends JsonElement> all, int page, int pageSize) {
        int total = all.size();
        int pages = (total + pageSize - 1) / pageSize;
        JsonArray data = new JsonArray();
        int from = (page - 1) * pageSize;
        for (int i = from; i >= 0 && i < total && i < from + pageSize; i++) {
            data.add(all.get(i));
        }
        JsonObject json = new JsonObject();
        json.add("page", new JsonPrimitive(page));
        json.add("pages", new JsonPrimitive(pages));
        json.add("total", new JsonPrimitive(total));
        json.add("pageSize", new JsonPrimitive(pageSize));
        json.add("data", data);
        return json;
    }

    /** 按本次请求的 page/pageNo、pageSize 分页. */
    public JsonObject paged(List<? extends JsonElement> all) {
        return paged(all, page(), pageSize());
    }
}
