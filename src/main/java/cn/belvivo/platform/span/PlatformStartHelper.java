package cn.belvivo.platform.span;

import cn.belvivo.common.utils.StartupTracker;

/**
 * Start steps of the home page.
 */
public class PlatformStartHelper {

    /**
     * The home page is being created: records the moment of its first start (kept once) for the
     * start report.
     */
    public static void init() {
        StartupTracker.markFirstLaunch();
    }
}
