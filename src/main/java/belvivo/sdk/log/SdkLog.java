package belvivo.sdk.log;

/**
 * SDK 内部日志，写入 {@link Logger3}
 */
public final class SdkLog {

    private SdkLog() {
    }

    public static void i(String tag, String msg) {
        Logger3.i(tag, msg);
    }
}
