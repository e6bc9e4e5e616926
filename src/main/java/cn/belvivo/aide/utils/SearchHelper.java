package cn.belvivo.aide.utils;

/**
 * Drops the answers of the route searches a closing page started (RouteSearchUtil).
 */
public final class SearchHelper {

    private SearchHelper() {
    }

    public static void reset() {
        RouteSearchUtil.generation++;
    }

    /** Same as reset (the pages' other names for it). */
    public static void release() {
        reset();
    }

    public static void destroy() {
        reset();
    }
}
