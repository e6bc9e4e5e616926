/*
 * Holds the fields of a chat message's extra JSON. Each field has a plain getter and setter, and
 * nothing checks the values.
 */
package cn.belvivo.message.bean;

/**
 * The "extra" JSON of a chat message (msgType 1): the order the chat belongs to.
 */
public class ImHttpExtra {
    private String bizLine;
    private String orderId;
    private String orderStatus;
    /**
     * This is a primitive int, so it reads 0 when it is never set, while the String fields read
     * null.
     */
    private int userSubtype;

    public String getBizLine() {
        return bizLine;
    }

    public void setBizLine(String bizLine) {
        this.bizLine = bizLine;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getUserSubtype() {
        return userSubtype;
    }

    public void setUserSubtype(int userSubtype) {
        this.userSubtype = userSubtype;
    }
}
