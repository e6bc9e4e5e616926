package com.belvivo.im.websocket.callback;

/**
 * Callback that receives one text string.
 */
public interface TextCallback {
    void onText(String text);
}
