/*
 * Serializable holder of an order number and a seat count, read and written only through plain
 * accessors.
 */
package cn.belvivo.common.travel.model.order;

import java.io.Serializable;

/**
 * 拼车行程开始必要的服务单信息
 */
public class CarPoolSimpleInfo implements Serializable {

    /**
     * 服务单
     */
    private String orderNo;

    /**
     * 座位数
     */
    private int seatCounts;

    public String getOrderNo() {
        return orderNo;
    }

    /**
     * Returns 0 if setSeatCounts never ran; no range is enforced, so a negative count is kept as
     * given.
     */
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
