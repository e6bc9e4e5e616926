package belvivo.sdk.dynamic.engine;

import com.alibaba.fastjson.JSONObject;

/**
 * Holds one shared JSON config. It is null until setConfig is called.
 */
public class GlobalConfig {
    private static JSONObject config;
    private static ConfigListener listener;

    /**
     * Told each time the shared config is replaced.
     */
    public interface ConfigListener {
        void onConfigChanged(JSONObject config);
    }

    /**
     * One listener at a time; null detaches it.
     */
    public static void setListener(ConfigListener configListener) {
        listener = configListener;
    }

    public static JSONObject getConfig() {
        return config;
    }

    public static void setConfig(JSONObject config) {
        GlobalConfig.config = config;
        if (listener != null) {
            listener.onConfigChanged(config);
        }
    }
}
