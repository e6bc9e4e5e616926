/*
 * Builds two PrivacySpFile descriptors from the string lists below and hands them to
 * PrivacySpUtils.migrationSpData in one call, which does the migration work itself.
 */
package cn.belvivo.common.utils;

import android.content.Context;

import belvivo.sdk.basis.tool.utils.privacy.PrivacySpFile;
import belvivo.sdk.basis.tool.utils.privacy.PrivacySpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: Sp数据迁移入口
 */
public class PrivacySpMigrator {

    /**
     * 用于隐私Sp数据迁移
     */
    public static void migratePrivacySp(Context context) {
        List<PrivacySpFile> privacySpList = new ArrayList<>();
        PrivacySpFile appConfig =
            new PrivacySpFile("APPCONFIG_SP_v3", "SP_MOBILE_PHONE", "SP_HISTORY_USER",
                "history_charge_phone");
        PrivacySpFile userConfig =
            new PrivacySpFile("UserConfig002", "user_info", "widget_home", "widget_company",
                "home_address", "company_address", "caocao_device_info", "user_biz_info2");
        // Both descriptors go into a single list for that one call; covering another preferences
        // set means adding another descriptor here.
        privacySpList.add(appConfig);
        privacySpList.add(userConfig);

        PrivacySpUtils.migrationSpData(context, privacySpList);
    }
}
