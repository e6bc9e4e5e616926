/*
 * Holds two separate network flags, weak network and connected, set together by the constructor
 * and changeable one at a time afterwards.
 */
package cn.belvivo.common.travel.model.eventbus;

/**
 * 锁屏弱网和连接变化
 */

public class LockWeakNetInfo {
    /**
     * 是否是弱网
     */
    private boolean isWeakNet;
    /**
     * 是否已经连接上网络
     */
    private boolean isConnected;

    /**
     * Nothing ties the two flags together, so a caller may pass true for both, or mark the network
     * weak while not connected.
     */
    public LockWeakNetInfo(boolean isWeakNet, boolean isConnected) {
        this.isWeakNet = isWeakNet;
        this.isConnected = isConnected;
    }

    public boolean isConnected() {
        return isConnected;
    }

    public boolean isWeakNet() {
        return isWeakNet;
    }

    public void setConnected(boolean connected) {
        isConnected = connected;
    }

    public void setWeakNet(boolean weakNet) {
        isWeakNet = weakNet;
    }
}
