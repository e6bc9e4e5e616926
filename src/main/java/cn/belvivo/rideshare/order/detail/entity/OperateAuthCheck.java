/*
 * Holds whether an operation passed an authorization check, plus a prompt text to show, each with
 * a getter and setter.
 */
package cn.belvivo.rideshare.order.detail.entity;

import androidx.annotation.Keep;

@Keep
public class OperateAuthCheck {
    private boolean hasAuth;// 是否经过核实
    private String desc;// 提示语

    public String getDesc() {
        return desc;
    }

    public boolean isHasAuth() {
        return hasAuth;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setHasAuth(boolean hasAuth) {
        this.hasAuth = hasAuth;
    }
}
