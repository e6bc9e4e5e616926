/*
 * Holds the share text, icons, activity id and forward URL for a red-packet advert, with plain
 * getters and setters. It also holds two int codes, actionCode and advertType, next to two
 * constants with values 3 and 1. No method in the class compares the codes with the constants.
 */
package cn.belvivo.customer.model;

public class AdPacketExtInfo {
    /**
     * Compared with nothing inside this class; callers decide how it relates to actionCode.
     */
    public static final int ACTION_PACKET_SHARE = 3;
    public static final int AD_TYPE_PACKET = 1;

    /**
     * 分享标题
     */
    private String shareTitle;
    /**
     * 分享内容
     */
    private String shareContent;
    /**
     * 分享图标url
     */
    private String shareIcon;
    /**
     * 订单icon地址
     */
    private String orderIcon;

    /**
     * An int that defaults to 0, which is not equal to ACTION_PACKET_SHARE.
     */
    private int actionCode;
    /**
     * 红包id
     */
    private String activityId;

    /**
     * H5转发url
     */
    private String h5ForwardUrl;

    /**
     * Defaults to 0, which differs from AD_TYPE_PACKET.
     */
    private int advertType;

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
