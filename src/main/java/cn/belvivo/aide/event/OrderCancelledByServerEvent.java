/*
 * Event for an order cancelled on the server side, carrying order and customer numbers and a
 * revokeType that is compared against the two constants below.
 */
package cn.belvivo.aide.event;

import java.io.Serializable;

public class OrderCancelledByServerEvent implements Serializable {
    public String orderNo;
    public String customerNo;
    public int revokeType;
    public static final int REVOKE_TYPE_OVERTIME = 0;//系统因超时取消订单
    public static final int REVOKE_TYPE_MANUAL = 1;//手动取消订单
}
