package belvivo.sdk.netty.handler;

import android.os.Handler;
import android.os.Looper;

/**
 * The main-thread handler of the long connection: listener callbacks are delivered on it and
 * heartbeats and reconnects are scheduled on it, so removing its callbacks stops them.
 */
public class NettyHandler {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public Handler getHandler() {
        return handler;
    }
}
