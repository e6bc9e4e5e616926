/*
 * Holds one estimate entry: an activity id, a coupon id, an activity type, a jump url, a tag and
 * extra text, all stored as given.
 */
package cn.belvivo.menu.Dto;

import androidx.annotation.Keep;

@Keep
public class SupVipBestEstimate {

    /**
    判断是活动id还是优惠券id
     */
    private long activityId;
    /**
     * Both ids are longs that default to 0, so an entry carrying only one of them reads 0 for the
     * other.
     */
    private long couponId;
    private int activityType;

    //返回星卡等的跳转url
    private String linkUrl;

    private String tag;

    /**
     * Free text kept as a String; this class does not parse it.
     */
    private String ext;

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
