/*
 * Carries the result of placing an order: the order number or a warning code, voice hint text,
 * polling timeout, post-order link, payment handles and fee figures. The CODE_ constants list
 * values that warnCode may carry, so callers compare getWarnCode() against them. Only getHint and
 * getOrderNo turn null into an empty string; every other String getter can return null. Setters
 * for orderNo, warnCode, hint, timeout and the dynamic and subsidy fees return this so they can be
 * chained, while the rest return nothing.
 */
package cn.belvivo.valet.model.api;

public class ApiCreateOrder {
    public static final int CODE_USERINFO_EMPTY = 4025; // 用戶信息为空，重新加载接口
    public static final int CODE_USERINFO_FAILED = 4026; // 用戶信息失败，不能下单
    public static final int CODE_USERINFO_INVALID = 4027; // 用戶信息非法，非法用戶，需要封禁
    /**
     * 4001 is the value that the warnCode field note ties to a failed order creation shown in a
     * popup dialog.
     */
    public static final int CODE_UNFINISH_ORDER = 4001;
    public static final int CODE_PRICE_UPDATED = 4034; //价格已变更
    public static final int CODE_VERSION_INVALID = 4028; // 局部更新版本低，请更新版本后预估后在下单
    public static final int CODE_OPEN_FAST_PAY = 4029; // 未签约快捷支付（老司机）
    public static final int CODE_OPEN_FAST_PAY_1 = 4036; // 走老支付接口（新产品）
    public static final int CODE_UN_FINISHED_ORDER_ACCOUNT = 4030; // 用户有未完成代驾订单（不区分使用设备）
    public static final int CODE_UN_FINISHED_ORDER_DEVICE = 4031; // 用户有未完成代驾订单（需要区分使用设备）
    /**
     * 4002 has no note in this class; warnCode is a plain int, so it is compared by value against
     * this constant like the others.
     */
    public static final int CODE_BALANCE_LACK = 4002;


    private String orderNo;         // 订单号
    private int warnCode;           // 4025:用戶信息为空，重新加载接口；4026:用戶信息失败，不能下单；4027:用戶信息非法，非法用戶，需要封禁；4001:创单失败，页面弹框提示
    private String hint;            // 语音播报内容
    private int timeout;            // 轮询时间
    private String linkUrl;         // 下单后跳转地址
    private String payToken;         // 与cashierBillNo二选一
    private String bizTradeNo;          // 订单编号，用于轮询
    private String cashierBillNo;       // 收银台订单号，接口轮询
    private String mainTitle;
    private String subTitle;
    private long payAmount;

    private int needPay;            // 1 需要支付  0 不需要支付

    private int dynamicFee;         // 动态超时费
    private double dynamicRate;     // 动态超时费率
    private int longDistanceSubsidyFee; // 长途补贴费


    public String getBizTradeNo() {
        return bizTradeNo;
    }

    public String getCashierBillNo() {
        return cashierBillNo;
    }

    public int getDynamicFee() {
        return dynamicFee;
    }

    public double getDynamicRate() {
        return dynamicRate;
    }

    /**
     * Turns a missing hint into an empty string so callers can use it without a null check.
     */
    public String getHint() {
        return hint == null ? "" : hint;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public int getLongDistanceSubsidyFee() {
        return longDistanceSubsidyFee;
    }

    public String getMainTitle() {
        return mainTitle;
    }

    /**
     * Returns the raw int; per the field note, 1 means payment is needed and 0 means it is not,
     * and no other value is checked here.
     */
    public int getNeedPay() {
        return needPay;
    }

    /**
     * Follows the same null-to-empty rule as getHint, so an empty result also covers a response
     * that carried no order number.
     */
    public String getOrderNo() {
        return orderNo == null? "" : orderNo;
    }

    public long getPayAmount() {
        return payAmount;
    }

    /**
     * May return null; per the field note, a response fills either payToken or cashierBillNo, so
     * callers check both.
     */
    public String getPayToken() {
        return payToken;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public int getTimeout() {
        return timeout;
    }

    public int getWarnCode() {
        return warnCode;
    }

    public void setBizTradeNo(String bizTradeNo) {
        this.bizTradeNo = bizTradeNo;
    }

    public void setCashierBillNo(String cashierBillNo) {
        this.cashierBillNo = cashierBillNo;
    }

    public ApiCreateOrder setDynamicFee(int dynamicFee) {
        this.dynamicFee = dynamicFee;
        return this;
    }

    public ApiCreateOrder setDynamicRate(double dynamicRate) {
        this.dynamicRate = dynamicRate;
        return this;
    }

    public ApiCreateOrder setHint(String hint) {
        this.hint = hint;
        return this;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public ApiCreateOrder setLongDistanceSubsidyFee(int longDistanceSubsidyFee) {
        this.longDistanceSubsidyFee = longDistanceSubsidyFee;
        return this;
    }

    public void setMainTitle(String mainTitle) {
        this.mainTitle = mainTitle;
    }

    public void setNeedPay(int needPay) {
        this.needPay = needPay;
    }

    public ApiCreateOrder setOrderNo(String orderNo) {
        this.orderNo = orderNo;
        return this;
    }

    public void setPayAmount(long payAmount) {
        this.payAmount = payAmount;
    }

    public void setPayToken(String payToken) {
        this.payToken = payToken;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public ApiCreateOrder setTimeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    public ApiCreateOrder setWarnCode(int warnCode) {
        this.warnCode = warnCode;
        return this;
    }
}
