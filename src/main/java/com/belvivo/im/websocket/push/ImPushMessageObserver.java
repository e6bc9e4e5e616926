package com.belvivo.im.websocket.push;

/**
 * An observer of the messages the IM socket pushes (attached through {@link PushMessageSubject}); it gets
 * each notification's text as received.
 */
public interface ImPushMessageObserver {

    void onWebSocketNotification(String result);
}
