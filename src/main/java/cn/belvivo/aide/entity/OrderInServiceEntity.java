/*
 * Tracks which order is in service and its status; update overwrites only orderNo and status,
 * leaving biz and origin as they were.
 */
package cn.belvivo.aide.entity;

import java.io.Serializable;

public class OrderInServiceEntity implements Serializable {

    public OrderInServiceEntity() {

    }

    public OrderInServiceEntity(String orderNo, int status) {
        this.orderNo = orderNo;
        this.status = status;
    }

    public int biz;

    public String orderNo;

    public int status;

    public int origin;

    public void update(String orderNo, int status) {
        this.orderNo = orderNo;
        this.status = status;
    }
}
