package cn.belvivo.cccx_go.util;

/**
 * The Go module's map of its pages, set up when the module starts (minimal: no file reads the map,
 * so it only records that the module asked for it).
 */
public class PageMapHelper {

    private static boolean initialized;

    public static void init() {
        initialized = true;
    }
}
