package cn.belvivo.intercity.module.orderdetail.entity;

import androidx.annotation.Keep;

import java.util.List;

/**
 * An intercity order as its detail shows it: its status (1, 11, 21, 51, 52 ...) with the status's
 * text and remark, the words of the remark to colour (tipParams), the pay status text, whether it
 * was refunded, and the cash flag (cash already taken: no cancel in statuses 11 and 21).
 */
@Keep
public class Order {
    private long orderId;
    private int orderStatus;
    private String orderStatusDesc;
    private String orderStatusRemark;
    private List<String> tipParams;
    private String payStatusDesc;
    private boolean refound;
    private int cashFlag;

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOrderStatusDesc() {
        return orderStatusDesc;
    }

    public void setOrderStatusDesc(String orderStatusDesc) {
        this.orderStatusDesc = orderStatusDesc;
    }

    public String getOrderStatusRemark() {
        return orderStatusRemark;
    }

    public void setOrderStatusRemark(String orderStatusRemark) {
        this.orderStatusRemark = orderStatusRemark;
    }

    public List<String> getTipParams() {
        return tipParams;
    }

    public void setTipParams(List<String> tipParams) {
        this.tipParams = tipParams;
    }

    public String getPayStatusDesc() {
        return payStatusDesc;
    }

    public void setPayStatusDesc(String payStatusDesc) {
        this.payStatusDesc = payStatusDesc;
    }

    public boolean hasRefound() {
        return refound;
    }

    public void setRefound(boolean refound) {
        this.refound = refound;
    }

    public int getCashFlag() {
        return cashFlag;
    }

    public void setCashFlag(int cashFlag) {
        this.cashFlag = cashFlag;
    }
}
