/*
 * Carries one order of a multi-provider call as plain fields with getters and setters. Identity
 * data (orderNo, bizType, orderChannelName, callServiceTypes) sits beside queue data (silent,
 * state, rank, time, displayEstimate). Nothing in this class links the two groups or checks that
 * rank and time are read only once state marks the queue info as present.
 */
package cn.belvivo.customer.model;

import java.io.Serializable;
import java.util.List;

/**
 * One order created by a demand that calls several service providers at once, with the car types
 * it calls and its queue position once known.
 */
public class OrderCallResults implements Serializable {
    /**
     * A long, so order numbers beyond the int range fit; it is 0 when never set.
     */
    private long orderNo;
    private int bizType;
    private String orderChannelName;
    /**
     * Null when never set; the list is stored and returned by reference with no copy.
     */
    private List<CallOrders> callServiceTypes;
    /**
     * 1 为管控（静默）订单，不在列表中展示
     */
    private int silent;
    /**
     * 1 为已拿到排队信息
     */
    private int state;
    /**
     * 排队位置
     */
    private int rank;
    /**
     * 预计等待分钟数
     */
    private int time;
    /**
     * 是否展示预计等待时间
     */
    private boolean displayEstimate;

    public long getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(long orderNo) {
        this.orderNo = orderNo;
    }

    public int getBizType() {
        return bizType;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    public String getOrderChannelName() {
        return orderChannelName;
    }

    public void setOrderChannelName(String orderChannelName) {
        this.orderChannelName = orderChannelName;
    }

    public List<CallOrders> getCallServiceTypes() {
        return callServiceTypes;
    }

    public void setCallServiceTypes(List<CallOrders> callServiceTypes) {
        this.callServiceTypes = callServiceTypes;
    }

    public int getSilent() {
        return silent;
    }

    public void setSilent(int silent) {
        this.silent = silent;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    /**
     * 0 when never set, which reads the same as a zero-minute wait.
     */
    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public boolean isDisplayEstimate() {
        return displayEstimate;
    }

    public void setDisplayEstimate(boolean displayEstimate) {
        this.displayEstimate = displayEstimate;
    }
}
