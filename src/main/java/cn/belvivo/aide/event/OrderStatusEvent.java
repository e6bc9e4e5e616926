package cn.belvivo.aide.event;

/**
 * An errand order's state changed (its status as the order detail gives it); the home asks for
 * the order again and shows the page of that state.
 */
public class OrderStatusEvent {
    public int status;
    public String orderNo;

    public OrderStatusEvent(int status, String orderNo) {
        this.status = status;
        this.orderNo = orderNo;
    }
}
