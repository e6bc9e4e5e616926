/*
 * Thin wrapper that parses JSON text into the given class via fastjson.
 */
package belvivo.sdk.yaw.util;

import com.alibaba.fastjson.JSON;

public class JsonUtil {
    public static <T> T parseObject(String text, Class<T> clazz) {
        return JSON.parseObject(text, clazz);
    }
}
