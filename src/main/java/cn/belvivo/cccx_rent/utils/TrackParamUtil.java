package cn.belvivo.cccx_rent.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Track parameters: the values in order as param1, param2, ... (null as "").
 */
public final class TrackParamUtil {
    private TrackParamUtil() {
    }

    public static Map<String, String> buildParams(Object... values) {
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i < values.length; i++) {
            params.put("param" + (i + 1), values[i] == null ? "" : String.valueOf(values[i]));
        }
        return params;
    }

    public static Map<String, String> createParams(Object... values) {
        return buildParams(values);
    }

    /** The same as buildParams (the car list tabs' name for it). */
    public static Map<String, String> wrap(Object... values) {
        return buildParams(values);
    }
}
