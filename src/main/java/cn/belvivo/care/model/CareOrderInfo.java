/*
 * Holds the identifiers of a placed order: a business type, a demand number and an order number,
 * each set and read back unchanged.
 */
package cn.belvivo.care.model;

/**
 * 订单信息
 */
public class CareOrderInfo {
    private int    bizType;
    private String demandNo;
    /**
     * Numeric, unlike the String demandNo.
     */
    private long   orderNo;

    public int getBizType() {
        return bizType;
    }

    public String getDemandNo() {
        return demandNo;
    }

    public long getOrderNo() {
        return orderNo;
    }

    public void setBizType(final int bizType) {
        this.bizType = bizType;
    }

    public void setDemandNo(final String demandNo) {
        this.demandNo = demandNo;
    }

    public void setOrderNo(final long orderNo) {
        this.orderNo = orderNo;
    }
}
