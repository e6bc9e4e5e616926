/*
 * Serializable bean with private fields and plain accessors describing an activity. It holds the
 * id and status, a share address with its expiry, start and end addresses, and award, record and
 * flag strings. Only getFlag substitutes a zero-length string for null; every other getter returns
 * the stored value, null included.
 */
package cn.belvivo.aide.entity;

import java.io.Serializable;

public class AideOpenRedPackageEntity implements Serializable {

    /**
     * Int fields start at 0 when never set and have no null state.
     */
    private int activityId;
    private String activityShareUrl;
    private int activityStatus;
    private String activityType;
    private String bestOrder;
    private String endAddress;
    /**
     * The one field here whose getter replaces null.
     */
    private String flag;
    private String grantRecords;
    private String presentUserAward;
    private String startAddress;
    private String supportShare;
    private String type;
    /**
     * Kept as text; this class does no parsing or format check on it.
     */
    private String urlExpiryTime;

    public int getActivityId() {
        return activityId;
    }

    /**
     * May return null, unlike getFlag.
     */
    public String getActivityShareUrl() {
        return activityShareUrl;
    }

    public int getActivityStatus() {
        return activityStatus;
    }

    public String getActivityType() {
        return activityType;
    }

    public String getBestOrder() {
        return bestOrder;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public String getFlag() {
        // Callers can use the result without a null check; a flag that was never set reads as a
        // zero-length string.
        if (flag == null) {
            return "";
        }
        return flag;
    }

    public String getGrantRecords() {
        return grantRecords;
    }

    public String getPresentUserAward() {
        return presentUserAward;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public String getSupportShare() {
        return supportShare;
    }

    public String getType() {
        return type;
    }

    public String getUrlExpiryTime() {
        return urlExpiryTime;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public void setActivityShareUrl(String activityShareUrl) {
        this.activityShareUrl = activityShareUrl;
    }

    public void setActivityStatus(int activityStatus) {
        this.activityStatus = activityStatus;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public void setBestOrder(String bestOrder) {
        this.bestOrder = bestOrder;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setGrantRecords(String grantRecords) {
        this.grantRecords = grantRecords;
    }

    public void setPresentUserAward(String presentUserAward) {
        this.presentUserAward = presentUserAward;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public void setSupportShare(String supportShare) {
        this.supportShare = supportShare;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrlExpiryTime(String urlExpiryTime) {
        this.urlExpiryTime = urlExpiryTime;
    }
}
