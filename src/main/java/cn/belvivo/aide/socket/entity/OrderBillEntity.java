/*
 * Holds the bill for one order as plain data: the amount still to pay, how it splits between
 * balance and online payment, the preselected coupon and its discount, and the lists of usable
 * coupons and family-contact payers. The outer class and its two list element classes expose
 * public fields and no logic, so whoever fills them decides every value, and only toString reads
 * them back as a whole. UmpCouponDTO, reached from a CouponVO through its umpCouponDTO field,
 * instead keeps private fields behind getters that turn null strings into "" and setters that
 * return the same instance for chaining. Every type here implements Serializable.
 */
package cn.belvivo.aide.socket.entity;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * No constructor is declared, so a new bill starts with every number at 0, both flags false and
 * both lists null; couponNo therefore starts equal to COUPON_MOST_RATIONAL (0), not
 * COUPON_NOT_SELECT (-1). Amounts are int counts of fen, so 1250 stands for 12.50 yuan and the
 * largest value, 2147483647, for 21474836.47 yuan. couponCount and intimateCustomerCount are
 * filled independently of couponVOS and intimateRelationVOS, and nothing here derives one from the
 * other.
 */
public class OrderBillEntity implements Serializable {

    /**
     * 不使用优惠券
     */
    public static final long COUPON_NOT_SELECT = -1;
    /**
     * 最合理优惠券 默认
     */
    public static final long COUPON_MOST_RATIONAL = 0;

    /**
     * 订单号
     */
    public long orderNo;
    /**
     * 实际支付费用  分为单位
     */
    public int realAmount;
    /**
     * 可用优惠券个数
     */
    public int couponCount;
    /**
     * 默认选中的优惠券号码
     */
    public long couponNo;
    /**
     * 优惠金额  分为单位
     */
    public int couponDiscountAmount;
    /**
     * 余额是否足够
     */
    public boolean balanceEnough;

    /**
     * 企业资金是否足够
     */
    public boolean companyBalanceEnough;

    /**
     * 司机预授权结算 默认支持的支付方式
     */
    public int freezeSelectedPayType;

    /**
     * 亲情号个数
     */
    public int intimateCustomerCount;

    /**
     * 使用零钱 金额
     */
    public int balanceAmount;

    /**
     * 使用在线支付 金额
     */
    public int onlinePayAmount;

    /**
     * 亲情联系号码列表
     */
    public List<IntimateRelationVO> intimateRelationVOS;

    /**
     * 优惠劵列表(包括券和立减)
     */
    public List<CouponVO> couponVOS;

    /**
     * Builds a one-line dump by joining every field in declaration order; a null list prints as
     * null, and a standard JDK list prints its elements' own toString inside brackets. Neither
     * IntimateRelationVO nor CouponVO overrides toString, so their entries appear as the class
     * name with a hash code, not their field values.
     */
    @Override
    public String toString() {
        // Numbers print raw, so amounts stay in fen: a realAmount of 1250 shows as
        // realAmount=1250, not 12.50.
        return "OrderBillEntity{" +
                "orderNo=" + orderNo +
                ", realAmount=" + realAmount +
                ", couponCount=" + couponCount +
                ", couponNo=" + couponNo +
                ", couponDiscountAmount=" + couponDiscountAmount +
                ", balanceEnough=" + balanceEnough +
                ", companyBalanceEnough=" + companyBalanceEnough +
                ", freezeSelectedPayType=" + freezeSelectedPayType +
                ", intimateCustomerCount=" + intimateCustomerCount +
                ", balanceAmount=" + balanceAmount +
                ", onlinePayAmount=" + onlinePayAmount +
                ", intimateRelationVOS=" + intimateRelationVOS +
                ", couponVOS=" + couponVOS +
                '}';
    }

    /**
     * 亲情联系号码
     */
    public static class IntimateRelationVO implements Serializable {
        /**
         * 用户（司机）id.
         */
        public long customerNo;
        /**
         * 1 可用 非1不可用.
         */
        public int isUsable;
        /**
         * 超出金额 折扣率
         */
        public int excessAmount;
        /**
         * 客户备注名（默认空）.
         */
        public String customerName;
    }

    /**
     * 优惠券
     */
    public static class CouponVO implements Serializable {

        /**
         * 优惠信息名称
         */
        public String title;
        /**
         * 优惠信息名称
         */
        public String titleTwo;
        /**
         * 标记(0券 1体验券 2奖励 3立减);
         */
        public byte type;
        /**
         * 优惠券标识
         */
        public long couponNo;
        /**
         * 优惠劵(标识)可用标志，0可用
         */
        public int disable;
        /**
         * 如果是抵用劵 抵用金额(分单位)
         */
        public int money;
        /**
         * 有效开始时间
         */
        public long effectDate;
        /**
         * 如果是体验卡 返现比例，即打压数
         */
        public int discount;
        /**
         * 有限期截止时间
         */
        public long expireDate;
        /**
         * 0：用车优惠券(抵用，体验 ，折扣) 1：骑行抵用券，2：骑行体验券
         */
        public int useType;
        /**
         * 优惠券的状态判断，存在体验，寄存和特色类型
         */
        public String remark;
        /**
         * 社会化营销 邀请分享产生的优惠券，bizName显示 送的
         */
        public String bizName;
        /**
         * 优惠券有效期描述
         */
        public String typeFormat;
        /**
         * 使用注意事项
         */
        public String limitDescription;
        /**
         * 新版优惠券
         */
        public UmpCouponDTO umpCouponDTO;

        /**
         * 优惠方式  0:券  1：立减 2:体验卡;
         */
        public int bizLine;
        /**
         * 优惠券使用类型描述
         */
        public String useTypeDesc;
        /**
         * 体验奖励描述
         */
        public String experienceFormat;
    }

    /**
     * 新版优惠券
     */
    public static class UmpCouponDTO implements Serializable {
        /**
         * 优惠券名称
         */
        private String couponTitle;
        /**
         * 有效开始时间
         */
        private Date effectDate;
        /**
         * 优惠券id
         */
        private String couponId;
        /**
         * 客户id
         */
        private long customerNo;
        /**
         * 是否启用
         */
        private int status;
        /**
         * 优惠券标题
         */
        private String showCopyWriter;
        /**
         * 优惠券序列号
         */
        private String exchangeCode;
        /**
         * 整数值 提单人类型 0为乘车人 1为支付人
         */
        private int customerType;
        /**
         * 结束时间
         */
        private Date expireDate;
        /**
         * 结束时间描述
         */
        private String expireDateDesc;
        /**
         * 是否存在使用范围 true 存在 false不存在
         */
        private boolean existRange;
        /**
         * 优惠券外链 文本字段
         */
        private String outLink;
        /**
         * 使用方描述（文本字段）
         */
        private String titleOne;
        /**
         * getTitleTwo returns "" in place of null, as for titleOne, whereas the like-named public
         * field on CouponVO is read directly and can stay null.
         */
        private String titleTwo;
        /**
         * 是否展示地区 8-展示 非8隐藏
         */
        private int canShowAddress;
        /**
         * （int）优惠券类型1:金额抵用 2:折扣金额抵用 3:免费体验 4:社会化奖励 5:聚合券 6 触发型券 7 专车券 8定额券 9 特价券 10--礼品券 15-企业券 16-券包
         */
        private int couponKind;
        /**
         * Held apart from couponKind and type; the class neither sets nor checks any link between
         * the three, and getCouponType returns the raw int, 0 when never set.
         */
        private int couponType;
        /**
         * 是否启用触发型券组合功能 1 组合  非1 不组合
         */
        private int combineStatus;
        /**
         * （int）优惠券抵扣方式1:打折整单打折时需要用到 2:固定价格 3:折扣模式 4:满减模式
         */
        private int discount;
        /**
         * 使用规则 （文本字段）
         */
        private String useRule;
        /**
         * 优惠券使用类型 1 骑行 2 用车
         */
        private int useType;
        /**
         * 优惠券是否禁用
         */
        private int disable;
        /**
         * 是否为保姆车
         */
        private boolean nannyOrderFlag;
        /**
         * 优惠券使用类型 1 抵用券 2 体验券 3 触发型券  4 打折券 8-优惠券包
         */
        private int type;
        /**
         * 限制描述 限制使用时间（文本字段）
         */
        private String limitCopyWriter;
        /**
         * 有效期 （文本字段）
         */
        private String effectDateDesc;
        /**
         * 扩展信息
         */
        private String extendInfo;
        /**
         * 优惠券面值 整数值 抵用券面值
         */
        private long money;
        /**
         * 用车优惠券使用类型
         */
        private List<String> useTypeStr;
        /**
         * 是否展示优惠券序列码 8-展示 非8-隐藏
         */
        private int canShowCode;
        /**
         * 是否颁发企业营销券 0-未颁发 1-已颁发
         */
        private int assemblyFlag;
        /**
         * Passed through unchanged by getTerminal and setTerminal; 0 when never set.
         */
        private int terminal;
        /**
         * 优惠券分类 1-数量 2-功能
         */
        private int category;
        /**
         * 补贴金额
         */
        private long premium;
        /**
         * 所属企业名称
         */
        private String companyName;
        /**
         * 回流状态 是否展示外链字段  8-展示 非8-隐藏
         */
        private int canShowOutLink;
        /**
         * Separate from couponTitle and showCopyWriter; getTitle returns "" when this is null, so
         * a caller cannot tell an unset title from an empty one.
         */
        private String title;
        /**
         * 优惠券集合id
         */
        private long couponsSetId;
        /**
         * Read back as "" when null, like companyName; setCompanyLogo stores whatever it is given,
         * null included.
         */
        private String companyLogo;
        /**
         * 业务线类型 1 助乘单 2 保姆车 4 代驾 5 大件物流 6 企业营销券
         */
        private int bizLine;
        /**
         * 所属企业id
         */
        private long companyId;

        /**
         * Primitive getters return the stored value as is, so an unset field reads as 0 or false
         * and cannot be told apart from one explicitly set to 0 or false.
         */
        public int getAssemblyFlag() {
            return assemblyFlag;
        }

        public int getBizLine() {
            return bizLine;
        }

        public int getCanShowAddress() {
            return canShowAddress;
        }

        public int getCanShowCode() {
            return canShowCode;
        }

        public int getCanShowOutLink() {
            return canShowOutLink;
        }

        public int getCategory() {
            return category;
        }

        public int getCombineStatus() {
            return combineStatus;
        }

        public long getCompanyId() {
            return companyId;
        }

        /**
         * String getters in this class substitute "" for null, so a field set to null and one set
         * to "" read back the same; the setters do no such conversion, so the field itself may
         * still hold null.
         */
        public String getCompanyLogo() {
            return companyLogo == null ? "" : companyLogo;
        }

        public String getCompanyName() {
            return companyName == null ? "" : companyName;
        }

        public String getCouponId() {
            return couponId == null ? "" : couponId;
        }

        public int getCouponKind() {
            return couponKind;
        }

        public String getCouponTitle() {
            return couponTitle == null ? "" : couponTitle;
        }

        public int getCouponType() {
            return couponType;
        }

        public long getCouponsSetId() {
            return couponsSetId;
        }

        public long getCustomerNo() {
            return customerNo;
        }

        public int getCustomerType() {
            return customerType;
        }

        public int getDisable() {
            return disable;
        }

        public int getDiscount() {
            return discount;
        }

        /**
         * Unlike the String getters, Date getters hand back the stored object or null with no
         * default; Date is mutable, so changing the returned object also changes this coupon's
         * date.
         */
        public Date getEffectDate() {
            return effectDate;
        }

        public String getEffectDateDesc() {
            return effectDateDesc == null ? "" : effectDateDesc;
        }

        public String getExchangeCode() {
            return exchangeCode == null ? "" : exchangeCode;
        }

        /**
         * CouponVO keeps effectDate and expireDate as long, while this class keeps Date objects,
         * so moving values between the two needs a conversion that neither class performs.
         */
        public Date getExpireDate() {
            return expireDate;
        }

        public String getExpireDateDesc() {
            return expireDateDesc == null ? "" : expireDateDesc;
        }

        public String getExtendInfo() {
            return extendInfo == null ? "" : extendInfo;
        }

        public String getLimitCopyWriter() {
            return limitCopyWriter == null ? "" : limitCopyWriter;
        }

        /**
         * money is a long here but an int on CouponVO, so copying it into a CouponVO needs a
         * narrowing cast, and any value above 2147483647 would wrap around.
         */
        public long getMoney() {
            return money;
        }

        public String getOutLink() {
            return outLink == null ? "" : outLink;
        }

        public long getPremium() {
            return premium;
        }

        public String getShowCopyWriter() {
            return showCopyWriter == null ? "" : showCopyWriter;
        }

        public int getStatus() {
            return status;
        }

        public int getTerminal() {
            return terminal;
        }

        public String getTitle() {
            return title == null ? "" : title;
        }

        public String getTitleOne() {
            return titleOne == null ? "" : titleOne;
        }

        public String getTitleTwo() {
            return titleTwo == null ? "" : titleTwo;
        }

        public int getType() {
            return type;
        }

        public String getUseRule() {
            return useRule == null ? "" : useRule;
        }

        public int getUseType() {
            return useType;
        }

        /**
         * Returns the stored list itself, possibly null: no default applies as it does for the
         * String getters, and changes made through the returned list reach this object.
         */
        public List<String> getUseTypeStr() {
            return useTypeStr;
        }

        public boolean isExistRange() {
            return existRange;
        }

        public boolean isNannyOrderFlag() {
            return nannyOrderFlag;
        }

        /**
         * Every setter stores its argument unchanged and returns this, so calls can be chained;
         * new UmpCouponDTO().setMoney(500).setType(1).setDisable(0) yields one object with all
         * three fields set.
         */
        public UmpCouponDTO setAssemblyFlag(int assemblyFlag) {
            this.assemblyFlag = assemblyFlag;
            return this;
        }

        public UmpCouponDTO setBizLine(int bizLine) {
            this.bizLine = bizLine;
            return this;
        }

        /**
         * canShowAddress, canShowCode and canShowOutLink are plain ints that this class only
         * stores; it never checks them against the value 8 named in their field comments.
         */
        public UmpCouponDTO setCanShowAddress(int canShowAddress) {
            this.canShowAddress = canShowAddress;
            return this;
        }

        public UmpCouponDTO setCanShowCode(int canShowCode) {
            this.canShowCode = canShowCode;
            return this;
        }

        public UmpCouponDTO setCanShowOutLink(int canShowOutLink) {
            this.canShowOutLink = canShowOutLink;
            return this;
        }

        public UmpCouponDTO setCategory(int category) {
            this.category = category;
            return this;
        }

        public UmpCouponDTO setCombineStatus(int combineStatus) {
            this.combineStatus = combineStatus;
            return this;
        }

        public UmpCouponDTO setCompanyId(long companyId) {
            this.companyId = companyId;
            return this;
        }

        public UmpCouponDTO setCompanyLogo(String companyLogo) {
            this.companyLogo = companyLogo;
            return this;
        }

        public UmpCouponDTO setCompanyName(String companyName) {
            this.companyName = companyName;
            return this;
        }

        public UmpCouponDTO setCouponId(String couponId) {
            this.couponId = couponId;
            return this;
        }

        public UmpCouponDTO setCouponKind(int couponKind) {
            this.couponKind = couponKind;
            return this;
        }

        public UmpCouponDTO setCouponTitle(String couponTitle) {
            this.couponTitle = couponTitle;
            return this;
        }

        public UmpCouponDTO setCouponType(int couponType) {
            this.couponType = couponType;
            return this;
        }

        public UmpCouponDTO setCouponsSetId(long couponsSetId) {
            this.couponsSetId = couponsSetId;
            return this;
        }

        public UmpCouponDTO setCustomerNo(long customerNo) {
            this.customerNo = customerNo;
            return this;
        }

        public UmpCouponDTO setCustomerType(int customerType) {
            this.customerType = customerType;
            return this;
        }

        public UmpCouponDTO setDisable(int disable) {
            this.disable = disable;
            return this;
        }

        public UmpCouponDTO setDiscount(int discount) {
            this.discount = discount;
            return this;
        }

        /**
         * Stores the caller's Date object itself, so later changes to that object show up through
         * getEffectDate; setExpireDate and setUseTypeStr likewise keep the reference they are
         * given.
         */
        public UmpCouponDTO setEffectDate(Date effectDate) {
            this.effectDate = effectDate;
            return this;
        }

        public UmpCouponDTO setEffectDateDesc(String effectDateDesc) {
            this.effectDateDesc = effectDateDesc;
            return this;
        }

        public UmpCouponDTO setExchangeCode(String exchangeCode) {
            this.exchangeCode = exchangeCode;
            return this;
        }

        public UmpCouponDTO setExistRange(boolean existRange) {
            this.existRange = existRange;
            return this;
        }

        public UmpCouponDTO setExpireDate(Date expireDate) {
            this.expireDate = expireDate;
            return this;
        }

        public UmpCouponDTO setExpireDateDesc(String expireDateDesc) {
            this.expireDateDesc = expireDateDesc;
            return this;
        }

        public UmpCouponDTO setExtendInfo(String extendInfo) {
            this.extendInfo = extendInfo;
            return this;
        }

        public UmpCouponDTO setLimitCopyWriter(String limitCopyWriter) {
            this.limitCopyWriter = limitCopyWriter;
            return this;
        }

        public UmpCouponDTO setMoney(long money) {
            this.money = money;
            return this;
        }

        public UmpCouponDTO setNannyOrderFlag(boolean nannyOrderFlag) {
            this.nannyOrderFlag = nannyOrderFlag;
            return this;
        }

        public UmpCouponDTO setOutLink(String outLink) {
            this.outLink = outLink;
            return this;
        }

        public UmpCouponDTO setPremium(long premium) {
            this.premium = premium;
            return this;
        }

        public UmpCouponDTO setShowCopyWriter(String showCopyWriter) {
            this.showCopyWriter = showCopyWriter;
            return this;
        }

        public UmpCouponDTO setStatus(int status) {
            this.status = status;
            return this;
        }

        public UmpCouponDTO setTerminal(int terminal) {
            this.terminal = terminal;
            return this;
        }

        public UmpCouponDTO setTitle(String title) {
            this.title = title;
            return this;
        }

        public UmpCouponDTO setTitleOne(String titleOne) {
            this.titleOne = titleOne;
            return this;
        }

        public UmpCouponDTO setTitleTwo(String titleTwo) {
            this.titleTwo = titleTwo;
            return this;
        }

        public UmpCouponDTO setType(int type) {
            this.type = type;
            return this;
        }

        public UmpCouponDTO setUseRule(String useRule) {
            this.useRule = useRule;
            return this;
        }

        public UmpCouponDTO setUseType(int useType) {
            this.useType = useType;
            return this;
        }

        /**
         * A null argument is kept as is, and getUseTypeStr then returns null.
         */
        public UmpCouponDTO setUseTypeStr(List<String> useTypeStr) {
            this.useTypeStr = useTypeStr;
            return this;
        }
    }
}
