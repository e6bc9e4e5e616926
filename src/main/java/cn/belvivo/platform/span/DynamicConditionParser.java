/*
 * Finds the conditionKey for a container in a JSON string whose dynamicProtocolContent holds a
 * list of condition entries. The first non-null entry whose containerId matches and that is open
 * wins. Empty data, no list, no match, or a parse exception all give null.
 */
package cn.belvivo.platform.span;

import android.text.TextUtils;

import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.platform.DTO.DynamicConditionInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class DynamicConditionParser {
  public static String findConditionKey(String data, String containerId) {
    if (!TextUtils.isEmpty(data)) {
      try {
        JSONObject jsonObject = JSON.parseObject(data);

        List<DynamicConditionInfo> dynamicConditionInfoList = null;
        if (jsonObject != null) {
          // The array is read back as a string and parsed again into typed DynamicConditionInfo
          // objects.
          String dynamicProtocolContentStr = jsonObject.getString("dynamicProtocolContent");
          if (!TextUtils.isEmpty(dynamicProtocolContentStr)) {
            dynamicConditionInfoList = JSON.parseArray(dynamicProtocolContentStr, DynamicConditionInfo.class);
          }
        }

        if (!CollectionUtils.isEmpty(dynamicConditionInfoList)) {
          for (DynamicConditionInfo dynamicConditionInfo : dynamicConditionInfoList) {
            // TextUtils.equals counts two nulls as equal, so a null containerId matches an entry
            // that has none.
            if (dynamicConditionInfo != null &&
                TextUtils.equals(containerId, dynamicConditionInfo.getContainerId()) &&
                dynamicConditionInfo.isOpen()) {
              return dynamicConditionInfo.getConditionKey();
            }
          }
        }
        return null;
      } catch (Exception e) {
        e.printStackTrace();
        return null;
      }
    } else {
      return null;
    }
  }
}
