/*
 * Carries the token, app key and expiry time needed to start recognition with the third-party SDK,
 * as a plain bean with getters and setters.
 */
package belvivo.sdk.asr.model;

/**
 * 语音语种配置，包含启动三方SDK语音识别所需参数
 */
public class LanguageConfig {
    private String token;
    private String appKey;
    /**
     * 过期时间
     */
    private long expireTime;

    public String getAppKey() {
        return appKey;
    }

    /**
     * Zero until setExpireTime is called.
     */
    public long getExpireTime() {
        return expireTime;
    }

    public String getToken() {
        return token;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
