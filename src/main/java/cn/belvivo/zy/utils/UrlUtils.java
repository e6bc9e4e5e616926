/*
 * Appends a map of query parameters to a URL, using '?' or '&' to join them.
 */
package cn.belvivo.zy.utils;

import android.text.TextUtils;

import cn.belvivo.common.utils.CollectionUtils;

import java.util.Map;

public class UrlUtils {
    public static String appendParams(String url, Map<String, String> params) {
        // A null or empty URL gives "" even when there are parameters, and an empty map returns
        // the trimmed URL as is.
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        if (CollectionUtils.isEmpty(params)) {
            return url.trim();
        }

        StringBuffer paramBuffer = new StringBuffer("");
        for (String key : params.keySet()) {
            paramBuffer.append(key)
                    .append("=")
                    .append(params.get(key))
                    .append("&");
        }
        // Removes the trailing '&'; the map is non-empty here, so there is always one. Keys and
        // values are appended without URL encoding, in keySet order, and a null value becomes
        // "null".
        paramBuffer.deleteCharAt(paramBuffer.length() - 1);

        url = url.trim();
        int pos = url.length();
        int pos2 = url.indexOf("?");
        if (pos2 > -1) {
            // pos is decremented to the last index. Examples with {k=v}: "a?" gives "a?k=v",
            // "a?x=1" gives "a?x=1&k=v", and "a" gives "a?k=v".
            if (--pos == pos2) { //以？结尾
                url += paramBuffer.toString();
            } else {
                url += "&" + paramBuffer.toString();
            }
        } else {
            url += "?" + paramBuffer.toString();
        }
        return url;
    }
}
