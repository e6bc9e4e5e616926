/*
 * Holds flight details used when calling a car: takeoff and landing times, flight number, planned
 * takeoff and the three-letter codes for the start and end cities. The only constructor takes all
 * six values, and setters can change each one afterward.
 */
package cn.belvivo.customer.model;

public class CallCarFlyInfo {
    /**
     * 起飞时间
     */
    private long fltTakeoffTime;
    /**
     * 降落时间
     */
    private long fltLandTime;
    /**
     * 航班号
     */
    private String fltNo;
    /**
     * 计划起飞时间
     */
    private Long planTakeOffTime;
    /**
     * 始发地三字码
     */
    private String startCity3Code;
    /**
     * 目的地三字码
     */
    private String endCity3Code;

    /**
     * Parameter order follows field order; the two leading longs are easy to swap, since swapped
     * takeoff and land times would compile.
     */
    public CallCarFlyInfo(long fltTakeoffTime, long fltLandTime, String fltNo, Long planTakeOffTime, String startCity3Code, String endCity3Code) {
        this.fltTakeoffTime = fltTakeoffTime;
        this.fltLandTime = fltLandTime;
        this.fltNo = fltNo;
        // The boxed Long may be null, while the two primitive times cannot.
        this.planTakeOffTime = planTakeOffTime;
        this.startCity3Code = startCity3Code;
        this.endCity3Code = endCity3Code;
    }

    public String getEndCity3Code() {
        return endCity3Code;
    }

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
     * May return null, so unboxing it to a long would throw a NullPointerException.
     */
    public Long getPlanTakeOffTime() {
        return planTakeOffTime;
    }

    public String getStartCity3Code() {
        return startCity3Code;
    }

    public void setEndCity3Code(String endCity3Code) {
        this.endCity3Code = endCity3Code;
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

    public void setPlanTakeOffTime(Long planTakeOffTime) {
        this.planTakeOffTime = planTakeOffTime;
    }

    public void setStartCity3Code(String startCity3Code) {
        this.startCity3Code = startCity3Code;
    }
}
