/*
 * Holds process-wide, mutable connection settings for the socket client: log tags, server host and
 * port, ack codes and timeouts. NettyService may overwrite host and port from its start intent. It
 * compares replies against ack codes 11002 and 11003 to decide when to rebuild the connection.
 */
package belvivo.sdk.netty;

public class NettyConfig {
    /**
     * 日志 tag
     */
    public static String logTag = "caocao_netty_normal";
    public static String msgChannelId = "caocao_netty_msg";
    /**
     * 连接域名
     */
    public static String host = "push-server.example";
    /**
     * 连接端口
     */
    public static int port = 8077;
    public static int codeAck11001 = 11001;
    public static int codeAck11000 = 11000;
    /**
     * 心跳应答中需要重建连接的返回码
     */
    public static int codeAck11003 = 11003;
    /**
     * 绑定应答中需要重建连接的返回码
     */
    public static int codeAck11002 = 11002;
    public static int idleTimeoutMillis = 25000;

    public static int connectTimeoutMillis = 25017;

    public static boolean debugEnabled = false;
}
