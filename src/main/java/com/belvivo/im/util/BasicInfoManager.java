/*
 * Holds the process-wide IM session and profile settings in one eagerly created singleton that
 * every caller reaches through getInstance. The values can be merged in bulk from an ImBasicConfig
 * with refreshData or changed one at a time through the setters. refreshData overwrites a field
 * only when the config carries a non-empty string or a non-zero user type, so a partial config
 * updates what is already stored rather than clearing it. The Int getters parse the stored string
 * fields on every call instead of caching a number.
 */
package com.belvivo.im.util;

import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.belvivo.im.ImBasicConfig;
import com.belvivo.im.UxImConstant;
import com.belvivo.im.debug.ImDebugExceptionUtil;

import java.util.Locale;

/**
 * 描述：基础信息管理器
 */
@SuppressWarnings("unused")
public class BasicInfoManager {

    /**
     * Built during class initialisation, so getInstance needs no lazy check and all callers read
     * and write the same fields.
     */
    private static final BasicInfoManager ourInstance = new BasicInfoManager();

    /**
     * Starts as "0", which getBizLineInt parses to 0; refreshData and setBizLineIfNotEmpty never
     * replace it with an empty value, but setBizLine accepts null or "".
     */
    private String bizLine = "0";

    public String pushId;
    private String token;
    private String uid;
    private int utype;
    private String wssUrl;
    private String voiceUrl;
    private String httpUrl;
    private String avatar;
    private String nickName;

    private String appType;
    private String subAvatar;
    private String subNickName;

    /**
     * Language and locale start from the UxImConstant defaults; refreshData may replace the
     * language but never touches the locale, so the two must be kept consistent separately.
     */
    private String language = UxImConstant.DEFAULT_LANGUAGE;
    private Locale locale = UxImConstant.DEFAULT_LOCALE;
    private boolean isGlobalization;


    public static BasicInfoManager getInstance() {
        return ourInstance;
    }

    private BasicInfoManager() {

    }

    /**
     * A null config is ignored entirely, and each string field is copied only when
     * TextUtils.isEmpty reports it non-empty, so null or "" in the config keeps the current value.
     * For example, a config carrying only a token changes the token and the globalization flag and
     * leaves uid, URLs and profile fields as they were.
     */
    public void refreshData(ImBasicConfig basicConfig) {
        if (basicConfig != null) {
            if (!TextUtils.isEmpty(basicConfig.getPushId())) {
                this.pushId = basicConfig.getPushId();
            }

            if (!TextUtils.isEmpty(basicConfig.getToken())) {
                this.token = basicConfig.getToken();
            }

            if (!TextUtils.isEmpty(basicConfig.getUid())) {
                this.uid = basicConfig.getUid();
            }

            // Zero counts as "not provided", so a config can never reset a stored non-zero user
            // type back to 0; only setUtype can.
            if (basicConfig.getUtype() != 0) {
                this.utype = basicConfig.getUtype();
            }

            if (!TextUtils.isEmpty(basicConfig.getWssUrl())) {
                this.wssUrl = basicConfig.getWssUrl();
            }

            if (!TextUtils.isEmpty(basicConfig.getVoiceUrl())) {
                this.voiceUrl = basicConfig.getVoiceUrl();
            }

            if (!TextUtils.isEmpty(basicConfig.getHttpUrl())) {
                this.httpUrl = basicConfig.getHttpUrl();
            }

            if (!TextUtils.isEmpty(basicConfig.getAvatar())) {
                this.avatar = basicConfig.getAvatar();
            }

            if (!TextUtils.isEmpty(basicConfig.getNickName())) {
                this.nickName = basicConfig.getNickName();
            }

            if (!TextUtils.isEmpty(basicConfig.getBizLine())) {
                this.bizLine = basicConfig.getBizLine();
            }

            if (!TextUtils.isEmpty(basicConfig.getAppType())) {
                this.appType = basicConfig.getAppType();
            }

            if (!TextUtils.isEmpty(basicConfig.getSubAvatar())) {
                this.subAvatar = basicConfig.getSubAvatar();
            }

            if (!TextUtils.isEmpty(basicConfig.getSubNickName())) {
                this.subNickName = basicConfig.getSubNickName();
            }

            if (!TextUtils.isEmpty(basicConfig.getLanguage())) {
                this.language = basicConfig.getLanguage();
            }

            // Assigned without a guard, unlike every other field here, so each refresh sets the
            // flag to whatever the config reports, including false.
            this.isGlobalization = basicConfig.isGlobalization();
        }
    }

    public String getPushId() {
        return pushId;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getUtype() {
        return utype;
    }

    public void setUtype(int utype) {
        this.utype = utype;
    }

    public String getWssUrl() {
        return wssUrl;
    }

    public void setWssUrl(String wssUrl) {
        this.wssUrl = wssUrl;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }

    public String getHttpUrl() {
        return httpUrl;
    }

    public void setHttpUrl(String httpUrl) {
        this.httpUrl = httpUrl;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getBizLine() {
        return bizLine;
    }

    public void setBizLine(String bizLine) {
        this.bizLine = bizLine;
    }

    /**
     * Applies the same rule refreshData uses for bizLine: null or empty input keeps the current
     * value.
     */
    public void setBizLineIfNotEmpty(String bizLine) {
        if (!TextUtils.isEmpty(bizLine)) {
            this.bizLine = bizLine;
        }
    }

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    /**
     * Parses appType as a decimal int and returns 0 when parsing fails, after handing the empty
     * check and the failure to ImDebugExceptionUtil. A null appType makes parseInt throw
     * NumberFormatException, which the catch also handles; for example "12" gives 12 and "abc"
     * gives 0.
     */
    public int getAppTypeInt() {
        ImDebugExceptionUtil.throwExceptionIfContentEmpty(appType, "appType 不应该为null");
        int result = 0;

        try {
            result = Integer.parseInt(appType);
        } catch (Exception e) {
            ImDebugExceptionUtil.throwException("appType 转化异常 appType=" + appType);
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Parses bizLine as an int and returns 0 when it is empty or not a valid integer, so the
     * default "0" and an unparsable value give the same result.
     */
    @SuppressWarnings({"WeakerAccess"})
    public int getBizLineInt() {
        int result = 0;

        // Empty input is skipped before parsing, so it yields 0 without reaching the
        // ImDebugExceptionUtil call, unlike getAppTypeInt.
        if (!TextUtils.isEmpty(bizLine)) {
            try {
                result = Integer.parseInt(bizLine);
            } catch (Exception e) {
                ImDebugExceptionUtil.throwException("bizLine 转化异常 bizLine=" + bizLine);
                e.printStackTrace();
            }
        }

        return result;
    }

    public String getSubAvatar() {
        return subAvatar;
    }

    public void setSubAvatar(String subAvatar) {
        this.subAvatar = subAvatar;
    }

    public String getSubNickName() {
        return subNickName;
    }

    public void setSubNickName(String subNickName) {
        this.subNickName = subNickName;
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

    /**
     * Guarded variant of setLanguage that keeps the current language when given null or "".
     */
    public void setLanguageIfNotEmpty(@Nullable String language) {
        if (!TextUtils.isEmpty(language)) {
            this.language = language;
        }
    }

    /**
     * Keeps the current locale when given null, so the locale cannot be cleared through this
     * method.
     */
    public void setLocaleIfNotEmpty(@Nullable Locale locale) {
        if (locale != null) {
            this.locale = locale;
        }
    }

    public boolean isGlobalization() {
        return isGlobalization;
    }

    public void setGlobalization(boolean globalization) {
        isGlobalization = globalization;
    }

    /**
     * Prints all sixteen instance fields; a null string appears as the text null inside its
     * quotes.
     */
    @Override public String toString() {
        return "BasicInfoManager{" +
                "pushId='" + pushId + '\'' +
                ", token='" + token + '\'' +
                ", uid='" + uid + '\'' +
                ", utype=" + utype +
                ", wssUrl='" + wssUrl + '\'' +
                ", voiceUrl='" + voiceUrl + '\'' +
                ", httpUrl='" + httpUrl + '\'' +
                ", avatar='" + avatar + '\'' +
                ", nickName='" + nickName + '\'' +
                ", bizLine='" + bizLine + '\'' +
                ", appType='" + appType + '\'' +
                ", subAvatar='" + subAvatar + '\'' +
                ", subNickName='" + subNickName + '\'' +
                ", language='" + language + '\'' +
                ", locale=" + locale +
                ", isGlobalization=" + isGlobalization +
                '}';
    }
}
