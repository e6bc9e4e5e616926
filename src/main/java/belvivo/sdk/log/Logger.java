/*
 * Legacy entry points, each forwarding to the Logger3 level its name suggests: i, info and log to
 * info; debug and d to debug; w to warn; e and error to error.
 */
package belvivo.sdk.log;

/**
 * 旧版日志入口，写入 {@link Logger3}。
 */
public final class Logger {

    private Logger() {
    }

    public static void i(String tag, String msg) {
        Logger3.i(tag, msg);
    }

    public static void info(String tag, String msg) {
        Logger3.i(tag, msg);
    }

    public static void log(String tag, String msg) {
        Logger3.i(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Logger3.debug(tag, msg);
    }

    /** A debug line with no tag of its own (the mall's shop page). */
    public static void d(String msg) {
        // Uses the fixed tag "Logger", the same tag Logger3.write substitutes for a null tag.
        Logger3.debug("Logger", msg);
    }

    public static void w(String tag, String msg) {
        Logger3.warn(tag, msg);
    }

    public static void e(String tag, String msg) {
        Logger3.e(tag, msg);
    }

    public static void error(String tag, String msg) {
        Logger3.e(tag, msg);
    }
}
