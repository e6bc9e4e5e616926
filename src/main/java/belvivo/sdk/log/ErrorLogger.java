/*
 * Writes one error-level line through Logger3 under the ErrorLogger tag, with the type in brackets
 * before the message.
 */
package belvivo.sdk.log;

/**
 * 异常日志：以 error 级别写入日志（logcat + 日志文件），日志回捞时一并上报。
 */
public final class ErrorLogger {

    private static final String TAG = "ErrorLogger";

    private ErrorLogger() {
    }

    public static void report(String type, String message) {
        Logger3.e(TAG, "[" + type + "] " + message);
    }
}
