/*
 * Appends a map of query parameters to a URL string, choosing the joiner by where the first
 * question mark sits.
 */
package cn.belvivo.care.util;

import android.text.TextUtils;

import cn.belvivo.common.utils.CollectionUtils;

import java.util.Map;

/**
 * @Description: URL utils
 */

public class UrlParamUtil {

    public static String appendParams(String baseUrl, Map<String, String> params) {
        if (TextUtils.isEmpty(baseUrl)) {
            return "";
        }

        if (CollectionUtils.isEmpty(params)) {
            return baseUrl.trim();
        }

        StringBuffer sb = new StringBuffer("");

        // Keys and values are joined as they are, without URL encoding, in the map's iteration
        // order; a null value appears as the text "null".
        for (String key : params.keySet()) {
            sb.append(key).append("=").append(params.get(key)).append("&");
        }
        sb.deleteCharAt(sb.length() - 1);

        String resultURL = baseUrl.trim();

        int endPos = resultURL.length();
        int questionPos = resultURL.indexOf("?");

        if (questionPos > -1) {
            // The pre-decrement makes endPos the last index: "page?" becomes "page?a=1",
            // "page?x=2" becomes "page?x=2&a=1", and "page" becomes "page?a=1".
            if (--endPos == questionPos) {
                resultURL += sb.toString();
            } else {
                resultURL += "&" + sb.toString();
            }

        } else {
            resultURL += "?" + sb.toString();
        }

        return resultURL;
    }
}
