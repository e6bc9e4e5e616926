/*
 * Appends query parameters to a URL as key=value pairs joined by '&', choosing the separator to
 * suit any query the URL already has.
 */
package com.belvivo.im.imui.util;

import android.text.TextUtils;

import belvivo.sdk.recycler.ListUtil;

import java.util.Map;
import java.util.Set;

public class UrlUtil {
    /**
     * 拼接参数
     */
    public static String appendParams(String url, Map<String, String> params){
        // A null or empty URL gives an empty string, and an empty map returns the trimmed URL
        // unchanged.
        if(TextUtils.isEmpty(url)){
            return "";
        }
        if(ListUtil.isMapEmpty(params)){
            return url.trim();
        }
        // Keys and values are written without encoding, in the map's iteration order; the trailing
        // '&' is removed just below.
        StringBuffer stringBuffer = new StringBuffer("");
        Set<String> strings = params.keySet();
        for(String key : strings){
            stringBuffer.append(key);
            stringBuffer.append("=");
            stringBuffer.append(params.get(key));
            stringBuffer.append("&");
        }
        stringBuffer.deleteCharAt(stringBuffer.length() - 1);

        String finalUrl = url.trim();
        int totalLength = finalUrl.length();
        int firstIndexOf = finalUrl.indexOf("?");
        // Example with x=1: "a?" becomes "a?x=1", "a?y=2" becomes "a?y=2&x=1", and "a" becomes
        // "a?x=1".
        if(firstIndexOf > -1){// url中有？
            if(totalLength - 1 == firstIndexOf){
                finalUrl = finalUrl + stringBuffer.toString();
            }else {
                finalUrl = finalUrl + "&" + stringBuffer.toString();
            }
        }else {
            finalUrl = finalUrl + "?" + stringBuffer.toString();
        }
        return finalUrl;
    }
}
