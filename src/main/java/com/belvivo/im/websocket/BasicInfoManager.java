/*
 * A process-wide holder for the current IM user's session details, used by the socket layer as its
 * source of identity, endpoints and locale. One eagerly built instance stores an ImUserInfo set
 * through setInfo. Each getter reads through that object at call time, so a later setInfo shows up
 * at once. With nothing stored, string getters return null, numeric getters return 0, and flags
 * return false, while language and locale fall back to DefaultLocaleConfig. App type and the
 * passenger flag come from ImSessionConfig and do not depend on the stored info.
 */
package com.belvivo.im.websocket;

import android.text.TextUtils;

import com.belvivo.im.DefaultLocaleConfig;
import com.belvivo.im.ImUserInfo;

import java.util.Locale;

public class BasicInfoManager {

    private static final BasicInfoManager INSTANCE = new BasicInfoManager();
    /**
     * setInfo replaces this object as a whole; no single field of it is ever updated on its own.
     * Null means no session is known.
     */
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


    /** The app's type as the IM session has it (ImSessionConfig). */
    public String getAppType() {
        return com.belvivo.im.ImSessionConfig.getAppType();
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
        // 0 stands in for an unknown channel code when no info is stored.
        return info == null ? 0 : info.getChannelCode();
    }


    /**
     * Credentials count as valid only when both the channel and the access token are non-empty.
     * For example, a token with an empty channel gives false.
     */
    public boolean isCredentialsValid() {
        if (info == null) {
            return false;
        }
        return !TextUtils.isEmpty(info.getChannel()) && !TextUtils.isEmpty(info.getAccessToken());
    }

    /**
     * The address of the IM socket.
     */
    public String getWsUrl() {
        return info == null ? null : info.getWsUrl();
    }

    /**
     * The base address of the IM HTTP API (ImServer).
     */
    public String getHttpUrl() {
        return info == null ? null : info.getHttpUrl();
    }

    public String getVoiceUrl() {
        return info == null ? null : info.getVoiceUrl();
    }

    public int getVipLevel() {
        return info == null ? 0 : info.getVipLevel();
    }

    public String getNickName() {
        return info == null ? null : info.getNickName();
    }

    public String getLanguage() {
        // The default applies both when no info is stored and when the stored info carries no
        // language. getLocale follows the same rule.
        return info == null || info.getLanguage() == null ? DefaultLocaleConfig.defaultLanguage : info.getLanguage();
    }

    public Locale getLocale() {
        return info == null || info.getLocale() == null ? DefaultLocaleConfig.defaultLocale : info.getLocale();
    }

    /** Whether the chat shows the passenger's views (the app's side, ImSessionConfig). */
    public boolean isPassengerUI() {
        return com.belvivo.im.ImSessionConfig.isPassengerApp();
    }

    public boolean isGlobalization() {
        return info != null && info.isGlobalization();
    }

    public void setInfo(ImUserInfo info) {
        this.info = info;
    }
}
