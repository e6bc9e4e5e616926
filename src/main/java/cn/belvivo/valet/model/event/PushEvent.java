/*
 * Event carrying an order number in a public field.
 */
package cn.belvivo.valet.model.event;

public class PushEvent {
    public String orderNo;

    public PushEvent(String orderNo) {
        this.orderNo = orderNo;
    }
}
