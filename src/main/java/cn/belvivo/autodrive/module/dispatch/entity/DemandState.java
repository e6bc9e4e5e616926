/*
 * Plain holder for a demand's state and business type and, once confirmed, the confirm time and
 * the confirmed order and driver numbers, with a getter and setter per field.
 */
package cn.belvivo.autodrive.module.dispatch.entity;

import androidx.annotation.Keep;

/**
 * Unlike CallOrderResult, this class does not implement Serializable.
 */
@Keep
public class DemandState {

    /**
     * Named values for demandState; other values get no name here, and setDemandState accepts any
     * int.
     */
    public static final int DEMAND_DISPATCH = 3;
    public static final int DEMAND_CONFIRM_ORDER = 4;
    public static final int DEMAND_CANCEL = 5;

    private String demandNo;

    private int demandState;

    private int bizType;

    /**
     * This class fixes no unit or epoch for confirmTime; it is stored as given.
     */
    private long confirmTime;

    private long confirmedOrderNo;

    private long confirmedDriverNo;

    public int getBizType() {
        return bizType;
    }

    public long getConfirmTime() {
        return confirmTime;
    }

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

    public void setBizType(int bizType) {
        this.bizType = bizType;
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
}
