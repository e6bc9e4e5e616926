/*
 * A callback reporting how a web socket shutdown ended: a clean close, an exception, or a failure
 * code from the constants below.
 */
package com.belvivo.im.websocket.core.listener;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface OnWebSocketShutDownListener {
    void onSuccessClosed();

    void onException(Exception e);

    void onFailure(@ShutDown int failureCode);

    /**
     * Each code is bit 12 (4096) plus low bits, giving 4097, 4098 and 4099.
     */
    int CODE_TIME_OUT = 1 << 12 | 1;
    int CODE_ALREADY_SHUTDOWN = 1 << 12 | 1 << 1;
    int CODE_SERVER_REJECT = 1 << 12 | 1 << 1 | 1;


    /**
     * With source retention, only lint checks that onFailure receives one of these codes.
     */
    @IntDef({CODE_TIME_OUT, CODE_ALREADY_SHUTDOWN, CODE_SERVER_REJECT})
    @Retention(RetentionPolicy.SOURCE)
    @interface ShutDown {
    }
}
