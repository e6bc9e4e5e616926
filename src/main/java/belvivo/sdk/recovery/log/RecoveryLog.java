package belvivo.sdk.recovery.log;

import android.text.TextUtils;

import belvivo.sdk.log.Logger3;

public class RecoveryLog {
    public static void log(String content) {
        if (TextUtils.isEmpty(content)) return;
        try {
            // Logs non-empty messages at info level under the tag "sdk_recovery", swallowing any
            // failure from the logger.
            Logger3.i("sdk_recovery", content);
        } catch (Throwable tr) {
        }
    }
}
