package cn.belvivo.personal.util;

/**
 * Turns what the personal pages collect into the form values that bps/userInfoEdit takes.
 */
public final class StringDefaults {

    private StringDefaults() {
    }

    /**
     * The gender choice at index (0 man, 1 woman, 2 not set) as its code "1", "2" or "3"; only 1
     * and 2 are shown as a gender.
     */
    public static String stepText(int index) {
        return String.valueOf(index + 1);
    }

    /**
     * The name as typed, cut to the longest name the backend keeps (20 characters).
     */
    public static String valueOrMaxInt(String name) {
        String value = emptyIfNull(name).trim();
        return value.length() > MAX_NAME_LENGTH ? value.substring(0, MAX_NAME_LENGTH) : value;
    }

    private static final int MAX_NAME_LENGTH = 20;

    /** null becomes "", so a cleared field is sent as empty. */
    public static String emptyIfNull(String value) {
        return value == null ? "" : value;
    }
}
