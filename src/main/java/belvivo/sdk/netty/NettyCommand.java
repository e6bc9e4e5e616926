/*
 * Holds the bind and heartbeat command numbers, which NettyService may overwrite from its start
 * intent.
 */
package belvivo.sdk.netty;

public class NettyCommand {

    /**
     * 绑定
     */
    public static short bindCmd = 1001;
    /**
     * 默认心跳
     */
    public static short heartbeatCmd = 1002;
}
