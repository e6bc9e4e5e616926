/*
 * Holds the reported state of a demand: its number, state code, business type, whether it was a
 * together call, the list of call results, and the driver, order and time recorded once assignment
 * succeeds. Every field is a plain value set and read through a setter and getter with no checks.
 */
package cn.belvivo.customer.model;

import java.util.List;

/**
 * 流水状态对象
 */
public class DemandState {
    /**
     * 0未初始化，1待流水，2待指派，3已指派，4推送完毕，5流水终止（取消流水、用户取消）
     */
    public static final int DEMAND_DISPATCH = 3;
    /**
     * These values match the constants in DemandDetail. Codes 0, 1 and 2 have no constant in this
     * class.
     */
    public static final int DEMAND_CONFIRM_ORDER = 4;
    public static final int DEMAND_CANCEL = 5;

    /**
     * Plain int with no constants defined for its values here.
     */
    private int bizType;
    /**
     * 流水编号
     */
    private String demandNo;
    /**
     * 流水状态
     */
    private int demandState;
    /**
     * 专车流水终止时订单取消业务的类型，1：无运力。
     * 非专车终止请忽略该参数
     */
    private int callMoreServiceType;
    /**
     * 是否是一起叫车
     */
    private boolean togetherCall;
    /**
     * 抢单结果
     */
    private List<OrderCallResults> orderedCallResults;
    /**
     * 指派成功后的司机编号
     */
    private long confirmedDriverNo;
    /**
     * 指派成功后的订单编号
     */
    private long confirmedOrderNo;
    /**
     * 指派成功时间戳
     */
    private long confirmTime;

    public int getBizType() {
        return bizType;
    }

    public int getCallMoreServiceType() {
        return callMoreServiceType;
    }

    public long getConfirmTime() {
        return confirmTime;
    }

    /**
     * Reads 0 when never set, so 0 means no confirmed driver is recorded. confirmedOrderNo and
     * confirmTime behave the same way.
     */
    public long getConfirmedDriverNo() {
        return confirmedDriverNo;
    }

    public long getConfirmedOrderNo() {
        return confirmedOrderNo;
    }

    public String getDemandNo() {
        return demandNo;
    }

    public int getDemandState() {
        return demandState;
    }

    /**
     * Returns the stored list itself, not a copy. It is null when never set.
     */
    public List<OrderCallResults> getOrderedCallResults() {
        return orderedCallResults;
    }

    public boolean isTogetherCall() {
        return togetherCall;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    public void setCallMoreServiceType(int callMoreServiceType) {
        this.callMoreServiceType = callMoreServiceType;
    }

    public void setConfirmTime(long confirmTime) {
        this.confirmTime = confirmTime;
    }

    public void setConfirmedDriverNo(long confirmedDriverNo) {
        this.confirmedDriverNo = confirmedDriverNo;
    }

    public void setConfirmedOrderNo(long confirmedOrderNo) {
        this.confirmedOrderNo = confirmedOrderNo;
    }

    public void setDemandNo(String demandNo) {
        this.demandNo = demandNo;
    }

    public void setDemandState(int demandState) {
        this.demandState = demandState;
    }

    public void setOrderedCallResults(List<OrderCallResults> orderedCallResults) {
        this.orderedCallResults = orderedCallResults;
    }

    public void setTogetherCall(boolean togetherCall) {
        this.togetherCall = togetherCall;
    }
}
