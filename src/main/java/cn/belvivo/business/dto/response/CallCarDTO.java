/*
 * Result of a call-car request: an order number plus remainTime and waitTime counts.
 */
package cn.belvivo.business.dto.response;

import java.io.Serializable;

public class CallCarDTO implements Serializable {
    private int remainTime;
    private long orderNo;
    private int waitTime;

    public int getRemainTime() {
        return remainTime;
    }

    public void setRemainTime(int time) {
        this.remainTime = time;
    }

    public long getOrderNo() {
        return orderNo;
    }

    /**
     * Takes a boxed Long and unboxes it into the primitive field, so passing null throws a
     * NullPointerException.
     */
    public void setOrderNo(Long orderNo) {
        this.orderNo = orderNo;
    }

    public int getWaitTime() {
        return waitTime;
    }

    public void setWaitTime(int waitTime) {
        this.waitTime = waitTime;
    }
}
