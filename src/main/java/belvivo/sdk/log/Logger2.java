/*
 * Alias entry points for app code, each mapping onto one Logger3 level. log, info, g, record,
 * writeTagged, logEvent, logInfo and write go to info; debug and c go to debug; warn goes to warn;
 * error, e, logError and logThrowable go to error. Forms without a tag argument use the Logger2
 * tag, and the Throwable forms pass the exception on so its stack trace is logged.
 */
package belvivo.sdk.log;

import android.util.Log;

/**
 * 业务日志入口，写入 {@link Logger3}（logcat + 日志文件）。
 */
public final class Logger2 {

    private static final String DEFAULT_TAG = "Logger2";

    private Logger2() {
    }

    public static void log(String msg) {
        Logger3.i(DEFAULT_TAG, msg);
    }

    public static void log(String tag, String msg) {
        Logger3.i(tag, msg);
    }

    public static void info(String tag, String msg) {
        Logger3.i(tag, msg);
    }

    /** info 的短名 */
    public static void g(String tag, String msg) {
        Logger3.i(tag, msg);
    }

    public static void debug(String msg) {
        Logger3.debug(DEFAULT_TAG, msg);
    }

    public static void debug(String tag, String msg) {
        Logger3.debug(tag, msg);
    }

    /** debug 的短名 */
    public static void c(String tag, String msg) {
        Logger3.debug(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Logger3.warn(tag, msg);
    }

    public static void error(String tag, String msg) {
        Logger3.e(tag, msg);
    }

    public static void error(String tag, String msg, Throwable tr) {
        Logger3.e(tag, msg, tr);
    }

    public static void e(String tag, String msg) {
        Logger3.e(tag, msg);
    }

    public static void e(String tag, Throwable tr) {
        // A null tr logs the text "null" with no stack trace. A tr with a null message also logs
        // "null", because String.valueOf turns the null into that text.
        Logger3.e(tag, tr == null ? "null" : String.valueOf(tr.getMessage()), tr);
    }

    public static void e(Throwable tr) {
        e(DEFAULT_TAG, tr);
    }

    public static void logInfo(String tag, String msg) {
        Logger3.i(tag, msg);
    }

    public static void logError(String tag, String msg) {
        Logger3.e(tag, msg);
    }

    /**
     * 长连接状态日志，release 包也输出到 logcat。
     */
    public static void logConnection(String tag, String msg) {
        // Calls the sink directly at INFO level, so it passes the same logcat and file checks as
        // i; only the "[connection] " prefix differs.
        Logger3.write(Log.INFO, tag, "[connection] " + msg, null);
    }

    public static void logThrowable(String tag, Throwable tr) {
        e(tag, tr);
    }

    public static void write(String msg) {
        Logger3.i(DEFAULT_TAG, msg);
    }

    /** 记录一步流程日志 */
    public static void record(String tag, String msg) {
        Logger3.i(tag, msg);
    }

    /** 带标签记录一条日志 */
    public static void writeTagged(String tag, String msg) {
        Logger3.i(tag, msg);
    }

    /** 记录一个事件及其值（事件名作标签） */
    public static void logEvent(String event, String value) {
        // The event name becomes the tag and the value becomes the message.
        Logger3.i(event, value);
    }
}
