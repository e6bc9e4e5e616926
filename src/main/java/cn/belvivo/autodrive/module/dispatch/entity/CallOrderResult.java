/*
 * Serializable holder for a call-car outcome: business type, order number, success flag and demand
 * number, read and written through plain getters and setters.
 */
package cn.belvivo.autodrive.module.dispatch.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class CallOrderResult implements Serializable {

    /**
     * Kept only as a constant; nothing in this class compares callOrderSuccess with it.
     */
    public static final int CALL_CAR_SUCCESS = 1;

    private int bizType;

    private long orderNo;

    private int callOrderSuccess;

    private String demandNo;

    public CallOrderResult() {
    }

    /**
     * Sets three fields; demandNo stays null until setDemandNo is called.
     */
    public CallOrderResult(int bizType, long orderNo, int callOrderSuccess) {
        this.bizType = bizType;
        this.orderNo = orderNo;
        this.callOrderSuccess = callOrderSuccess;
    }

    public int getBizType() {
        return bizType;
    }

    public int getCallOrderSuccess() {
        return callOrderSuccess;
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

    public void setCallOrderSuccess(int callOrderSuccess) {
        this.callOrderSuccess = callOrderSuccess;
    }

    public void setDemandNo(String demandNo) {
        this.demandNo = demandNo;
    }

    public void setOrderNo(long orderNo) {
        this.orderNo = orderNo;
    }
}
