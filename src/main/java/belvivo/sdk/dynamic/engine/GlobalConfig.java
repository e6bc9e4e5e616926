package belvivo.sdk.dynamic.engine;

import com.alibaba.fastjson.JSONObject;

/**
 * Holds one shared JSON config. It is null until setConfig is called.
 */
public class GlobalConfig {
    private static JSONObject config;

    public static JSONObject getConfig() {
        return config;
    }

    public static void setConfig(JSONObject config) {
        GlobalConfig.config = config;
    }
}
