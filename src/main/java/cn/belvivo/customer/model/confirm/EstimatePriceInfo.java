/*
 * Carries the estimate for one vehicle option: distance, duration and integer prices, discount and
 * carpool figures, display tips, brand and channel flags, and a raw JSON string in extInfo. Most
 * members are plain accessors. A few getters substitute defaults: a countPerson of 0 reads as 1,
 * and a null enable reads as true. Several derived methods parse extInfo or discountDetails with
 * fastjson on every call and cache nothing, so each call reparses the string. Capability checks
 * look up fixed tokens in supportedBusiness. The type nests itself: carpoolPriceInfo, caoCaoCar
 * and subEstimateList hold further instances of the same class.
 */
package cn.belvivo.customer.model.confirm;

import android.text.TextUtils;

import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.customer.model.CaoCaoCar;
import cn.belvivo.customer.model.CaoCaoCarCustomService;
import cn.belvivo.customer.model.CustomizedCarInfo;
import cn.belvivo.customer.model.GuideTip;
import cn.belvivo.customer.model.GuideToCallTipsConfig;
import cn.belvivo.customer.model.LimitActivityInfo;
import cn.belvivo.customer.model.ServiceCustomizeDetail;
import cn.belvivo.customer.model.SpecialModel;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable covers only this class's own fields; every referenced model type and list element
 * must also be serializable for an instance to be written out.
 */
public class EstimatePriceInfo implements Serializable {
   private int bizType;

   private String estimateId;
   private String companyRuleId;
   private double estimateKm;
   private int estimateTime;
   /**
    * Kept as an int, like the discount and carpool prices below, so price arithmetic between them
    * stays in whole units with no rounding.
    */
   private int estimatePrice;

   private int serviceType;

   private double startKm;//包含里程
   private int startMinute;//包含时长
   private int startFee;//起步价

   private String extInfo;
   /**
    * Boxed Boolean so that "not sent" (null) can be told apart from false; getEnable maps that
    * null to true.
    */
   private Boolean enable;

   private String vehicleIconUrl;
   private String vehicleIconType;
   private List<String> supportedBusiness;
   private List<String> configuredTips;

   private List<String> picConfiguredTips;

   private List<GuideTip> guideTips;//卡片标签
   private GuideToCallTipsConfig leadGuideToCallTipsConfigDTO; //引导车骑车tip标签
   private EstimateExtraTips extraTipsDTO; //额外标签

   private String discountDetails;//最终优惠前的详情
   private int discountEstimatePrice;//总优惠价格

   private int carPoolDiscountDiff;
   private int carPoolDiscountEstimatePrice;
   private int carPoolEstimatePrice;
   /**
    * A second instance of this same class holding the carpool variant of this estimate, separate
    * from the flat carPool* int fields above.
    */
   private EstimatePriceInfo carpoolPriceInfo;

   private String discountIcon;
   private String discountIconType;
   private String discountIconUrl;
   private int discountDiff;

   private String callMoreGuideTitle;//更多车型按钮标题
   private CustomizedCarInfo callCustomizedCarInfo;//更多车型弹框

   private String carModelName;

    /**
     * The accessor comes before its field; Java allows this because the field is resolved at class
     * level, not in declaration order.
     */
    public List<String> getAdTips() {
        return adTips;
    }

   private List<String> adTips;
   private boolean specialCar;
   private List<CaoCaoCarCustomService> serviceSpecialDescList;
   private List<SpecialModel> serviceIcons;
   private ServiceCustomizeDetail serviceCustomizeDetail;
   private String channelGroupType;//与路线相关的服务车型编号通用车型

   private String brandName;//品牌名称
   private String brandIconUrl;//车辆品牌图标
   private boolean isBrandItem;//是否是品牌item
   private boolean isFirstBrand;//是否是第一个品牌
   private boolean needShowAnim;//是否需要员工直推动画
   private boolean isMaliRequest;//是否是员工直推预估接口请求
   private String orderChannel;//渠道编号
   private String orderChannelName;//渠道名称
   private String orderChannelType; //渠道类型
   private int cashbackAmount;//返现金额
   private int countPerson;//人数
   private String balanceV2GrantAmount;//余额赠送金额
   /**
    * A long rather than an int, so failure codes outside the int range are kept intact.
    */
   private long failedCode;
   private String failedDesc;
    private boolean brandAnim;
    private String pricePrefix;
    private String bubbleTips;//气泡tips
    private String serviceTypeName;
    private boolean showMoreService;//是否需要展示更多服务 布尔类型 true-需要展示“更多服务” 按钮 false-不展示
    private String parentChannel;
    private int parentServiceType;
    /**
     * Typed as EstimatePriceInfo and not CaoCaoCar; the CaoCaoCar-typed data lives separately in
     * caoCaoCarExtInfo.
     */
    private EstimatePriceInfo caoCaoCar;
    private CaoCaoCar caoCaoCarExtInfo;
    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public String getParentChannel() {
        return parentChannel;
    }

    public void setParentChannel(String parentChannel) {
        this.parentChannel = parentChannel;
    }

    public int getParentServiceType() {
        return parentServiceType;
    }

    public void setParentServiceType(int parentServiceType) {
        this.parentServiceType = parentServiceType;
    }

    /**
     * Declared after its accessors, which is legal, and left at 0 until setOrderType is called.
     */
    private int orderType;//预约接单类型

    public String getBubbleTips() {
        return bubbleTips;
    }

    public void setBubbleTips(String bubbleTips) {
        this.bubbleTips = bubbleTips;
    }

    public boolean isShowMoreService() {
        return showMoreService;
    }

    public void setShowMoreService(boolean showMoreService) {
        this.showMoreService = showMoreService;
    }

    public String getServiceTypeName() {
        return serviceTypeName;
    }

    public void setServiceTypeName(String serviceTypeName) {
        this.serviceTypeName = serviceTypeName;
    }

    public CaoCaoCar getCaoCaoCarExtInfo() {
        return caoCaoCarExtInfo;
    }

    public void setCaoCaoCarExtInfo(CaoCaoCar caoCaoCarExtInfo) {
        this.caoCaoCarExtInfo = caoCaoCarExtInfo;
    }

    public boolean isBrandAnim() {
        return brandAnim;
    }

    public void setBrandAnim(boolean brandAnim) {
        this.brandAnim = brandAnim;
    }

    public String getDiscountDetails() {
        return discountDetails;
    }

    public void setDiscountDetails(String discountDetails) {
        this.discountDetails = discountDetails;
    }

    public String getBalanceV2GrantAmount() {
        return balanceV2GrantAmount;
    }

    public void setBalanceV2GrantAmount(String balanceV2GrantAmount) {
        this.balanceV2GrantAmount = balanceV2GrantAmount;
    }

    /**
     * The accessor pair is named for a property "firstBrand" although the field is isFirstBrand,
     * so anything that maps by bean accessors sees the name without the "is" prefix.
     */
    public boolean isFirstBrand() {
        return isFirstBrand;
    }

    public void setFirstBrand(boolean firstBrand) {
        isFirstBrand = firstBrand;
    }

    public String getCompanyRuleId() {
        return companyRuleId;
    }

    public void setCompanyRuleId(String companyRuleId) {
        this.companyRuleId = companyRuleId;
    }

    public int getCountPerson() {
        // An unset or zero count is reported as one person, so callers that divide or multiply by
        // it never see 0. For example, a stored 0 returns 1 and a stored 3 returns 3. Negative
        // values are not adjusted.
        if(countPerson == 0){
            return 1;
        }
        return countPerson;
    }

    public void setCountPerson(int countPerson) {
        this.countPerson = countPerson;
    }

    public String getPricePrefix() {
        return pricePrefix;
    }

    public void setPricePrefix(String pricePrefix) {
        this.pricePrefix = pricePrefix;
    }

    /**
     * Read directly by isShouldDoAnimal, which returns this flag when a matching discount entry is
     * found.
     */
    public boolean isMaliRequest() {
        return isMaliRequest;
    }

    public void setMaliRequest(boolean maliRequest) {
        isMaliRequest = maliRequest;
    }

    public int getCashbackAmount() {
        return cashbackAmount;
    }

    public void setCashbackAmount(int cashbackAmount) {
        this.cashbackAmount = cashbackAmount;
    }

    public String getOrderChannel() {
        return orderChannel;
    }

    public void setOrderChannel(String orderChannel) {
        this.orderChannel = orderChannel;
    }

    public String getOrderChannelName() {
        return orderChannelName;
    }

    public void setOrderChannelName(String orderChannelName) {
        this.orderChannelName = orderChannelName;
    }

    public long getFailedCode() {
        return failedCode;
    }

    public void setFailedCode(long failedCode) {
        this.failedCode = failedCode;
    }

    public String getFailedDesc() {
        return failedDesc;
    }

    public void setFailedDesc(String failedDesc) {
        this.failedDesc = failedDesc;
    }

    public boolean isNeedShowAnim() {
        return needShowAnim;
    }

    public void setNeedShowAnim(boolean needShowAnim) {
        this.needShowAnim = needShowAnim;
    }

    public boolean isBrandItem() {
        return isBrandItem;
    }

    public void setBrandItem(boolean brandItem) {
        isBrandItem = brandItem;
    }

    public String getCarModelName() {
        return carModelName;
    }

    public void setCarModelName(String carModelName) {
        this.carModelName = carModelName;
    }

    public String getBrandIconUrl() {
        return brandIconUrl;
    }

    public void setBrandIconUrl(String brandIconUrl) {
        this.brandIconUrl = brandIconUrl;
    }

    public String getChannelGroupType() {
        return channelGroupType;
    }

    public void setChannelGroupType(String channelGroupType) {
        this.channelGroupType = channelGroupType;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    private String carCategory; // 车系code

    public String getCarCategory() {
        return carCategory;
    }

    public void setCarCategory(String carCategory) {
        this.carCategory = carCategory;
    }

    public boolean isSpecialCar() {
        return specialCar;
    }

    public void setSpecialCar(boolean specialCar) {
        this.specialCar = specialCar;
    }

    public ServiceCustomizeDetail getServiceCustomizeDetail() {
        return serviceCustomizeDetail;
    }

    public void setServiceCustomizeDetail(ServiceCustomizeDetail serviceCustomizeDetail) {
        this.serviceCustomizeDetail = serviceCustomizeDetail;
    }

    public List<SpecialModel> getServiceIcons() {
        return serviceIcons;
    }

    public void setServiceIcons(List<SpecialModel> serviceIcons) {
        this.serviceIcons = serviceIcons;
    }

    public List<CaoCaoCarCustomService> getServiceSpecialDescList() {
        return serviceSpecialDescList;
    }

    public void setServiceSpecialDescList(List<CaoCaoCarCustomService> serviceSpecialDescList) {
        this.serviceSpecialDescList = serviceSpecialDescList;
    }

    public void setAdTips(List<String> adTips) {
        this.adTips = adTips;
    }

    private boolean preSelect;//是否默认预选车型

    public boolean isPreSelect() {
        return preSelect;
    }

    public void setPreSelect(boolean preSelect) {
        this.preSelect = preSelect;
    }


    public String getOrderChannelType() {
        return orderChannelType;
    }

    public void setOrderChannelType(String orderChannelType) {
        this.orderChannelType = orderChannelType;
    }


    public List<String> getConfiguredTips() {
        return configuredTips;
    }

    public void setConfiguredTips(List<String> configuredTips) {
        this.configuredTips = configuredTips;
    }

    public List<String> getPicConfiguredTips() {
        return picConfiguredTips;
    }

    public void setPicConfiguredTips(List<String> picConfiguredTips) {
        this.picConfiguredTips = picConfiguredTips;
    }




    public String getCallMoreGuideTitle() {
        return callMoreGuideTitle;
    }

    public void setCallMoreGuideTitle(String callMoreGuideTitle) {
        this.callMoreGuideTitle = callMoreGuideTitle;
    }

    public CustomizedCarInfo getCallCustomizedCarInfo() {
        return callCustomizedCarInfo;
    }

    public void setCallCustomizedCarInfo(CustomizedCarInfo callCustomizedCarInfo) {
        this.callCustomizedCarInfo = callCustomizedCarInfo;
    }

    public List<GuideTip> getGuideTips() {
        return guideTips;
    }

    public void setGuideTips(List<GuideTip> guideTips) {
        this.guideTips = guideTips;
    }

    public GuideToCallTipsConfig getLeadGuideToCallTipsConfigDTO() {
        return leadGuideToCallTipsConfigDTO;
    }

    public void setLeadGuideToCallTipsConfigDTO(GuideToCallTipsConfig leadGuideToCallTipsConfigDTO) {
        this.leadGuideToCallTipsConfigDTO = leadGuideToCallTipsConfigDTO;
    }

    public EstimateExtraTips getExtraTipsDTO() {
        return extraTipsDTO;
    }

    public void setExtraTipsDTO(EstimateExtraTips extraTipsDTO) {
        this.extraTipsDTO = extraTipsDTO;
    }


    public GuideTip getLabelWithKeyInfo(List<GuideTip> guideTips, int keyInfo) {
        return null;
    }

    public List<String> getSupportedBusiness() {
        return supportedBusiness;
    }

    public void setSupportedBusiness(List<String> supportedBusiness) {
        this.supportedBusiness = supportedBusiness;
    }

    public String getDiscountIconType() {
        return discountIconType;
    }

    public void setDiscountIconType(String discountIconType) {
        this.discountIconType = discountIconType;
    }

    public int getDiscountDiff() {
        return discountDiff;
    }

    public void setDiscountDiff(int discountDiff) {
        this.discountDiff = discountDiff;
    }

    public int getDiscountEstimatePrice() {
        return discountEstimatePrice;
    }

    public void setDiscountEstimatePrice(int discountEstimatePrice) {
        this.discountEstimatePrice = discountEstimatePrice;
    }

    public String getDiscountIconUrl() {
        return discountIconUrl;
    }

    public void setDiscountIconUrl(String discountIconUrl) {
        this.discountIconUrl = discountIconUrl;
    }

    public String getDiscountIcon() {
        return discountIcon;
    }

    public void setDiscountIcon(String discountIcon) {
        this.discountIcon = discountIcon;
    }

    public EstimatePriceInfo getCaoCaoCar() {
        return caoCaoCar;
    }

    public void setCaoCaoCar(EstimatePriceInfo caoCaoCar) {
        this.caoCaoCar = caoCaoCar;
    }

    public void setVehicleIconType(String vehicleIconType) {
        this.vehicleIconType = vehicleIconType;
    }

    public Boolean getEnable() {
        // A missing value counts as enabled. For example, null returns true, while an explicit
        // false returns false.
        if(enable == null){
            return true;
        }
        return enable;
    }

    public void setEnable(Boolean enable) {
        this.enable = enable;
    }

    public String getExtInfo() {
        return extInfo;
    }

    public void setExtInfo(String extInfo) {
        this.extInfo = extInfo;
    }


    public int getBizType() {
        return bizType;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    public int getEstimatePrice() {
        return estimatePrice;
    }

    public void setEstimatePrice(int estimatePrice) {
        this.estimatePrice = estimatePrice;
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

    public int getStartFee() {
        return startFee;
    }

    public void setStartFee(int startFee) {
        this.startFee = startFee;
    }

    public String getVehicleIconUrl() {
        return vehicleIconUrl;
    }

    public void setVehicleIconUrl(String vehicleIconUrl) {
        this.vehicleIconUrl = vehicleIconUrl;
    }

    public String getVehicleIconType() {
        return vehicleIconType;
    }

    public int getCarPoolDiscountDiff() {
        return carPoolDiscountDiff;
    }

    public void setCarPoolDiscountDiff(int carPoolDiscountDiff) {
        this.carPoolDiscountDiff = carPoolDiscountDiff;
    }

    public int getCarPoolDiscountEstimatePrice() {
        return carPoolDiscountEstimatePrice;
    }

    public void setCarPoolDiscountEstimatePrice(int carPoolDiscountEstimatePrice) {
        this.carPoolDiscountEstimatePrice = carPoolDiscountEstimatePrice;
    }

    public EstimatePriceInfo getCarpoolPriceInfo() {
        return carpoolPriceInfo;
    }

    public void setCarpoolPriceInfo(EstimatePriceInfo carpoolPriceInfo) {
        this.carpoolPriceInfo = carpoolPriceInfo;
    }

    public String getEstimateId() {
        return estimateId;
    }

    public void setEstimateId(String estimateId) {
        this.estimateId = estimateId;
    }

    public int getServiceType() {
        return serviceType;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    public int getCarPoolEstimatePrice() {
        return carPoolEstimatePrice;
    }

    public void setCarPoolEstimatePrice(int carPoolEstimatePrice) {
        this.carPoolEstimatePrice = carPoolEstimatePrice;
    }

    /**
     * Child estimates use this same type, so each element may itself carry sub-estimates, carpool
     * info and a caoCaoCar entry.
     */
    public List<EstimatePriceInfo> getSubEstimateList() {
        return subEstimateList;
    }

    public void setSubEstimateList(List<EstimatePriceInfo> subEstimateList) {
        this.subEstimateList = subEstimateList;
    }

    private List<EstimatePriceInfo> subEstimateList;

    private int sequence;//顺序

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    private int selected;//0表示未选中，1表示选中

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    private int pricingValuationType;//计价项

    public int getPricingValuationType() {
        return pricingValuationType;
    }

    public void setPricingValuationType(int pricingValuationType) {
        this.pricingValuationType = pricingValuationType;
    }

    public String getPricingValuationIcon() {
        String pricingValuationIcon = null;
        // Skipping the parse for a null or empty extInfo keeps a blank string from reaching
        // fastjson.
        if (!TextUtils.isEmpty(extInfo)) {
            JSONObject jsonObject = JSON.parseObject(extInfo);
            // With a parse result of null, or when the key is absent, the method returns null
            // rather than an empty string.
            if(jsonObject != null)
                pricingValuationIcon = jsonObject.getString("pricingValuationIcon");
        }
        return pricingValuationIcon;
    }

    public static final int CARPOOL_SERVICE_MODEL = 2;

    private int serviceMode;

    public int getServiceMode(){
        return serviceMode;
    }

    public void setServiceMode(int serviceMode) {
        this.serviceMode = serviceMode;
    }

    public UserPowerInfo getUserPowerInfo() {
        UserPowerInfo userPowerInfo = null;
        // The value under levelVipUpgrade is read as a string and then parsed a second time into
        // UserPowerInfo. Because getString turns a nested JSON object into its text, this handles
        // both an embedded object and a quoted JSON string. The result is null when extInfo, the
        // parsed root or that value is empty.
        if (!TextUtils.isEmpty(extInfo)) {
            JSONObject extJson = JSON.parseObject(extInfo);
            if (extJson != null) {
                String levelVipUpgrade = extJson.getString("levelVipUpgrade");
                if (!TextUtils.isEmpty(levelVipUpgrade)) {
                    userPowerInfo = JSON.parseObject(levelVipUpgrade, UserPowerInfo.class);
                }
            }
        }
        return userPowerInfo;
    }

    /**
     * 是否支持企业支付
     */
    public boolean isSupportCompany() {
        // A null or empty supportedBusiness list means no support. Otherwise List.contains uses
        // equals, so "company_pay" must match exactly, including case.
        if (!CollectionUtils.isEmpty(supportedBusiness)) {
            return supportedBusiness.contains("company_pay");
        }
        return false;
    }

    /**
     * 是否有代叫人
     */
    public boolean isSupportCallOther() {
        if (!CollectionUtils.isEmpty(supportedBusiness)) {
            // This check also matches one exact, case-sensitive token and gives false when the
            // list is null or empty.
            return supportedBusiness.contains("for_others");
        }
        return false;
    }

    //优惠详情中含originType为39的项时，取决于是否员工直推请求
    public boolean isShouldDoAnimal(){
        // The whole body sits inside a catch of Exception, so malformed JSON or a null element in
        // the parsed list makes the method return false after printing the stack trace, rather
        // than throwing.
        try {
            if (!TextUtils.isEmpty(discountDetails)) {
                List<JSONObject> arrayList = JSON.parseArray(discountDetails, JSONObject.class);
                // Scanning stops at the first entry whose originType is "39", and the method then
                // returns isMaliRequest. getString turns a numeric 39 into "39", so both JSON
                // forms match. For example, [{"originType":"12"},{"originType":39}] with
                // isMaliRequest true returns true. When no entry matches, the result is false.
                for (JSONObject jsonObject : arrayList) {
                    if (TextUtils.equals("39", jsonObject.getString("originType"))) {
                       return isMaliRequest;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    /**
     * 多点
     */
    public boolean isSupportMulti() {
        if (!CollectionUtils.isEmpty(supportedBusiness)) {
            // Same shape as the other supportedBusiness checks: an exact-token match, and false
            // for a null or empty list.
            return supportedBusiness.contains("multi_dest");
        }
        return false;
    }


    public String userCouponIcon() {
        // Starts as "" so that an empty extInfo, a missing displayInfo or a null parse result all
        // give an empty string. However, once displayInfo parses, a missing showIcon key makes
        // getString return null, so callers can still receive null.
        String showIcon = "";
        if (TextUtils.isEmpty(extInfo)) {
            return showIcon;
        }
        JSONObject extJson = JSON.parseObject(extInfo);
        if (extJson != null) {
            // displayInfo is a second JSON layer. It is read as text and parsed again before
            // showIcon is looked up.
            String displayInfo = extJson.getString("displayInfo");
            if (!TextUtils.isEmpty(displayInfo)) {
                JSONObject displayInfoJson = JSON.parseObject(displayInfo);
                if (displayInfoJson != null) {
                    showIcon = displayInfoJson.getString("showIcon");
                }
            }
        }
        return showIcon;
    }


    public String getAreaType() {
        // An empty extInfo returns null here, unlike userCouponIcon, which returns "" in the same
        // case.
        if (TextUtils.isEmpty(extInfo)) {
            return null;
        }
        JSONObject extJson = JSON.parseObject(extInfo);
        // The result is null when billingAreaType is absent from the JSON.
        return extJson.getString("billingAreaType");
    }


    public String getAreaCode() {
        // This follows the same steps as getAreaType but reads billingAreaCode.
        if (TextUtils.isEmpty(extInfo)) {
            return null;
        }
        JSONObject extJson = JSON.parseObject(extInfo);
        return extJson.getString("billingAreaCode");
    }

    /**
     * Applies the same activityInfo test as hasLimitActivity, so when that method returns true
     * this one returns the parsed marketReqId, which may itself be null. In every other case,
     * including activityType 2 or a missing activityInfo, it returns "".
     */
    public String getMarketingReqId() {
        if (!TextUtils.isEmpty(extInfo)) {
            JSONObject extJson = JSON.parseObject(extInfo);
            if (extJson != null) {
                String activityInfoStr = extJson.getString("activityInfo");
                if (!TextUtils.isEmpty(activityInfoStr)) {
                    LimitActivityInfo limitActivityInfo = JSON.parseObject(activityInfoStr, LimitActivityInfo.class);
                    // Only activityType 1 qualifies. For example, activityInfo
                    // {"activityType":1,...} yields its marketReqId, and {"activityType":0} falls
                    // through to "".
                    if (limitActivityInfo != null && limitActivityInfo.getActivityType() == 1) {
                        return limitActivityInfo.getMarketReqId();
                    }
                }
            }
        }
        return "";
    }

    /**
     * Returns true only when extInfo contains an activityInfo entry that parses to a
     * LimitActivityInfo with activityType 1. Each call reparses extInfo on its own and shares no
     * state with getMarketingReqId.
     */
    public boolean hasLimitActivity(){
        if(TextUtils.isEmpty(extInfo)) {
            return false;
        }
        JSONObject extJson = JSON.parseObject(extInfo);
        if(extJson != null){
            String activityInfoStr = extJson.getString("activityInfo");
            if(!TextUtils.isEmpty(activityInfoStr)){
                LimitActivityInfo limitActivityInfo = JSON.parseObject(activityInfoStr, LimitActivityInfo.class);
                if(limitActivityInfo != null && limitActivityInfo.getActivityType() == 1){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A non-static inner class, so each instance is tied to an enclosing EstimatePriceInfo and
     * keeps a hidden reference to it. Serializing an instance therefore also writes out that outer
     * object.
     */
    public class EstimateExtraTips implements Serializable {
        private String content;//标签
        private int type;//类型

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
