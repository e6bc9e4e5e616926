// Stand-in for GaiaX (com.alibaba.gaiax, closed and not served): reads a value out of template data
// by a data path such as "data.items[0].title" (a leading "$" is allowed).
package com.alibaba.gaiax.utils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class GXExpressionUtils {

    /**
     * @return the value, or null when the path leads nowhere
     */
    public static Object getValue(JSONObject data, String expression) {
        if (data == null || expression == null) {
            return null;
        }
        String path = expression.trim();
        if (path.startsWith("$")) {
            path = path.substring(1);
        }
        if (path.isEmpty()) {
            return data;
        }
        Object current = data;
        for (String part : path.split("\\.")) {
            String key = part;
            Integer index = null;
            int bracket = part.indexOf('[');
            if (bracket >= 0 && part.endsWith("]")) {
                key = part.substring(0, bracket);
                try {
                    index = Integer.parseInt(part.substring(bracket + 1, part.length() - 1).trim());
                } catch (NumberFormatException e) {
                    return null;
                }
            }
            if (!key.isEmpty()) {
                if (!(current instanceof JSONObject)) {
                    return null;
                }
                current = ((JSONObject) current).get(key);
            }
            if (index != null) {
                if (!(current instanceof JSONArray) || index < 0 || index >= ((JSONArray) current).size()) {
                    return null;
                }
                current = ((JSONArray) current).get(index);
            }
            if (current == null) {
                return null;
            }
        }
        return current;
    }
}
