/*
 * Holds one red-package activity's identifiers, share link, status, addresses, award and record
 * texts, with getters and setters only. Unlike the neighbouring models it does not implement
 * Serializable. Instances therefore cannot go through Java object serialization or be passed where
 * a Serializable is required.
 */
package cn.belvivo.common.travel.model;

public class OpenRedPackage {

    private String activityId;
    private String activityShareUrl;
    /**
     * The only primitive field, so it reads 0 when unset while every other field reads null.
     */
    private int activityStatus;
    private String activityType;
    private String bestOrder;
    /**
     * 终点信息
     */
    private String endAddress;
    // 活动标签
    private String flag;
    /**
     * Kept as a single string, so any set of records arrives as text for the caller to parse.
     */
    private String grantRecords;
    private String presentUserAward;
    /**
     * 起点信息
     */
    private String startAddress;
    /**
     * 活动开关，判断活动是否支持分享
     */
    private String supportShare;
    // 活动类型
    private String type;
    /**
     * 过期时间
     */
    private String urlExpiryTime;

    public String getActivityId() {
        return activityId;
    }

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

    /**
     * Returned as the raw string; how a value maps to sharing being on or off is decided by the
     * caller, and null means the field was never set.
     */
    public String getSupportShare() {
        return supportShare;
    }

    public String getType() {
        return type;
    }

    /**
     * A string rather than a number or date type, so any comparison with the current time needs
     * parsing by the caller.
     */
    public String getUrlExpiryTime() {
        return urlExpiryTime;
    }

    public void setActivityId(String activityId) {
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
