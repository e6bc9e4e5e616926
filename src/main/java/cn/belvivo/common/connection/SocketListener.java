package cn.belvivo.common.connection;

import belvivo.sdk.netty.bean.Msg;

/**
 * A business page's listener of the long connection's messages; true when it consumed the message.
 */
public interface SocketListener {
    boolean onMessage(Msg msg);
}
