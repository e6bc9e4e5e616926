/*
 * Holds extra data for a red-packet advert: share title, text and icon, an H5 link, an order icon,
 * the activity id and two integer codes. Each of the two constants names one value, one for
 * advertType and one for actionCode.
 */
package cn.belvivo.common.travel.model;

/**
 * 红包扩展字段
 */

public class AdPacketExtInfo {

    /**
     * Equals the advertType value 1 that the field note gives for grabbing red packets.
     */
    public static final int AD_TYPE_PACKET = 1;
    /**
     * This is a value for actionCode, not for advertType; no other actionCode values are named
     * here.
     */
    public static final int ACTION_PACKET_SHARE = 3; // 打开领红包分享h5
    private String shareTitle; // 标题
    private String shareContent; // 内容
    private String h5ForwardUrl; // URL
    private String shareIcon; // URL
    private String orderIcon; // URL
    /**
     * The activity id is a String here, unlike the long activityId in AdCouponInfo.
     */
    private String activityId; // 领红包活动ID
    private int advertType; // 广告类型 1:抢红包
    private int actionCode;

    public int getActionCode() {
        return actionCode;
    }

    public String getActivityId() {
        return activityId;
    }

    public int getAdvertType() {
        return advertType;
    }

    public String getH5ForwardUrl() {
        return h5ForwardUrl;
    }

    public String getOrderIcon() {
        return orderIcon;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getShareIcon() {
        return shareIcon;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setActionCode(int actionCode) {
        this.actionCode = actionCode;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setAdvertType(int advertType) {
        this.advertType = advertType;
    }

    public void setH5ForwardUrl(String h5ForwardUrl) {
        this.h5ForwardUrl = h5ForwardUrl;
    }

    public void setOrderIcon(String orderIcon) {
        this.orderIcon = orderIcon;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public void setShareIcon(String shareIcon) {
        this.shareIcon = shareIcon;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }
}
