/*
 * Holds one vehicle option's fare estimate as a Serializable bean of getter and setter pairs, plus
 * a few derived read-only views. The extInfo JSON text is parsed again on every call to
 * hasLimitActivity, getMarketingReqId, getAreaType and getAreaCode; no parsed result is cached.
 * The supportedBusiness tag list feeds the three isSupport checks. Two getters give defaults in
 * place of raw values: getCountPerson turns 0 into 1 and getEnable turns null into true. A carpool
 * variant of the same estimate can be nested in carpoolPriceInfo, and EstimateExtraTips carries
 * one tip type with its text.
 */
package cn.belvivo.customer.model.confirm;

import android.text.TextUtils;

import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.customer.model.LimitActivityInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.List;

public class NewEstimatePriceInfo implements Serializable {

    public static final int CARPOOL_SERVICE_MODEL = 2;
    private String estimateId;
    private int startFee;
    private double startKm;
    private int startMinute;
    private int estimatePrice;
    private double estimateKm;
    private int estimateTime;
    private String brandIconUrl;
    private String carModelName;
    /**
     * Kept as a boxed Boolean so that "never set" (null) differs from false; getEnable reads null
     * as enabled.
     */
    private Boolean enable;
    private String failedDesc;
    private long failedCode;
    private int orderType;
    private int bizType;
    private String serviceTypeName;
    private int serviceType;
    private int selected;
    private String vehicleIconUrl;
    private int sequence;
    private int serviceMode;

    //拼车信息
    private int carPoolEstimatePrice;
    /**
     * Raw JSON object text. Nothing here checks it until an accessor parses it, and fastjson
     * throws on malformed text, which none of these accessors catch.
     */
    private String extInfo;
    private int carPoolDiscountEstimatePrice;
    private int carPoolDiscountDiff;//拼车优惠金额
    private EstimateExtraTips extraTipsDTO;
    /**
     * Same type as the outer object, so a carpool estimate has the full set of fields and methods;
     * only this reference links the two.
     */
    private NewEstimatePriceInfo carpoolPriceInfo;
    /**
     * Raw value; callers going through getCountPerson never see 0.
     */
    private int countPerson;//可乘坐的人数

    private int discountEstimatePrice;
    private int discountDiff;

    private List<String> configuredTips;//配置好的文字

    private List<String> adTips;

    private List<String> picConfiguredTips;

    /**
     * The isSupport methods match these tags exactly and case-sensitively through List.contains.
     */
    private List<String> supportedBusiness;//支持的业务 company_pay 企业支付、 multi_dest 多点、　for_others 代他人叫车

    private String orderChannelType; //0-个体下单 1-商务下单

    private String orderChannel; //商务码

    private String companyRuleId;//企业客编ID

    private String orderChannelName; //独立店名称

    /**
     * Returns true only when extInfo parses, its "activityInfo" entry is non-empty, that entry
     * parses into LimitActivityInfo, and its activityType equals 1. For example, an extInfo whose
     * activityInfo carries activityType 2 gives false. An empty or null extInfo gives false
     * without any parsing.
     */
    public boolean hasLimitActivity(){
        if (!TextUtils.isEmpty(extInfo)) {
            JSONObject jsonObject = JSON.parseObject(extInfo);
            if (jsonObject != null) {
                String activityInfo = jsonObject.getString("activityInfo");
                if (!TextUtils.isEmpty(activityInfo)) {
                    LimitActivityInfo info = JSON.parseObject(activityInfo, LimitActivityInfo.class);
                    if (info != null && info.getActivityType() == 1) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Walks the same parse chain and the same activityType check as hasLimitActivity, so it
     * returns a request id only when hasLimitActivity would return true. In every other case it
     * returns "" instead of null. The value comes from getMarketReqId, so it may still be null
     * when that field is missing.
     */
    public String getMarketingReqId() {
        if (!TextUtils.isEmpty(extInfo)) {
            JSONObject jsonObject = JSON.parseObject(extInfo);
            if (jsonObject != null) {
                String activityInfo = jsonObject.getString("activityInfo");
                if (!TextUtils.isEmpty(activityInfo)) {
                    LimitActivityInfo info = JSON.parseObject(activityInfo, LimitActivityInfo.class);
                    if (info != null && info.getActivityType() == 1) {
                        return info.getMarketReqId();
                    }
                }
            }
        }

        return "";
    }

    /**
     * Returns null for a null or empty extInfo, and null as well when the "billingAreaType" key is
     * missing. Unlike hasLimitActivity, the parse result is dereferenced here without a null
     * check.
     */
    public String getAreaType(){
        if (TextUtils.isEmpty(extInfo)) {
            return null;
        }

        return JSON.parseObject(extInfo).getString("billingAreaType");
    }

    /**
     * Same steps as getAreaType, reading the "billingAreaCode" key instead.
     */
    public String getAreaCode(){
        if (TextUtils.isEmpty(extInfo)) {
            return null;
        }

        return JSON.parseObject(extInfo).getString("billingAreaCode");
    }

    /**
     * Reads 0, the int default when the value was never set, as one person. For example,
     * countPerson 0 returns 1 and countPerson 3 returns 3. A negative value is returned unchanged.
     */
    public int getCountPerson() {
        return countPerson == 0 ? 1 : countPerson;
    }

    public void setCountPerson(int countPerson) {
        this.countPerson = countPerson;
    }

    public int getDiscountEstimatePrice() {
        return discountEstimatePrice;
    }

    public void setDiscountEstimatePrice(int discountEstimatePrice) {
        this.discountEstimatePrice = discountEstimatePrice;
    }

    public int getDiscountDiff() {
        return discountDiff;
    }

    public void setDiscountDiff(int discountDiff) {
        this.discountDiff = discountDiff;
    }

    public NewEstimatePriceInfo getCarpoolPriceInfo() {
        return carpoolPriceInfo;
    }

    public void setCarpoolPriceInfo(NewEstimatePriceInfo carpoolPriceInfo) {
        this.carpoolPriceInfo = carpoolPriceInfo;
    }

    public int getCarPoolEstimatePrice() {
        return carPoolEstimatePrice;
    }

    public void setCarPoolEstimatePrice(int carPoolEstimatePrice) {
        this.carPoolEstimatePrice = carPoolEstimatePrice;
    }

    public int getCarPoolDiscountEstimatePrice() {
        return carPoolDiscountEstimatePrice;
    }

    public void setCarPoolDiscountEstimatePrice(int carPoolDiscountEstimatePrice) {
        this.carPoolDiscountEstimatePrice = carPoolDiscountEstimatePrice;
    }

    public int getCarPoolDiscountDiff() {
        return carPoolDiscountDiff;
    }

    public void setCarPoolDiscountDiff(int carPoolDiscountDiff) {
        this.carPoolDiscountDiff = carPoolDiscountDiff;
    }

    public EstimateExtraTips getExtraTipsDTO() {
        return extraTipsDTO;
    }

    public void setExtraTipsDTO(EstimateExtraTips extraTipsDTO) {
        this.extraTipsDTO = extraTipsDTO;
    }

    public String getExtInfo() {
        return extInfo;
    }

    public void setExtInfo(String extInfo) {
        this.extInfo = extInfo;
    }

    public List<String> getPicConfiguredTips() {
        return picConfiguredTips;
    }

    public void setPicConfiguredTips(List<String> picConfiguredTips) {
        this.picConfiguredTips = picConfiguredTips;
    }

    public List<String> getAdTips() {
        return adTips;
    }

    public void setAdTips(List<String> adTips) {
        this.adTips = adTips;
    }

    public List<String> getConfiguredTips() {
        return configuredTips;
    }

    public void setConfiguredTips(List<String> configuredTips) {
        this.configuredTips = configuredTips;
    }

    public int getEstimatePrice() {
        return estimatePrice;
    }

    public void setEstimatePrice(int estimatePrice) {
        this.estimatePrice = estimatePrice;
    }

    public int getStartFee() {
        return startFee;
    }

    public void setStartFee(int startFee) {
        this.startFee = startFee;
    }

    /**
     * A null flag counts as enabled. Only an explicit Boolean.FALSE makes this return false.
     */
    public Boolean getEnable() {
        if (enable == null) {
            return true;
        }
        return enable;
    }

    public void setEnable(Boolean enable) {
        this.enable = enable;
    }

    public String getEstimateId() {
        return estimateId;
    }

    public void setEstimateId(String estimateId) {
        this.estimateId = estimateId;
    }

    public String getBrandIconUrl() {
        return brandIconUrl;
    }

    public void setBrandIconUrl(String brandIconUrl) {
        this.brandIconUrl = brandIconUrl;
    }

    public String getCarModelName() {
        return carModelName;
    }

    public void setCarModelName(String carModelName) {
        this.carModelName = carModelName;
    }

    public String getFailedDesc() {
        return failedDesc;
    }

    public void setFailedDesc(String failedDesc) {
        this.failedDesc = failedDesc;
    }

    public double getStartKm() {
        return startKm;
    }

    public void setStartKm(double startKm) {
        this.startKm = startKm;
    }

    public int getStartMinute() {
        return startMinute;
    }

    public void setStartMinute(int startMinute) {
        this.startMinute = startMinute;
    }

    public double getEstimateKm() {
        return estimateKm;
    }

    public void setEstimateKm(double estimateKm) {
        this.estimateKm = estimateKm;
    }

    public int getEstimateTime() {
        return estimateTime;
    }

    public void setEstimateTime(int estimateTime) {
        this.estimateTime = estimateTime;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public int getBizType() {
        return bizType;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    public long getFailedCode() {
        return failedCode;
    }

    public void setFailedCode(long failedCode) {
        this.failedCode = failedCode;
    }

    public String getServiceTypeName() {
        return serviceTypeName;
    }

    public void setServiceTypeName(String serviceTypeName) {
        this.serviceTypeName = serviceTypeName;
    }

    public int getServiceType() {
        return serviceType;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public String getVehicleIconUrl() {
        return vehicleIconUrl;
    }

    public void setVehicleIconUrl(String vehicleIconUrl) {
        this.vehicleIconUrl = vehicleIconUrl;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public int getServiceMode() {
        return serviceMode;
    }

    public void setServiceMode(int serviceMode) {
        this.serviceMode = serviceMode;
    }

    public List<String> getSupportedBusiness() {
        return supportedBusiness;
    }

    public void setSupportedBusiness(List<String> supportedBusiness) {
        this.supportedBusiness = supportedBusiness;
    }

    public String getOrderChannelType() {
        return orderChannelType;
    }

    public void setOrderChannelType(String orderChannelType) {
        this.orderChannelType = orderChannelType;
    }

    public String getOrderChannel() {
        return orderChannel;
    }

    public void setOrderChannel(String orderChannel) {
        this.orderChannel = orderChannel;
    }

    public String getCompanyRuleId() {
        return companyRuleId;
    }

    public void setCompanyRuleId(String companyRuleId) {
        this.companyRuleId = companyRuleId;
    }

    public String getOrderChannelName() {
        return orderChannelName;
    }

    public void setOrderChannelName(String orderChannelName) {
        this.orderChannelName = orderChannelName;
    }
    /**
     * A null or empty list returns false. Otherwise the result is true only if the list holds the
     * exact string "multi_dest".
     */
    public boolean isSupportMulti() {
        if (!CollectionUtils.isEmpty(supportedBusiness)) {
            return supportedBusiness.contains("multi_dest");
        }
        return false;
    }

    /**
     * Same rule as isSupportMulti, for the "for_others" tag.
     */
    public boolean isSupportCallOther() {
        if (!CollectionUtils.isEmpty(supportedBusiness)) {
            return supportedBusiness.contains("for_others");
        }
        return false;
    }

    /**
     * Same rule as isSupportMulti, for the "company_pay" tag.
     */
    public boolean isSupportCompany() {
        if (!CollectionUtils.isEmpty(supportedBusiness)) {
            return supportedBusiness.contains("company_pay");
        }
        return false;
    }

    /**
     * A non-static inner class, so each instance holds a reference to an enclosing
     * NewEstimatePriceInfo and can only be created through one. Serializing it also serializes
     * that outer object.
     */
    public class EstimateExtraTips implements Serializable {
        //-1-不显示，1-使用自由使用券置灰、0-使用非自由使用券置灰
        private int type;
        private String content;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
