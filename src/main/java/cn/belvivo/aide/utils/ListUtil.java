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

    public static int size(Collection<?> list) {
        return list == null ? 0 : list.size();
    }
}
