package cn.belvivo.common.event2;

/**
 * Posted when marketing messages arrived; type 1 asks the pages to refresh their unread counts.
 */
public class MarketingMsgEvent {

    private final int type;
    private final String extra;

    public MarketingMsgEvent(int type, String extra) {
        this.type = type;
        this.extra = extra;
    }

    public int getType() {
        return type;
    }
}
