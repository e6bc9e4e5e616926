/*
 * Serializable holder for an order's business type, demand number and order number. It has plain
 * getters and setters with no validation, and unset fields keep Java defaults: 0, null and 0.
 */
package cn.belvivo.sdk.handler.model;

import java.io.Serializable;

public class HandlerOrderInfo implements Serializable{

    private int bizType;
    private String demandNo;
    private long orderNo;

    public int getBizType() {
        return bizType;
    }

    public String getDemandNo() {
        return demandNo;
    }

    public long getOrderNo() {
        return orderNo;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    public void setDemandNo(String demandNo) {
        this.demandNo = demandNo;
    }

    public void setOrderNo(long orderNo) {
        this.orderNo = orderNo;
    }
}
