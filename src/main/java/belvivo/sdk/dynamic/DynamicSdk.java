package belvivo.sdk.dynamic;

import com.alibaba.fastjson.JSONObject;

/**
 * Cache calls keyed by containerId, plus separate fallback data.
 */
public interface DynamicSdk {

    JSONObject getCachedData();

    void updateCache(String containerId, int checkData);

    void removeCache(String containerId);


    JSONObject getFallbackData();

}
