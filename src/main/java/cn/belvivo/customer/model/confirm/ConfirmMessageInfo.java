/*
 * Plain data model for a confirm-page message with no computed logic: every getter returns its
 * field as stored, and every setter replaces it. The nesting runs from ConfirmMessageInfo to
 * DataExtendInfo, which holds a CancelDetainInfo, and to a list of MsgBarContent, each holding an
 * ExtendInfo, which in turn holds a LevelVipUpgrade and a list of RewardRange. Unlike the
 * estimate-price models, none of these classes implements Serializable. Primitive fields read 0 or
 * false when never set, so a missing value cannot be told from a real zero, while String, list and
 * object fields read null.
 */
package cn.belvivo.customer.model.confirm;

import cn.belvivo.common.travel.model.SaleCouponItemModel;
import cn.belvivo.common.travel.model.UserRightsInfo;

import java.util.List;

/**
 * Holds references only: lists and nested objects passed to setters are stored as they are, and
 * getters hand back those same objects, so changing a returned list changes this message.
 */
public class ConfirmMessageInfo {

    public static final String DYNAMIC = "dynamic";

    /**
     * Kept as a plain string; no method in this class parses it or keeps it in step with the typed
     * fields beside it.
     */
    private String originJson;

    /**
     * Of type DataExtendInfo, which differs from the field of the same name in MsgBarContent (type
     * ExtendInfo) and from the String extendInfo in CommonEstimatePriceInfo.
     */
    private DataExtendInfo extendInfo;
    /**
     * May be null as well as empty; callers must handle both before iterating.
     */
    private List<MsgBarContent> msgBarContentList;
    private String msgBarType;
    private String dynamicMsgType;
    /**
     * These three carry DTO or content in their names but are held as raw strings; nothing here
     * turns them into objects.
     */
    private String commonDocDTO;
    private String dynamicProtocolDTO;
    private String extendContent;
    /**
     * Stored as given; this class never reads it.
     */
    private String conditionKey;

    public String getCommonDocDTO() {
        return commonDocDTO;
    }

    public String getConditionKey() {
        return conditionKey;
    }

    public String getDynamicMsgType() {
        return dynamicMsgType;
    }

    public String getDynamicProtocolDTO() {
        return dynamicProtocolDTO;
    }

    public String getExtendContent() {
        return extendContent;
    }

    /**
     * Returns the DataExtendInfo holder, not the ExtendInfo class, and returns null when it was
     * never set.
     */
    public DataExtendInfo getExtendInfo() {
        return extendInfo;
    }

    /**
     * Returns the stored list itself, not a copy, or null.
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

    public void setCommonDocDTO(String commonDocDTO) {
        this.commonDocDTO = commonDocDTO;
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

    public void setExtendContent(String extendContent) {
        this.extendContent = extendContent;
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
     * Replaces the stored text only; it does not refill any typed field.
     */
    public void setOriginJson(String originJson) {
        this.originJson = originJson;
    }


    /**
     * Extra data attached to the whole message. Each of its object fields is null until set.
     */
    public static class DataExtendInfo {
        private String mileageLevelName;
        /**
         * Reads 0 when unset. ExtendInfo has its own mileageLevelSort, and nothing keeps the two
         * in step.
         */
        private int mileageLevelSort;
        /**
         * A UserRightsInfo, held by reference and null until set.
         */
        private UserRightsInfo equityDisplay4ZhunShiBao;
        /**
         * Null when the message carries no such block; read its fields only after a null check.
         */
        private CancelDetainInfo cancelDetainInfo;

        public CancelDetainInfo getCancelDetainInfo() {
            return cancelDetainInfo;
        }

        public UserRightsInfo getEquityDisplay4ZhunShiBao() {
            return equityDisplay4ZhunShiBao;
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

        public void setMileageLevelName(String mileageLevelName) {
            this.mileageLevelName = mileageLevelName;
        }

        public void setMileageLevelSort(int mileageLevelSort) {
            this.mileageLevelSort = mileageLevelSort;
        }

    }


    /**
     * One entry of the message bar list. All of its fields are references, so every getter may
     * return null.
     */
    public static class MsgBarContent {
        private String jumpUrl;

        private String subTitle;

        private String mainTitle;

        private String iconUrl;

        /**
         * Typed String despite the Map in its name; the text is kept as received and is not split
         * into keys here.
         */
        private String mainReminderContentMap;

        /**
         * Like mainReminderContentMap, held as unparsed text.
         */
        private String subReminderContentMap;

        /**
         * The per-entry ExtendInfo, separate from the message-level DataExtendInfo.
         */
        private ExtendInfo extendInfo;


        /**
         * Null when the entry came without extra data.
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


    /**
     * A flat holder of many optional values for one message bar entry. It does no unit conversion,
     * so the long amounts and times come out exactly as they were stored.
     */
    public static class ExtendInfo {
        private String adFlag;
        /**
         * A long that defaults to 0, so an absent amount reads as zero.
         */
        private long amount;
        private String campaignsId;
        private int checkMark;
        private String cityCode;
        private String couponTitle;
        private int currentScore;
        private String depiction;
        private int dispatchPriority;
        private String displayScene;
        /**
         * Read back unchanged; this class does not count it down or compare it with any clock.
         */
        private long expireLeftTime;
        private int identityType;
        /**
         * Separate from expireLeftTime; each is stored and returned on its own.
         */
        private long leftTime;
        private int levelSort;
        /**
         * Null when the entry has no upgrade block.
         */
        private LevelVipUpgrade levelVipUpgrade;
        private long maxDiscountAmount;
        private int mileageLevelSort;
        /**
         * May be null; getPackages returns the stored list itself.
         */
        private List<SaleCouponItemModel> packages;
        private long payPrice;
        private String position;
        private String positionId;
        private String receiveButtonWriter;
        /**
         * May be null. Its RewardRange items each carry their own targetScore and status.
         */
        private List<RewardRange> rewardRanges;
        private int serviceType;
        private String skuNo;
        private String spuNo;
        private String subType;
        private String taskCode;
        private String taskId;
        private int taskStatus;
        private long vipUpgradeExperienceRemainingDays;
        /**
         * Defaults to false when never set, which is the same as an explicit false.
         */
        private boolean vipUpgradeNewUserExperienceFlag;

        public String getAdFlag() {
            return adFlag;
        }

        /**
         * Returns 0 both for a real zero and for a value that was never set.
         */
        public long getAmount() {
            return amount;
        }

        public String getCampaignsId() {
            return campaignsId;
        }

        public int getCheckMark() {
            return checkMark;
        }

        public String getCityCode() {
            return cityCode;
        }

        public String getCouponTitle() {
            return couponTitle;
        }

        public int getCurrentScore() {
            return currentScore;
        }

        public String getDepiction() {
            return depiction;
        }

        public int getDispatchPriority() {
            return dispatchPriority;
        }

        public String getDisplayScene() {
            return displayScene;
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

        public int getLevelSort() {
            return levelSort;
        }

        /**
         * May return null; check before reading its titles or flag.
         */
        public LevelVipUpgrade getLevelVipUpgrade() {
            return levelVipUpgrade;
        }

        public long getMaxDiscountAmount() {
            return maxDiscountAmount;
        }

        public int getMileageLevelSort() {
            return mileageLevelSort;
        }

        /**
         * Returns the stored list itself, so changes made through it affect this entry.
         */
        public List<SaleCouponItemModel> getPackages() {
            return packages;
        }

        public long getPayPrice() {
            return payPrice;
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
         * Returns the stored list itself, or null.
         */
        public List<RewardRange> getRewardRanges() {
            return rewardRanges;
        }

        public int getServiceType() {
            return serviceType;
        }

        public String getSkuNo() {
            return skuNo;
        }

        public String getSpuNo() {
            return spuNo;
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

        /**
         * 0 when never set.
         */
        public long getVipUpgradeExperienceRemainingDays() {
            return vipUpgradeExperienceRemainingDays;
        }

        /**
         * Uses the is prefix for a primitive boolean, so the property reads false when never set.
         */
        public boolean isVipUpgradeNewUserExperienceFlag() {
            return vipUpgradeNewUserExperienceFlag;
        }

        public void setAdFlag(String adFlag) {
            this.adFlag = adFlag;
        }

        public void setAmount(long amount) {
            this.amount = amount;
        }

        public void setCampaignsId(String campaignsId) {
            this.campaignsId = campaignsId;
        }

        public void setCheckMark(int checkMark) {
            this.checkMark = checkMark;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public void setCouponTitle(String couponTitle) {
            this.couponTitle = couponTitle;
        }

        public void setCurrentScore(int currentScore) {
            this.currentScore = currentScore;
        }

        public void setDepiction(String depiction) {
            this.depiction = depiction;
        }

        public void setDispatchPriority(int dispatchPriority) {
            this.dispatchPriority = dispatchPriority;
        }

        public void setDisplayScene(String displayScene) {
            this.displayScene = displayScene;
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

        public void setLevelSort(int levelSort) {
            this.levelSort = levelSort;
        }

        public void setLevelVipUpgrade(LevelVipUpgrade levelVipUpgrade) {
            this.levelVipUpgrade = levelVipUpgrade;
        }

        public void setMaxDiscountAmount(long maxDiscountAmount) {
            this.maxDiscountAmount = maxDiscountAmount;
        }

        public void setMileageLevelSort(int mileageLevelSort) {
            this.mileageLevelSort = mileageLevelSort;
        }

        /**
         * Stores the list as given, without copying it.
         */
        public void setPackages(List<SaleCouponItemModel> packages) {
            this.packages = packages;
        }

        public void setPayPrice(long payPrice) {
            this.payPrice = payPrice;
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
         * Stores the list as given, without copying it.
         */
        public void setRewardRanges(List<RewardRange> rewardRanges) {
            this.rewardRanges = rewardRanges;
        }

        public void setServiceType(int serviceType) {
            this.serviceType = serviceType;
        }

        public void setSkuNo(String skuNo) {
            this.skuNo = skuNo;
        }

        public void setSpuNo(String spuNo) {
            this.spuNo = spuNo;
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

        public void setVipUpgradeExperienceRemainingDays(long vipUpgradeExperienceRemainingDays) {
            this.vipUpgradeExperienceRemainingDays = vipUpgradeExperienceRemainingDays;
        }

        public void setVipUpgradeNewUserExperienceFlag(boolean vipUpgradeNewUserExperienceFlag) {
            this.vipUpgradeNewUserExperienceFlag = vipUpgradeNewUserExperienceFlag;
        }
    }


    /**
     * Upgrade prompt data: four display strings, a mark, a jump link, and an int flag.
     */
    public static class LevelVipUpgrade {
        private String subTitle;
        private String mark;
        private String mainTitle;
        private String iconUrl;
        private String jumpUrl;
        /**
         * An int rather than a boolean; it reads 0 when never set.
         */
        private int autoPopFlag;

        /**
         * Returns the raw int; this class does not treat any value as true or false.
         */
        public int getAutoPopFlag() {
            return autoPopFlag;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public String getMainTitle() {
            return mainTitle;
        }

        public String getMark() {
            return mark;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public void setAutoPopFlag(int autoPopFlag) {
            this.autoPopFlag = autoPopFlag;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public void setMainTitle(String mainTitle) {
            this.mainTitle = mainTitle;
        }

        public void setMark(String mark) {
            this.mark = mark;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }
    }


    /**
     * Data for a detain-on-cancel offer.
     */
    public static class CancelDetainInfo {
        /**
         * Held as text, not as a number, so it is shown or parsed by the caller exactly as stored,
         * next to a separate discountUnit string.
         */
        private String discountAmount;
        /**
         * A long that reads 0 when never set; no method here compares it with the current time.
         */
        private long expireTime;
        private String discountDoc;
        private String backgroundIcon;
        private String discountUnit;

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
     * One step of a reward range. discount and discountDesc are text, while rewardStatus and
     * targetScore are ints that default to 0.
     */
    public static class RewardRange {
        private String discount;
        private int rewardStatus;
        private String discountDesc;
        /**
         * Stored as an int; nothing in this class compares it with ExtendInfo's currentScore.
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
}
