package com.belvivo.im.websocket.callback;

/** 错误回调 */
public interface ErrorCallback {
    /**
     * Called on failure with a string naming where it came from.
     */
    void onFailure(String from);
}
