/*
 * Carries one priced ride option from an estimate, as a serializable bean whose fields are filled
 * through setters and read back through getters, mostly without change. Three kinds of reader
 * derive a value instead of returning a field: getEnable turns a missing flag into true,
 * getMarketingReqId parses the extInfo JSON text down to a limited-time activity's marketing id,
 * and the isSupport methods test supportedBusiness for fixed string codes. Only the setters change
 * state, and no field is checked against another, so prices, discounts and failedCode reach
 * callers exactly as they were set.
 */
package cn.belvivo.care.model;

import android.text.TextUtils;

import cn.belvivo.common.utils.CollectionUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.List;

/**
 * 接驾价格详情
 */
public class CareEstimatePriceDetail implements Serializable {

    /**
     * 套餐类型，划分业务线
     */

    private int bizType;
    /**
     * 专线车品牌logo
     */

    private String brandIconUrl;
    /**
     * 车型描述，有值则表明是专线车型，其他场景均为null
     */
    private String carModelName;


    /**
     * The three carpool price figures are stored as received; nothing in this class computes the
     * diff from the two prices or checks that they agree.
     */
    private int carPoolDiscountDiff;
    private int carPoolDiscountEstimatePrice;
    private int carPoolEstimatePrice;

    /**
     * 企业id/无则不传
     */

    private String companyRuleId;
    /**
     * 服务类型（标签）
     */
    private List<String> configuredTips;
    /**
     * Like the carpool fields, discountDiff is not derived from estimatePrice and
     * discountEstimatePrice here, so calling one setter leaves the other fields unchanged.
     */
    private int discountDiff;
    private int discountEstimatePrice;

    /**
     * 当前服务类型是否可用-用于控制暂无运力，为空时视为可用
     */

    private Boolean enable;
    /**
     * 预估签名，下单时用于确保价格预估与创建订单金额一致
     */

    private String estimateId;
    /**
     * 预估行驶公里数
     */
    private double estimateKm;
    /**
     * 预估价格。以分为单位
     */
    private int estimatePrice;
    /**
     * 预估时间
     */
    private int estimateTime;
    /**
     * JSON字符串形式，其中activityInfo为营销活动信息
     */

    private String extInfo;

     /**
      * May stay null; its getter returns it with no default, unlike getEnable.
      */
     private EstimateExtraTips extraTipsDTO; // 订单提示文案

    /**
     * failedCode大于0时，本场景不可下单，值为失败码
     */

    private long failedCode;
    /**
     * 失败说明，用于向用户展示
     */

    private String failedDesc;
    /**
     * 是否需要动画
     */

    private boolean needShowAnim;
    /**
     * 服务渠道
     */
    private String orderChannel;
    /**
     * 渠道名称
     */
    private String orderChannelName;
    /**
     * 下单渠道类型
     */
    private String orderChannelType;
    /**
     * 订单类型
     */

    private int orderType;

    /**
     * 是否默认已选中
     * 1-选中
     * 0-未被选中
     */
    private int selected;

    /**
     * 套餐优先级
     */
    private int sequence;
    /**
     * 服务模式
     */

    private int serviceMode;
    /**
     * 服务类型，用以区别司机提供的服务
     */
    private int serviceType;

    /**
     * 服务类型名称
     */
    private String serviceTypeName;
    /**
     * 起步费。以分为单位
     */
    private int startFee;
    /**
     * 起步价公里数
     */
    private double startKm;

    /**
     * 起步价包含时间数
     */
    private int startMinute;
    /**
     * 支持的服务，比如代叫、企业支付、多目的地
     */
    private List<String> supportedBusiness;

    /**
     * 车辆图标
     */
    private String vehicleIconUrl;

    /**
     * 营销信息
     */
    private List<String> adTips;

    public List<String> getAdTips() {
        return adTips;
    }

    public int getBizType() {
        return bizType;
    }

    public String getBrandIconUrl() {
        return brandIconUrl;
    }

    public String getCarModelName() {
        return carModelName;
    }

    public int getCarPoolDiscountDiff() {
        return carPoolDiscountDiff;
    }

    public int getCarPoolDiscountEstimatePrice() {
        return carPoolDiscountEstimatePrice;
    }

    public int getCarPoolEstimatePrice() {
        return carPoolEstimatePrice;
    }

    public String getCompanyRuleId() {
        return companyRuleId;
    }

    public List<String> getConfiguredTips() {
        return configuredTips;
    }

    public int getDiscountDiff() {
        return discountDiff;
    }

    public int getDiscountEstimatePrice() {
        return discountEstimatePrice;
    }

    /**
     * A null enable counts as available, so an object whose enable was never set, or was set to
     * null, reports true; only an explicit false reports false.
     */
    public Boolean getEnable() {
        return enable == null ? true : enable;
    }

    public String getEstimateId() {
        return estimateId;
    }

    public double getEstimateKm() {
        return estimateKm;
    }

    public int getEstimatePrice() {
        return estimatePrice;
    }

    public int getEstimateTime() {
        return estimateTime;
    }

    public String getExtInfo() {
        return extInfo;
    }

    public EstimateExtraTips getExtraTipsDTO() {
        return extraTipsDTO;
    }

    /**
     * failedCode is returned as set; getEnable does not look at it, so an option can report
     * enabled while carrying a positive failure code.
     */
    public long getFailedCode() {
        return failedCode;
    }

    public String getFailedDesc() {
        return failedDesc;
    }

    /**
     * 从extInfo的activityInfo中取限时活动的营销id，没有则返回空串
     */
    public String getMarketingReqId() {
        // Each check returns the empty string as soon as a piece is missing: empty extInfo, a null
        // parse result, an empty activityInfo, a null activity, or an activityType other than
        // LIMIT_ACTIVITY_TYPE.
        if (!TextUtils.isEmpty(extInfo)) {
            // The whole JSON text is parsed again on every call, with no caching; malformed JSON
            // in extInfo is not caught here, so the library's parse exception reaches the caller.
            JSONObject jsonObject = JSON.parseObject(extInfo);
            if (jsonObject != null) {
                // getString returns the value's JSON text even when activityInfo is a nested
                // object, which is why that text can be parsed a second time into
                // CareLimitActivity.
                String activityInfo = jsonObject.getString("activityInfo");
                if (!TextUtils.isEmpty(activityInfo)) {
                    CareLimitActivity activity = JSON.parseObject(activityInfo, CareLimitActivity.class);
                    // Example: extInfo {"activityInfo":{"activityType":1,"marketReqId":"m1"}}
                    // returns "m1"; the same text with activityType 2 falls through to the empty
                    // string.
                    if (activity != null && activity.getActivityType() == CareLimitActivity.LIMIT_ACTIVITY_TYPE) {
                        String marketReqId = activity.getMarketReqId();
                        // A matching activity without a marketReqId also yields the empty string.
                        return marketReqId == null ? "" : marketReqId;
                    }
                }
            }
        }

        return "";
    }

    public String getOrderChannel() {
        return orderChannel;
    }

    public String getOrderChannelName() {
        return orderChannelName;
    }

    public String getOrderChannelType() {
        return orderChannelType;
    }

    public int getOrderType() {
        return orderType;
    }

    public int getSelected() {
        return selected;
    }

    public int getSequence() {
        return sequence;
    }

    public int getServiceMode() {
        return serviceMode;
    }

    public int getServiceType() {
        return serviceType;
    }

    public String getServiceTypeName() {
        return serviceTypeName;
    }

    /**
     * startFee and estimatePrice are independent fields; nothing here checks that the estimate is
     * at least the start fee.
     */
    public int getStartFee() {
        return startFee;
    }

    public double getStartKm() {
        return startKm;
    }

    public int getStartMinute() {
        return startMinute;
    }

    public List<String> getSupportedBusiness() {
        return supportedBusiness;
    }

    public String getVehicleIconUrl() {
        return vehicleIconUrl;
    }

    public boolean isNeedShowAnim() {
        return needShowAnim;
    }

    /**
     * A null or empty supportedBusiness gives false; otherwise the test is an exact,
     * case-sensitive match of the code for_others.
     */
    public boolean isSupportCallOther() {
        if (!CollectionUtils.isEmpty(supportedBusiness)) {
            return supportedBusiness.contains("for_others");
        }
        return false;
    }

    /**
     * Same rule as isSupportCallOther, matching company_pay.
     */
    public boolean isSupportCompany() {
        if (!CollectionUtils.isEmpty(supportedBusiness)) {
            return supportedBusiness.contains("company_pay");
        }
        return false;
    }

    /**
     * Same rule, matching multi_dest; each of these three methods reads the list afresh on every
     * call.
     */
    public boolean isSupportMulti() {

        if (!CollectionUtils.isEmpty(supportedBusiness)) {
            return supportedBusiness.contains("multi_dest");
        }
        return false;
    }

    public void setAdTips(List<String> adTips) {
        this.adTips = adTips;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    public void setBrandIconUrl(String brandIconUrl) {
        this.brandIconUrl = brandIconUrl;
    }

    public void setCarModelName(String carModelName) {
        this.carModelName = carModelName;
    }

    public void setCarPoolDiscountDiff(int carPoolDiscountDiff) {
        this.carPoolDiscountDiff = carPoolDiscountDiff;
    }

    public void setCarPoolDiscountEstimatePrice(int carPoolDiscountEstimatePrice) {
        this.carPoolDiscountEstimatePrice = carPoolDiscountEstimatePrice;
    }

    public void setCarPoolEstimatePrice(int carPoolEstimatePrice) {
        this.carPoolEstimatePrice = carPoolEstimatePrice;
    }

    public void setCompanyRuleId(String companyRuleId) {
        this.companyRuleId = companyRuleId;
    }

    public void setConfiguredTips(List<String> configuredTips) {
        this.configuredTips = configuredTips;
    }

    public void setDiscountDiff(int discountDiff) {
        this.discountDiff = discountDiff;
    }

    public void setDiscountEstimatePrice(int discountEstimatePrice) {
        this.discountEstimatePrice = discountEstimatePrice;
    }

    /**
     * Passing null does not mark the option unavailable: getEnable then reports true again.
     */
    public void setEnable(Boolean enable) {
        this.enable = enable;
    }

    public void setEstimateId(String estimateId) {
        this.estimateId = estimateId;
    }

    public void setEstimateKm(double estimateKm) {
        this.estimateKm = estimateKm;
    }

    public void setEstimatePrice(int estimatePrice) {
        this.estimatePrice = estimatePrice;
    }

    public void setEstimateTime(int estimateTime) {
        this.estimateTime = estimateTime;
    }

    public void setExtInfo(String extInfo) {
        this.extInfo = extInfo;
    }

    public void setExtraTipsDTO(EstimateExtraTips extraTipsDTO) {
        this.extraTipsDTO = extraTipsDTO;
    }

    /**
     * Stored as a long with no range check, so zero and negative codes are kept like any other
     * value.
     */
    public void setFailedCode(long failedCode) {
        this.failedCode = failedCode;
    }

    public void setFailedDesc(String failedDesc) {
        this.failedDesc = failedDesc;
    }

    public void setNeedShowAnim(boolean needShowAnim) {
        this.needShowAnim = needShowAnim;
    }

    public void setOrderChannel(String orderChannel) {
        this.orderChannel = orderChannel;
    }

    public void setOrderChannelName(String orderChannelName) {
        this.orderChannelName = orderChannelName;
    }

    public void setOrderChannelType(final String orderChannelType) {
        this.orderChannelType = orderChannelType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    /**
     * Stored unchanged; values other than 1 and 0 are accepted.
     */
    public void setSelected(int selected) {
        this.selected = selected;
    }

    public void setSequence(final int sequence) {
        this.sequence = sequence;
    }

    public void setServiceMode(int serviceMode) {
        this.serviceMode = serviceMode;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    public void setServiceTypeName(final String serviceTypeName) {
        this.serviceTypeName = serviceTypeName;
    }

    public void setStartFee(int startFee) {
        this.startFee = startFee;
    }

    public void setStartKm(double startKm) {
        this.startKm = startKm;
    }

    public void setStartMinute(int startMinute) {
        this.startMinute = startMinute;
    }

    /**
     * The list reference itself is kept, so later changes to the caller's list show up in
     * getSupportedBusiness and in the isSupport results.
     */
    public void setSupportedBusiness(List<String> supportedBusiness) {
        this.supportedBusiness = supportedBusiness;
    }

    public void setVehicleIconUrl(String vehicleIconUrl) {
        this.vehicleIconUrl = vehicleIconUrl;
    }

    /**
     * As a non-static inner class, each EstimateExtraTips holds a reference to an enclosing
     * CareEstimatePriceDetail, so it can only be created through an instance of the outer class.
     */
    public class EstimateExtraTips implements Serializable { // 订单提示文案

        private String content; // 文案
        /**
         * Stored as given; this class defines no values for type.
         */
        private int type; // 提示类型

        public String getContent() {
            return content;
        }

        public int getType() {
            return type;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
