/*
 * Searches a JSON string for an open dynamic condition belonging to a container. The string's
 * "dynamicProtocolContent" field is itself JSON text, holding an array of DynamicConditionInfo
 * that is parsed in a second pass. All three public methods run the same scan and stop at the
 * first entry whose containerId matches and whose isOpen is true. findOpenCondition wraps that
 * entry's key in a ConditionResult, findOpenConditionKey returns the key directly, and
 * hasOpenCondition returns only whether such an entry exists.
 */
package cn.belvivo.common.travel.util;

import android.text.TextUtils;

import cn.belvivo.common.travel.model.DynamicConditionInfo;
import cn.belvivo.common.utils.CollectionUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class DynamicConditionUtils {

    /**
     * 获取开启的容器上报ID
     */
    public static ConditionResult findOpenCondition(String content, String containerId) {
        // An empty or null content returns null before any parsing is tried.
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        try {
            JSONObject jsonObject = JSON.parseObject(content);
            String tempContent = null;
            List<DynamicConditionInfo> list = null;
            // The assignment inside the condition keeps the field text, and the array is parsed
            // only when it is non-empty; otherwise list stays null and the loop is skipped.
            if (jsonObject != null && !TextUtils.isEmpty(tempContent = jsonObject.getString("dynamicProtocolContent"))) {
                list = JSON.parseArray(tempContent, DynamicConditionInfo.class);
            }
            if (!CollectionUtils.isEmpty(list)) {
                for (DynamicConditionInfo info : list) {
                    if (info == null) {
                        continue;
                    }
                    // TextUtils.equals treats two nulls as equal, so a null containerId matches
                    // entries whose own id is null. When several entries match, the earliest in
                    // the array wins.
                    if (TextUtils.equals(containerId, info.getContainerId()) && info.isOpen()) {
                        ConditionResult result = new ConditionResult();
                        result.setConditionKey(info.getConditionKey());
                        return result;
                    }
                }
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Runs the same scan as findOpenCondition but returns the matched entry's key directly, or
     * null when there is no match or the parse fails.
     */
    public static String findOpenConditionKey(String content, String containerId) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        try {
            JSONObject jsonObject = JSON.parseObject(content);
            String tempContent = null;
            List<DynamicConditionInfo> list = null;
            if (jsonObject != null && !TextUtils.isEmpty(tempContent = jsonObject.getString("dynamicProtocolContent"))) {
                list = JSON.parseArray(tempContent, DynamicConditionInfo.class);
            }
            if (!CollectionUtils.isEmpty(list)) {
                for (DynamicConditionInfo info : list) {
                    if (info == null) {
                        continue;
                    }
                    if (TextUtils.equals(containerId, info.getContainerId()) && info.isOpen()) {
                        return info.getConditionKey();
                    }
                }
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 查看是否包含对应的containerId且可用
     *
     * @param content     返回游动内容
     * @param containerId 容器ID
     * @return 返回是否可用
     */
    public static boolean hasOpenCondition(String content, String containerId) {
        String tempContent = null;
        // Unlike the two methods above, this one has no empty-content check and no try/catch, so
        // any exception thrown while parsing reaches the caller.
        JSONObject jsonObject = JSON.parseObject(content);
        List<DynamicConditionInfo> list = null;
        if (jsonObject != null && !TextUtils.isEmpty(tempContent = jsonObject.getString("dynamicProtocolContent"))) {
            list = JSON.parseArray(tempContent, DynamicConditionInfo.class);
        }
        if (!CollectionUtils.isEmpty(list)) {
            for (DynamicConditionInfo info : list) {
                if (info == null) {
                    continue;
                }
                if (TextUtils.equals(containerId, info.getContainerId()) && info.isOpen()) {
                    return true;
                }
            }
        }
        // Returns false when the field is missing or empty, the array is empty, or no entry is
        // both matching and open.
        return false;
    }

    /**
     * 用于描述findOpenCondition方法的返回值。
     */
    public static class ConditionResult {
        /**
         * Holds the matched entry's conditionKey, which may itself be null.
         */
        private String conditionKey;

        public String getConditionKey() {
            return conditionKey;
        }

        public void setConditionKey(String conditionKey) {
            this.conditionKey = conditionKey;
        }
    }

}
