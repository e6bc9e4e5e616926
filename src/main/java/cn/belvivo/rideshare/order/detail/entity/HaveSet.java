/*
 * Wraps one int flag recording whether emergency contacts are set, with a getter and setter.
 */
package cn.belvivo.rideshare.order.detail.entity;

import androidx.annotation.Keep;

@Keep
public class HaveSet {
    private int haveSet;// 是否设置了紧急联系人

    public int getHaveSet() {
        return haveSet;
    }

    public void setHaveSet(int haveSet) {
        this.haveSet = haveSet;
    }
}
