package com.belvivo.im.websocket.callback;

/** 监听包 */
public interface PacketListener {

    /**
     * Called with the raw packet text, its message id and data type byte.
     */
    void onReceive(String packet, String msgId, byte dataType);

    /**
     * Same as onReceive, with an extra int type passed first.
     */
    void onReceiveTyped(int type, String packet, String msgId, byte dataType);
}
