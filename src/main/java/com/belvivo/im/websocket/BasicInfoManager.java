package com.belvivo.im.websocket;

import android.text.TextUtils;

import com.belvivo.im.ImUserInfo;

/**
 * Process-wide holder of the current user info; every getter returns null (or 0 for the channel
 * code) until setInfo is called with a value.
 */
public class BasicInfoManager {

    private static final BasicInfoManager INSTANCE = new BasicInfoManager();
    private ImUserInfo info;

    private BasicInfoManager() {
    }

    public static BasicInfoManager getInstance() {
        return INSTANCE;
    }


    @Override
    public String toString() {
        return "BasicInfoManager{" +
                ", user='" + info + '\'' +
                '}';
    }


    public String getUserId() {
        return info == null ? null : info.getUserId();
    }

    public String getAvatarUrl() {
        return info == null ? null : info.getAvatarUrl();
    }

    public String getDeviceId() {
        return info == null ? null : info.getDeviceId();
    }


    public String getAppKey() {
        return info == null ? null : info.getAppKey();
    }

    public String getAccessToken() {
        return info == null ? null : info.getAccessToken();
    }

    public String getChannel() {
        return info == null ? null : info.getChannel();
    }

    public int getChannelCode() {
        return info == null ? 0 : info.getChannelCode();
    }


    /**
     * Valid only when both channel and access token are non-empty; the other fields are not
     * checked.
     */
    public boolean isCredentialsValid() {
        if (info == null) {
            return false;
        }
        return !TextUtils.isEmpty(info.getChannel()) && !TextUtils.isEmpty(info.getAccessToken());
    }

    public void setInfo(ImUserInfo info) {
        this.info = info;
    }
}
