/*
 * Plain mutable holder with one getter and one setter per field. The caller fills it before the
 * signing screen opens. Every field is a String, starts as null and is stored exactly as given,
 * since no setter checks or converts its value.
 */
package cn.belvivo.pay.alipay;

/**
 * What the caller hands to the Huazhi (Alipay credit) password-free signing screen: where the
 * cashier is and the agreement parameters sent with agreeApply.
 */
public class BindHuaZhiParam {
    /**
     * Base address of the cashier; it is kept apart from the agreement values stored below it.
     */
    private String baseUrl;
    /**
     * The fields from here down are carried as plain text, so numeric codes such as the city code
     * arrive as strings and are never parsed in this class.
     */
    private String bizLine;
    private String cityCode;
    private String serviceCode;
    private String userNo;
    private String userType;
    private String agreeMode;
    private String unknowDialogHint;
    private String remark;
    private String channelType;

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getBizLine() {
        return bizLine;
    }

    public void setBizLine(String bizLine) {
        this.bizLine = bizLine;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }

    public String getUserNo() {
        return userNo;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getAgreeMode() {
        return agreeMode;
    }

    public void setAgreeMode(String agreeMode) {
        this.agreeMode = agreeMode;
    }

    public String getUnknowDialogHint() {
        return unknowDialogHint;
    }

    public void setUnknowDialogHint(String unknowDialogHint) {
        this.unknowDialogHint = unknowDialogHint;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getChannelType() {
        return channelType;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }
}
