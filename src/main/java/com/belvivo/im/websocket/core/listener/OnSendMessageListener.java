/*
 * A callback that receives a SocketMessage to be sent over the web socket.
 */
package com.belvivo.im.websocket.core.listener;

import com.belvivo.im.websocket.bean.SocketMessage;

public interface OnSendMessageListener {
    void sendWebSocketMessage(SocketMessage message);
}
