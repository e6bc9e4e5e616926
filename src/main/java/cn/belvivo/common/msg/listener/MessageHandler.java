/*
 * Contract for a handler: the socket command it listens for, and how it delivers a message to a
 * callback.
 */
package cn.belvivo.common.msg.listener;

import cn.belvivo.common.callback.ListCallback;

public interface MessageHandler<T extends ListCallback> {

    int getCmd();

    void dispatch(int cmd, String msg, T listCallback);

}
