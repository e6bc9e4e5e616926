/*
 * Identifies an order by int business type, String demand number and long order number. orderNo
 * reads 0 and demandNo reads null until set, and nothing is validated.
 */
package cn.belvivo.customer.model;

public class OrderInfo {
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
