/*
 * Holds an order id and a start time as a long, each with a getter and a setter; @Keep stops
 * shrinking from removing or renaming it.
 */
package cn.belvivo.rideshare.service.entity;

import androidx.annotation.Keep;

@Keep
public class RsRemindPassengersToPayOrder {

    /**
     * 订单号
     */
    String orderId;

    /**
     * 开始时间
     */
    long startTime;

    public String getOrderId() {
        return orderId;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
