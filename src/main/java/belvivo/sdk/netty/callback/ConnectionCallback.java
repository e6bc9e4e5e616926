/*
 * Callbacks for a connection's life: opening, incoming Msg messages, closing and timeouts.
 */
package belvivo.sdk.netty.callback;

import belvivo.sdk.netty.bean.Msg;

public interface ConnectionCallback {
    /**
     * 连接成功
     */
    void onOpen();

    /**
     * 消息回调
     */
    void onMessage(Msg msg);

    /**
     * 连接关闭
     */
    void onClose();


    void timeout();
}
