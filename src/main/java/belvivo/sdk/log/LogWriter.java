package belvivo.sdk.log;

/**
 * 日志（短名）：each call goes to {@link Logger3}, which writes logcat and the log file.
 */
public final class LogWriter {

    private LogWriter() {
    }

    public static void e(String tag, String msg) {
        Logger3.e(tag, msg);
    }

    /** 写一条普通日志 */
    public static void write(String tag, String msg) {
        Logger3.i(tag, msg);
    }

    public static void info(String tag, String msg) {
        Logger3.info(tag, msg);
    }

    public static void log(String tag, String msg) {
        Logger3.log(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Logger3.debug(tag, msg);
    }

    public static void d(String tag, String msg) {
        Logger3.debug(tag, msg);
    }
}
