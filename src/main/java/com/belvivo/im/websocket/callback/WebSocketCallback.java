package com.belvivo.im.websocket.callback;

/**
 * Receives each text frame the IM socket delivers.
 */
public interface WebSocketCallback {
    void onSuccess(String message);
}
