/*
 * Serializable message carrying only the number of a cancelled order.
 */
package cn.belvivo.aide.entity;

import java.io.Serializable;

public class OrderCancelledEntity implements Serializable {
    public String orderNo;

    public OrderCancelledEntity(String orderNo) {
        this.orderNo = orderNo;
    }
}
