/*
 * Registers the ride-share socket channel with SocketManager on init and unregisters it on
 * release, and a static flag makes repeated init or release calls return early. The flag is read
 * outside the lock, and only its write is synchronized. The channel number 3 is the one
 * TcpMessageDispatcher registers its listener on.
 */
package cn.belvivo.rideshare.service.tcp;

import androidx.annotation.VisibleForTesting;

import cn.belvivo.common.socket.SocketManager;

public class TcpListenerRegistry {

    @VisibleForTesting
    public static boolean initialized;

    private static final byte lock[] = new byte[1];

    public static void init() {
        if (initialized) {
            return;
        }
        SocketManager.register(getChannelType());
        synchronized (lock) {
            initialized = true;
        }

    }

    public static void release() {
        if (!initialized) {
            return;
        }
        SocketManager.unregister(getChannelType());
        synchronized (lock) {
            initialized = false;
        }
    }

    public static int getChannelType() {
        return 3;
    }
}
