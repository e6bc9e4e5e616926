package cn.belvivo.common.config;

import belvivo.cccx.wrapper.base.state.EnvHelper;

/**
 * The app's addresses by environment.
 */
public final class CommonUrls {

    private CommonUrls() {
    }

    /** Whether the app runs against the release environment. */
    public static boolean isRelease() {
        return EnvHelper.isReleaseEnv();
    }
}
