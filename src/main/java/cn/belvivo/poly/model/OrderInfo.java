/*
 * Names an order by a business-type code, a demand number stored as a String and an order number
 * stored as a long, each read and written unchanged; an unset orderNo reads 0.
 */
package cn.belvivo.poly.model;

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
