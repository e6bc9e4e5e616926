/*
 * Holds tracking settings in package-private fields that TrackConfigBuilder, in the same package,
 * writes directly. Other code can only read them through the getters, and the package-private
 * constructor keeps creation inside the builder.
 */
package belvivo.sdk.track.config;

import belvivo.sdk.track.TrackErrorListener;

/**
 * 埋点配置，由 {@link TrackConfigBuilder} 生成。
 */
public final class TrackConfig {

    boolean debugEnabled;
    /**
     * The defaults of 20 and 10000 stay unless setBatchPolicy is given a positive value.
     */
    int maxCacheCount = 20;
    int maxCount = 10000;
    boolean talkingDataEnabled;
    String talkingDataAppId;
    TrackErrorListener errorListener;

    TrackConfig() {
    }

    /**
     * 调试模式：事件实时上传，并交给调试面板展示
     */
    public boolean isDebugEnabled() {
        return debugEnabled;
    }

    /**
     * 本地缓存的事件数达到该值即触发上传
     */
    public int getMaxCacheCount() {
        return maxCacheCount;
    }

    /**
     * 本地库中事件数的告警上限，超过时通过 errorListener 报告
     */
    public int getMaxCount() {
        return maxCount;
    }

    public boolean isTalkingDataEnabled() {
        return talkingDataEnabled;
    }

    public String getTalkingDataAppId() {
        return talkingDataAppId;
    }

    public TrackErrorListener getErrorListener() {
        return errorListener;
    }
}
