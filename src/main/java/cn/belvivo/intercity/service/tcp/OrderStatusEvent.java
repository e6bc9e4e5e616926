package cn.belvivo.intercity.service.tcp;

/**
 * Posted on the EventBus when the backend reports another status for an intercity order than the
 * page shows: the order and its new status.
 */
public class OrderStatusEvent {
    private long orderId;
    private int status;

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
