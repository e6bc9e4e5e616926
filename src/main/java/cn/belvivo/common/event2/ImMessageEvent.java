package cn.belvivo.common.event2;

/**
 * Posted when a new IM message arrived, so pages refresh their unread counts.
 */
public class ImMessageEvent {
    /** Order the message belongs to, and the unread count of its chat (as text). */
    private String orderNo;
    private String unreadCount;

    public ImMessageEvent() {
    }

    public ImMessageEvent(String orderNo, String unreadCount) {
        this.orderNo = orderNo;
        this.unreadCount = unreadCount;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderId() {
        return orderNo;
    }

    public String getUnreadCount() {
        return unreadCount;
    }

    /** An event names the order it belongs to. */
    public boolean isValid() {
        return orderNo != null && orderNo.length() > 0;
    }
}
