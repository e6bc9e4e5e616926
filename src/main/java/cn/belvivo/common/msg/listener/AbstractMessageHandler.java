/*
 * Template for message handlers: dispatch first calls onRemoved on the callback with the command
 * and text, then passes both to the subclass's handleMessage.
 */
package cn.belvivo.common.msg.listener;

import cn.belvivo.common.callback.ListCallback;

public abstract class AbstractMessageHandler<T extends ListCallback> implements MessageHandler<T> {

    @Override
    public void dispatch(int cmd, String msg, T listCallback) {
        listCallback.onRemoved(cmd, msg);

        handleMessage(cmd, msg, listCallback);
    }

    public abstract void handleMessage(int cmd, String msg, T listCallback);

}
