/*
 * Keeps a process-wide registry of layout configs keyed by app type and then by business line.
 * getLayoutConfig resolves a pair by exact match, then a creation step, then the app's "-1" entry,
 * and finally a built-in default. addLayoutConfig writes into the shared static map that
 * getLayoutConfig reads through the single instance.
 */
package com.belvivo.im.custom;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import java.util.HashMap;

/**
 * @program: Im
 * @description: 两级布局配置
 */

public class ImUILayoutFactory {

    /**
     * The outer key is the app type and the inner key is the business line; "-1" inner entries
     * serve as per-app fallbacks.
     */
    private static HashMap<String, HashMap<String, ImUiLayoutConfig>> sAppLayoutMap = new HashMap<>();
    private ImUiLayoutConfig mImUiLayoutDefaultConfig = new ImUiLayoutDefaultConfig();
    public static String DEFAULT_BIZ_LINE_FOR_APP = "-1";

    private static final ImUILayoutFactory ourInstance = new ImUILayoutFactory();

    public static ImUILayoutFactory getInstance() {
        return ourInstance;
    }
    private ImUILayoutFactory() {

    }


    /**
     * @param appType    用于区分不同的业务线
     * @param imBizLine  业务线下的细分，为空时使用默认值
     */
    public void addLayoutConfig(String appType, @Nullable String imBizLine, ImUiLayoutConfig imUiConfig) {
        // Null and empty business lines both become "-1", so they share one slot.
        if (TextUtils.isEmpty(imBizLine)) {
            imBizLine = DEFAULT_BIZ_LINE_FOR_APP;
        }
        HashMap<String, ImUiLayoutConfig> imUIBizLineMaps = sAppLayoutMap.get(appType);
        if (imUIBizLineMaps == null) {
            imUIBizLineMaps = new HashMap<>();
        }
        // A second call with the same pair replaces the earlier config.
        imUIBizLineMaps.put(imBizLine, imUiConfig);
        // Putting the map back is what stores a newly created inner map.
        sAppLayoutMap.put(appType, imUIBizLineMaps);

    }


    /**
     * 获得ImUiLayoutConfig
     */
    public ImUiLayoutConfig getLayoutConfig(String appType, @Nullable String imBizLine) {
        // After addLayoutConfig("a", null, c), getLayoutConfig("a", "") resolves to "-1" and
        // returns c directly.
        if (TextUtils.isEmpty(imBizLine)) {
            imBizLine = DEFAULT_BIZ_LINE_FOR_APP;
        }
        HashMap<String, ImUiLayoutConfig> imUIBizLineMaps = sAppLayoutMap.get(appType);
        ImUiLayoutConfig imUiLayoutConfig = null;
        if (imUIBizLineMaps == null) {   //说明没有缓存
            imUiLayoutConfig = createAndAddUiLayout(appType, imBizLine);
        } else {
            imUiLayoutConfig = imUIBizLineMaps.get(imBizLine);
            if(imUiLayoutConfig == null){	//appType-biz 未缓存
                imUiLayoutConfig = createAndAddUiLayout(appType, imBizLine);
            }
            // Reached only when neither the exact entry nor the creation step gave a config.
            if (imUiLayoutConfig == null) { //appType-biz(-1)
                imUiLayoutConfig = imUIBizLineMaps.get(DEFAULT_BIZ_LINE_FOR_APP);
            }
        }

        // The default config is set at construction and never reassigned, so this method never
        // returns null.
        if (imUiLayoutConfig == null) { //default-default
            return mImUiLayoutDefaultConfig;
        } else {
            return imUiLayoutConfig;
        }
    }

    private ImUiLayoutConfig createAndAddUiLayout(String appType,@NonNull String imBizLine) {
        return null;
    }


}
