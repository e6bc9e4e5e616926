package belvivo.sdk.developer.log;

import belvivo.sdk.log.Logger2;

/**
 * The developer tools' log: the SDK's logger.
 */
public class DeveloperLog {

    public static void info(String tag, String msg) {
        Logger2.info(tag, msg);
    }

    public static void error(String tag, String msg) {
        Logger2.error(tag, msg);
    }
}
