/*
 * Models priority dispatch data as a tree of plain beans: the top object holds a message type, an
 * area code, a protocol string, an ExtendsMap and a list of CommonMsgBar bars. Each bar carries a
 * MsgExtInfo and a list of MsgBarContent items, and each item carries a ContentExtInfo. No method
 * here compares any field with the String constants. All nested classes are static, so each can be
 * built without a PriorityInfo instance.
 */
package cn.belvivo.customer.model;

import com.belvivo.rxretrofit.OriginDataAware;

import java.util.List;

/**
 * 优先派单信息
 */
public class PriorityInfo extends OriginDataAware {

    // 加急新用户弹框
    public static final String TYPE_NEW = "newUserDispatch";

    // 加急高峰弹框
    public static final String TYPE_PEAK = "trafficPeek";

    // 加急超级会员批量报价弹窗
    public static final String TYPE_SUPER_VIP = "superBatchQuery";

    //超级会员加急
    public static final String VIP_SOURCE_SUPER = "superVip";
    //等级会员加急
    public static final String VIP_SOURCE_LEVEL = "levelVip";

    /**
     * A compile-time constant like the ones above, so it can serve as a case label in a switch on
     * a String.
     */
    public static final String WEATHER_DISPATCH = "weatherDispatch";

    /**
     * Stored as any String; nothing restricts it to TYPE_NEW, TYPE_PEAK, TYPE_SUPER_VIP or
     * WEATHER_DISPATCH.
     */
    private String msgType;

    private String adCode;

    /**
     * Despite the DTO in its name it is held as a raw String; turning it into an object is left to
     * whoever reads it.
     */
    private String dynamicProtocolDTO;

    private ExtendsMap extendsMap;

    /**
     * Stays null until set and holds the caller's list itself, so iterating it without a null
     * check throws NullPointerException when the field was never filled.
     */
    private List<CommonMsgBar> commonMsgBarDTOList;

    public String getAdCode() {
        return adCode;
    }

    public List<CommonMsgBar> getCommonMsgBarDTOList() {
        return commonMsgBarDTOList;
    }

    public String getDynamicProtocolDTO() {
        return dynamicProtocolDTO;
    }

    public ExtendsMap getExtendsMap() {
        return extendsMap;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public void setCommonMsgBarDTOList(List<CommonMsgBar> commonMsgBarDTOList) {
        this.commonMsgBarDTOList = commonMsgBarDTOList;
    }

    public void setDynamicProtocolDTO(String dynamicProtocolDTO) {
        this.dynamicProtocolDTO = dynamicProtocolDTO;
    }

    public void setExtendsMap(ExtendsMap extendsMap) {
        this.extendsMap = extendsMap;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    /**
     * One message bar: a type, a condition key, a dynamic message type, a MsgExtInfo and an
     * ordered list of MsgBarContent items.
     */
    public static class CommonMsgBar {

        /**
         * These five keys are static but not final, so they are not compile-time constants: any
         * code may reassign them at runtime, and they cannot be used as switch case labels.
         */
        public static String PRIORITY_DISPATCH = "priorityDispatch";

        public static String PRIORITY_FIRST_DISPATCH = "speedyOrder";

        public static String RELAY_REWARD = "relayReward";

        public static String UPGRADE_SERVICE = "upgradeService";

        public static String UPGRADE_VIP_SERVICE = "levelVipUpgrade";

        private String conditionKey;

        private String dynamicMsgType;

        private MsgExtInfo extendInfo;

        private List<MsgBarContent> msgBarContentList;

        /**
         * Stored as any String; nothing ties it to the static keys above.
         */
        private String msgBarType;

        public String getConditionKey() {
            return conditionKey;
        }

        public String getDynamicMsgType() {
            return dynamicMsgType;
        }

        public MsgExtInfo getExtendInfo() {
            return extendInfo;
        }

        public List<MsgBarContent> getMsgBarContentList() {
            return msgBarContentList;
        }

        public String getMsgBarType() {
            return msgBarType;
        }

        public void setConditionKey(String conditionKey) {
            this.conditionKey = conditionKey;
        }

        public void setDynamicMsgType(String dynamicMsgType) {
            this.dynamicMsgType = dynamicMsgType;
        }

        public void setExtendInfo(MsgExtInfo extendInfo) {
            this.extendInfo = extendInfo;
        }

        public void setMsgBarContentList(List<MsgBarContent> msgBarContentList) {
            this.msgBarContentList = msgBarContentList;
        }

        public void setMsgBarType(String msgBarType) {
            this.msgBarType = msgBarType;
        }
    }

    /**
     * Extended bar data, mostly int flags and counters that default to 0, plus a title list; the
     * class gives none of the int values a meaning.
     */
    public static class MsgExtInfo {

        /**
         * Static but not final, unlike the constants in MsgBarContent, so it can be reassigned at
         * runtime.
         */
        public static String NEW_USER_TAG = "newUser";

        private int displayIndex;

        /**
         * A separate field from ContentExtInfo.usePower; setting one does not change the other.
         */
        private int usePower;

        private int couponHas;

        private String userTag;

        private int classType;

        private String mileageLevelName;

        /**
         * costTimes and availableTimes are set independently; no method keeps them consistent with
         * each other.
         */
        private int costTimes;

        private int availableTimes;

        private int hasCouponEquity;

        private List<String> titleList;

        private int identityType;

        public int getAvailableTimes() {
            return availableTimes;
        }

        public int getClassType() {
            return classType;
        }

        public int getCostTimes() {
            return costTimes;
        }

        public int getCouponHas() {
            return couponHas;
        }

        public int getDisplayIndex() {
            return displayIndex;
        }

        public int getHasCouponEquity() {
            return hasCouponEquity;
        }

        public int getIdentityType() {
            return identityType;
        }

        public String getMileageLevelName() {
            return mileageLevelName;
        }

        public List<String> getTitleList() {
            return titleList;
        }

        public int getUsePower() {
            return usePower;
        }

        public String getUserTag() {
            return userTag;
        }

        public void setAvailableTimes(int availableTimes) {
            this.availableTimes = availableTimes;
        }

        public void setClassType(int classType) {
            this.classType = classType;
        }

        public void setCostTimes(int costTimes) {
            this.costTimes = costTimes;
        }

        public void setCouponHas(int couponHas) {
            this.couponHas = couponHas;
        }

        public void setDisplayIndex(int displayIndex) {
            this.displayIndex = displayIndex;
        }

        public void setHasCouponEquity(int hasCouponEquity) {
            this.hasCouponEquity = hasCouponEquity;
        }

        public void setIdentityType(int identityType) {
            this.identityType = identityType;
        }

        public void setMileageLevelName(String mileageLevelName) {
            this.mileageLevelName = mileageLevelName;
        }

        public void setTitleList(List<String> titleList) {
            this.titleList = titleList;
        }

        public void setUsePower(int usePower) {
            this.usePower = usePower;
        }

        public void setUserTag(String userTag) {
            this.userTag = userTag;
        }
    }

    /**
     * One piece of bar content: titles, icon and jump URLs, two reminder strings, a sub type and a
     * ContentExtInfo.
     */
    public static class MsgBarContent {

        /**
         * These four sub type values are final compile-time constants, so unlike the keys in
         * CommonMsgBar they can serve as switch case labels.
         */
        public static final String SUB_TYPE_COUPON = "priorityDispatchCoupon";

        public static final String SUB_TYPE_REWARD_1 = "relayRewardCommon";

        public static final String SUB_TYPE_REWARD_2 = "relayRewardLevelUp";

        /**
         * Holds the same text as CommonMsgBar.RELAY_REWARD, so equals on the two strings returns
         * true.
         */
        public static final String SUB_TYPE_REWARD_3 = "relayReward";

        private String extendContent;

        private ContentExtInfo extendInfo;

        private String subType;

        private String iconUrl;

        private String jumpUrl;

        /**
         * Named as a map but held as a String, like subReminderContentMap; any parsing of its
         * contents happens outside this class.
         */
        private String mainReminderContentMap;

        private String mainTitle;

        private String subReminderContentMap;

        private String subTitle;

        public String getExtendContent() {
            return extendContent;
        }

        public ContentExtInfo getExtendInfo() {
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

        public void setExtendInfo(ContentExtInfo extendInfo) {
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
     * Extra data for the top-level object: a mileage level name, a sort value and the VIP source.
     */
    public static class ExtendsMap {
        // 里程等级名称
        private String mileageLevelName;

        /**
         * An int sort key that defaults to 0 when absent; its ordering direction is not fixed
         * here.
         */
        private int mileageLevelSort;

        /**
         * levelVip(等级会员) superVip(超级会员)
         */
        private String vipSource;


        public String getMileageLevelName() {
            return mileageLevelName;
        }

        public int getMileageLevelSort() {
            return mileageLevelSort;
        }

        /**
         * The two values named in the field comment are the same strings as VIP_SOURCE_LEVEL and
         * VIP_SOURCE_SUPER in the outer class, so comparisons can use those constants; the field
         * itself accepts any String.
         */
        public String getVipSource() {
            return vipSource;
        }

        public void setMileageLevelName(String mileageLevelName) {
            this.mileageLevelName = mileageLevelName;
        }

        public void setMileageLevelSort(int mileageLevelSort) {
            this.mileageLevelSort = mileageLevelSort;
        }

        public void setVipSource(String vipSource) {
            this.vipSource = vipSource;
        }
    }

    /**
     * Per-content flags: a completion flag, a remaining time and a power flag, all numeric and 0
     * when unset.
     */
    public static class ContentExtInfo {
        /**
         * 是否已完成
         */
        private int hasComplete;

        /**
         * 剩余时间
         */
        private long leftTime;

        /**
         * 是否使用权益
         */
        private int usePower;

        public int getHasComplete() {
            return hasComplete;
        }

        /**
         * A long with no unit fixed by this class; it is stored and returned unchanged.
         */
        public long getLeftTime() {
            return leftTime;
        }

        public int getUsePower() {
            return usePower;
        }

        public void setHasComplete(int hasComplete) {
            this.hasComplete = hasComplete;
        }

        public void setLeftTime(long leftTime) {
            this.leftTime = leftTime;
        }

        public void setUsePower(int usePower) {
            this.usePower = usePower;
        }
    }
}
