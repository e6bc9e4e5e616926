package cn.belvivo.common.utils;

import cn.belvivo.common.config2.AppSettings;

/**
 * Whether the launcher sends the user to the browse-only page (the user turned down the privacy
 * policy). A user who then agrees from the browse page suppresses it for this process, so the
 * launcher shows the consent screen again.
 */
public class TipSwitch {

    private static boolean suppressed;

    public static boolean isActive() {
        return !suppressed && AppSettings.isOnlyBrowse();
    }

    public static void setSuppressed(boolean suppressed) {
        TipSwitch.suppressed = suppressed;
    }
}
