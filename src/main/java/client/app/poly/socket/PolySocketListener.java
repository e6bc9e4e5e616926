package client.app.poly.socket;

import belvivo.sdk.netty.bean.Msg;

import cn.belvivo.common.connection.SocketListener;

import org.greenrobot.eventbus.EventBus;

/**
 * The aggregated call's listener of the long connection: each message goes to the pages as a
 * {@link SocketMessage}; the pages pick the commands and demands they wait for.
 */
public final class PolySocketListener implements SocketListener {

    private static final PolySocketListener INSTANCE = new PolySocketListener();

    private PolySocketListener() {
    }

    public static PolySocketListener get() {
        return INSTANCE;
    }

    @Override
    public boolean onMessage(Msg msg) {
        if (msg == null) {
            return false;
        }
        EventBus.getDefault().post(new SocketMessage(msg.getCmd(), msg.getContent()));
        return false;
    }
}
