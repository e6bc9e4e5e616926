/*
 * Collects an order's flight details (terminal, departure code, flight number, takeoff and landing
 * times) behind plain accessors. The actual times are primitive longs that read 0 when unset,
 * while the planned takeoff time is a boxed Long that can be null.
 */
package cn.belvivo.common.travel.model.order;

import java.io.Serializable;

public class OrderFlyInfo implements Serializable{

    /**
     * 航站楼
     */
    private String tCode;

    /**
     * 出发四字码
     */
    private String deptCode;

    /**
     * 实际降落时间
     */
    private long fltLandTime;

    /**
     * 航班号
     */
    private String fltNo;

    /**
     * 实际取到的航班起飞时间
     */
    private long fltTakeoffTime;

    /**
     * 航班计划起飞时间（特指送机）
     */
    private Long flightPlanTakeOffTime;


    public String getDeptCode() {
        return deptCode;
    }

    /**
     * Returns null when no planned time was set. Assigning that result to a long unboxes it and
     * throws a NullPointerException.
     */
    public Long getFlightPlanTakeOffTime() {
        return flightPlanTakeOffTime;
    }

    /**
     * Reads 0 when unset; the time unit is not fixed by this class.
     */
    public long getFltLandTime() {
        return fltLandTime;
    }

    public String getFltNo() {
        return fltNo;
    }

    public long getFltTakeoffTime() {
        return fltTakeoffTime;
    }

    /**
     * Named gettCode and settCode so JavaBeans introspection derives the property name tCode.
     * Renaming these to getTCode and setTCode would change the derived name to TCode.
     */
    public String gettCode() {
        return tCode;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    public void setFlightPlanTakeOffTime(Long flightPlanTakeOffTime) {
        this.flightPlanTakeOffTime = flightPlanTakeOffTime;
    }

    public void setFltLandTime(long fltLandTime) {
        this.fltLandTime = fltLandTime;
    }

    public void setFltNo(String fltNo) {
        this.fltNo = fltNo;
    }

    public void setFltTakeoffTime(long fltTakeoffTime) {
        this.fltTakeoffTime = fltTakeoffTime;
    }

    public void settCode(String tCode) {
        this.tCode = tCode;
    }
}
