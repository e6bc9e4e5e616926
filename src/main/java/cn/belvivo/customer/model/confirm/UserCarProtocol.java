/*
 * Serializable bean pairing an order channel code with a needShow flag; it has no logic, so the
 * getters return exactly what was set.
 */
package cn.belvivo.customer.model.confirm;

import java.io.Serializable;

public class UserCarProtocol implements Serializable {

    private String orderChannel; //商务码标识

    /**
     * Defaults to 0 when never set, which is neither of the two values listed.
     */
    private int needShow; //下单时协议是否弹窗 （1-弹窗、2-不弹窗）

    public String getOrderChannel() {
        return orderChannel;
    }

    public void setOrderChannel(String orderChannel) {
        this.orderChannel = orderChannel;
    }

    public int getNeedShow() {
        return needShow;
    }

    public void setNeedShow(int needShow) {
        this.needShow = needShow;
    }
}
