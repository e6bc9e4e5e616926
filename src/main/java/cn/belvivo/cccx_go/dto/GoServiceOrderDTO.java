/*
 * Links an activity to an enrollment time and an integer status, with constants naming the status
 * codes. The setters chain.
 */
package cn.belvivo.cccx_go.dto;

public class GoServiceOrderDTO {

    /**
     * Status codes. 0 is also the default of an unset int field, so an order whose status was
     * never set reads as STATUS_NO_APPLY.
     */
    public static final int STATUS_NO_APPLY = 0;
    public static final int STATUS_APPLY_SUCCESS = 10;
    public static final int STATUS_GET_TICKET_SUCCESS = 20;
    public static final int STATUS_GET_TICKET_FAIL = 30;

    /**
     * Returned as stored, so it may be null; no default is put in its place.
     */
    private GoActivityDTO activityInfo;
    private long enrollTime;
    private int status;

    public GoActivityDTO getActivityInfo() {
        return activityInfo;
    }

    public GoServiceOrderDTO setActivityInfo(GoActivityDTO activityInfo) {
        this.activityInfo = activityInfo;
        return this;
    }

    public long getEnrollTime() {
        return enrollTime;
    }

    public GoServiceOrderDTO setEnrollTime(long enrollTime) {
        this.enrollTime = enrollTime;
        return this;
    }

    public int getStatus() {
        return status;
    }

    public GoServiceOrderDTO setStatus(int status) {
        this.status = status;
        return this;
    }

}
