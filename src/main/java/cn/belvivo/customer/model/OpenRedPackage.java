/*
 * Plain data holder for a red-package activity: identifiers, share link and its expiry, start and
 * end addresses, grant records and award text. Unlike the message bar models in this package, it
 * does not extend OriginDataAware. Every field except activityStatus is a String, so flags and the
 * expiry time are kept as text and never parsed or compared here.
 */
package cn.belvivo.customer.model;

public class OpenRedPackage {
    private String activityId;
    private String activityShareUrl;
    /**
     * The only int field. It reads 0 when never set, which cannot be told apart from an explicit
     * status of 0.
     */
    private int activityStatus;
    private String activityType;
    private String bestOrder;
    private String endAddress;
    private String flag;
    private String grantRecords;
    private String presentUserAward;
    private String startAddress;
    /**
     * A String rather than a boolean, so whatever values mark sharing as on or off are not
     * interpreted here.
     */
    private String supportShare;
    private String type;
    /**
     * Held as text, so this class does no time arithmetic and no expiry check.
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

    public String getSupportShare() {
        return supportShare;
    }

    public String getType() {
        return type;
    }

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
