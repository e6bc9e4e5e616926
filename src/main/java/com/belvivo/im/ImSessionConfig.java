package com.belvivo.im;

import java.util.Locale;

/**
 * The session settings the host app gives the IM SDK (ImManager sets them for the logged-in user):
 * which app and side it runs as, the user's id, push token, phone and city, the device id (the
 * business line of the page open now), the language and the debug and background flags.
 */
public final class ImSessionConfig {

    private static String appType = "1";
    private static int sourceType = 1;
    private static boolean passengerApp = true;
    private static String uid;
    private static String token;
    private static String phone;
    private static String cityCode;
    private static String deviceId;
    private static String orderType = "";
    private static String language = "zh";
    private static Locale locale = Locale.CHINA;
    private static boolean debugMode;
    private static boolean inBackground;

    private ImSessionConfig() {
    }

    public static String getAppType() {
        return appType;
    }

    public static void setAppType(String appType) {
        ImSessionConfig.appType = appType;
    }

    /**
     * The user's side in the chat (utype): 1 passenger, 2 driver.
     */
    public static int getSourceType() {
        return sourceType;
    }

    public static void setSourceType(int sourceType) {
        ImSessionConfig.sourceType = sourceType;
    }

    public static boolean isPassengerApp() {
        return passengerApp;
    }

    public static void setPassengerApp(boolean passengerApp) {
        ImSessionConfig.passengerApp = passengerApp;
    }

    public static String getUid() {
        return uid;
    }

    public static void setUid(String uid) {
        ImSessionConfig.uid = uid;
    }

    /**
     * The push token the server pushes offline messages to.
     */
    public static String getToken() {
        return token;
    }

    public static void setToken(String token) {
        ImSessionConfig.token = token;
    }

    public static String getPhone() {
        return phone;
    }

    public static void setPhone(String phone) {
        ImSessionConfig.phone = phone;
    }

    public static String getCityCode() {
        return cityCode;
    }

    public static void setCityCode(String cityCode) {
        ImSessionConfig.cityCode = cityCode;
    }

    public static String getDeviceId() {
        return deviceId;
    }

    public static void setDeviceId(String deviceId) {
        ImSessionConfig.deviceId = deviceId;
    }

    public static String getOrderType() {
        return orderType;
    }

    public static void setOrderType(String orderType) {
        ImSessionConfig.orderType = orderType;
    }

    public static String getLanguage() {
        return language;
    }

    public static void setLanguage(String language) {
        ImSessionConfig.language = language;
    }

    public static Locale getLocale() {
        return locale;
    }

    public static void setLocale(Locale locale) {
        ImSessionConfig.locale = locale;
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    public static void setDebugMode(boolean debugMode) {
        ImSessionConfig.debugMode = debugMode;
    }

    public static boolean isInBackground() {
        return inBackground;
    }

    public static void setInBackground(boolean inBackground) {
        ImSessionConfig.inBackground = inBackground;
    }
}
