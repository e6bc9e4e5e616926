/*
 * Callback for socket messages, returning true to stop further dispatch.
 */
package cn.belvivo.common.socket;

import belvivo.sdk.netty.bean.Msg;

public interface MsgListener {
    boolean onMsgReceived(Msg msg);
}
