/*
 * Parses a JSON object, reads its dynamicProtocolContent value as an array of
 * DynamicConditionInfo, and looks for the first entry whose containerId equals the given one and
 * that is open. getDynamicConditionKey returns that entry's condition key, or null when nothing
 * matches or parsing fails. isDynamicConditionOpen returns whether such an entry exists and lets
 * parse failures reach the caller.
 */
package cn.belvivo.menu.module.charge2;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import cn.belvivo.common.utils.CollectionUtils;

import java.util.List;

public class DynamicConditionParser {
    public static String getDynamicConditionKey(String conditionInfo, String containerId) {
        if (!TextUtils.isEmpty(conditionInfo)) {
            try {
                JSONObject jsonObject = JSON.parseObject(conditionInfo);
                List<DynamicConditionInfo> list = null;
                if (jsonObject != null) {
                    String dynamicProtocolContent = jsonObject
                            .getString("dynamicProtocolContent");
                    // A missing or empty content value leaves list null, and the empty check below
                    // then skips the loop.
                    if (!TextUtils.isEmpty(dynamicProtocolContent)) {
                        list = JSON.parseArray(dynamicProtocolContent,
                                DynamicConditionInfo.class);
                    }
                }
                if (!CollectionUtils.isEmpty(list)) {
                    for (DynamicConditionInfo info : list) {
                        if (info != null) {
                            String confContainerId = info.getContainerId();
                            // TextUtils.equals treats two nulls as equal, so a null containerId
                            // matches entries that carry no containerId.
                            if (TextUtils.equals(containerId, confContainerId) && info.isOpen()) {
                                // The first match wins and later entries for the same container
                                // are ignored; an open entry with a null key yields null, just
                                // like no match.
                                return info.getConditionKey();
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception, including malformed JSON or a wrong element shape, ends in the
                // null return below.
                e.printStackTrace();
            }
        }
        return null;
    }

    public static boolean isDynamicConditionOpen(String dynamicCondition, String containerId) {
        List<DynamicConditionInfo> list = null;
        // There is no try block here, so a parse failure is thrown to the caller instead of
        // turning into false.
        JSONObject jsonObject = JSON.parseObject(dynamicCondition);
        if (jsonObject != null) {
            String dynamicProtocolContent = jsonObject.getString("dynamicProtocolContent");
            if (!TextUtils.isEmpty(dynamicProtocolContent)) {
                list = JSON.parseArray(dynamicProtocolContent, DynamicConditionInfo.class);
            }
        }
        if (!CollectionUtils.isEmpty(list)) {
            for (DynamicConditionInfo info : list) {
                if (info != null) {
                    String confContainerId = info.getContainerId();
                    // Only openness is checked, so an open entry with a null key counts as open
                    // here even though getDynamicConditionKey returns null for it.
                    if (TextUtils.equals(containerId, confContainerId) && info.isOpen()) {
                        return true;
                    }
                }
            }
        }

        return false;

    }
}
