/*
 * Pairs an order number with a seat count as serializable data; seatCounts is an int that reads 0
 * when unset and is not range-checked.
 */
package cn.belvivo.common.travel.model;

import java.io.Serializable;

/**
 * Des:拼车单信息
 */

public class CarpoolOrderInfo implements Serializable {

    /**
     * 订单号
     */
    private String orderNo;
    /**
     * 携带乘客人数
     */
    private int seatCounts;


    public String getOrderNo() {
        return orderNo;
    }

    public int getSeatCounts() {
        return seatCounts;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setSeatCounts(int seatCounts) {
        this.seatCounts = seatCounts;
    }
}
