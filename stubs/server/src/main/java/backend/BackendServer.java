// Stand-in for the app's backend (which can't be had here): a small working HTTP server on
// 127.0.0.1 (JDK com.sun.net.httpserver, ephemeral port) that tests and the start command run
// in-process. It answers the paths of unnamed/ApiService.java under <origin>/app/v4/ in the
// envelope HttpResultMsg reads, decrypting {"params": ...} bodies by the app's own AesUtil rule.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import unnamed.AesUtil;
import unnamed.Md5Util;

/**
 * 服务端: {@code BackendServer server = BackendServer.start();} 起在 127.0.0.1 的空闲端口上,
 * {@link #baseUrl()} 为 App 的接口地址 (http://127.0.0.1:端口/app/v4/), 用完 {@link #stop()}.
 * 接口由各区域文件 (LoginApi、LaunchApi、StationApi、CardApi、OrderApi、PersonApi、MapApi、DetailApi、MessageApi) 在 register 中登记.
 */
public class BackendServer {

    /** 接口路径前缀; App 的接口地址都以它结尾. */
    public static final String BASE_PATH = "/app/v4/";

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** 一个接口: 由请求与状态算出 data, 业务失败抛 ApiError. */
    public interface Handler {
        Object handle(ApiCall call);
    }

    /** 接口之外的 GET 内容 (图片等). */
    public interface PageHandler {
        Page handle(URI uri);
    }

    public static class Page {
        public final int code;
        public final String contentType;
        public final byte[] body;

        public Page(int code, String contentType, byte[] body) {
            this.code = code;
            this.contentType = contentType;
            this.body = body;
        }
    }

    /** 一次接口请求的记录 (测试用). */
    public static class Recorded {
        public final String path;
        public final Map<String, String> headers;
        /** 解密后的请求体 JSON 文本. */
        public final String body;
        public final boolean encrypted;
        /** 令牌对应的会员号, 未登录为 null. */
        public final String memberId;
        public final int httpCode;
        public final String reply;

        Recorded(String path, Map<String, String> headers, String body, boolean encrypted,
                 String memberId, int httpCode, String reply) {
            this.path = path;
            this.headers = headers;
            this.body = body;
            this.encrypted = encrypted;
            this.memberId = memberId;
            this.httpCode = httpCode;
            this.reply = reply;
        }

        public JsonObject bodyJson() {
            return JsonParser.parseString(body).getAsJsonObject();
        }

        public JsonObject replyJson() {
            return JsonParser.parseString(reply).getAsJsonObject();
        }

        @Override
        public String toString() {
            return path + (encrypted ? " (params) " : " ") + body + " -> " + httpCode + " " + reply;
        }
    }

    private static class Route {
        final Handler handler;
        final boolean needsUser;

        Route(Handler handler, boolean needsUser) {
            this.handler = handler;
            this.needsUser = needsUser;
        }
    }

    private static final int MAX_RECORDED = 500;

    private final HttpServer http;
    private final ExecutorService executor;
    private final BackendState state;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, PageHandler> pages = new LinkedHashMap<>();
    private final List<Recorded> recorded = new ArrayList<>();

    private BackendServer(BackendData data) throws IOException {
        state = new BackendState(data);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        executor = Executors.newFixedThreadPool(4, runnable -> {
            Thread thread = new Thread(runnable, "backend-server");
            thread.setDaemon(true);
            return thread;
        });
        http.setExecutor(executor);
        http.createContext("/", this::dispatch);
        page("/img/", BackendServer::image);
        LoginApi.register(this);
        LaunchApi.register(this);
        StationApi.register(this);
        CardApi.register(this);
        OrderApi.register(this);
        PersonApi.register(this);
        MapApi.register(this);
        DetailApi.register(this);
        MessageApi.register(this);
    }

    /** 以类路径上的数据文件起一个服务. */
    public static BackendServer start() {
        return start(BackendData.load());
    }

    public static BackendServer start(BackendData data) {
        try {
            BackendServer server = new BackendServer(data);
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("服务启动失败", e);
        }
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** http://127.0.0.1:端口 */
    public String origin() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** App 的接口地址: http://127.0.0.1:端口/app/v4/ */
    public String baseUrl() {
        return origin() + BASE_PATH;
    }

    public BackendState state() {
        return state;
    }

    /** 相对本服务根路径的地址转成完整地址; 完整地址与 null 原样返回. */
    public String resolve(String pathOrUrl) {
        if (pathOrUrl == null || pathOrUrl.startsWith("http://") || pathOrUrl.startsWith("https://")) {
            return pathOrUrl;
        }
        return origin() + "/" + (pathOrUrl.startsWith("/") ? pathOrUrl.substring(1) : pathOrUrl);
    }

    /* ------------------------------ 登记 ------------------------------ */

    /** 不需登录的接口 (带有效令牌时 call.account() 为该账号). path 相对 /app/v4/. */
    public void publicRoute(String path, Handler handler) {
        routes.put(path, new Route(handler, false));
    }

    /** 需要登录的接口: 没有或过期的令牌回 HTTP 401 (外层 status 1112). */
    public void userRoute(String path, Handler handler) {
        routes.put(path, new Route(handler, true));
    }

    /** 接口之外以 prefix 开头的 GET 路径 (如 /img/). */
    public void page(String prefix, PageHandler handler) {
        pages.put(prefix, handler);
    }

    /* ------------------------------ 请求记录 ------------------------------ */

    /** 测试钩子: 收到的接口请求 (旧的在前). */
    public List<Recorded> requests() {
        synchronized (recorded) {
            return new ArrayList<>(recorded);
        }
    }

    /** 测试钩子: 某路径最近一次请求, 没有为 null. */
    public Recorded lastRequest(String path) {
        synchronized (recorded) {
            for (int i = recorded.size() - 1; i >= 0; i--) {
                if (recorded.get(i).path.equals(path)) {
                    return recorded.get(i);
                }
            }
        }
        return null;
    }

    public void clearRequests() {
        synchronized (recorded) {
            recorded.clear();
        }
    }

    /* ------------------------------ 处理请求 ------------------------------ */

    private void dispatch(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith(BASE_PATH)) {
                api(exchange, path.substring(BASE_PATH.length()));
                return;
            }
            for (Map.Entry<String, PageHandler> entry : pages.entrySet()) {
                if (path.startsWith(entry.getKey())) {
                    Page page = entry.getValue().handle(exchange.getRequestURI());
                    send(exchange, page.code, page.contentType, page.body);
                    return;
                }
            }
            send(exchange, 404, "text/plain;charset=UTF-8", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException | IOException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain;charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private void api(HttpExchange exchange, String path) throws IOException {
        Map<String, String> headers = new HashMap<>();
        for (Map.Entry<String, List<String>> entry : exchange.getRequestHeaders().entrySet()) {
            if (!entry.getValue().isEmpty()) {
                headers.put(entry.getKey().toLowerCase(Locale.ROOT), entry.getValue().get(0));
            }
        }
        String text = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        BackendState.Account account = state.accountForToken(headers.get("authorization"));

        int httpCode = 200;
        JsonObject reply;
        JsonObject body = null;
        boolean encrypted = false;
        try {
            body = parseObject(text);
            if (body.size() == 1 && body.has("params") && body.get("params").isJsonPrimitive()) {
                encrypted = true;
                String plain = AesUtil.decryptReversed(signKey(exchange, headers), body.get("params").getAsString());
                if (plain == null) {
                    throw ApiError.fail("请求参数解密失败");
                }
                body = parseObject(plain);
            }
            Route route = routes.get(path);
            if (route == null) {
                httpCode = 404;
                throw new ApiError(404, "接口不存在: " + path);
            }
            if (route.needsUser && account == null) {
                httpCode = 401;
                throw new ApiError(ApiError.TOKEN_EXPIRED, "登录已过期，请重新登录");
            }
            ApiCall call = new ApiCall(this, path, headers, body, encrypted, account);
            Object data;
            synchronized (state) {
                data = route.handler.handle(call);
            }
            reply = envelope(0, "操作成功", data);
        } catch (ApiError e) {
            reply = envelope(e.status, e.getMessage(), e.data);
        } catch (RuntimeException e) {
            e.printStackTrace();
            httpCode = 500;
            reply = envelope(500, "服务器内部错误: " + e, null);
        }

        String replyText = GSON.toJson(reply);
        synchronized (recorded) {
            recorded.add(new Recorded(path, Collections.unmodifiableMap(headers),
                    body == null ? text : GSON.toJson(body), encrypted,
                    account == null ? null : account.memberId, httpCode, replyText));
            if (recorded.size() > MAX_RECORDED) {
                recorded.remove(0);
            }
        }
        send(exchange, httpCode, "application/json;charset=UTF-8", replyText.getBytes(StandardCharsets.UTF_8));
    }

    /** 请求体须为 JSON 对象 (空为 {}). */
    private static JsonObject parseObject(String text) {
        if (text.trim().isEmpty()) {
            return new JsonObject();
        }
        try {
            return JsonParser.parseString(text).getAsJsonObject();
        } catch (JsonParseException | IllegalStateException e) {
            throw ApiError.fail("请求参数格式错误");
        }
    }

    private static JsonObject envelope(int status, String msg, Object data) {
        JsonObject json = new JsonObject();
        json.addProperty("status", status);
        json.addProperty("msg", msg);
        JsonElement tree = GSON.toJsonTree(data);
        if (!tree.isJsonNull()) {
            json.add("data", tree);
        }
        return json;
    }

    /**
     * 与 App 加密请求体相同的密钥: MD5(device-imei + timestamp + 完整请求地址) 转大写后取前 16 位
     * (不足补 0), 见 AesUtil.generateSign; 完整地址取 bury 头, 没有时由 Host 与路径拼出.
     */
    private static String signKey(HttpExchange exchange, Map<String, String> headers) {
        String url = headers.get("bury");
        if (url == null) {
            url = "http://" + headers.get("host") + exchange.getRequestURI();
        }
        String deviceId = headers.getOrDefault("device-imei", "");
        String timestamp = headers.getOrDefault("timestamp", "");
        StringBuilder key = new StringBuilder(Md5Util.md5(deviceId + timestamp + url).toUpperCase(Locale.CHINA));
        while (key.length() < 16) {
            key.append('0');
        }
        key.setLength(16);
        return key.toString();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int code, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /* ------------------------------ 图片 ------------------------------ */

    /**
     * /img/名称.png?w=宽&h=高: 数据文件中的图片 (广告、油站、品牌) 由这里现画, 单色 PNG,
     * 颜色由名称算出, 默认 400x300.
     */
    private static Page image(URI uri) {
        int width = 400;
        int height = 300;
        String query = uri.getQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                String[] kv = pair.split("=", 2);
                try {
                    if (kv.length == 2 && kv[0].equals("w")) {
                        width = Math.max(1, Math.min(2000, Integer.parseInt(kv[1])));
                    } else if (kv.length == 2 && kv[0].equals("h")) {
                        height = Math.max(1, Math.min(2000, Integer.parseInt(kv[1])));
                    }
                } catch (NumberFormatException ignored) {
                    // 非数字保留默认尺寸
                }
            }
        }
        int rgb = uri.getPath().hashCode() & 0xffffff | 0x404040;
        return new Page(200, "image/png", png(width, height, rgb));
    }

    private static byte[] png(int width, int height, int rgb) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream deflater = new DeflaterOutputStream(raw)) {
                byte[] row = new byte[1 + width * 3];
                for (int x = 0; x < width; x++) {
                    row[1 + x * 3] = (byte) (rgb >> 16);
                    row[2 + x * 3] = (byte) (rgb >> 8);
                    row[3 + x * 3] = (byte) rgb;
                }
                for (int y = 0; y < height; y++) {
                    deflater.write(row);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream header = new ByteArrayOutputStream();
            writeInt(header, width);
            writeInt(header, height);
            header.write(new byte[]{8, 2, 0, 0, 0});
            chunk(out, "IHDR", header.toByteArray());
            chunk(out, "IDAT", raw.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        writeInt(out, data.length);
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        out.write(typeBytes);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int value) {
        out.write(value >>> 24);
        out.write(value >>> 16);
        out.write(value >>> 8);
        out.write(value);
    }
}
