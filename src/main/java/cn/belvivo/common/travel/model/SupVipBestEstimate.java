/*
 * Carries the best activity or coupon offer for a super-member estimate: activity id and type,
 * coupon id, a link, an icon tag and a free-form ext String. It is a plain bean with getters and
 * setters and does not implement Serializable.
 */
package cn.belvivo.common.travel.model;

public class SupVipBestEstimate {
    /**
     * 活动id
     */
    private long activityId;
    /**
     * 活动类型
     */
    private int activityType;
    /**
     * Primitive long, so an unset coupon id reads as 0 rather than null.
     */
    private long couponId;
    private String ext;
    private String linkUrl;
    /**
     * icon标识
     */
    private String tag;

    public long getActivityId() {
        return activityId;
    }

    public int getActivityType() {
        return activityType;
    }

    public long getCouponId() {
        return couponId;
    }

    public String getExt() {
        return ext;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getTag() {
        return tag;
    }

    public void setActivityId(long activityId) {
        this.activityId = activityId;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    public void setCouponId(long couponId) {
        this.couponId = couponId;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
