package belvivo.sdk.dynamic;

import com.alibaba.fastjson.JSONObject;

/**
 * What the app gives the dynamic SDK: device and user info for templates, opening urls and
 * showing messages. Cache calls keyed by containerId, plus separate fallback data, are optional:
 * by default the app keeps no cache.
 */
public interface DynamicSdk {

    JSONObject getDeviceInfo();

    JSONObject getUserInfo();

    void openUrl(String url);

    void showMessage(String message, int code);

    default JSONObject getCachedData() {
        return null;
    }

    default void updateCache(String containerId, int checkData) {
    }

    default void removeCache(String containerId) {
    }


    default JSONObject getFallbackData() {
        return null;
    }

}
