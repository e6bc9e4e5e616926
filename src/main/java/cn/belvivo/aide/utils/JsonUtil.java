package cn.belvivo.aide.utils;

import com.alibaba.fastjson.JSON;

/**
 * JSON text of the errand pages' request values, and values read back from JSON text.
 */
public final class JsonUtil {

    private JsonUtil() {
    }

    public static String toJson(Object value) {
        return JSON.toJSONString(value);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return JSON.parseObject(json, type);
    }
}
