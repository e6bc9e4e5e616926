/*
 * Lazily created singleton that fans incoming socket messages out to registered callback and
 * handler pairs. register stores each pair in a map keyed by callback and registers a fresh
 * MsgReceiver for the handler's command with SocketManager. When a message arrives, the receiver
 * passes its command and content to every handler in the map, not only the handler whose command
 * matched. A BindSuccessEvent on the default EventBus calls onClear on every registered callback.
 * The same map is read and changed by register, unregister, the event subscriber and message
 * delivery.
 */
package cn.belvivo.common.msg.listener;

import belvivo.sdk.netty.bean.Msg;

import cn.belvivo.common.event2.BindSuccessEvent;
import cn.belvivo.common.callback.ListCallback;
import cn.belvivo.common.socket.MsgListener;
import cn.belvivo.common.socket.SocketManager;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MessageDispatcher {

    private static volatile MessageDispatcher instance;

    private Map<ListCallback, MessageHandler> handlers = new HashMap<>();

    private MessageDispatcher() {
        // EventBus registration happens here, and the constructor runs only once for the
        // singleton, so bindSuccess receives each event once.
        EventBus.getDefault().register(this);
    }

    public static MessageDispatcher getInstance() {
        // Double-checked locking: the volatile field lets the second check see an instance
        // published by another thread.
        if (instance == null) {
            synchronized (MessageDispatcher.class) {
                if (instance == null) {
                    instance = new MessageDispatcher();
                }
            }
        }
        return instance;
    }

    @Subscribe
    public void bindSuccess(BindSuccessEvent event) {
        for (Map.Entry<ListCallback, MessageHandler> entry : handlers.entrySet()) {
            entry.getKey().onClear();
        }
    }

    public void register(ListCallback callback, MessageHandler handler) {
        if (callback == null || handler == null) {
            return;
        }
        // SocketManager keeps one listener per command, so registering a command again replaces
        // its listener. The listener fans out to all handlers.
        SocketManager.registerMsgListener(handler.getCmd(), new MsgReceiver());
        // Keyed by callback, so registering the same callback again replaces its earlier handler.
        handlers.put(callback, handler);
    }

    public void unregister(ListCallback callback) {
        handlers.remove(callback);
    }

    private class MsgReceiver implements MsgListener {

        @Override
        public boolean onMsgReceived(Msg msg) {
            for (Map.Entry<ListCallback, MessageHandler> entry : handlers.entrySet()) {
                ListCallback key = entry.getKey();
                MessageHandler value = entry.getValue();
                value.dispatch(msg.getCmd(), msg.getContent(), key);
            }
            return false;
        }

    }

}
