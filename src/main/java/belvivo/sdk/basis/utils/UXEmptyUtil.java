package belvivo.sdk.basis.utils;

import java.util.Collection;

/**
 * Empty checks, written from their callers (the zy cancel confirm dialog): a null collection is empty.
 */
public final class UXEmptyUtil {

    private UXEmptyUtil() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
