/*
 * Holds a confirmation message as plain mutable data. The top-level object carries a
 * DataExtendInfo block, a list of MsgBarContent entries and several string fields. Each
 * MsgBarContent can carry an ExtendInfo, which in turn holds RewardRange items. No member parses,
 * validates or derives anything: every getter returns the value or reference its setter last
 * stored, so unset references read as null and unset numbers as 0. All nested classes are static,
 * so each one can be created and filled without an outer instance, and fields that repeat across
 * nested types are stored separately.
 */
package cn.belvivo.common.travel.model;

import java.util.List;

/**
 * Top-level holder; apart from extendInfo and msgBarContentList, each field is a String kept
 * exactly as set, with no format check.
 */
public class ConfirmMessageInfo {

    /**
     * Because these are static final String literals, Java copies their values into any class that
     * reads them at compile time, so a change here only reaches callers once they are recompiled.
     */
    public static final String DYNAMIC = "dynamic";
    /**
     * This is a separate value from DYNAMIC, so code that must accept either string has to test
     * both constants.
     */
    public static final String DYNAMIC_NEW = "dynamicProtocol";

    /**
     * 扩展信息
     */
    private DataExtendInfo extendInfo;

    /**
     * 状态栏信息
     */
    private List<MsgBarContent> msgBarContentList;

    /**
     * Any string is accepted; this class defines no allowed set of bar types.
     */
    private String msgBarType;

    private String dynamicMsgType;
    private String conditionKey;
    /**
     * Kept as a String rather than a typed object, so any structure inside it is for the reader to
     * parse.
     */
    private String dynamicProtocolDTO;

    /**
     * Stored apart from the other fields and never refreshed from them, so once any setter changes
     * a field, this text and the field values can disagree.
     */
    private String originJson;

    public String getConditionKey() {
        return conditionKey;
    }

    public String getDynamicMsgType() {
        return dynamicMsgType;
    }

    public String getDynamicProtocolDTO() {
        return dynamicProtocolDTO;
    }

    /**
     * Returns the DataExtendInfo held here, or null if none was set; callers reading nested fields
     * need their own null check.
     */
    public DataExtendInfo getExtendInfo() {
        return extendInfo;
    }

    /**
     * Returns the stored list itself, so a caller that adds or removes entries changes this
     * object's contents; it is null until setMsgBarContentList is called.
     */
    public List<MsgBarContent> getMsgBarContentList() {
        return msgBarContentList;
    }

    public String getMsgBarType() {
        return msgBarType;
    }

    public String getOriginJson() {
        return originJson;
    }

    public void setConditionKey(String conditionKey) {
        this.conditionKey = conditionKey;
    }

    public void setDynamicMsgType(String dynamicMsgType) {
        this.dynamicMsgType = dynamicMsgType;
    }

    public void setDynamicProtocolDTO(String dynamicProtocolDTO) {
        this.dynamicProtocolDTO = dynamicProtocolDTO;
    }

    public void setExtendInfo(DataExtendInfo extendInfo) {
        this.extendInfo = extendInfo;
    }

    /**
     * Keeps the caller's list reference as is, so later edits to that list show up here; passing
     * null clears the entries.
     */
    public void setMsgBarContentList(List<MsgBarContent> msgBarContentList) {
        this.msgBarContentList = msgBarContentList;
    }

    public void setMsgBarType(String msgBarType) {
        this.msgBarType = msgBarType;
    }

    public void setOriginJson(String originJson) {
        this.originJson = originJson;
    }

    /**
     * identityType, mileageLevelName, mileageLevelSort and equityDisplay4ZhunShiBao also exist on
     * ExtendInfo; the two sets are separate fields and nothing copies one into the other.
     */
    public static class DataExtendInfo {
        /**
         * 挽留信息
         */
        private CancelDetainInfo cancelDetainInfo;

        /**
         * 权益信息
         */
        private UserRightsInfo equityDisplay4ZhunShiBao;

        /**
         * 用户身份
         */
        private int identityType;

        /**
         * 等级名称
         */
        private String mileageLevelName;

        /**
         * An int, so an unset value and an explicit 0 read the same; the same holds for
         * identityType.
         */
        private int mileageLevelSort;

        public CancelDetainInfo getCancelDetainInfo() {
            return cancelDetainInfo;
        }

        public UserRightsInfo getEquityDisplay4ZhunShiBao() {
            return equityDisplay4ZhunShiBao;
        }

        public int getIdentityType() {
            return identityType;
        }

        public String getMileageLevelName() {
            return mileageLevelName;
        }

        public int getMileageLevelSort() {
            return mileageLevelSort;
        }

        public void setCancelDetainInfo(CancelDetainInfo cancelDetainInfo) {
            this.cancelDetainInfo = cancelDetainInfo;
        }

        public void setEquityDisplay4ZhunShiBao(UserRightsInfo equityDisplay4ZhunShiBao) {
            this.equityDisplay4ZhunShiBao = equityDisplay4ZhunShiBao;
        }

        public void setIdentityType(int identityType) {
            this.identityType = identityType;
        }

        public void setMileageLevelName(String mileageLevelName) {
            this.mileageLevelName = mileageLevelName;
        }

        public void setMileageLevelSort(int mileageLevelSort) {
            this.mileageLevelSort = mileageLevelSort;
        }
    }

    /**
     * Holds four strings and one long; no amount is computed or checked here.
     */
    public static class CancelDetainInfo {
        private String backgroundIcon;
        private String discountAmount;
        private String discountDoc;
        private String discountUnit;
        /**
         * A bare long with no unit attached by this class; it reads 0 until set.
         */
        private long expireTime;

        public String getBackgroundIcon() {
            return backgroundIcon;
        }

        public String getDiscountAmount() {
            return discountAmount;
        }

        public String getDiscountDoc() {
            return discountDoc;
        }

        public String getDiscountUnit() {
            return discountUnit;
        }

        public long getExpireTime() {
            return expireTime;
        }

        public void setBackgroundIcon(String backgroundIcon) {
            this.backgroundIcon = backgroundIcon;
        }

        public void setDiscountAmount(String discountAmount) {
            this.discountAmount = discountAmount;
        }

        public void setDiscountDoc(String discountDoc) {
            this.discountDoc = discountDoc;
        }

        public void setDiscountUnit(String discountUnit) {
            this.discountUnit = discountUnit;
        }

        public void setExpireTime(long expireTime) {
            this.expireTime = expireTime;
        }
    }

    /**
     * One entry of the outer msgBarContentList; its structured part is the nested ExtendInfo,
     * while extendContent is a separate plain String.
     */
    public static class MsgBarContent {

        private String subType;

        private String mainTitle;

        private String subTitle;

        /**
         * Held as a String, so any key/value content must be parsed by whoever reads it;
         * subReminderContentMap is handled the same way.
         */
        private String mainReminderContentMap;

        private String subReminderContentMap;


        private String iconUrl;

        private String jumpUrl;

        /**
         * 场景结构化
         */
        private ExtendInfo extendInfo;

        /**
         * 后台入参
         */
        private String extendContent;

        public String getExtendContent() {
            return extendContent;
        }

        /**
         * Returns the nested ExtendInfo type, not DataExtendInfo; the outer class's getExtendInfo
         * has the same name but a different return type, so check which object a call is made on.
         */
        public ExtendInfo getExtendInfo() {
            return extendInfo;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public String getMainReminderContentMap() {
            return mainReminderContentMap;
        }

        public String getMainTitle() {
            return mainTitle;
        }

        public String getSubReminderContentMap() {
            return subReminderContentMap;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public String getSubType() {
            return subType;
        }

        public void setExtendContent(String extendContent) {
            this.extendContent = extendContent;
        }

        public void setExtendInfo(ExtendInfo extendInfo) {
            this.extendInfo = extendInfo;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public void setMainReminderContentMap(String mainReminderContentMap) {
            this.mainReminderContentMap = mainReminderContentMap;
        }

        public void setMainTitle(String mainTitle) {
            this.mainTitle = mainTitle;
        }

        public void setSubReminderContentMap(String subReminderContentMap) {
            this.subReminderContentMap = subReminderContentMap;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public void setSubType(String subType) {
            this.subType = subType;
        }
    }


    /**
     * Per-entry data attached to a MsgBarContent; its subType field is independent of
     * MsgBarContent's own subType, and setting one does not change the other.
     */
    public static class ExtendInfo {
        private String taskCode;
        private String taskId;
        private String positionId;
        private String campaignsId;
        /**
         * leftTime and expireLeftTime are two separate longs; neither is derived from the other
         * here.
         */
        private long leftTime;

        private String cityCode;

        private int identityType;

        private String mileageLevelName;

        private int mileageLevelSort;

        /**
         * A long here, while CancelDetainInfo keeps its discountAmount as a String, so the two
         * cannot be compared without a conversion.
         */
        private long maxDiscountAmount;

        private UserRightsInfo equityDisplay4ZhunShiBao;

        private String position;

        /**
         * Null until set; the list order is exactly what the setter was given, since this class
         * never sorts or filters it.
         */
        private List<RewardRange> rewardRanges;

        private String receiveButtonWriter;

        private int serviceType;

        private String adFlag;

        /**
         * Stored only; nothing in this class orders entries by this value.
         */
        private int dispatchPriority;

        private String subType;
        /**
         * 任务状态
         */
        private int taskStatus;
        /**
         * 任务有效时间长度
         */
        private long expireLeftTime;
        /**
         * 当前用户任务周期完成数
         */
        private int currentScore;


        public String getAdFlag() {
            return adFlag;
        }

        public String getCampaignsId() {
            return campaignsId;
        }

        public String getCityCode() {
            return cityCode;
        }

        public int getCurrentScore() {
            return currentScore;
        }

        public int getDispatchPriority() {
            return dispatchPriority;
        }

        public UserRightsInfo getEquityDisplay4ZhunShiBao() {
            return equityDisplay4ZhunShiBao;
        }

        public long getExpireLeftTime() {
            return expireLeftTime;
        }

        public int getIdentityType() {
            return identityType;
        }

        public long getLeftTime() {
            return leftTime;
        }

        public long getMaxDiscountAmount() {
            return maxDiscountAmount;
        }

        public String getMileageLevelName() {
            return mileageLevelName;
        }

        public int getMileageLevelSort() {
            return mileageLevelSort;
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

        /**
         * Returns the live list, so edits made through it change this ExtendInfo.
         */
        public List<RewardRange> getRewardRanges() {
            return rewardRanges;
        }

        public int getServiceType() {
            return serviceType;
        }

        public String getSubType() {
            return subType;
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

        public void setAdFlag(String adFlag) {
            this.adFlag = adFlag;
        }

        public void setCampaignsId(String campaignsId) {
            this.campaignsId = campaignsId;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public void setCurrentScore(int currentScore) {
            this.currentScore = currentScore;
        }

        public void setDispatchPriority(int dispatchPriority) {
            this.dispatchPriority = dispatchPriority;
        }

        public void setEquityDisplay4ZhunShiBao(UserRightsInfo equityDisplay4ZhunShiBao) {
            this.equityDisplay4ZhunShiBao = equityDisplay4ZhunShiBao;
        }

        public void setExpireLeftTime(long expireLeftTime) {
            this.expireLeftTime = expireLeftTime;
        }

        public void setIdentityType(int identityType) {
            this.identityType = identityType;
        }

        public void setLeftTime(long leftTime) {
            this.leftTime = leftTime;
        }

        public void setMaxDiscountAmount(long maxDiscountAmount) {
            this.maxDiscountAmount = maxDiscountAmount;
        }

        public void setMileageLevelName(String mileageLevelName) {
            this.mileageLevelName = mileageLevelName;
        }

        public void setMileageLevelSort(int mileageLevelSort) {
            this.mileageLevelSort = mileageLevelSort;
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

        public void setRewardRanges(List<RewardRange> rewardRanges) {
            this.rewardRanges = rewardRanges;
        }

        public void setServiceType(int serviceType) {
            this.serviceType = serviceType;
        }

        public void setSubType(String subType) {
            this.subType = subType;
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
    }

    /**
     * 奖励实体
     */
    public static class RewardRange {

        /**
         * Both score and status are plain ints with no range defined here; 0 is what an unset item
         * reads.
         */
        private int targetScore;

        private int rewardStatus;

        /**
         * discount and discountDesc are both free text; no numeric value is parsed from them.
         */
        private String discount;
        private String discountDesc;

        public String getDiscount() {
            return discount;
        }

        public String getDiscountDesc() {
            return discountDesc;
        }

        public int getRewardStatus() {
            return rewardStatus;
        }

        public int getTargetScore() {
            return targetScore;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public void setDiscountDesc(String discountDesc) {
            this.discountDesc = discountDesc;
        }

        public void setRewardStatus(int rewardStatus) {
            this.rewardStatus = rewardStatus;
        }

        public void setTargetScore(int targetScore) {
            this.targetScore = targetScore;
        }
    }
}
