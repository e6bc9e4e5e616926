/*
 * Null-and-size checks for strings, lists and maps, where null always counts as empty; one string
 * check also treats the literal "0" as empty.
 */
package cn.belvivo.rideshare.utils;

import android.text.TextUtils;

import java.util.List;
import java.util.Map;

/**
 * 数据是否为空判空工具类
 */
public class EmptyUtils {

    /**
     * Returns true for null, "" or exactly "0"; values such as " 0" or "00" count as non-empty.
     */
    public static boolean isEmptyOrZeroString(String str) {
        if (TextUtils.isEmpty(str)) {
            return true;
        }
        if (TextUtils.equals("0", str)) {
            return true;
        }
        return false;
    }

    public static <T> boolean isEmptyList(List<T> list) {
        return list == null || list.size() == 0;
    }

    /** isEmptyList under the name the callers use. */
    public static <T> boolean isEmpty(List<T> list) {
        return isEmptyList(list);
    }

    /** TextUtils.isEmpty under the name the match lists use. */
    public static boolean isEmpty(String str) {
        return TextUtils.isEmpty(str);
    }

    /**
     * True for a null map or one with no entries.
     */
    public static <T> boolean isEmptyMap(Map map) {
        return map == null || map.size() == 0;
    }
}
