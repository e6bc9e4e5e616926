/*
 * Shared, mutable fallback values: an empty string and minus one.
 */
package applog.mini.core.util;

public final class DefaultValues {

    public static String DEFAULT_STRING = "";
    public static int DEFAULT_INT = -1;

}
