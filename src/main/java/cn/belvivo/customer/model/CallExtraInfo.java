/*
 * Holds the extra options a client sends along with a ride order, as a mutable bean with one
 * getter and one setter per field and no logic beyond storing values. Callers fill it through the
 * setters or the one-argument constructor and read it back through the getters. Nothing here
 * checks ranges or consistency between fields, so every code stored in it is interpreted only by
 * the code that reads it.
 */
package cn.belvivo.customer.model;

import java.util.List;

/**
 * 下单时需传递的参数
 */
public class CallExtraInfo {
    /**
     * Plain int, so an unset value reads as 0; no constant in this class lists the valid codes.
     */
    private int recommendType;
    private String routeId;
    private String originRouteId;
    private String selectPathStrategy;
    private String pathAttrs;
    /**
     * Starts false with the no-argument constructor; the one-argument constructor is the only
     * constructor that sets it.
     */
    private boolean checkOriginLocalDistance;//true 判断用户原起点上车点差距
    private String demandEstimateNo; // 估算单号
    private int isEndFromGaoDeSearch;//0 目的地地址来自选中poi；1 目的地地址来自手动在地图上取点 ；默认下单：0 目的地地址来自选中poi
    private String surpriseBenefits;//有惊喜福利是否已领
    private String companyPayRuleId;
    private String skinName; // 面板皮肤
    private String userInfos;
    /**
     * Held as a String rather than a boolean, so an unset value is null and readers compare text
     * codes.
     */
    private String hadShowPriorityCall;//优先级叫队头部，弹窗已展示，默认未展示
    /**
     * 额外服务费
     */
    private long additionalFee;
    /**
     * 感谢费
     */
    private String thanksFee;
//    是否开启优先呼叫谁首选  1-新配置  2-老配置
    private int priorityContactWhoTel = 1;

    /**
     * The only snake-case field; its accessors getCustomize_ext and setCustomize_ext keep the
     * underscore, so the bean property name is customize_ext as well.
     */
    private String customize_ext;
    private String clientDefinedParams; // 呼叫订单参数

    /**
     * A plain int, so it reads 0 until setFromDawnUpgrade is called.
     */
    private int fromDawnUpgrade; //是否显示凌晨单转升

    /**
     * Although the comment shows an array of values, the field is a single String, so any list has
     * to be written into and read out of the text by the caller.
     */
    private String journeyCustomizesList; // 按照行程中选择的传值，选择3个传 ["dalyNight","dalyDawn","dalyNightDawn"]
    private int levelVipUpgrade; //等级 VIP 单转升
    /**
     * Integer rather than int, like deliverStrategy and receiveStrategy below, so null can mean
     * not set, unlike the int flags that default to 0.
     */
    private Integer driverResponseFlag; // 送驾服务标识
    private Integer deliverStrategy;//2-立即送、1-接驾送
    private Integer receiveStrategy;//1-立即接、2-接驾后再接
    /**
     * The listed codes are numbers but the field is a String, so readers must compare the digit
     * text, and an unset value is null rather than the initial code.
     */
    private String leadGuideCallCheckStatus; //(0, "初始态"),(1, "inited"),(2, "deposited");
    /**
     * Defaults to false, so the skip only happens when a caller sets it true.
     */
    private boolean healthCodeUploadJump; // 传true表示要跳过
    private String encryptCode; //   加密串
    private String realistPic; //司机实拍确认照
    /**
     * With either constructor this starts at 0, which is neither of the listed codes 1 and 2.
     */
    private int realNameCertified;//是否已实名认证，1是，2否
    private String companyNo; // 企业代号
    /**
     * A String like isAgreePersonPay, so the codes are compared as text and an unset value is
     * null.
     */
    private String isCompanyPay; // "0-客户个人付 1-企业付客户个人付 2-企业付客户企业付")
    private String isAgreePersonPay; //１代表客户同意自己支付的部分，０代表不同意
    /**
     * The setter stores the caller's list reference and the getter returns that same reference, so
     * changes made through either one show up in the other.
     */
    private List<String> leaveMsgForDriver;

    /**
     * Leaves every field at its Java default except priorityContactWhoTel, which its initializer
     * sets to 1.
     */
    public CallExtraInfo() {}

    /**
     * Sets only checkOriginLocalDistance; every other field keeps its default, so
     * priorityContactWhoTel is still 1.
     */
    public CallExtraInfo(boolean checkOriginLocalDistance) {
        this.checkOriginLocalDistance = checkOriginLocalDistance;
    }

    public long getAdditionalFee() {
        return additionalFee;
    }

    public String getClientDefinedParams() {
        return clientDefinedParams;
    }

    public String getCompanyNo() {
        return companyNo;
    }

    public String getCompanyPayRuleId() {
        return companyPayRuleId;
    }

    public String getCustomize_ext() {
        return customize_ext;
    }

    public Integer getDeliverStrategy() {
        return deliverStrategy;
    }

    public String getDemandEstimateNo() {
        return demandEstimateNo;
    }

    public Integer getDriverResponseFlag() {
        return driverResponseFlag;
    }

    public String getEncryptCode() {
        return encryptCode;
    }

    public int getFromDawnUpgrade() {
        return fromDawnUpgrade;
    }

    public String getHadShowPriorityCall() {
        return hadShowPriorityCall;
    }

    public String getIsAgreePersonPay() {
        return isAgreePersonPay;
    }

    public String getIsCompanyPay() {
        return isCompanyPay;
    }

    public int getIsEndFromGaoDeSearch() {
        return isEndFromGaoDeSearch;
    }

    public String getJourneyCustomizesList() {
        return journeyCustomizesList;
    }

    public String getLeadGuideCallCheckStatus() {
        return leadGuideCallCheckStatus;
    }

    public List<String> getLeaveMsgForDriver() {
        return leaveMsgForDriver;
    }

    public int getLevelVipUpgrade() {
        return levelVipUpgrade;
    }

    public String getOriginRouteId() {
        return originRouteId;
    }

    public String getPathAttrs() {
        return pathAttrs;
    }

    /**
     * Returns 1 until setPriorityContactWhoTel is called, because of the field initializer.
     */
    public int getPriorityContactWhoTel() {
        return priorityContactWhoTel;
    }

    public int getRealNameCertified() {
        return realNameCertified;
    }

    public String getRealistPic() {
        return realistPic;
    }

    public Integer getReceiveStrategy() {
        return receiveStrategy;
    }

    public int getRecommendType() {
        return recommendType;
    }

    public String getRouteId() {
        return routeId;
    }

    public String getSelectPathStrategy() {
        return selectPathStrategy;
    }

    public String getSkinName() {
        return skinName;
    }

    public String getSurpriseBenefits() {
        return surpriseBenefits;
    }

    /**
     * Returns the fee as text, unlike getAdditionalFee which returns a long; any number parsing is
     * left to the caller.
     */
    public String getThanksFee() {
        return thanksFee;
    }

    public String getUserInfos() {
        return userInfos;
    }

    public boolean isCheckOriginLocalDistance() {
        return checkOriginLocalDistance;
    }

    public boolean isHealthCodeUploadJump() {
        return healthCodeUploadJump;
    }

    /**
     * Stores any long without checking, including 0 or negative values.
     */
    public void setAdditionalFee(long additionalFee) {
        this.additionalFee = additionalFee;
    }

    public void setCheckOriginLocalDistance(boolean checkOriginLocalDistance) {
        this.checkOriginLocalDistance = checkOriginLocalDistance;
    }

    public void setClientDefinedParams(String clientDefinedParams) {
        this.clientDefinedParams = clientDefinedParams;
    }

    public void setCompanyNo(String companyNo) {
        this.companyNo = companyNo;
    }

    public void setCompanyPayRuleId(String companyPayRuleId) {
        this.companyPayRuleId = companyPayRuleId;
    }

    public void setCustomize_ext(String customize_ext) {
        this.customize_ext = customize_ext;
    }

    public void setDeliverStrategy(Integer deliverStrategy) {
        this.deliverStrategy = deliverStrategy;
    }

    public void setDemandEstimateNo(String demandEstimateNo) {
        this.demandEstimateNo = demandEstimateNo;
    }

    public void setDriverResponseFlag(Integer driverResponseFlag) {
        this.driverResponseFlag = driverResponseFlag;
    }

    public void setEncryptCode(String encryptCode) {
        this.encryptCode = encryptCode;
    }

    public void setFromDawnUpgrade(int fromDawnUpgrade) {
        this.fromDawnUpgrade = fromDawnUpgrade;
    }

    public void setHadShowPriorityCall(String hadShowPriorityCall) {
        this.hadShowPriorityCall = hadShowPriorityCall;
    }

    public void setHealthCodeUploadJump(boolean healthCodeUploadJump) {
        this.healthCodeUploadJump = healthCodeUploadJump;
    }

    public void setIsAgreePersonPay(String isAgreePersonPay) {
        this.isAgreePersonPay = isAgreePersonPay;
    }

    public void setIsCompanyPay(String isCompanyPay) {
        this.isCompanyPay = isCompanyPay;
    }

    public void setIsEndFromGaoDeSearch(int isEndFromGaoDeSearch) {
        this.isEndFromGaoDeSearch = isEndFromGaoDeSearch;
    }

    public void setJourneyCustomizesList(String journeyCustomizesList) {
        this.journeyCustomizesList = journeyCustomizesList;
    }

    public void setLeadGuideCallCheckStatus(String leadGuideCallCheckStatus) {
        this.leadGuideCallCheckStatus = leadGuideCallCheckStatus;
    }

    public void setLeaveMsgForDriver(List<String> leaveMsgForDriver) {
        this.leaveMsgForDriver = leaveMsgForDriver;
    }

    public void setLevelVipUpgrade(int levelVipUpgrade) {
        this.levelVipUpgrade = levelVipUpgrade;
    }

    public void setOriginRouteId(String originRouteId) {
        this.originRouteId = originRouteId;
    }

    public void setPathAttrs(String pathAttrs) {
        this.pathAttrs = pathAttrs;
    }

    /**
     * Accepts any int; nothing limits it to the two codes named in the field's comment.
     */
    public void setPriorityContactWhoTel(int priorityContactWhoTel) {
        this.priorityContactWhoTel = priorityContactWhoTel;
    }

    public void setRealNameCertified(int realNameCertified) {
        this.realNameCertified = realNameCertified;
    }

    public void setRealistPic(String realistPic) {
        this.realistPic = realistPic;
    }

    public void setReceiveStrategy(Integer receiveStrategy) {
        this.receiveStrategy = receiveStrategy;
    }

    public void setRecommendType(int recommendType) {
        this.recommendType = recommendType;
    }

    public void setRouteId(String routeId) {
        this.routeId = routeId;
    }

    public void setSelectPathStrategy(String selectPathStrategy) {
        this.selectPathStrategy = selectPathStrategy;
    }

    public void setSkinName(String skinName) {
        this.skinName = skinName;
    }

    public void setSurpriseBenefits(String surpriseBenefits) {
        this.surpriseBenefits = surpriseBenefits;
    }

    public void setThanksFee(String thanksFee) {
        this.thanksFee = thanksFee;
    }

    public void setUserInfos(String userInfos) {
        this.userInfos = userInfos;
    }
}
