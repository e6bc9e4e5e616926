/*
 * Short aliases over Logger3: i, info and log all write at info level, and e writes at error
 * level.
 */
package belvivo.sdk.log;

/**
 * 日志的短入口，转给 {@link Logger3}（写入 xlog 并打印）。
 */
public final class LogUtil {

    private LogUtil() {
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

    public static void e(String tag, String msg) {
        Logger3.e(tag, msg);
    }
}
