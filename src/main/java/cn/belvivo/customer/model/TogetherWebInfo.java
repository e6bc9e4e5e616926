/*
 * Holds an order-channel string and a list of product types that should not be shown. Both are
 * stored and returned as given, and both are null until set.
 */
package cn.belvivo.customer.model;

import java.util.List;

public class TogetherWebInfo {

    /**
     * 下单来源标记
     */
    private String orderChannel;
    /**
     * 不展示的产品
     */
    private List<Integer> exceptType;

    public String getOrderChannel() {
        return orderChannel;
    }

    public void setOrderChannel(String orderChannel) {
        this.orderChannel = orderChannel;
    }

    public List<Integer> getExceptType() {
        return exceptType;
    }

    public void setExceptType(List<Integer> exceptType) {
        this.exceptType = exceptType;
    }
}
