package cn.belvivo.vip.config;

import belvivo.sdk.config2.ConfigManager;

import com.alibaba.fastjson.JSONObject;

/**
 * Remote settings of the 专车 home, read from ConfigManager on every call.
 */
public class TravelConfig {

    /** Refresh interval of the recommended pickup points when the config gives none. */
    private static final int DEFAULT_RECOMMEND_REFRESH_SECONDS = 30;

    /**
     * Seconds between two refreshes of the recommended pickup points around the map centre
     * (config "recommendPointRefresh", field "seconds"); missing or non-positive values give 30.
     */
    public static int getRecommendRefreshSeconds() {
        JSONObject config = ConfigManager.getConfig("recommendPointRefresh");
        int seconds = config == null ? 0 : config.getIntValue("seconds");
        return seconds > 0 ? seconds : DEFAULT_RECOMMEND_REFRESH_SECONDS;
    }
}
