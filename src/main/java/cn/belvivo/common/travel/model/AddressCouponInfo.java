/*
 * Holds destination coupon text: a main title and reminder content, with an optional coupon type
 * and extend-info string. Two constructors exist, and setters let each field be replaced
 * afterwards.
 */
package cn.belvivo.common.travel.model;

/**
 * 目的地优惠券信息
 */
public class AddressCouponInfo {

    private String mainTitle;
    private String mainReminderContentMap;

    private String couponType;
    private String extendInfo;

    /**
     * Leaves couponType and extendInfo null. Callers must set them or use the four-argument
     * constructor when those values are needed.
     */
    public AddressCouponInfo(String mainTitle,
            String mainReminderContentMap) {
        this.mainTitle = mainTitle;
        this.mainReminderContentMap = mainReminderContentMap;
    }

    public String getCouponType() {
        return couponType;
    }

    public String getExtendInfo() {
        return extendInfo;
    }

    public String getMainReminderContentMap() {
        return mainReminderContentMap;
    }

    public String getMainTitle() {
        return mainTitle;
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }

    public void setExtendInfo(String extendInfo) {
        this.extendInfo = extendInfo;
    }

    public void setMainReminderContentMap(String mainReminderContentMap) {
        this.mainReminderContentMap = mainReminderContentMap;
    }

    public void setMainTitle(String mainTitle) {
        this.mainTitle = mainTitle;
    }

    /**
     * Fills all four fields at once. There is no no-argument constructor, so every caller must
     * pick one of the two.
     */
    public AddressCouponInfo(String mainTitle,
                             String mainReminderContentMap, String couponType, String extendInfo) {
        this.mainTitle = mainTitle;
        this.mainReminderContentMap = mainReminderContentMap;
        this.couponType = couponType;
        this.extendInfo = extendInfo;
    }

}
