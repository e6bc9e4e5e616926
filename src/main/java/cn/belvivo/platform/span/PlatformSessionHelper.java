package cn.belvivo.platform.span;

import cn.belvivo.common.socket.SocketManager;

/**
 * The platform's messages (login elsewhere, member upgrade; see PlatMsgHandler) come over the long
 * connection, under the platform's cause id.
 */
public class PlatformSessionHelper {

    /**
     * The cause id the platform registers its message listener under.
     */
    private static final int PLATFORM_CAUSE_ID = 1;

    /**
     * Registers the platform as a user of the long connection; it connects at once when a user is
     * logged in.
     */
    public static void init() {
        SocketManager.register(PLATFORM_CAUSE_ID);
    }

    /**
     * After a login the connection is bound again, for the new user.
     */
    public static void onLogin() {
        SocketManager.connect();
    }
}
