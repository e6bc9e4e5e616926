package cn.belvivo.aide.utils;

import java.util.Collection;

/**
 * Null-safe sizes of the errand pages' lists.
 */
public final class ListUtil {

    private ListUtil() {
    }

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    /** True for null or an empty array (the address page's saved addresses). */
    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    public static int size(Collection<?> list) {
        return list == null ? 0 : list.size();
    }
}
