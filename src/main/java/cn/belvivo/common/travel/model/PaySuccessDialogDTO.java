/*
 * Models one popup or banner shown after a successful payment. popUpType selects the kind using
 * the int codes 1 to 5 declared at the top. The other fields carry titles, image and jump URLs, a
 * condition key, dynamic-message data, a show flag, a CommonDynamicModel payload, the raw JSON and
 * an ExtendInfo bag of extra fields. Nothing here enforces which fields a given type needs; every
 * accessor just stores or returns a value. ExtendInfo reuses OverUserTaskDialogModel.RewardRanges
 * and repeats the coupon fields of OverNewCustomer and the task fields of OverUserTaskDialogModel,
 * so that data can travel inside this one object.
 */
package cn.belvivo.common.travel.model;

import java.io.Serializable;
import java.util.List;

/**
 * 支付成功后的弹窗 / 横幅数据
 */

public class PaySuccessDialogDTO implements Serializable {

    /**
     *  公告弹窗
     */
    public static final int AD_POP_TYPE = 1 ;
    /**
     *  横幅广告
     */
    public static final int AD_TYPE = 2 ;
    /**
     *  新弹窗
     */
    public static final int AD_NEW_POP_TYPE = 3;
    /**
     * 任务弹窗
     */
    public static final int AD_USER_TASK_POP_TYPE =4 ;
    /**
     * 新用户弹窗
     */
    public static final int AD_NEW_USER_POP_TYPE =5 ;
    /**
     * 动态广告类型
     */
    public static final String DYNAMIC_TYPE = "dynamic";
    /**
     * 广告类型
     */
    private int popUpType ;
    /**
     *  广告弹窗主标题
     */
    public String mainTitle ;
    /**
     *  广告弹窗副标题
     */
    private String subTitle ;
    /**
     *  广告弹窗关键字
     */
    private String conditionKey ;

    /**
     *  广告弹窗图像链接
     */
    private String imageUrl ;
    /**
     *  广告弹窗跳转链接
     */
    private String jumpUrl ;

    /**
     * 动态消息协议
     */
    private String dynamicProtocol;

    /**
     * 功能消息类型
     */
    private String dynamicMsgType;

    /**
     * Null until setExtendInfo is called, so readers must check it before reaching any of its
     * fields.
     */
    private ExtendInfo extendInfo;
    /**
     * 是否展示
     */
    private boolean openFlag;
    /**
     * 通用弹窗数据
     */
    private CommonDynamicModel commonDocDTO;

    /**
     * 原始json数据
     */
    private String originJson;


    /**
     * conditionKey is only stored and returned; nothing in this class matches anything against it.
     */
    public String getConditionKey() {
        return conditionKey;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    /**
     * Holds the shared dynamic-popup payload as a CommonDynamicModel reference and returns it as
     * stored.
     */
    public CommonDynamicModel getCommonDocDTO() {
        return commonDocDTO;
    }

    public String getDynamicProtocol() {
        return dynamicProtocol;
    }

    /**
     * mainTitle is public, so direct field access and this getter and setter pair read and write
     * the same value.
     */
    public String getMainTitle() {
        return mainTitle;
    }

    /**
     * A fresh instance reads 0 here, which matches none of the declared codes 1 to 5, so a type
     * check on an unset object matches no popup kind. The codes are constant variables whose
     * values are fixed into any class that uses them when that class is compiled, so renumbering
     * one means recompiling its users.
     */
    public int getPopUpType() {
        return popUpType;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setConditionKey(String conditionKey) {
        this.conditionKey = conditionKey;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setCommonDocDTO(CommonDynamicModel commonDocDTO) {
        this.commonDocDTO = commonDocDTO;
    }

    public void setMainTitle(String mainTitle) {
        this.mainTitle = mainTitle;
    }

    /**
     * Accepts any int; nothing limits it to the declared codes. DYNAMIC_TYPE is a String, so it
     * cannot be stored here.
     */
    public void setPopUpType(int popUpType) {
        this.popUpType = popUpType;
    }

    /**
     * The protocol text is kept verbatim; any parsing of it happens outside this class.
     */
    public void setDynamicProtocol(String dynamicProtocol) {
        this.dynamicProtocol = dynamicProtocol;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public ExtendInfo getExtendInfo() {
        return extendInfo;
    }

    public void setExtendInfo(ExtendInfo extendInfo) {
        this.extendInfo = extendInfo;
    }

    public String getDynamicMsgType() {
        return dynamicMsgType;
    }

    /**
     * dynamicMsgType is a String like DYNAMIC_TYPE, but this setter compares nothing and stores
     * whatever value it is given.
     */
    public void setDynamicMsgType(String dynamicMsgType) {
        this.dynamicMsgType = dynamicMsgType;
    }

    public boolean isOpenFlag() {
        return openFlag;
    }

    /**
     * openFlag defaults to false, so a popup built without calling this setter reads as not to be
     * shown.
     */
    public void setOpenFlag(boolean openFlag) {
        this.openFlag = openFlag;
    }

    public String getOriginJson() {
        return originJson;
    }

    /**
     * The raw JSON is stored beside the parsed fields, and nothing keeps them in step; setting one
     * does not update the others.
     */
    public void setOriginJson(String originJson) {
        this.originJson = originJson;
    }

    /**
     * One flat set of optional fields covering coupons, task progress, end-of-journey popup texts
     * and images, and position data. A producer fills only those it has, and the rest stay null or
     * 0.
     */
    public static class ExtendInfo implements Serializable {
        private String campaignsId ;
        private String cityCode ;
        /**
         * These coupon fields mirror those of OverNewCustomer: amount, limit and unit are Strings
         * and the type is an int.
         */
        private String couponAmount ;
        private String couponLimit ;
        private int couponType ;
        private String couponUnit ;
        private int currentScore ;
        /**
         * The endJourneyPopup fields are independent strings; no code here relates a picture field
         * to its matching text field.
         */
        private String endJourneyPopupBgPic;
        private String endJourneyPopupButton;
        private String endJourneyPopupDesc;
        private String endJourneyPopupPic;
        private String endJourneyPopupReward;
        private String endJourneyPopupRewardPic;
        private String endJourneyPopupSubTitle;
        private String endJourneyPopupSubTitlePic;
        private String endJourneyPopupTitle;
        private String endJourneyPopupTitleSchedule;
        /**
         * A long, as in OverNewCustomer and OverUserTaskDialogModel, so values copied between
         * these classes need no narrowing.
         */
        private long leftTime;
        private String position ;
        private String positionId ;
        private String receiveButtonWriter;
        /**
         * Uses the tier type nested in OverUserTaskDialogModel, so a tier list can move between
         * the two models without conversion.
         */
        private List<OverUserTaskDialogModel.RewardRanges> rewardRanges ;
        private String taskCode;

        /**
         * taskId is a String here and in OverUserTaskDialogModel, while taskStatus and
         * totalDiscount are ints in both.
         */
        private String taskId ;

        private int taskStatus ;

        private int totalDiscount ;

        public String getCampaignsId() {
            return campaignsId;
        }

        public String getCityCode() {
            return cityCode;
        }

        public String getCouponAmount() {
            return couponAmount;
        }

        public String getCouponLimit() {
            return couponLimit;
        }

        public int getCouponType() {
            return couponType;
        }

        public String getCouponUnit() {
            return couponUnit;
        }

        public int getCurrentScore() {
            return currentScore;
        }

        public String getEndJourneyPopupBgPic() {
            return endJourneyPopupBgPic;
        }

        public String getEndJourneyPopupButton() {
            return endJourneyPopupButton;
        }

        public String getEndJourneyPopupDesc() {
            return endJourneyPopupDesc;
        }

        public String getEndJourneyPopupPic() {
            return endJourneyPopupPic;
        }

        public String getEndJourneyPopupReward() {
            return endJourneyPopupReward;
        }

        public String getEndJourneyPopupRewardPic() {
            return endJourneyPopupRewardPic;
        }

        public String getEndJourneyPopupSubTitle() {
            return endJourneyPopupSubTitle;
        }

        public String getEndJourneyPopupSubTitlePic() {
            return endJourneyPopupSubTitlePic;
        }

        public String getEndJourneyPopupTitle() {
            return endJourneyPopupTitle;
        }

        public String getEndJourneyPopupTitleSchedule() {
            return endJourneyPopupTitleSchedule;
        }

        public long getLeftTime() {
            return leftTime;
        }

        public String getPosition() {
            return position;
        }

        public String getPositionId() {
            return positionId;
        }

        public String getReceiveButtonWriter() {
            return receiveButtonWriter;
        }

        public List<OverUserTaskDialogModel.RewardRanges> getRewardRanges() {
            return rewardRanges;
        }

        public String getTaskCode() {
            return taskCode;
        }

        public String getTaskId() {
            return taskId;
        }

        public int getTaskStatus() {
            return taskStatus;
        }

        public int getTotalDiscount() {
            return totalDiscount;
        }

        public void setCampaignsId(String campaignsId) {
            this.campaignsId = campaignsId;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public void setCouponAmount(String couponAmount) {
            this.couponAmount = couponAmount;
        }

        public void setCouponLimit(String couponLimit) {
            this.couponLimit = couponLimit;
        }

        public void setCouponType(int couponType) {
            this.couponType = couponType;
        }

        public void setCouponUnit(String couponUnit) {
            this.couponUnit = couponUnit;
        }

        public void setCurrentScore(int currentScore) {
            this.currentScore = currentScore;
        }

        public void setEndJourneyPopupBgPic(String endJourneyPopupBgPic) {
            this.endJourneyPopupBgPic = endJourneyPopupBgPic;
        }

        public void setEndJourneyPopupButton(String endJourneyPopupButton) {
            this.endJourneyPopupButton = endJourneyPopupButton;
        }

        public void setEndJourneyPopupDesc(String endJourneyPopupDesc) {
            this.endJourneyPopupDesc = endJourneyPopupDesc;
        }

        public void setEndJourneyPopupPic(String endJourneyPopupPic) {
            this.endJourneyPopupPic = endJourneyPopupPic;
        }

        public void setEndJourneyPopupReward(String endJourneyPopupReward) {
            this.endJourneyPopupReward = endJourneyPopupReward;
        }

        public void setEndJourneyPopupRewardPic(String endJourneyPopupRewardPic) {
            this.endJourneyPopupRewardPic = endJourneyPopupRewardPic;
        }

        public void setEndJourneyPopupSubTitle(String endJourneyPopupSubTitle) {
            this.endJourneyPopupSubTitle = endJourneyPopupSubTitle;
        }

        public void setEndJourneyPopupSubTitlePic(String endJourneyPopupSubTitlePic) {
            this.endJourneyPopupSubTitlePic = endJourneyPopupSubTitlePic;
        }

        public void setEndJourneyPopupTitle(String endJourneyPopupTitle) {
            this.endJourneyPopupTitle = endJourneyPopupTitle;
        }

        public void setEndJourneyPopupTitleSchedule(String endJourneyPopupTitleSchedule) {
            this.endJourneyPopupTitleSchedule = endJourneyPopupTitleSchedule;
        }

        public void setLeftTime(long leftTime) {
            this.leftTime = leftTime;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public void setPositionId(String positionId) {
            this.positionId = positionId;
        }

        public void setReceiveButtonWriter(String receiveButtonWriter) {
            this.receiveButtonWriter = receiveButtonWriter;
        }

        /**
         * Stores the caller's list itself, so later changes to that list show through
         * getRewardRanges.
         */
        public void setRewardRanges(List<OverUserTaskDialogModel.RewardRanges> rewardRanges) {
            this.rewardRanges = rewardRanges;
        }

        public void setTaskCode(String taskCode) {
            this.taskCode = taskCode;
        }

        public void setTaskId(String taskId) {
            this.taskId = taskId;
        }

        public void setTaskStatus(int taskStatus) {
            this.taskStatus = taskStatus;
        }

        public void setTotalDiscount(int totalDiscount) {
            this.totalDiscount = totalDiscount;
        }
    }

}
