/*
 * Holds coupon data for the rental client: a wrapper list of detailed coupon records, plus two
 * lighter holders with public fields for a family-card status and a display-ready coupon. The
 * detailed record keeps its state in private fields behind setters that return the same instance,
 * so they can be chained. Its String getters turn null into an empty string, while its Date, List
 * and numeric getters return the stored value as is. The display holder can carry a reference to a
 * detailed record, so both views of one coupon can travel together. No method checks or converts
 * values, so codes are kept exactly as set.
 */
package cn.belvivo.cccx_rent.dto;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Wrapper whose only state is the coupon list. The list is null until setCoupons is called.
 * getCoupons returns that same list object, so changes made through it show up here.
 */
public class CouponDTO {

    private List<UmpCouponDTO> coupons;

    public List<UmpCouponDTO> getCoupons() {
        return coupons;
    }

    public void setCoupons(List<UmpCouponDTO> coupons) {
        this.coupons = coupons;
    }

    /**
     * Detailed coupon record. Each setter returns this, so fields can be set in one chain, e.g.
     * new UmpCouponDTO().setCouponId(id).setTitle(t).setMoney(m). Primitive fields start at 0 or
     * false, and several codes give 0 a meaning of its own (useType 0 is all, disable 0 is
     * unusable, type 0 is fixed amount), so an unset field reads the same as that code.
     */
    public static class UmpCouponDTO implements Serializable{
        private String couponId;
        private long customerNo;
        private boolean existRange;
        private Date effectDate;
        private String effectDateDesc;
        private Date expireDate;
        private String expireDateDesc;
        private int combineStatus;
        private int status;
        private String title;
        private int assemblyFlag;//是否组合券位 0 非组合券 1 组合券
        private int category;
        private int bizLine;
        private int terminal;
        private long money;
        private long premium;
        private int discount;
        private int useType;//使用目的 0:全部 1:网约车 2:租车 16:代驾 17:搬家 36：小巴 57：买车
        /**
         * Unlike the String fields, this list has no null fallback in its getter. It is null until
         * set, and nothing here derives it from useType.
         */
        private List<String> useTypeStr;
        private int couponType; //优惠券种类 -- 0、普通券，1、老带新优惠券，2、指向性优惠券，4、手回券，5、储值券
        private int disable; // 是否可用 -- 0 不可用 1 可用
        private int type; // 三类优惠券类型 0 固定金额（固额）1 比率折扣（比率券）2 固定折扣（折扣券） 3赠送时长
        private String titleOne;
        private String titleTwo;
        private String couponTitle;
        private String limitCopyWriter;
        private String companyLogo;
        private String companyName;
        private long companyId;
        private String exchangeCode;//兑换码，若为空，则不支持兑换
        private String useRule; // 使用规则
        private long couponsSetId;
        private boolean nannyOrderFlag; // 是否可用于买卡下单
        private int customerType; // 优惠券归属哪一端类型 1 司机 2 乘客
        private int couponKind; // 优惠券归属哪一端类型 0 司机 1 乘客
        private int canShowCode; // 是否可展示bar码 0-不展示 1-展示
        private int canShowAddress; // 是否可展示发放地址 0-不展示 1-展示
        private int canShowOutLink; // 是否可展示外链 0-不展示 1-展示
        private String outLink;
        private String extendInfo;
        private String showCopyWriter;

        public int getCouponKind() {
            return couponKind;
        }

        public UmpCouponDTO setCouponKind(int couponKind) {
            this.couponKind = couponKind;
            return this;
        }

        public long getCustomerNo() {
            return customerNo;
        }

        public UmpCouponDTO setCustomerNo(long customerNo) {
            this.customerNo = customerNo;
            return this;
        }

        public int getCustomerType() {
            return customerType;
        }

        public UmpCouponDTO setCustomerType(int customerType) {
            this.customerType = customerType;
            return this;
        }

        /**
         * Returns "" when couponId is null, so setCouponId(null) followed by getCouponId() yields
         * "", and callers can compare it or call isEmpty() without a null check. A null id and an
         * empty id look the same from outside. The other String getters in this class follow the
         * same rule.
         */
        public String getCouponId() {
            return couponId == null ? "" : couponId;
        }

        public UmpCouponDTO setCouponId(String couponId) {
            this.couponId = couponId;
            return this;
        }

        public long getCouponsSetId() {
            return couponsSetId;
        }

        public UmpCouponDTO setCouponsSetId(long couponsSetId) {
            this.couponsSetId = couponsSetId;
            return this;
        }

        public String getUseRule() {
            return useRule == null ? "" : useRule;
        }

        public UmpCouponDTO setUseRule(String useRule) {
            this.useRule = useRule;
            return this;
        }

        public boolean isExistRange() {
            return existRange;
        }

        public UmpCouponDTO setExistRange(boolean existRange) {
            this.existRange = existRange;
            return this;
        }

        /**
         * Returns the stored Date object itself, which may be null. Because Date is mutable,
         * changing the returned object also changes this record's effect date.
         */
        public Date getEffectDate() {
            return effectDate;
        }

        public UmpCouponDTO setEffectDate(Date effectDate) {
            this.effectDate = effectDate;
            return this;
        }

        /**
         * The text form is stored apart from effectDate and is never computed from it, so the two
         * agree only if both are set.
         */
        public String getEffectDateDesc() {
            return effectDateDesc == null ? "" : effectDateDesc;
        }

        public UmpCouponDTO setEffectDateDesc(String effectDateDesc) {
            this.effectDateDesc = effectDateDesc;
            return this;
        }

        /**
         * Like getEffectDate, this has no null fallback and returns the stored object, so the
         * expiry can be null or can be changed through the returned Date.
         */
        public Date getExpireDate() {
            return expireDate;
        }

        public UmpCouponDTO setExpireDate(Date expireDate) {
            this.expireDate = expireDate;
            return this;
        }

        public String getExpireDateDesc() {
            return expireDateDesc == null ? "" : expireDateDesc;
        }

        public UmpCouponDTO setExpireDateDesc(String expireDateDesc) {
            this.expireDateDesc = expireDateDesc;
            return this;
        }

        public int getCombineStatus() {
            return combineStatus;
        }

        public UmpCouponDTO setCombineStatus(int combineStatus) {
            this.combineStatus = combineStatus;
            return this;
        }

        public int getStatus() {
            return status;
        }

        public UmpCouponDTO setStatus(int status) {
            this.status = status;
            return this;
        }

        public String getTitle() {
            return title == null ? "" : title;
        }

        public UmpCouponDTO setTitle(String title) {
            this.title = title;
            return this;
        }

        public int getCategory() {
            return category;
        }

        public UmpCouponDTO setCategory(int category) {
            this.category = category;
            return this;
        }

        public int getBizLine() {
            return bizLine;
        }

        public UmpCouponDTO setBizLine(int bizLine) {
            this.bizLine = bizLine;
            return this;
        }

        public int getTerminal() {
            return terminal;
        }

        public UmpCouponDTO setTerminal(int terminal) {
            this.terminal = terminal;
            return this;
        }

        public int getAssemblyFlag() {
            return assemblyFlag;
        }

        public UmpCouponDTO setAssemblyFlag(int assemblyFlag) {
            this.assemblyFlag = assemblyFlag;
            return this;
        }

        public long getMoney() {
            return money;
        }

        public UmpCouponDTO setMoney(long money) {
            this.money = money;
            return this;
        }

        public long getPremium() {
            return premium;
        }

        public UmpCouponDTO setPremium(long premium) {
            this.premium = premium;
            return this;
        }

        public int getDiscount() {
            return discount;
        }

        public UmpCouponDTO setDiscount(int discount) {
            this.discount = discount;
            return this;
        }

        public int getUseType() {
            return useType;
        }

        public UmpCouponDTO setUseType(int useType) {
            this.useType = useType;
            return this;
        }

        public List<String> getUseTypeStr() {
            return useTypeStr;
        }

        public UmpCouponDTO setUseTypeStr(List<String> useTypeStr) {
            this.useTypeStr = useTypeStr;
            return this;
        }

        public int getCouponType() {
            return couponType;
        }

        public UmpCouponDTO setCouponType(int couponType) {
            this.couponType = couponType;
            return this;
        }

        public int getDisable() {
            return disable;
        }

        public UmpCouponDTO setDisable(int disable) {
            this.disable = disable;
            return this;
        }

        public int getType() {
            return type;
        }

        public UmpCouponDTO setType(int type) {
            this.type = type;
            return this;
        }

        public String getTitleOne() {
            return titleOne == null ? "" : titleOne;
        }

        public UmpCouponDTO setTitleOne(String titleOne) {
            this.titleOne = titleOne;
            return this;
        }

        public String getTitleTwo() {
            return titleTwo == null ? "" : titleTwo;
        }

        public UmpCouponDTO setTitleTwo(String titleTwo) {
            this.titleTwo = titleTwo;
            return this;
        }

        public String getCouponTitle() {
            return couponTitle == null ? "" : couponTitle;
        }

        public UmpCouponDTO setCouponTitle(String couponTitle) {
            this.couponTitle = couponTitle;
            return this;
        }

        public String getLimitCopyWriter() {
            return limitCopyWriter == null ? "" : limitCopyWriter;
        }

        public UmpCouponDTO setLimitCopyWriter(String limitCopyWriter) {
            this.limitCopyWriter = limitCopyWriter;
            return this;
        }

        public String getCompanyLogo() {
            return companyLogo == null ? "" : companyLogo;
        }

        public UmpCouponDTO setCompanyLogo(String companyLogo) {
            this.companyLogo = companyLogo;
            return this;
        }

        public String getCompanyName() {
            return companyName == null ? "" : companyName;
        }

        public UmpCouponDTO setCompanyName(String companyName) {
            this.companyName = companyName;
            return this;
        }

        public long getCompanyId() {
            return companyId;
        }

        public UmpCouponDTO setCompanyId(long companyId) {
            this.companyId = companyId;
            return this;
        }

        /**
         * An exchange code that was never set reads as "", so calling isEmpty() on the result
         * covers both the null case and the empty case that the field comment treats as not
         * redeemable.
         */
        public String getExchangeCode() {
            return exchangeCode == null ? "" : exchangeCode;
        }

        public UmpCouponDTO setExchangeCode(String exchangeCode) {
            this.exchangeCode = exchangeCode;
            return this;
        }

        public boolean isNannyOrderFlag() {
            return nannyOrderFlag;
        }

        public UmpCouponDTO setNannyOrderFlag(boolean nannyOrderFlag) {
            this.nannyOrderFlag = nannyOrderFlag;
            return this;
        }

        public int getCanShowCode() {
            return canShowCode;
        }

        public UmpCouponDTO setCanShowCode(int canShowCode) {
            this.canShowCode = canShowCode;
            return this;
        }

        public int getCanShowAddress() {
            return canShowAddress;
        }

        public UmpCouponDTO setCanShowAddress(int canShowAddress) {
            this.canShowAddress = canShowAddress;
            return this;
        }

        public int getCanShowOutLink() {
            return canShowOutLink;
        }

        public UmpCouponDTO setCanShowOutLink(int canShowOutLink) {
            this.canShowOutLink = canShowOutLink;
            return this;
        }

        /**
         * Returned as "" when null. Whether the link is shown at all is held in canShowOutLink,
         * which nothing in this class ties to this value.
         */
        public String getOutLink() {
            return outLink == null ? "" : outLink;
        }

        public UmpCouponDTO setOutLink(String outLink) {
            this.outLink = outLink;
            return this;
        }

        public String getExtendInfo() {
            return extendInfo == null ? "" : extendInfo;
        }

        public UmpCouponDTO setExtendInfo(String extendInfo) {
            this.extendInfo = extendInfo;
            return this;
        }

        public String getShowCopyWriter() {
            return showCopyWriter == null ? "" : showCopyWriter;
        }

        public UmpCouponDTO setShowCopyWriter(String showCopyWriter) {
            this.showCopyWriter = showCopyWriter;
            return this;
        }
    }

    /**
     * Plain holder with public fields and no accessors. Callers read and write the fields
     * directly; unset numbers read 0 and customerName reads null.
     */
    public static class IntimateRelationVO implements Serializable {
        public int isUsable;//是否可使用亲情卡
        public int excessAmount;//亲情卡剩余金额
        public long customerNo;//创建亲情卡的用户id
        public String customerName;//创建亲情卡的用户名称
    }


    /**
     * Display-oriented coupon with public fields. Times are kept as long values rather than Date,
     * and formatted text such as typeFormat and experienceFormat is stored as given, not derived
     * from the numeric fields here.
     */
    public static class CouponVO implements Serializable {
        public long couponNo;//优惠券ID
        public String title;//卡券名
        /**
         * Held as a byte while UmpCouponDTO.type is an int, so copying a value across needs a
         * cast. Codes 0 to 3 fit. The initializer sets 0 explicitly, although a byte field would
         * start at 0 anyway.
         */
        public byte type = 0;//卡券类型 0=固定金额	1=折扣 2=固定折扣 3=赠送时长
        /**
         * An int, while UmpCouponDTO.money is a long, so copying a value across needs a narrowing
         * cast.
         */
        public int money = 0;//卡券优惠金额，分为单位
        public int discount;//卡券折扣率
        public String titleTwo;//C端副标题
        public int bizLine;//券所属业务线
        public String bizName;//券所属业务线描述
        public long effectDate;//券有效期开始时间
        public long expireDate;//券有效期结束时间
        public String typeFormat;//C端券类型显示
        public String experienceFormat;//过期时间C端显示
        public String limitDescription;//未到达金额C端显示
        public String remark;//使用说明
        public int disable;//是否可用的券，0-不可用；1-可用
        public int useType;//使用目的 0:全部 1:网约车 2:租车 16:代驾 17:搬家 36：小巴 57：买车
        public String useTypeDesc;//用车场景类型

        /**
         * May be null. Nothing in this class fills it from the summary fields above or checks it
         * against them, so the two views of one coupon agree only if they are built to match.
         */
        public UmpCouponDTO umpCouponDTO;//优惠券信息
    }
}
