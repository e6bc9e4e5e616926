/*
 * Holds the single EventCallback that YawHelper.dispatchEvent forwards events to; setListener
 * returns the holder so calls can be chained.
 */
package belvivo.sdk.yaw.core;

import belvivo.sdk.yaw.callback.EventCallback;

public class YawListenerHolder {
    private String key;
    private EventCallback listener;

    public String getKey() {
        return key;
    }

    public EventCallback getListener() {
        return listener;
    }

    public YawListenerHolder setListener(EventCallback listener) {
        this.listener = listener;
        return this;
    }
}
