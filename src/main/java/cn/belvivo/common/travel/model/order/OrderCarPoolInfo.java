/*
 * Carries the carpool state of one order as a mutable serializable bean: a success flag, a status
 * tip, the carpool participants, route plans and a response timestamp. Nothing is checked or
 * derived.
 */
package cn.belvivo.common.travel.model.order;

import java.io.Serializable;
import java.util.List;

public class OrderCarPoolInfo implements Serializable {

    /**
     * This is a primitive, so it reads false until set, and a missing value cannot be told apart
     * from an explicit false.
     */
    private boolean carPooledSuc;
    private String carPoolOrderStatusTips;
    private List<CarPoolSimpleInfo> carPoolSimpleInfoList;
    /**
     * Reads 0 when never set; this class does not fix its unit.
     */
    private long responseTimeStamp;
    private List<CarpoolRoutePlan> routePlanList;

    public String getCarPoolOrderStatusTips() {
        return carPoolOrderStatusTips;
    }

    public List<CarPoolSimpleInfo> getCarPoolSimpleInfoList() {
        return carPoolSimpleInfoList;
    }

    public long getResponseTimeStamp() {
        return responseTimeStamp;
    }

    public List<CarpoolRoutePlan> getRoutePlanList() {
        return routePlanList;
    }

    public boolean isCarPooledSuc() {
        return carPooledSuc;
    }

    public void setCarPoolOrderStatusTips(String carPoolOrderStatusTips) {
        this.carPoolOrderStatusTips = carPoolOrderStatusTips;
    }

    public void setCarPoolSimpleInfoList(
            List<CarPoolSimpleInfo> carPoolSimpleInfoList) {
        // Stores the caller's list reference itself rather than a copy, so later changes to that
        // list show through the getter. Null is stored as given.
        this.carPoolSimpleInfoList = carPoolSimpleInfoList;
    }

    public void setCarPooledSuc(boolean carPooledSuc) {
        this.carPooledSuc = carPooledSuc;
    }

    public void setResponseTimeStamp(long responseTimeStamp) {
        this.responseTimeStamp = responseTimeStamp;
    }

    public void setRoutePlanList(
            List<CarpoolRoutePlan> routePlanList) {
        this.routePlanList = routePlanList;
    }
}
