/*
 * Caches module info strings per city code in the SpStore named MODULE_CACHE_SP_v1. A null or
 * empty city code maps to the default key, so saves and reads with an empty code share one entry.
 */
package belvivo.sdk.module.model;

import android.text.TextUtils;

import cn.belvivo.common.utils.SpStore;

public class ModuleConfig {
    public static final String APPCONFIG_SP_NAME = "MODULE_CACHE_SP_v1";
    private static final String DEFAULT_CITYCODE = "0000";

    public static String getBizInfo(String cityCode) {
        if (TextUtils.isEmpty(cityCode)) {
            cityCode = DEFAULT_CITYCODE;
        }
        return SpStore.getInstance(APPCONFIG_SP_NAME).getString(cityCode);
    }

    /**
     * 保存模块信息
     */
    public static void saveBizInfo(String cityCode, String appConfig) {
        if (TextUtils.isEmpty(cityCode)) {
            cityCode = DEFAULT_CITYCODE;
        }
        SpStore.getInstance(ModuleConfig.APPCONFIG_SP_NAME).putString(cityCode, appConfig);
    }
}
