/*
 * Serializable holder of the IM user's session data, filled through setters and read back through
 * getters with no logic between them. Strings and the locale start null, the two ints at 0 and
 * globalization at false until set. As a Serializable class with no transient fields, every field
 * goes into its serialized form, the access token included; Locale is itself Serializable.
 */
package com.belvivo.im;

import java.io.Serializable;
import java.util.Locale;

/**
 * The IM identity of the logged-in user the host app provides (ImInstanceProvider): the ids and token the socket goes online with, the hosts of the IM socket and HTTP API, the user's avatar and name.
 */
public class ImUserInfo implements Serializable {
    private String userId;
    private String channel;
    /**
     * channelCode is kept apart from channel; nothing here keeps the int and the string consistent
     * with each other.
     */
    private int channelCode;
    private String accessToken;
    private String appKey;
    private String deviceId;
    private String avatarUrl;
    private String nickName;
    private String pushId;
    /**
     * The socket host, the HTTP host and voiceUrl are independent strings; none is derived from
     * another here, so each must be set on its own.
     */
    private String wsUrl;
    private String httpUrl;
    private String voiceUrl;
    /**
     * 0 until set, and no range is enforced, so any int, negative included, is stored as given.
     */
    private int vipLevel;
    /**
     * language and locale are stored separately; setting one does not update the other, so a
     * caller changing the language has to set both to keep them matching.
     */
    private String language;
    private Locale locale;
    private boolean globalization;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public int getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(int channelCode) {
        this.channelCode = channelCode;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPushId() {
        return pushId;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }

    public String getWsUrl() {
        return wsUrl;
    }

    public void setWsUrl(String wsUrl) {
        this.wsUrl = wsUrl;
    }

    public String getHttpUrl() {
        return httpUrl;
    }

    public void setHttpUrl(String httpUrl) {
        this.httpUrl = httpUrl;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public Locale getLocale() {
        return locale;
    }

    public void setLocale(Locale locale) {
        this.locale = locale;
    }

    public boolean isGlobalization() {
        return globalization;
    }

    public void setGlobalization(boolean globalization) {
        this.globalization = globalization;
    }

}
