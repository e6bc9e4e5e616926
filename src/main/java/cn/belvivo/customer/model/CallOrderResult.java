/*
 * Carries the outcome of an order call: business type, numeric order number, a demand number
 * string and a success code. callSuccess is an int that readers compare against CALL_CAR_SUCCESS.
 */
package cn.belvivo.customer.model;

import java.io.Serializable;

public class CallOrderResult implements Serializable {

    public static final int CALL_CAR_SUCCESS = 1;

    private int bizType;
    private long orderNo;
    private String demandNo;
    private int callSuccess;

    public CallOrderResult() {}

    /**
     * Sets every field except demandNo, which stays null until setDemandNo is called.
     */
    public CallOrderResult(int bizType, long orderNo, int callSuccess) {
        this.bizType = bizType;
        this.orderNo = orderNo;
        this.callSuccess = callSuccess;
    }

    public int getBizType() {
        return bizType;
    }

    public int getCallSuccess() {
        return callSuccess;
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

    public void setCallSuccess(int callSuccess) {
        this.callSuccess = callSuccess;
    }

    public void setDemandNo(String demandNo) {
        this.demandNo = demandNo;
    }

    public void setOrderNo(long orderNo) {
        this.orderNo = orderNo;
    }
}
