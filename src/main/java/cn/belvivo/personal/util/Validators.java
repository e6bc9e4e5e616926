package cn.belvivo.personal.util;

import java.util.regex.Pattern;

/**
 * Checks on what the user types into the personal pages.
 */
public final class Validators {

    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");

    private Validators() {
    }

    public static boolean isValidEmail(CharSequence text) {
        return text != null && EMAIL.matcher(text).matches();
    }

    /**
     * True when the text holds an emoji or other symbol outside the basic plane (surrogate pairs)
     * or in the common symbol blocks.
     */
    public static boolean containsEmoji(CharSequence text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (Character.isSurrogate(c) || (c >= 0x2600 && c <= 0x27BF)) {
                return true;
            }
        }
        return false;
    }
}
