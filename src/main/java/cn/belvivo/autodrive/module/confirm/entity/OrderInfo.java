/*
 * Carries an order's number, business-type code and demand number as three mutable fields with
 * plain accessors; @Keep stops code shrinking from removing or renaming the class and its members.
 */
package cn.belvivo.autodrive.module.confirm.entity;

import androidx.annotation.Keep;

@Keep
public class OrderInfo {
    private int bizType;
    private String demandNo;
    private long orderNo;

    public int getBizType() {
        return this.bizType;
    }

    public String getDemandNo() {
        return this.demandNo;
    }

    public long getOrderNo() {
        return this.orderNo;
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
