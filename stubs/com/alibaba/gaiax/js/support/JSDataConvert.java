// Stand-in for GaiaX's JS engine (com.alibaba.gaiax.js, closed and not served): converts values
// between script and native types.
package com.alibaba.gaiax.js.support;

import com.alibaba.fastjson.JSON;

public class JSDataConvert {

    /**
     * Converts a value to the named native type ("JSONObject", "JSONArray", "String"); other
     * types are returned as they are.
     */
    public static Object convertTo(String type, Object value) {
        if (value == null) {
            return null;
        }
        if ("JSONObject".equals(type)) {
            return value instanceof String ? JSON.parseObject((String) value) : JSON.toJSON(value);
        }
        if ("JSONArray".equals(type)) {
            return value instanceof String ? JSON.parseArray((String) value) : JSON.toJSON(value);
        }
        if ("String".equals(type)) {
            return value instanceof String ? value : JSON.toJSONString(value);
        }
        return value;
    }
}
