package cn.belvivo.compat.DTO;

/**
 * Answer of cap/syncTime: the server's clock in milliseconds when it handled the request.
 */
public class TimeOffsetDTO {
    private long serverTime;

    public long getServerTime() {
        return serverTime;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }
}
