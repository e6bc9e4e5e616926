/*
 * Serializable pair of two ints, biz and orderType, both 0 until set.
 */
package cn.belvivo.common.module.search.dto;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class MapAddressOrderInfo implements Serializable {
    /**
     * 用车 业务线
     */
    private int biz;
    /**
     * 订单类型
     */
    private int  orderType;

    public int getBiz() {
        return biz;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setBiz(int biz) {
        this.biz = biz;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }
}
