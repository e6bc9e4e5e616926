package cn.belvivo.aide.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * The parameters of a tracking event that carries one value.
 */
public final class ParamUtil {

    private ParamUtil() {
    }

    public static Map<String, String> build(String key, String value) {
        Map<String, String> params = new HashMap<>();
        params.put(key, value);
        return params;
    }
}
