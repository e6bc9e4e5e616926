/*
 * Serializable summary of nearby passengers: how many there are and their combined fee. Both are
 * stored as ints behind plain accessors, with no checks.
 */
package cn.belvivo.rideshare.home.entity;

import java.io.Serializable;

/**
 * 附近乘客信息
 */
public class NearbyPassengerSimplifyInfo implements Serializable {
    /**
     *  乘客数量
     */
    int psgNum;
    /**
     *  合计加油费
     */
    int totalMaxFee;

    public int getPsgNum() {
        return psgNum;
    }

    public int getTotalMaxFee() {
        return totalMaxFee;
    }

    public void setPsgNum(int psgNum) {
        this.psgNum = psgNum;
    }

    public void setTotalMaxFee(int totalMaxFee) {
        this.totalMaxFee = totalMaxFee;
    }
}
