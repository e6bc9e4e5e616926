package cn.belvivo.common.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class UrlQueryUtil {
    public static boolean hasQueryParam(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        if (str.contains("?")) {
            // Needs "?" followed by a word character, any further characters and "="; "a?b=1"
            // matches, "a?=1" does not.
            return Pattern.compile("\\?\\w.*?=").matcher(str).find();
        }
        return false;
    }
}
