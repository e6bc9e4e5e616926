package cn.belvivo.business.dto.event;

/**
 * An order was cancelled; type 1 is a cancel the user confirmed on the cancel page.
 */
public class OrderCancelEvent {
    private final int type;

    public OrderCancelEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
