/*
 * Holds a message bar response that gathers several separately delivered sections into one object,
 * plus nested static classes that describe typed shapes for some of those sections. The outer
 * class keeps every section as a String except countdownSec, and inherits whatever OriginDataAware
 * adds. The nested classes hold the typed forms: coupons, super VIP bar content, AdDTO ad lists,
 * marketing tasks with reward tiers, and guide messages. No method here converts a String section
 * into a nested type. Each class only stores and returns values through plain getters and setters,
 * with no validation, no shared state and no required call order.
 */
package cn.belvivo.customer.model;

import cn.belvivo.common.DTO.AdDTO;

import com.belvivo.rxretrofit.OriginDataAware;

import java.util.List;

/**
 * Every section field is null and countdownSec is 0 until a setter or a binder writes it. Readers
 * must therefore treat a missing section as null, not as an empty string.
 */
public class MsgBarAggInfo extends OriginDataAware {

    /**
     * 广告和可用优惠券
     */
    private String advertMergeSimpleCoupon;
    /**
     * 通用文案
     */
    private String commonDocDTO;
    /**
     * 倒计时秒数
     */
    private int countdownSec;
    /**
     * 动态协议
     */
    private String dynamicProtocolDTO;
    /**
     * 扩展信息
     */
    private String extendsMap;
    /**
     * Kept as text like the other sections; nothing in this class parses or checks its content.
     */
    private String newUserLead;
    /**
     * 广告
     */
    private String pullAdvert;
    /**
     * 最大额度优惠券
     */
    private String queryMaxValCoupon;
    /**
     * 可用优惠券
     */
    private String querySimpleAvailableCoupons;
    /**
     * 特殊提醒
     */
    private String specificUserLead;
    /**
     * 特殊用户提醒2.0
     */
    private String specificUserLeadV2;
    /**
     * 超级会员提醒
     */
    private String superVipBar;
    /**
     * 用户营销任务
     */
    private String userMarketingTask;

    /**
     * Getters and setters in this class are direct field access. A setter overwrites the previous
     * value without comparison, so setting the same section twice keeps only the last value.
     */
    public String getAdvertMergeSimpleCoupon() {
        return advertMergeSimpleCoupon;
    }

    public String getCommonDocDTO() {
        return commonDocDTO;
    }

    /**
     * Returns 0 when no countdown was set, because int fields default to 0. Callers cannot tell an
     * absent countdown from an explicit zero.
     */
    public int getCountdownSec() {
        return countdownSec;
    }

    public String getDynamicProtocolDTO() {
        return dynamicProtocolDTO;
    }

    public String getExtendsMap() {
        return extendsMap;
    }

    public String getNewUserLead() {
        return newUserLead;
    }

    public String getPullAdvert() {
        return pullAdvert;
    }

    public String getQueryMaxValCoupon() {
        return queryMaxValCoupon;
    }

    public String getQuerySimpleAvailableCoupons() {
        return querySimpleAvailableCoupons;
    }

    public String getSpecificUserLead() {
        return specificUserLead;
    }

    /**
     * Returns the V2 section as text. The nested SpecificUserLeadV2 class shares the name, but no
     * code here links the two.
     */
    public String getSpecificUserLeadV2() {
        return specificUserLeadV2;
    }

    public String getSuperVipBar() {
        return superVipBar;
    }

    public String getUserMarketingTask() {
        return userMarketingTask;
    }

    /**
     * The nested AdvertMergeCouponInfo has fields named pullAdvert and
     * querySimpleAvailableCoupons, the same names as two separate String sections on this class.
     */
    public void setAdvertMergeSimpleCoupon(String advertMergeSimpleCoupon) {
        this.advertMergeSimpleCoupon = advertMergeSimpleCoupon;
    }

    public void setCommonDocDTO(String commonDocDTO) {
        this.commonDocDTO = commonDocDTO;
    }

    /**
     * Accepts any int, including negative values, because no range check is applied.
     */
    public void setCountdownSec(int countdownSec) {
        this.countdownSec = countdownSec;
    }

    public void setDynamicProtocolDTO(String dynamicProtocolDTO) {
        this.dynamicProtocolDTO = dynamicProtocolDTO;
    }

    public void setExtendsMap(String extendsMap) {
        this.extendsMap = extendsMap;
    }

    public void setNewUserLead(String newUserLead) {
        this.newUserLead = newUserLead;
    }

    public void setPullAdvert(String pullAdvert) {
        this.pullAdvert = pullAdvert;
    }

    public void setQueryMaxValCoupon(String queryMaxValCoupon) {
        this.queryMaxValCoupon = queryMaxValCoupon;
    }

    public void setQuerySimpleAvailableCoupons(String querySimpleAvailableCoupons) {
        this.querySimpleAvailableCoupons = querySimpleAvailableCoupons;
    }

    public void setSpecificUserLead(String specificUserLead) {
        this.specificUserLead = specificUserLead;
    }

    public void setSpecificUserLeadV2(String specificUserLeadV2) {
        this.specificUserLeadV2 = specificUserLeadV2;
    }

    public void setSuperVipBar(String superVipBar) {
        this.superVipBar = superVipBar;
    }

    public void setUserMarketingTask(String userMarketingTask) {
        this.userMarketingTask = userMarketingTask;
    }

    /**
     * Keeps a coupon value with prefix, suffix and unit as four Strings, so an amount is never
     * parsed or rounded here. This class sets no order for joining the pieces for display. Like
     * every nested class here, it is static and does not extend OriginDataAware.
     */
    public static class BalanceInfo {
        private String couponValue;
        private String prefix;
        private String suffix;
        /**
         * 单位
         */
        private String unit;

        public String getCouponValue() {
            return couponValue;
        }

        public String getPrefix() {
            return prefix;
        }

        public String getSuffix() {
            return suffix;
        }

        public String getUnit() {
            return unit;
        }

        public void setCouponValue(String couponValue) {
            this.couponValue = couponValue;
        }

        public void setPrefix(String prefix) {
            this.prefix = prefix;
        }

        public void setSuffix(String suffix) {
            this.suffix = suffix;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }
    }

    /**
     * Describes one reward tier of a marketing task: a score threshold, discount text, its
     * description and a status code. Both int fields default to 0, so an unset tier reads as
     * status 0 with threshold 0.
     */
    public static class RewardRangeInfo {
        private String discount;
        /**
         * 优惠描述
         */
        private String discountDesc;
        /**
         * 任务奖励状态
         */
        private int rewardStatus;
        /**
         * An int like UserMarketingTaskInfo.currentScore. No method here compares the two, so the
         * caller must decide whether a tier is reached.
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
     * Describes one marketing task: id and code, title texts, button text and jump link, remaining
     * time, status, current score and a list of reward tiers.
     */
    public static class UserMarketingTaskInfo {
        /**
         * Defaults to 0 and is held as int, so it cannot hold values beyond Integer.MAX_VALUE.
         */
        private int currentScore;
        /**
         * 按钮跳转链接
         */
        private String jumpUrl;
        /**
         * 剩余时间
         */
        private long leftTime;
        /**
         * 主要描述文案
         */
        private String mainTitle;
        /**
         * 领取按钮文案
         */
        private String receiveButtonWriter;
        /**
         * 任务奖励列表
         */
        private List<RewardRangeInfo> rewardRanges;
        /**
         * 任务描述文案
         */
        private String subTitle;
        /**
         * 任务编码
         */
        private String taskCode;
        /**
         * 任务id
         */
        private String taskId;
        /**
         * 任务状态
         */
        private int taskStatus;

        public int getCurrentScore() {
            return currentScore;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        /**
         * A long with no unit stated in this code; it reads 0 when unset.
         */
        public long getLeftTime() {
            return leftTime;
        }

        public String getMainTitle() {
            return mainTitle;
        }

        public String getReceiveButtonWriter() {
            return receiveButtonWriter;
        }

        /**
         * Returns the stored list itself, not a copy, so changes made through it are seen by every
         * later reader. Returns null when the list was never set.
         */
        public List<RewardRangeInfo> getRewardRanges() {
            return rewardRanges;
        }

        public String getSubTitle() {
            return subTitle;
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

        public void setCurrentScore(int currentScore) {
            this.currentScore = currentScore;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public void setLeftTime(long leftTime) {
            this.leftTime = leftTime;
        }

        public void setMainTitle(String mainTitle) {
            this.mainTitle = mainTitle;
        }

        public void setReceiveButtonWriter(String receiveButtonWriter) {
            this.receiveButtonWriter = receiveButtonWriter;
        }

        /**
         * Keeps the caller's list reference, so later changes to that list show up here. Passing
         * null clears the tiers.
         */
        public void setRewardRanges(List<RewardRangeInfo> rewardRanges) {
            this.rewardRanges = rewardRanges;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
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
     * Describes one coupon inside SpecificUserLeadV2.couponList. Amount, threshold and type are
     * text, so "10" and "10.0" stay distinct strings. Status is an int code and remaining time is
     * a long.
     */
    public static class CouponInfo {
        /**
         * 优惠券面额
         */
        private String couponAmount;
        /**
         * 优惠券使用门槛
         */
        private String couponLimit;
        /**
         * 优惠券状态
         */
        private int couponStatus;
        /**
         * 优惠券类型
         */
        private String couponType;
        /**
         * 剩余时间
         */
        private long leftTime;
        /**
         * 单位
         */
        private String unit;

        public String getCouponAmount() {
            return couponAmount;
        }

        public String getCouponLimit() {
            return couponLimit;
        }

        public int getCouponStatus() {
            return couponStatus;
        }

        public String getCouponType() {
            return couponType;
        }

        public long getLeftTime() {
            return leftTime;
        }

        public String getUnit() {
            return unit;
        }

        public void setCouponAmount(String couponAmount) {
            this.couponAmount = couponAmount;
        }

        public void setCouponLimit(String couponLimit) {
            this.couponLimit = couponLimit;
        }

        public void setCouponStatus(int couponStatus) {
            this.couponStatus = couponStatus;
        }

        public void setCouponType(String couponType) {
            this.couponType = couponType;
        }

        public void setLeftTime(long leftTime) {
            this.leftTime = leftTime;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }
    }

    /**
     * Typed shape of the V2 special-user reminder: condition key, display scene, icon and jump
     * link, two levels of title, extra data as a String, and a list of CouponInfo. The extra field
     * is spelled extendMap here but extendsMap on the outer class. Name-based bean mapping
     * therefore treats them as different keys.
     */
    public static class SpecificUserLeadV2 {
        /**
         * 展示条件配置key
         */
        private String conditionKey;
        /**
         * 优惠券信息列表
         */
        private List<CouponInfo> couponList;
        /**
         * 展示场景
         */
        private String displayScene;
        /**
         * 扩展信息
         */
        private String extendMap;
        /**
         * 图标Url
         */
        private String iconUrl;
        /**
         * 跳转链接
         */
        private String jumpUrl;
        /**
         * 一级提示
         */
        private String mainTitle;
        /**
         * 二级提示
         */
        private String subTitle;

        public String getConditionKey() {
            return conditionKey;
        }

        /**
         * Same aliasing as other list getters: the stored reference, or null if never set.
         */
        public List<CouponInfo> getCouponList() {
            return couponList;
        }

        public String getDisplayScene() {
            return displayScene;
        }

        public String getExtendMap() {
            return extendMap;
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

        public String getSubTitle() {
            return subTitle;
        }

        public void setConditionKey(String conditionKey) {
            this.conditionKey = conditionKey;
        }

        public void setCouponList(List<CouponInfo> couponList) {
            this.couponList = couponList;
        }

        public void setDisplayScene(String displayScene) {
            this.displayScene = displayScene;
        }

        public void setExtendMap(String extendMap) {
            this.extendMap = extendMap;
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

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }
    }

    /**
     * Super VIP bar content. open is a String, while showCoupon is a boolean that reads false
     * until set.
     */
    public static class SuperVipInfo {
        private String couponValue;
        private String mainTitle;
        private String open;
        private String prefix;
        private boolean showCoupon;
        private String unit;

        public String getCouponValue() {
            return couponValue;
        }

        public String getMainTitle() {
            return mainTitle;
        }

        public String getOpen() {
            return open;
        }

        public String getPrefix() {
            return prefix;
        }

        public String getUnit() {
            return unit;
        }

        /**
         * Uses the is prefix that JavaBeans gives boolean getters, so the bean property is named
         * showCoupon.
         */
        public boolean isShowCoupon() {
            return showCoupon;
        }

        public void setCouponValue(String couponValue) {
            this.couponValue = couponValue;
        }

        public void setMainTitle(String mainTitle) {
            this.mainTitle = mainTitle;
        }

        public void setOpen(String open) {
            this.open = open;
        }

        public void setPrefix(String prefix) {
            this.prefix = prefix;
        }

        public void setShowCoupon(boolean showCoupon) {
            this.showCoupon = showCoupon;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }
    }

    /**
     * Pairs super VIP bar content with a list of AdDTO ads. Either part may be null on its own.
     */
    public static class SuperVipAndAdInfo {
        private SuperVipInfo barContent;
        private List<AdDTO> pullAdvert;

        public SuperVipInfo getBarContent() {
            return barContent;
        }

        public List<AdDTO> getPullAdvert() {
            return pullAdvert;
        }

        public void setBarContent(SuperVipInfo barContent) {
            this.barContent = barContent;
        }

        public void setPullAdvert(List<AdDTO> pullAdvert) {
            this.pullAdvert = pullAdvert;
        }
    }

    /**
     * Pairs an AdDTO list with an AvailableCoupons summary. It reuses the names of two separate
     * String sections on the outer class.
     */
    public static class AdvertMergeCouponInfo {
        private List<AdDTO> pullAdvert;
        private AvailableCoupons querySimpleAvailableCoupons;

        public List<AdDTO> getPullAdvert() {
            return pullAdvert;
        }

        public AvailableCoupons getQuerySimpleAvailableCoupons() {
            return querySimpleAvailableCoupons;
        }

        public void setPullAdvert(List<AdDTO> pullAdvert) {
            this.pullAdvert = pullAdvert;
        }

        public void setQuerySimpleAvailableCoupons(AvailableCoupons querySimpleAvailableCoupons) {
            this.querySimpleAvailableCoupons = querySimpleAvailableCoupons;
        }
    }

    /**
     * A coupon summary held as five Strings. It repeats couponValue, prefix, unit and open from
     * SuperVipInfo, has content where SuperVipInfo has mainTitle, and has no showCoupon flag.
     */
    public static class AvailableCoupons {
        private String content;
        private String couponValue;
        private String open;
        private String prefix;
        private String unit;

        public String getContent() {
            return content;
        }

        public String getCouponValue() {
            return couponValue;
        }

        public String getOpen() {
            return open;
        }

        public String getPrefix() {
            return prefix;
        }

        public String getUnit() {
            return unit;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCouponValue(String couponValue) {
            this.couponValue = couponValue;
        }

        public void setOpen(String open) {
            this.open = open;
        }

        public void setPrefix(String prefix) {
            this.prefix = prefix;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }
    }

    /**
     * Describes a guide message: name and message link, a separate url with an int urlType, two
     * titles, an int leadType and a coupon remaining time. All numeric fields default to 0, so
     * unset values look the same as explicit zeros.
     */
    public static class MsgGuideInfo {
        private long couponLeftTime;
        private int leadType;
        private String mainTitle;
        private String msgName;

        /**
         * Stored apart from url; only url has a type code beside it.
         */
        private String msgUrl;
        private String subTitle;
        private String url;
        private int urlType;

        public long getCouponLeftTime() {
            return couponLeftTime;
        }

        public int getLeadType() {
            return leadType;
        }

        public String getMainTitle() {
            return mainTitle;
        }

        public String getMsgName() {
            return msgName;
        }

        public String getMsgUrl() {
            return msgUrl;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public String getUrl() {
            return url;
        }

        public int getUrlType() {
            return urlType;
        }

        public void setCouponLeftTime(long couponLeftTime) {
            this.couponLeftTime = couponLeftTime;
        }

        public void setLeadType(int leadType) {
            this.leadType = leadType;
        }

        public void setMainTitle(String mainTitle) {
            this.mainTitle = mainTitle;
        }

        public void setMsgName(String msgName) {
            this.msgName = msgName;
        }

        public void setMsgUrl(String msgUrl) {
            this.msgUrl = msgUrl;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setUrlType(int urlType) {
            this.urlType = urlType;
        }
    }
}
