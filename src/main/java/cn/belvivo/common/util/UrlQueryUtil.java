package cn.belvivo.common.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class UrlQueryUtil {
    public static boolean hasQueryParam(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (url.contains("?")) {
            // Needs "?" followed by a word character, any further characters and "="; "a?b=1"
            // matches, "a?=1" does not.
            return Pattern.compile("\\?\\w.*?=").matcher(url).find();
        }
        return false;
    }
}
