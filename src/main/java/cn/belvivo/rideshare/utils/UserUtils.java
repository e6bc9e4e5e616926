package cn.belvivo.rideshare.utils;

import android.text.TextUtils;

/**
 * The user's details as the driver verification pages show them.
 */
public final class UserUtils {

    private UserUtils() {
    }

    /**
     * The text with all but its first {@code head} and last {@code tail} characters shown as "*"
     * (mask(6, 4, "110101199001011234") gives "110101********1234"); a text no longer than head + tail
     * is shown as it is, an empty one as "".
     */
    public static String mask(int head, int tail, String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        if (text.length() <= head + tail) {
            return text;
        }
        StringBuilder masked = new StringBuilder(text.substring(0, head));
        for (int i = head; i < text.length() - tail; i++) {
            masked.append('*');
        }
        return masked.append(text.substring(text.length() - tail)).toString();
    }
}
