package com.belvivo.im.websocket.callback;

/**
 * Callback that receives a single string argument named name.
 */
public interface StringCallback {
    void onEvent(String name);
}
