/*
 * Plain data holder for a confirm message: a top-level DataExtendInfo plus a list of message-bar
 * entries and a bar type string. Each MsgBarContent carries its own ExtendInfo, which in turn
 * holds a list of RewardRange tiers, while DataExtendInfo groups a CancelDetainInfo with a
 * UserRightsInfo. Every class here is only fields with getters and setters; nothing validates,
 * converts or defaults values, so unset references stay null and unset numbers stay 0. Callers
 * walk the tree from the root downward and have to null-check each level.
 */
package cn.belvivo.zy.model;

import cn.belvivo.common.travel.model.UserRightsInfo;

import java.util.List;

public class ConfirmMessageInfo {
    /**
     * Typed as DataExtendInfo, not the ExtendInfo class that MsgBarContent uses; the two nested
     * classes share no fields.
     */
    private DataExtendInfo extendInfo;
    /**
     * The setter stores the caller's list as is and the getter returns that same reference, so
     * edits through either are shared; it may be null or empty.
     */
    private List<MsgBarContent> msgBarContentList;
    /**
     * Free-form string; no values are defined or checked in this class.
     */
    private String msgBarType;

    /**
     * Returns the stored reference directly; it is null until setExtendInfo is called.
     */
    public DataExtendInfo getExtendInfo() {
        return extendInfo;
    }

    public List<MsgBarContent> getMsgBarContentList() {
        return msgBarContentList;
    }

    public String getMsgBarType() {
        return msgBarType;
    }

    public void setExtendInfo(DataExtendInfo extendInfo) {
        this.extendInfo = extendInfo;
    }

    public void setMsgBarContentList(List<MsgBarContent> msgBarContentList) {
        this.msgBarContentList = msgBarContentList;
    }

    public void setMsgBarType(String msgBarType) {
        this.msgBarType = msgBarType;
    }

    /**
     * Amount, unit and descriptive text are kept as separate strings, so any display has to join
     * them itself; nothing here formats or parses them.
     */
    public static class CancelDetainInfo {

        private String backgroundIcon;
        private String discountAmount;
        private String discountDoc;
        private String discountUnit;
        /**
         * Stored as a raw long with no unit or conversion applied here; 0 when never set.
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
     * Groups the cancel-related data with a UserRightsInfo from the shared travel model; either
     * may be null.
     */
    public static class DataExtendInfo {
        private CancelDetainInfo cancelDetainInfo;
        private UserRightsInfo equityDisplay4ZhunShiBao;

        public CancelDetainInfo getCancelDetainInfo() {
            return cancelDetainInfo;
        }

        public UserRightsInfo getEquityDisplay4ZhunShiBao() {
            return equityDisplay4ZhunShiBao;
        }

        public void setCancelDetainInfo(CancelDetainInfo cancelDetainInfo) {
            this.cancelDetainInfo = cancelDetainInfo;
        }

        public void setEquityDisplay4ZhunShiBao(UserRightsInfo equityDisplay4ZhunShiBao) {
            this.equityDisplay4ZhunShiBao = equityDisplay4ZhunShiBao;
        }
    }

    /**
     * Per-entry data attached to a MsgBarContent; mixes string identifiers, int codes and long
     * amounts or times, none of them interpreted in this class.
     */
    public static class ExtendInfo {
        private String adFlag;
        private String campaignsId;
        private String cityCode;
        /**
         * Numeric fields in this class are primitives, so a missing value cannot be told apart
         * from a real 0.
         */
        private int currentScore;
        private int dispatchPriority;
        private long expireLeftTime;
        private long leftTime;
        /**
         * A long here, whereas RewardRange keeps its discount as a String, so comparing the two
         * needs a conversion the caller supplies.
         */
        private long maxDiscountAmount;
        private int mileageLevelSort;
        private String position;
        private String positionId;
        /**
         * Same sharing rule as the top-level list: the reference passed to the setter is the one
         * the getter returns.
         */
        private List<RewardRange> rewardRanges;
        private int serviceType;
        private String subType;
        private String taskCode;
        private int taskStatus;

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

        public long getExpireLeftTime() {
            return expireLeftTime;
        }

        public long getLeftTime() {
            return leftTime;
        }

        public long getMaxDiscountAmount() {
            return maxDiscountAmount;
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

        public void setExpireLeftTime(long expireLeftTime) {
            this.expireLeftTime = expireLeftTime;
        }

        public void setLeftTime(long leftTime) {
            this.leftTime = leftTime;
        }

        public void setMaxDiscountAmount(long maxDiscountAmount) {
            this.maxDiscountAmount = maxDiscountAmount;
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

        public void setTaskStatus(int taskStatus) {
            this.taskStatus = taskStatus;
        }
    }

    /**
     * One tier inside ExtendInfo.rewardRanges, pairing an int targetScore with discount text and
     * an int status; tier order is whatever order the list holds.
     */
    public static class RewardRange {

        private String discount;
        private String discountDesc;
        private int rewardStatus;
        /**
         * An int like ExtendInfo.currentScore, so the two can be compared directly, though no
         * method here does so.
         */
        private int targetScore;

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

    /**
     * One message-bar entry: titles, an icon and a jump target as strings, plus its own ExtendInfo
     * that may be null.
     */
    public static class MsgBarContent {

        private ExtendInfo extendInfo;
        private String iconUrl;
        private String jumpUrl;
        /**
         * Held as a single String; this class does not parse it into keys and values, so any
         * structure inside is up to the reader.
         */
        private String mainReminderContentMap;
        private String mainTitle;
        private String subReminderContentMap;
        private String subTitle;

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
    }

}
