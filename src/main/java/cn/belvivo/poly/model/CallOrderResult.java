/*
 * Result of placing an order: business type, order number, a success code and a demand number,
 * Serializable so it can be stored or sent as a whole.
 */
package cn.belvivo.poly.model;

import java.io.Serializable;

public class CallOrderResult implements Serializable {

    /**
     * Code stored in callOrderSuccess on success; CallOrders.callSuccess points to this same
     * constant.
     */
    public static final int CALL_CAR_SUCCESS = 1;

    public CallOrderResult() {
    }

    /**
     * Leaves demandNo null; set it separately when one is available.
     */
    public CallOrderResult(int bizType, long orderNo, int callOrderSuccess) {
        this.bizType = bizType;
        this.orderNo = orderNo;
        this.callOrderSuccess = callOrderSuccess;
    }

    private int  bizType;

    private long orderNo;

    private int  callOrderSuccess;

    private String demandNo;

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
