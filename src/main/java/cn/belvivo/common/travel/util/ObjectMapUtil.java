package cn.belvivo.common.travel.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Turns a request bean into the form fields of a call: one entry per bean property that is set
 * (fastjson's view of its getters; null properties are left out).
 */
public class ObjectMapUtil {

    public static Map<String, Object> toMap(Object bean) {
        Map<String, Object> map = new HashMap<>();
        if (bean == null) {
            return map;
        }
        Object json = JSON.toJSON(bean);
        if (json instanceof JSONObject) {
            map.putAll((JSONObject) json);
        }
        return map;
    }
}
