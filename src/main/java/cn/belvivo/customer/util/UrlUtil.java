/*
 * Appends query parameters to a URL, choosing the separator from where the URL's first question
 * mark sits.
 */
package cn.belvivo.customer.util;

import android.text.TextUtils;

import cn.belvivo.common.utils.CollectionUtils;

import java.util.Map;

public class UrlUtil {

    public static String appendParams(String url,Map<String,String> params){
        // An empty or null URL gives "". An empty parameter map gives the trimmed URL unchanged.
        if(TextUtils.isEmpty(url)) return "";
        if(CollectionUtils.isEmpty(params)){
            return url.trim();
        }

        StringBuffer sb = new StringBuffer("");
        for (String key : params.keySet()) {
            sb.append(key);
            sb.append("=");
            sb.append(params.get(key));
            sb.append("&");
        }
        // Removes the trailing "&"; the map is non-empty here, so at least one pair exists. Keys
        // and values are appended without encoding.
        sb.deleteCharAt(sb.length()-1);

        String baseUrl = url.trim();
        int len = baseUrl.length();
        int index = baseUrl.indexOf("?");
        // "a.com?" gets "k=v" directly, "a.com?x=1" gets "&k=v", and "a.com" gets "?k=v".
        if(index > -1) {
            if (len-1 == index) {
                baseUrl += sb.toString();
            } else {
                baseUrl += "&" + sb.toString();
            }
        }else{
            baseUrl += "?" + sb.toString();
        }
        return baseUrl;
    }
}
