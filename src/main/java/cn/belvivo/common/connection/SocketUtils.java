package cn.belvivo.common.connection;

import java.util.HashMap;
import java.util.Map;

import cn.belvivo.common.socket.MsgListener;
import cn.belvivo.common.socket.SocketManager;

/**
 * Joins a business line's socket listener to the app's long connection (SocketManager), keyed by
 * the business line's number, so that a page can add and remove its listener by business type.
 */
public final class SocketUtils {

    /** The business lines that listen to the long connection, with their business numbers. */
    public enum Type {
        TAXI(3),
        // The official cars
        BUSINESS(2),
        // The errands
        AIDE(5),
        // The aggregated call's dispatch wait listens as the special car (VIP) line
        VIP(1);

        final int key;

        Type(int key) {
            this.key = key;
        }
    }

    /** Keys the business lines' listeners apart from the app's own channels (1 home, 2 special-car push, 5 TCP events). */
    private static final int LISTENER_KEY_BASE = 100;

    private static final Map<Type, MsgListener> LISTENERS = new HashMap<>();

    private SocketUtils() {
    }

    public static synchronized void addListener(Type type, SocketListener listener) {
        removeListener(type);
        MsgListener msgListener = listener::onMessage;
        LISTENERS.put(type, msgListener);
        SocketManager.registerMsgListener(LISTENER_KEY_BASE + type.key, msgListener);
    }

    public static synchronized void removeListener(Type type) {
        MsgListener msgListener = LISTENERS.remove(type);
        if (msgListener != null) {
            SocketManager.unRegisterMsgListener(msgListener);
        }
    }

    /** Joins a business line to the long connection: its cause id is registered, and the connection made once the user is signed in. */
    public static void connect(Type type, int causeId) {
        SocketManager.register(causeId);
    }
}
