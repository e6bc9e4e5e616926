/*
 * Turns a JSON array of filter rules into a lowercase keyword list for the map manager. A call
 * with the same JSON as the previous call does nothing.
 */
package cn.belvivo.compat.util;

import android.text.TextUtils;

import belvivo.sdk.map.main.CaoCaoMapManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class FilterKeywordManager {
    private static String lastRuleJson;

    public static void applyFilterRules(String ruleJson) {
        // TextUtils.equals treats two nulls as equal, so a repeated null is also skipped.
        if (TextUtils.equals(lastRuleJson, ruleJson)) {
            //去重处理
            return;
        }
        // The value is stored before parsing, so the same malformed input is not retried on the
        // next call.
        lastRuleJson = ruleJson;
        List<String> keys = null;
        if (!TextUtils.isEmpty(ruleJson)) {
            try {
                JSONArray array = JSON.parseArray(ruleJson);
                // Only plain rules (isRegex 0) with non-empty text are kept, lowercased. For
                // example, [{"isRegex":0,"rule":"Gas"},{"isRegex":1,"rule":"a.*"}] yields ["gas"].
                keys = new ArrayList<>();
                for (int i = 0; i < array.size(); i++) {
                    String jsonstr = array.getString(i);
                    JSONObject ruleObj = JSON.parseObject(jsonstr);
                    int isRegex = ruleObj.getIntValue("isRegex");
                    String rule = ruleObj.getString("rule");
                    if (isRegex == 0 && !TextUtils.isEmpty(rule)) {
                        keys.add(rule.toLowerCase());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // For null or empty input, null is passed. If parsing fails midway, the keywords collected
        // before the failure are passed.
        CaoCaoMapManager.setFilterKeywordList(keys);
    }
}
