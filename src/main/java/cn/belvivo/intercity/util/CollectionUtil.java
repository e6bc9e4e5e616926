package cn.belvivo.intercity.util;

import java.util.Collection;

/**
 * Collection checks of the intercity pages.
 */
public class CollectionUtil {

    /** True for a null or empty collection. */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
