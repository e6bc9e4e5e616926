/*
 * Pairs an order number with an int biz value; the constructor sets both, and either can be
 * replaced later through its setter.
 */
package cn.belvivo.common.travel.model.eventbus;

/**
 * 锁屏点击订单事件
 */
public class LockOrderClick {

    private String orderNo;

    private int biz;

    /**
     * Neither value is checked here, so a null order number or any int biz is stored as given.
     */
    public LockOrderClick(String orderNo, int biz) {
        this.orderNo = orderNo;
        this.biz = biz;
    }

    public int getBiz() {
        return biz;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setBiz(int biz) {
        this.biz = biz;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
