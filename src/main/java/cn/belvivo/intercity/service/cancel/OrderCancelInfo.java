/*
 * Plain data holder for an order cancellation: a description, an int operator type and a long
 * operation time, each read and written through a plain getter and setter.
 */
package cn.belvivo.intercity.service.cancel;

import androidx.annotation.Keep;

@Keep
public class OrderCancelInfo {

    private String cancelDesc;
    private int operatorType;
    private long operateTime;

    public String getCancelDesc() {
        return cancelDesc;
    }

    public void setCancelDesc(String cancelDesc) {
        this.cancelDesc = cancelDesc;
    }

    public int getOperatorType() {
        return operatorType;
    }

    public void setOperatorType(int operatorType) {
        this.operatorType = operatorType;
    }

    public long getOperateTime() {
        return operateTime;
    }

    public void setOperateTime(long operateTime) {
        this.operateTime = operateTime;
    }
}
