package base.core.common.lib.config;

import belvivo.cccx.wrapper.base.debug.DebugUtil;

/**
 * The app's build settings as the ride-share upload reads them: debug is the debuggable build.
 */
public final class AppConfig {

    private AppConfig() {
    }

    public static boolean isDebug() {
        return DebugUtil.isDebuggable();
    }
}
