package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 全局共用的 Gson 及 JSON 转换方法.
 * 服务端返回的 HttpResultMsg.data 先被解析成 Map/List, 业务代码再用 fromJson 把它转成具体的 bean,
 * 所以数字按原文保留 (LAZILY_PARSED_NUMBER), 再次序列化时 123 不会变成 123.0.
 */
public class GsonHolder {

    public static final Gson gson = new GsonBuilder()
            .setObjectToNumberStrategy(ToNumberPolicy.LAZILY_PARSED_NUMBER)
            .create();

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    /**
     * data 为 JSON 文本时直接解析, 否则 (Map/List 等已解析的数据) 先转回 JSON 再解析.
     * null、空文本或格式不符时返回 null.
     */
    public static <T> T fromJson(Object data, Class<T> clazz) {
        if (data == null) {
            return null;
        }
        String json = data instanceof String ? (String) data : toJson(data);
        if (json.trim().isEmpty()) {
            return null;
        }
        try {
            return gson.fromJson(json, clazz);
        } catch (JsonParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static <T> T parseJson(String json, Class<T> clazz) {
        return fromJson(json, clazz);
    }

    public static <T> T parse(String json, Class<T> clazz) {
        return fromJson(json, clazz);
    }

    /**
     * data 为 JSON 数组 (文本或已解析的 List) 时转为 List; null、空文本或格式不符时返回 null.
     */
    public static <T> List<T> fromJsonList(Object data, Class<T> clazz) {
        if (data == null) {
            return null;
        }
        String json = data instanceof String ? (String) data : toJson(data);
        if (json.trim().isEmpty()) {
            return null;
        }
        try {
            return parseList(clazz, json);
        } catch (JsonParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static <T> List<T> parse(Object data, Class<T> clazz) {
        return fromJsonList(data, clazz);
    }

    public static <T> List<T> parseList(Object data, Class<T> clazz) {
        return fromJsonList(data, clazz);
    }

    /**
     * 与 fromJsonList 不同, 格式不符时抛出 JsonParseException, 由调用方处理.
     */
    public static <T> List<T> parseList(Class<T> clazz, String json) {
        return gson.fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
    }

    /**
     * JSON 数组文本 (如商品图片 productImg) 转为字符串数组; 空或格式不符时返回 null.
     */
    public static String[] parseArray(String json) {
        return fromJson(json, String[].class);
    }

    public static String[] splitImages(String json) {
        return parseArray(json);
    }
}
