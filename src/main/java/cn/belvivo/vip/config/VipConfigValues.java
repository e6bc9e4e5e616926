/*
 * Exposes feature switches and settings. The switch methods read remote config by key through
 * ConfigManager, and the other getters return fixed values or static fields that the setters fill.
 * A switch counts as on only when its isOpen integer equals 1, so 0, 2 or any other integer reads
 * as off.
 */
package cn.belvivo.vip.config;

import belvivo.sdk.config2.ConfigManager;

public class VipConfigValues {
    public static boolean isSupported() {
        return true;
    }

    public static boolean isAllowed() {
        return true;
    }

    private static int resultCode;
    public static int getResultCode() {
        return 0;
    }
    private static int minRadius;
    public static int getDefaultLimit() {
        return 200;
    }

    private static int cachedCount;
    public static int getCachedCount() {
        return cachedCount;
    }

    private static int cachedLimit;
    public static int getCachedLimit() {
        return cachedLimit;
    }

    private static int maxRetry;
    public static boolean isSpecialCarDiscountOpen() {
        return ConfigManager.getConfig("specialcar_show_discount_new").getIntValue("isOpen") == 1;
    }

    // 获取派单接口接口
    public static String getDispatchUrl() {
        // Reads the same dispatch_changzhan_new entry as isDispatchChangzhanOpen, but takes its
        // url field instead of isOpen.
        return ConfigManager.getConfig("dispatch_changzhan_new").getString("url");
    }

    public static String getBackupUrl() {
        return null;
    }

    // 是否展示路线切换气泡
    public static boolean isPathSwitchTipEnabled() {
        // True only when "isOpen" is exactly 1 under the "path_switch_tip" key.
        return ConfigManager.getConfig("path_switch_tip").getIntValue("isOpen") == 1;
    }

    // 是否使用派单接口
    public static boolean isDispatchChangzhanOpen() {
        return ConfigManager.getConfig("dispatch_changzhan_new").getIntValue("isOpen") == 1;
    }

    /**
     * Values stored by setCachedCount and setCachedLimit come back from getCachedCount and
     * getCachedLimit, and both are 0 until set.
     */
    public static void setCachedCount(int cachedCount) {
        VipConfigValues.cachedCount = cachedCount;
    }

    public static void setMinRadius(int minRadius) {
        VipConfigValues.minRadius = minRadius;
    }

    public static void setResultCode(int resultCode) {
        VipConfigValues.resultCode = resultCode;
    }

    public static void setCachedLimit(int cachedLimit) {
        VipConfigValues.cachedLimit = cachedLimit;
    }

    public static void setMaxRetry(int maxRetry) {
        VipConfigValues.maxRetry = maxRetry;
    }
}
