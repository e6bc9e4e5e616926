/*
 * Mutable bean that gathers the fields of a call-car request into one object, with one getter and
 * one setter per field and no logic of its own. @Keep stops the shrinker from removing or renaming
 * its members, so field names stay intact for any name-based serialization. Nothing is validated
 * or derived here. Whoever builds an instance must fill every field the receiver needs before
 * passing it on, because unset fields keep their Java defaults.
 */
package cn.belvivo.autodrive.module.confirm.entity;

import androidx.annotation.Keep;

@Keep
public class CallCarParams {
    /**
     * String fields start as null, not empty, so a field never set stays null when the object is
     * passed on.
     */
    private String androidId;
    private String areaId;
    /**
     * Service types travel here as one String, while CallServiceParams keeps them as a
     * List<CallServiceTypes>. Code moving data between the two must do that conversion itself.
     */
    private String callServiceTypesJson;
    private String cdeviceId;
    private String chineseCityName;
    private String cityName;
    private String clientIp;
    private String costCity;
    /**
     * An int, so it is 0 when setCountPerson is never called, and a request built that way carries
     * 0 rather than a missing value.
     */
    private int countPerson;
    private String customerDeviceId;
    /**
     * The customerLg and customerLt doubles default to 0.0, so an unset pair cannot be told apart
     * from a real 0.0, 0.0 point.
     */
    private double customerLg;
    private double customerLt;
    private String customerMobile;
    private String customerName;
    private String customerRequire;
    /**
     * A long here but a String in EstimateRequest. Copying between the two needs an explicit
     * conversion, and a String that is not a number has no direct long form.
     */
    private long demandLabels;
    private String demandOrigin;
    private String endCityCode;
    private String endDistrict;
    private String endDistrictCode;
    private String endLoc;
    private String extInfo;
    private String ip;
    private String midWay;
    private String mpBrand;
    private String mpImei;
    private String mpMacAddress;
    private String mpModal;
    /**
     * Like origin, orderOwner and smsPolicy, this int defaults to 0 when unset.
     */
    private int mpType;
    /**
     * The order start and end pairs are separate from the customer pair; nothing here checks that
     * they agree with each other or with the startLoc and endLoc strings.
     */
    private double orderEndLg;
    private double orderEndLt;
    private String orderEndPoiId;
    private int orderOwner;
    /**
     * EstimateRequest names the matching values startLg, startLt, endLg and endLt. Copying by
     * field name between the two classes will not pair them up.
     */
    private double orderStartLg;
    private double orderStartLt;
    private String orderStartPoiId;
    private int origin;
    private String osVersion;
    private String outOrderNo;
    private String randomId;
    private String recommendAboardName;
    /**
     * A long that is 0 when never set, in the same way as demandLabels and useTime.
     */
    private long recommendAboardRuleId;
    private int smsPolicy;
    private String startCityCode;
    private String startDistrict;
    private String startDistrictCode;
    private String startLoc;
    private String terminalType;
    private String uid;
    /**
     * Also a long in EstimateRequest, so it can be copied across as is, without conversion.
     */
    private long useTime;
    private String version;
    private String whoName;
    private String whoTel;

    /**
     * Every getter returns the stored field directly; the String fields are immutable, and the
     * number fields are copied by value.
     */
    public String getAndroidId() {
        return androidId;
    }

    public String getAreaId() {
        return areaId;
    }

    public String getCallServiceTypesJson() {
        return callServiceTypesJson;
    }

    public String getCdeviceId() {
        return cdeviceId;
    }

    public String getChineseCityName() {
        return chineseCityName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getClientIp() {
        return clientIp;
    }

    public String getCostCity() {
        return costCity;
    }

    public int getCountPerson() {
        return countPerson;
    }

    public String getCustomerDeviceId() {
        return customerDeviceId;
    }

    /**
     * The number getters return the default 0 or 0.0 when nothing was set, never null.
     */
    public double getCustomerLg() {
        return customerLg;
    }

    public double getCustomerLt() {
        return customerLt;
    }

    public String getCustomerMobile() {
        return customerMobile;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getCustomerRequire() {
        return customerRequire;
    }

    /**
     * The getter returns the long as stored; turning it into EstimateRequest's String form is left
     * to the caller.
     */
    public long getDemandLabels() {
        return demandLabels;
    }

    public String getDemandOrigin() {
        return demandOrigin;
    }

    public String getEndCityCode() {
        return endCityCode;
    }

    public String getEndDistrict() {
        return endDistrict;
    }

    public String getEndDistrictCode() {
        return endDistrictCode;
    }

    public String getEndLoc() {
        return endLoc;
    }

    public String getExtInfo() {
        return extInfo;
    }

    public String getIp() {
        return ip;
    }

    public String getMidWay() {
        return midWay;
    }

    public String getMpBrand() {
        return mpBrand;
    }

    public String getMpImei() {
        return mpImei;
    }

    public String getMpMacAddress() {
        return mpMacAddress;
    }

    public String getMpModal() {
        return mpModal;
    }

    public int getMpType() {
        return mpType;
    }

    /**
     * The getters for the order start and end pairs are independent, so reading one pair says
     * nothing about whether the other was filled.
     */
    public double getOrderEndLg() {
        return orderEndLg;
    }

    public double getOrderEndLt() {
        return orderEndLt;
    }

    public String getOrderEndPoiId() {
        return orderEndPoiId;
    }

    public int getOrderOwner() {
        return orderOwner;
    }

    public double getOrderStartLg() {
        return orderStartLg;
    }

    public double getOrderStartLt() {
        return orderStartLt;
    }

    public String getOrderStartPoiId() {
        return orderStartPoiId;
    }

    public int getOrigin() {
        return origin;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getOutOrderNo() {
        return outOrderNo;
    }

    public String getRandomId() {
        return randomId;
    }

    public String getRecommendAboardName() {
        return recommendAboardName;
    }

    public long getRecommendAboardRuleId() {
        return recommendAboardRuleId;
    }

    public int getSmsPolicy() {
        return smsPolicy;
    }

    public String getStartCityCode() {
        return startCityCode;
    }

    public String getStartDistrict() {
        return startDistrict;
    }

    public String getStartDistrictCode() {
        return startDistrictCode;
    }

    public String getStartLoc() {
        return startLoc;
    }

    public String getTerminalType() {
        return terminalType;
    }

    public String getUid() {
        return uid;
    }

    public long getUseTime() {
        return useTime;
    }

    public String getVersion() {
        return version;
    }

    public String getWhoName() {
        return whoName;
    }

    public String getWhoTel() {
        return whoTel;
    }

    /**
     * Every setter assigns its argument directly and overwrites any earlier value. None rejects
     * null, checks ranges or updates a related field.
     */
    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setCallServiceTypesJson(String callServiceTypesJson) {
        this.callServiceTypesJson = callServiceTypesJson;
    }

    public void setCdeviceId(String cdeviceId) {
        this.cdeviceId = cdeviceId;
    }

    public void setChineseCityName(String chineseCityName) {
        this.chineseCityName = chineseCityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setClientIp(String clientIp) {
        this.clientIp = clientIp;
    }

    public void setCostCity(String costCity) {
        this.costCity = costCity;
    }

    public void setCountPerson(int countPerson) {
        this.countPerson = countPerson;
    }

    public void setCustomerDeviceId(String customerDeviceId) {
        this.customerDeviceId = customerDeviceId;
    }

    /**
     * Setting one half of a customerLg and customerLt pair leaves the other half at its old value
     * or 0.0, so both setters belong together.
     */
    public void setCustomerLg(double customerLg) {
        this.customerLg = customerLg;
    }

    public void setCustomerLt(double customerLt) {
        this.customerLt = customerLt;
    }

    public void setCustomerMobile(String customerMobile) {
        this.customerMobile = customerMobile;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setCustomerRequire(String customerRequire) {
        this.customerRequire = customerRequire;
    }

    /**
     * Takes a long; a String value such as EstimateRequest's must be converted by the caller
     * first.
     */
    public void setDemandLabels(long demandLabels) {
        this.demandLabels = demandLabels;
    }

    public void setDemandOrigin(String demandOrigin) {
        this.demandOrigin = demandOrigin;
    }

    public void setEndCityCode(String endCityCode) {
        this.endCityCode = endCityCode;
    }

    public void setEndDistrict(String endDistrict) {
        this.endDistrict = endDistrict;
    }

    public void setEndDistrictCode(String endDistrictCode) {
        this.endDistrictCode = endDistrictCode;
    }

    public void setEndLoc(String endLoc) {
        this.endLoc = endLoc;
    }

    public void setExtInfo(String extInfo) {
        this.extInfo = extInfo;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setMidWay(String midWay) {
        this.midWay = midWay;
    }

    public void setMpBrand(String mpBrand) {
        this.mpBrand = mpBrand;
    }

    public void setMpImei(String mpImei) {
        this.mpImei = mpImei;
    }

    public void setMpMacAddress(String mpMacAddress) {
        this.mpMacAddress = mpMacAddress;
    }

    public void setMpModal(String mpModal) {
        this.mpModal = mpModal;
    }

    public void setMpType(int mpType) {
        this.mpType = mpType;
    }

    /**
     * Each order start and end setter writes just its own field, so all four need calling to fill
     * both pairs.
     */
    public void setOrderEndLg(double orderEndLg) {
        this.orderEndLg = orderEndLg;
    }

    public void setOrderEndLt(double orderEndLt) {
        this.orderEndLt = orderEndLt;
    }

    public void setOrderEndPoiId(String orderEndPoiId) {
        this.orderEndPoiId = orderEndPoiId;
    }

    public void setOrderOwner(int orderOwner) {
        this.orderOwner = orderOwner;
    }

    public void setOrderStartLg(double orderStartLg) {
        this.orderStartLg = orderStartLg;
    }

    public void setOrderStartLt(double orderStartLt) {
        this.orderStartLt = orderStartLt;
    }

    public void setOrderStartPoiId(String orderStartPoiId) {
        this.orderStartPoiId = orderStartPoiId;
    }

    public void setOrigin(int origin) {
        this.origin = origin;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setOutOrderNo(String outOrderNo) {
        this.outOrderNo = outOrderNo;
    }

    public void setRandomId(String randomId) {
        this.randomId = randomId;
    }

    public void setRecommendAboardName(String recommendAboardName) {
        this.recommendAboardName = recommendAboardName;
    }

    public void setRecommendAboardRuleId(long recommendAboardRuleId) {
        this.recommendAboardRuleId = recommendAboardRuleId;
    }

    public void setSmsPolicy(int smsPolicy) {
        this.smsPolicy = smsPolicy;
    }

    public void setStartCityCode(String startCityCode) {
        this.startCityCode = startCityCode;
    }

    public void setStartDistrict(String startDistrict) {
        this.startDistrict = startDistrict;
    }

    public void setStartDistrictCode(String startDistrictCode) {
        this.startDistrictCode = startDistrictCode;
    }

    public void setStartLoc(String startLoc) {
        this.startLoc = startLoc;
    }

    public void setTerminalType(String terminalType) {
        this.terminalType = terminalType;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUseTime(long useTime) {
        this.useTime = useTime;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setWhoName(String whoName) {
        this.whoName = whoName;
    }

    public void setWhoTel(String whoTel) {
        this.whoTel = whoTel;
    }
}
