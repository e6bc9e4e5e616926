package cn.belvivo.aide.event;

/**
 * The dispatch page handed the order back to the confirm page (the call failed): the confirm page
 * estimates again, first dropping the delivery choice the backend refused (resetDelivery) or the
 * coupon that changed (resetCoupon, set through setRecall).
 */
public class OrderDispatchEvent {
    public boolean resetDelivery;
    public boolean resetCoupon;

    public OrderDispatchEvent() {
    }

    public OrderDispatchEvent(boolean resetDelivery) {
        this.resetDelivery = resetDelivery;
    }

    public OrderDispatchEvent setRecall(boolean resetCoupon) {
        this.resetCoupon = resetCoupon;
        return this;
    }
}
