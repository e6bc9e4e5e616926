package belvivo.sdk.basis.tool.utils;

/**
 * Empty checks of the pages' texts.
 */
public final class NullUtil {

    private NullUtil() {
    }

    /** True for null, an empty string and a string of blanks only. */
    public static boolean em(String s) {
        return s == null || s.trim().isEmpty();
    }
}
