/*
 * Serializable data holder for a coupon advert, holding its text, image, activity timing, prices,
 * stock and carbon-point amounts. Each field has a plain getter and setter, and no setter checks
 * or converts its value. The three int constants name the activity type codes 0, 1 and 2. Because
 * every field is a primitive or a String, the whole object serializes without extra handling.
 */
package cn.belvivo.customer.model;

import java.io.Serializable;

public class AdCouponInfo implements Serializable {
    /**
     * 无活动
     */
    public static final int NO_ACTIVITY_TYPE = 0;
    /**
     * 秒杀活动
     */
    public static final int ACTIVITY_TYPE_FLASH_SALE = 1;
    /**
     * 捡漏活动
     */
    public static final int ACTIVITY_TYPE_USER = 2;

    /**
     * Has no field comment; it is returned as is by getTitle.
     */
    private String title;
    /**
     * 优惠券名称
     */
    private String remark;
    /**
     * 券信息总片
     */
    private String summaryImg;
    /**
     * 活动id
     */
    private long activityId;
    /**
     * 1（秒杀活动），2（捡漏活动） --（若no_activity或其他值，前端不显示）
     */
    private int activityType;
    /**
     * 当前时间
     */
    private long currentTime;
    /**
     * 活动开始时间
     */
    private long activityStartTime;
    /**
     * 活动结束时间
     */
    private long activityEndTime;
    /**
     * A raw int code; this class gives no meaning to any value of it.
     */
    private int status;
    /**
     * 1-是否提醒
     */
    private int remindFlag;
    /**
     * 内容主页
     */
    private String detailUrl;
    /**
     * 活动价
     */
    private long activityPrice;
    /**
     * 售价
     */
    private long salePrice;
    /**
     * 可领取数量
     */
    private long saleQuantity;
    /**
     * 是否抢完 - true抢完 false 没抢完
     */
    private boolean saleOutFlag;
    /**
     * 优惠券类型
     */
    private String spuNo;
    /**
     * 进度
     */
    private int progress;
    /**
     * 捡漏优惠券限价
     */
    private long maxAcquirePrice;
    /**
     * 秒杀活动减免碳积分
     */
    private long activityCarbonAmount;
    /**
     * 原价减免碳积分
     */
    private long carbonAmount;

    public long getActivityCarbonAmount() {
        return activityCarbonAmount;
    }

    public long getActivityEndTime() {
        return activityEndTime;
    }

    public long getActivityId() {
        return activityId;
    }

    public long getActivityPrice() {
        return activityPrice;
    }

    public long getActivityStartTime() {
        return activityStartTime;
    }

    /**
     * Returns the stored code as is, so values other than the three constants reach callers
     * unchanged.
     */
    public int getActivityType() {
        return activityType;
    }

    public long getCarbonAmount() {
        return carbonAmount;
    }

    /**
     * Carried with the data rather than read from the device clock; nothing in this class compares
     * it with the activity start or end times.
     */
    public long getCurrentTime() {
        return currentTime;
    }


    /**
     * Stored as a long like the other prices; this class defines no unit.
     */
    public long getMaxAcquirePrice() {
        return maxAcquirePrice;
    }

    /**
     * An int with no range check, so values outside any expected range are kept.
     */
    public int getProgress() {
        return progress;
    }

    public String getRemark() {
        return remark;
    }

    public int getRemindFlag() {
        return remindFlag;
    }

    public long getSalePrice() {
        return salePrice;
    }

    public long getSaleQuantity() {
        return saleQuantity;
    }

    public String getTitle() {
        return title;
    }

    public void setActivityCarbonAmount(long activityCarbonAmount) {
        this.activityCarbonAmount = activityCarbonAmount;
    }

    public void setActivityEndTime(long activityEndTime) {
        this.activityEndTime = activityEndTime;
    }

    public void setActivityId(long activityId) {
        this.activityId = activityId;
    }

    public void setActivityPrice(long activityPrice) {
        this.activityPrice = activityPrice;
    }

    public void setActivityStartTime(long activityStartTime) {
        this.activityStartTime = activityStartTime;
    }

    /**
     * No check against the type constants; any int is accepted.
     */
    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    public void setCarbonAmount(long carbonAmount) {
        this.carbonAmount = carbonAmount;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public void setMaxAcquirePrice(long maxAcquirePrice) {
        this.maxAcquirePrice = maxAcquirePrice;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRemindFlag(int remindFlag) {
        this.remindFlag = remindFlag;
    }

    public void setSalePrice(long salePrice) {
        this.salePrice = salePrice;
    }

    public void setSaleQuantity(long saleQuantity) {
        this.saleQuantity = saleQuantity;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummaryImg() {
        return summaryImg;
    }

    public void setSummaryImg(String summaryImg) {
        this.summaryImg = summaryImg;
    }

    public String getSpuNo() {
        return spuNo;
    }

    public void setSpuNo(String spuNo) {
        this.spuNo = spuNo;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Defaults to false when the value was never set.
     */
    public boolean isSaleOutFlag() {
        return saleOutFlag;
    }

    public void setSaleOutFlag(boolean saleOutFlag) {
        this.saleOutFlag = saleOutFlag;
    }
}
