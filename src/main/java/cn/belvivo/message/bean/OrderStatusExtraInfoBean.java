package cn.belvivo.message.bean;

/**
 * Extra config sent with an order status query; serialised to JSON, it carries the real order id.
 */
public class OrderStatusExtraInfoBean {
    private String orderId;

    public OrderStatusExtraInfoBean() {
    }

    public OrderStatusExtraInfoBean(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
