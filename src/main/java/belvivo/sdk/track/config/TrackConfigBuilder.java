/*
 * Fills one TrackConfig through chained setters, and build returns that same instance rather than
 * a copy, so a setter called after build still changes a config already handed out.
 */
package belvivo.sdk.track.config;

import belvivo.sdk.track.TrackErrorListener;

public class TrackConfigBuilder {

    private final TrackConfig config = new TrackConfig();

    public TrackConfigBuilder setDebugMode(boolean debug) {
        config.debugEnabled = debug;
        return this;
    }

    /**
     * @param maxCacheCount 缓存多少条事件触发一次上传
     * @param maxCount      本地库事件数的告警上限
     */
    public TrackConfigBuilder setBatchPolicy(int maxCacheCount, int maxCount) {
        // Zero and negative values are ignored and leave the default or an earlier value. For
        // example, setBatchPolicy(0, 500) keeps maxCacheCount at 20 and sets maxCount to 500.
        if (maxCacheCount > 0) {
            config.maxCacheCount = maxCacheCount;
        }
        if (maxCount > 0) {
            config.maxCount = maxCount;
        }
        return this;
    }

    /**
     * @param talkingDataEnabled 是否启用 TalkingData 统计
     * @param appId              TalkingData 的 appId（manifest 中的 TD_ANALYTICS_APP_ID）
     */
    public TrackConfigBuilder setAppConfig(boolean talkingDataEnabled, String appId) {
        config.talkingDataEnabled = talkingDataEnabled;
        config.talkingDataAppId = appId;
        return this;
    }

    public TrackConfigBuilder setErrorListener(TrackErrorListener listener) {
        config.errorListener = listener;
        return this;
    }

    public TrackConfig build() {
        return config;
    }
}
