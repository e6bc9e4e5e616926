/*
 * Pairs an order number with its business-line code, built either empty and filled by setters or
 * in one step by the two-argument constructor.
 */
package belvivo.sdk.yaw.bean;

public class UXYawOrder {
    private long orderNo;
    private int biz;

    public UXYawOrder() {
    }

    public int getBiz() {
        return biz;
    }

    public long getOrderNo() {
        return orderNo;
    }

    public void setBiz(int biz) {
        this.biz = biz;
    }

    public void setOrderNo(long orderNo) {
        this.orderNo = orderNo;
    }

    public UXYawOrder(long orderNo, int biz) {
        this.orderNo = orderNo;
        this.biz = biz;
    }
}
