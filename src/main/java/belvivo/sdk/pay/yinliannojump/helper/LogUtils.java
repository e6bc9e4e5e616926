package belvivo.sdk.pay.yinliannojump.helper;

import belvivo.sdk.log.Logger2;

/**
 * The UnionPay no-jump pages' log lines, through the SDK's business log.
 */
public final class LogUtils {

    private LogUtils() {
    }

    public static void i(String tag, String msg) {
        Logger2.info(tag, msg);
    }
}
