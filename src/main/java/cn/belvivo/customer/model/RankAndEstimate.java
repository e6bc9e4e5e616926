/*
 * Holds one order's queue rank and wait estimate as a plain bean. It mirrors QueueInfoOfDemand's
 * RankEstimate, but here the wait minutes, fence id and rank are long, and fenceId is a number
 * rather than a String, so copying between the two needs an explicit conversion.
 */
package cn.belvivo.customer.model;

public class RankAndEstimate {
    private long estimateWaitMinutes;
    private long fenceId;
    private long orderNo;
    private long rank;
    private int serviceType;
    /**
     * Starts false, so a freshly created instance reports no estimate to display.
     */
    private boolean displayEstimate;

    public long getEstimateWaitMinutes() {
        return estimateWaitMinutes;
    }

    public long getFenceId() {
        return fenceId;
    }

    public long getOrderNo() {
        return orderNo;
    }

    public long getRank() {
        return rank;
    }

    public int getServiceType() {
        return serviceType;
    }

    public boolean isDisplayEstimate() {
        return displayEstimate;
    }

    public void setDisplayEstimate(boolean displayEstimate) {
        this.displayEstimate = displayEstimate;
    }

    public void setEstimateWaitMinutes(long estimateWaitMinutes) {
        this.estimateWaitMinutes = estimateWaitMinutes;
    }

    public void setFenceId(long fenceId) {
        this.fenceId = fenceId;
    }

    public void setOrderNo(long orderNo) {
        this.orderNo = orderNo;
    }

    public void setRank(long rank) {
        this.rank = rank;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }
}
