/*
 * Carries one activity offer: its id, type, time window, prices, sale state, group-buy progress,
 * carbon amounts and a detail link. Every field is plain state, set and read through accessors
 * with no checks and no derived values. The class is Serializable, so Java serialization can write
 * an instance out whole. The constants name the codes held in activityType.
 */
package cn.belvivo.common.travel.model;

import java.io.Serializable;

/**
 * 优惠券
 */

public class AdCouponInfo implements Serializable {

    /**
     * Codes for activityType, as listed on that field. NO_ACTIVITY_TYPE is 0, which is also the
     * value on a freshly built object.
     */
    public static final int ACTIVITY_TYPE_FLASH_SALE = 1;
    public static final int ACTIVITY_TYPE_USER = 2;
    public static final int ACTIVITY_TYPE_GROUP = 4;
    public static final int NO_ACTIVITY_TYPE = 0;

    private long activityId;
    private String title;
    private String summaryImg;
    private int activityType; //1:msk秒杀活动,2:msk用户定开,4:msk拼团活动
    private long activityStartTime;
    private long activityEndTime;
    private String spuNo;
    private int status;
    /**
     * The regular and activity prices are separate longs. Nothing here compares them or makes sure
     * one is below the other.
     */
    private long salePrice;
    private long activityPrice;
    private String remark;
    /**
     * Stored beside the start and end times as a plain long. No method in this class compares the
     * three.
     */
    private long currentTime;
    private boolean saleOutFlag;
    private int remindFlag;
    /**
     * The joined and total counts of a group are set independently. Nothing here keeps
     * groupAlreadyNum at or below groupTotalNum.
     */
    private int groupAlreadyNum;
    private int groupTotalNum;
    private int groupStatus;
    /**
     * Stored as given; no range is enforced, and it is not computed from the group counts.
     */
    private int progress;
    private String detailUrl;

    private long saleQuantity; // 售卖数量 (需要返回0)
    private long carbonAmount; // 当前用户可兑换碳币
    /**
     * The user's exchangeable amount and the activity's carbon amount are kept apart. No method
     * here checks one against the other.
     */
    private long activityCarbonAmount; // 活动碳币
    private long maxAcquirePrice; // 可获取最大现金金额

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

    public int getActivityType() {
        return activityType;
    }

    public long getCarbonAmount() {
        return carbonAmount;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public int getGroupAlreadyNum() {
        return groupAlreadyNum;
    }

    public int getGroupStatus() {
        return groupStatus;
    }

    public int getGroupTotalNum() {
        return groupTotalNum;
    }

    public long getMaxAcquirePrice() {
        return maxAcquirePrice;
    }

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

    public String getSpuNo() {
        return spuNo;
    }

    public int getStatus() {
        return status;
    }

    public String getSummaryImg() {
        return summaryImg;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Reads the boolean stored by setSaleOutFlag; it is false on a new object.
     */
    public boolean isSaleOutFlag() {
        return saleOutFlag;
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
     * Stores any int, so values outside the constants above are kept as they are.
     */
    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    public void setCarbonAmount(long carbonAmount) {
        this.carbonAmount = carbonAmount;
    }

    /**
     * Taken as given from the caller; this object never reads a clock itself.
     */
    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public void setGroupAlreadyNum(int groupAlreadyNum) {
        this.groupAlreadyNum = groupAlreadyNum;
    }

    public void setGroupStatus(int groupStatus) {
        this.groupStatus = groupStatus;
    }

    public void setGroupTotalNum(int groupTotalNum) {
        this.groupTotalNum = groupTotalNum;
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

    public void setSaleOutFlag(boolean saleOutFlag) {
        this.saleOutFlag = saleOutFlag;
    }

    public void setSalePrice(long salePrice) {
        this.salePrice = salePrice;
    }

    public void setSaleQuantity(long saleQuantity) {
        this.saleQuantity = saleQuantity;
    }

    public void setSpuNo(String spuNo) {
        this.spuNo = spuNo;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSummaryImg(String summaryImg) {
        this.summaryImg = summaryImg;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
