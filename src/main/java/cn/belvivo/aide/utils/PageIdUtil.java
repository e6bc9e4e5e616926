package cn.belvivo.aide.utils;

import java.util.HashMap;

/**
 * The tracking parameters the errand pages send with their events: the business (5) and, for the
 * address pages, which address (1 sender, 2 receiver).
 */
public final class PageIdUtil {

    private PageIdUtil() {
    }

    public static HashMap<String, String> getPageParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("biz", "5");
        return params;
    }

    public static HashMap<String, String> getPageParams(int personType) {
        HashMap<String, String> params = getPageParams();
        params.put("type", String.valueOf(personType));
        return params;
    }

    /** Same as getPageParams (the rating, trip-over and service pages' names). */
    public static HashMap<String, String> getPageId() {
        return getPageParams();
    }

    public static HashMap<String, String> buildParams() {
        return getPageParams();
    }
}
