/*
 * Appends a map of query parameters to a URL as key=value pairs joined by '&', with no encoding.
 * An empty URL gives the empty string, and empty params give the trimmed URL.
 */
package cn.belvivo.zytaxi.order;

import android.text.TextUtils;

import java.util.Map;

import cn.belvivo.common.utils.CollectionUtils;

public class UrlParamAppender {
  public static String appendParams(String url, Map<String, String> params) {
    if(TextUtils.isEmpty(url)){
      return "";
    }
    if (CollectionUtils.isEmpty(params)) {
      return url.trim();
    }
    StringBuffer param = new StringBuffer("");
    for (String key : params.keySet()) {
      param.append(key);
      param.append("=");
      param.append(params.get(key));
      param.append("&");
    }
    // Drops the trailing '&'; params is non-empty here, so at least one is present.
    param.deleteCharAt(param.length() - 1);
    url = url.trim();
    int urlLen = url.length();
    int pack = url.indexOf("?");
    if (pack > -1) {
      // urlLen is decremented to the last index: for "a?" pack and urlLen are both 1, so params
      // follow directly, while "a?x=1" gets an '&' first.
      if (--urlLen == pack) { // 以？结尾
        url = url + param.toString();
      } else {
        url = url + "&" + param.toString();
      }
    } else {
      url = url + "?" + param.toString();
    }

    return url;
  }
}
