/*
 * Reads the protocol in two parsing steps: first the outer object, then the array held as a string
 * inside it. Any failure along the way gives null.
 */
package belvivo.sdk.dynamic.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * 动态化协议解析：服务端下发的协议内容里 "dynamicProtocolContent" 是一个 JSON 字符串，
 * 其中每一项描述一个容器（containerId）是否开启（open）以及它使用的物料条件 key（conditionKey）。
 */
public final class DynamicInterfaceUtil {

    private DynamicInterfaceUtil() {
    }

    /**
     * 取指定容器已开启时的条件 key。
     *
     * @param protocol    服务端下发的动态化协议
     * @param containerId 容器 ID
     * @return 第一个匹配且开启的条目的 conditionKey；协议为空、解析失败或容器未开启时返回 null
     */
    public static String getConditionKey(String protocol, String containerId) {
        if (TextUtils.isEmpty(protocol)) {
            return null;
        }
        try {
            JSONObject jsonObject = JSON.parseObject(protocol);
            String content = jsonObject == null ? null : jsonObject.getString("dynamicProtocolContent");
            if (TextUtils.isEmpty(content)) {
                return null;
            }
            JSONArray items = JSON.parseArray(content);
            if (items == null) {
                return null;
            }
            // Entries are tried in order, and the first with the same id and open true wins. For
            // [{"containerId":"a","open":false},{"containerId":"a","open":true,"conditionKey":"k"}]
            // the answer is "k". An entry without "open" counts as closed, and a null containerId
            // matches entries that lack one.
            for (int i = 0; i < items.size(); i++) {
                JSONObject item = items.getJSONObject(i);
                if (item != null && TextUtils.equals(containerId, item.getString("containerId"))
                        && item.getBooleanValue("open")) {
                    return item.getString("conditionKey");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
