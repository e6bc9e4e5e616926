/*
 * Forces a string to eight characters. Longer input keeps its first eight, shorter non-empty input
 * gets trailing spaces, and empty or null input comes back unchanged.
 */
package belvivo.sdk.netty.util;

import android.text.TextUtils;

public class StringUtils {

    public static String toFixedLength(String orignal) {
        if (!TextUtils.isEmpty(orignal) && orignal.length() > 8) {
            return orignal.substring(0, 8);
        }

        if (orignal != null) {
            StringBuilder sb = new StringBuilder(orignal);
            while (sb.length() > 0 && sb.length() < 8) {
                sb.append(" ");
            }
            return sb.toString();
        }
        return orignal;
    }
}
