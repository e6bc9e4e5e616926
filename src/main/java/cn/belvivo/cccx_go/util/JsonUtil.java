package cn.belvivo.cccx_go.util;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * JSON text of the Go pages' cached answers and link markup, and values read back from it.
 * Text that does not parse gives null, so the callers' null checks keep it as plain text.
 */
public final class JsonUtil {

    private JsonUtil() {
    }

    public static String toJson(Object value) {
        return JSON.toJSONString(value);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return parseObject(json, type);
    }

    public static <T> T parseObject(String json, Class<T> type) {
        try {
            return JSON.parseObject(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static <T> List<T> parseArray(String json, Class<T> type) {
        try {
            return JSON.parseArray(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
