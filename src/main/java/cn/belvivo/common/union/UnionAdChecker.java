package cn.belvivo.common.union;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import cn.belvivo.common.DTO.AdInfo;

/**
 * Tells whether the ad server left an ad slot to a union (third-party) ad network: its extInfo
 * carries "isUnion": true.
 */
public final class UnionAdChecker {

    private UnionAdChecker() {
    }

    public static boolean isUnionAd(AdInfo adInfo) {
        if (adInfo == null || TextUtils.isEmpty(adInfo.getExtInfo())) {
            return false;
        }
        try {
            JSONObject ext = JSON.parseObject(adInfo.getExtInfo());
            return ext != null && ext.getBooleanValue("isUnion");
        } catch (Exception e) {
            return false;
        }
    }
}
