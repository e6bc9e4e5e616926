/*
 * Reports the outcome of a call-car request: a business type, a numeric order number, an optional
 * demand number and an integer success flag meant to be compared with CALL_CAR_SUCCESS.
 */
package cn.belvivo.care.model;

import java.io.Serializable;

public class CareCallOrderResult implements Serializable {


    public final static int CALL_CAR_SUCCESS = 1;

    private String demandNo;

    private int bizType;

    private long orderNo;

    /**
     * Compare against CALL_CAR_SUCCESS rather than a literal; the default 0 does not match it.
     */
    private int callOrderSuccess;


    public CareCallOrderResult() {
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

    /**
     * This constructor leaves demandNo null; set it separately when a demand number exists.
     */
    public CareCallOrderResult(int bizType, long orderNo, int callOrderSuccess){
        this.bizType=bizType;
        this.orderNo=orderNo;
        this.callOrderSuccess=callOrderSuccess;
    }
}
