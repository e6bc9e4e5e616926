/*
 * Reads and writes two values in the SpStore instance named by APPCONFIG_SP_NAME: a business-info
 * string, which ServiceManager parses as BizInfo JSON, and a boolean flag. Every method fetches
 * that instance again through getInstance.
 */
package belvivo.sdk.module.cccx;

import cn.belvivo.common.utils.SpStore;

public class ModuleConfig {
    public static final String APPCONFIG_SP_NAME = "APPCONFIG_SP_v3";
    public static final String SP_BIZ_INFO = "biz_info";
    public static final String SP_OLD_HELP_STATUS = "old_help_status";

    public static String getBizInfo() {
        return SpStore.getInstance(APPCONFIG_SP_NAME).getString(SP_BIZ_INFO);
    }

    public static boolean getOldHelpStatus() {
        // Reads as false when nothing has been stored yet.
        return SpStore.getInstance(APPCONFIG_SP_NAME).getBoolean(SP_OLD_HELP_STATUS, false);
    }

    public static void saveBizInfo(String bizInfo) {
        SpStore.getInstance(APPCONFIG_SP_NAME).putString(SP_BIZ_INFO, bizInfo);
    }

    public static void setOldHelpStatus(boolean oldHelpStatus) {
        SpStore.getInstance(APPCONFIG_SP_NAME).putBoolean(SP_OLD_HELP_STATUS, oldHelpStatus);
    }
}
