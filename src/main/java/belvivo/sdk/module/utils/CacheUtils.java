/*
 * Reads the string that ModuleConfig stores under the given key and parses it into a BizInfo with
 * fastjson.
 */
package belvivo.sdk.module.utils;

import android.text.TextUtils;

import belvivo.sdk.module.dto.BizInfo;
import belvivo.sdk.module.model.ModuleConfig;

import com.alibaba.fastjson.JSON;

public class CacheUtils {

    /**
     * 取出本地缓存值
     */
    public static BizInfo getCacheBizInfo(String bizInfo) {
        String bizInfoCache = ModuleConfig.getBizInfo(bizInfo);
        // Returns null when the stored string is null or empty, and also when parsing throws,
        // because the exception is only printed and bizInfoObject stays null.
        if (!TextUtils.isEmpty(bizInfoCache)) {
            BizInfo bizInfoObject = null;
            try {
                bizInfoObject = JSON.parseObject(bizInfoCache, BizInfo.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bizInfoObject;
        } else {
            return null;
        }
    }
}
