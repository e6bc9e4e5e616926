/*
 * Holds a show flag as an int and a channel string. It implements Serializable, so Java
 * serialization can write instances.
 */
package cn.belvivo.poly.model;

import java.io.Serializable;

public class UserCarProtocol implements Serializable {

    private int needShow; //展示与否参数
    private String orderChannel; //渠道号

    public int getNeedShow() {
        return needShow;
    }

    public String getOrderChannel() {
        return orderChannel;
    }

    public void setNeedShow(int needShow) {
        this.needShow = needShow;
    }

    public void setOrderChannel(String orderChannel) {
        this.orderChannel = orderChannel;
    }
}
