/*
 * Plain mutable bean of ten String fields, each with an unchecked getter and setter. Every field
 * reads as null until it is set, and no field depends on another.
 */
package cn.belvivo.common.h5.jsbridgeDTO;

public class JsBridgeNannyNecessaryInfo {
    private String customerDeviceId;
    private String appVersion;
    private String customerLg;
    private String customerLt;
    private String mpBrand;
    private String mpType;
    private String mpModel;
    private String osVersion;
    private String whoName;
    private String whoTel;

    /**
     * whoName and whoTel are set independently; nothing here checks their format or requires both
     * to be present.
     */
    public String getWhoName() {
        return whoName;
    }

    public void setWhoName(String whoName) {
        this.whoName = whoName;
    }

    public String getWhoTel() {
        return whoTel;
    }

    public void setWhoTel(String whoTel) {
        this.whoTel = whoTel;
    }

    /**
     * customerLg and customerLt are stored as Strings, so any numeric format comes from whoever
     * sets them, and no parsing happens here.
     */
    public String getCustomerLg() {
        return customerLg;
    }

    public void setCustomerLg(String customerLg) {
        this.customerLg = customerLg;
    }

    public String getCustomerLt() {
        return customerLt;
    }

    public void setCustomerLt(String customerLt) {
        this.customerLt = customerLt;
    }

    /**
     * mpBrand, mpType and mpModel are three separate free-form strings with no validation or
     * defaults.
     */
    public String getMpBrand() {
        return mpBrand;
    }

    public void setMpBrand(String mpBrand) {
        this.mpBrand = mpBrand;
    }

    public String getMpType() {
        return mpType;
    }

    public void setMpType(String mpType) {
        this.mpType = mpType;
    }

    public String getMpModel() {
        return mpModel;
    }

    public void setMpModel(String mpModel) {
        this.mpModel = mpModel;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    /**
     * The getter returns the stored reference unchanged, so an unset id reads as null rather than
     * empty.
     */
    public String getCustomerDeviceId() {
        return customerDeviceId;
    }

    public void setCustomerDeviceId(String customerDeviceId) {
        this.customerDeviceId = customerDeviceId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }
}
