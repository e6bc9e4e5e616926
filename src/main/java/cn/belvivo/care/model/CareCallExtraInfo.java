/*
 * Carries optional extra settings for a ride call: company billing fields, dispatch strategies, a
 * customised extension string, an added-fee amount, masked-number info, path attributes and two
 * boolean switches. It is a plain mutable holder with no logic. Beyond the getters and setters,
 * its only behaviour is a constructor that presets checkOriginLocalDistance.
 */
package cn.belvivo.care.model;

public class CareCallExtraInfo {
    private String companyNo;           //企业单必填

    private String companyPayRuleId;    //企业使用的规则id

    private String customize_ext;      //个性化字段

    /**
     * The strategy and flag fields are Integer, so null means unset, and unboxing them into int
     * without a check throws NullPointerException.
     */
    private Integer deliverStrategy;    //发单策略

    private Integer receiveStrategy;    //接受策略

    private Integer driverResponseFlag; //是否开启swoop

    /**
     * Unlike the Integer fields, this int defaults to 0 and cannot express an unset state.
     */
    private int realNameCertified;//是否实名认证

    /**
     * Kept as text here, while CareEstimateParams holds its thanksFee as an int, so code moving
     * the value between them must convert it.
     */
    private String thanksFee;        // 加价总额(元)

    private String userInfos;        //隐号信息

    private String pathAttrs;        // format - a=1&b=2&c=3

    /**
     * These two flags are Strings rather than booleans, so the producer and the consumer decide
     * their accepted values, not this class.
     */
    private String isCompanyPay;       //是否企业支付

    private String isAgreePersonPay; // 是否同意个人支付

    private boolean checkOriginLocalDistance; //是否校验起点与当前位置的距离

    private boolean healthCodeUploadJump;//是否跳到健康码上传界面

    public boolean isCheckOriginLocalDistance() {
        return checkOriginLocalDistance;
    }

    public String getCompanyNo() {
        return companyNo;
    }

    public String getCompanyPayRuleId() {
        return companyPayRuleId;
    }

    /**
     * The accessor names keep the underscore, so the bean property derived from them is also
     * customize_ext.
     */
    public String getCustomize_ext() {
        return customize_ext;
    }

    public Integer getDeliverStrategy() {        return deliverStrategy;    }

    public Integer getDriverResponseFlag() {        return driverResponseFlag;    }

    public String getIsAgreePersonPay() {
        return isAgreePersonPay;
    }

    public String getIsCompanyPay() {
        return isCompanyPay;
    }

    public String getPathAttrs() {
        return pathAttrs;
    }

    public int getRealNameCertified() {
        return realNameCertified;
    }

    public Integer getReceiveStrategy() {
        return receiveStrategy;
    }

    public String getThanksFee() { return thanksFee;    }

    public String getUserInfos() {        return userInfos;    }

    public boolean isHealthCodeUploadJump() {
        return healthCodeUploadJump;
    }
    public void setCheckOriginLocalDistance(boolean checkOriginLocalDistance) {
        this.checkOriginLocalDistance = checkOriginLocalDistance;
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

    public void setDeliverStrategy(Integer deliverStrategy) {        this.deliverStrategy = deliverStrategy;    }

    public void setDriverResponseFlag(Integer driverResponseFlag) {        this.driverResponseFlag = driverResponseFlag;    }

    public void setHealthCodeUploadJump(boolean healthCodeUploadJump) {
        this.healthCodeUploadJump = healthCodeUploadJump;
    }

    public void setIsAgreePersonPay(String isAgreePersonPay) {
        this.isAgreePersonPay = isAgreePersonPay;
    }

    public void setIsCompanyPay(String isCompanyPay) {
        this.isCompanyPay = isCompanyPay;
    }

    public void setPathAttrs(String pathAttrs) {
        this.pathAttrs = pathAttrs;
    }

    public void setRealNameCertified(int realNameCertified) {
        this.realNameCertified = realNameCertified;
    }

    public void setReceiveStrategy(Integer receiveStrategy) {
        this.receiveStrategy = receiveStrategy;
    }

    public void setThanksFee(String thanksFee) { this.thanksFee = thanksFee;    }

    public void setUserInfos(String userInfos) {        this.userInfos = userInfos;    }

    /**
     * A default-constructed instance has checkOriginLocalDistance false, the same as the boolean
     * default; the second constructor differs only in that field.
     */
    public CareCallExtraInfo(){
    }

    public CareCallExtraInfo(boolean checkOriginLocalDistance){
        this.checkOriginLocalDistance=checkOriginLocalDistance;
    }

}
