/*
 * Holds the data of a call-car request from the client: where the trip starts and ends, who places
 * it, the device it came from, and how the pickup point was recommended or the order labelled. It
 * is a flat mutable bean: each getter returns its field as is and each setter assigns without
 * checks, so validation, defaults and conversion are left to the code that fills or reads it.
 * Unset primitive fields read as 0 or 0.0 rather than null, and callers cannot tell them apart
 * from a real zero.
 */
package cn.belvivo.poly.model;

public class CallCarParams {

    /**
     * Start and end places are each described several ways, all set independently: district and
     * city codes, a district name with a location text (startLoc, endLoc), and a
     * longitude/latitude pair with a POI id. Nothing here keeps these in agreement.
     */
    private String       startDistrictCode; // 出发地区域码
    private String       startCityCode;  // 出发地城市码
    private String       costCity; // 所花的钱计入到该城市
    private String       demandOrigin; // 需求来源
    /**
     * The customer's device position, kept apart from orderStartLg/orderStartLt, so the place the
     * user stands and the trip's start point can differ.
     */
    private double       customerLg; // 定位经度
    private double       customerLt; // 定位维度
    /**
     * One of several device identifiers here, alongside androidId and mpImei; each is set on its
     * own and none is derived from another.
     */
    private String       customerDeviceId;
    private String       customerMobile; // 下单人手机号
    private String       customerName;
    /**
     * An int code with no named constants in this class; an unset value reads as 0.
     */
    private int          origin; // 下单来源
    private String       startDistrict;
    private String       startLoc;
    /**
     * Both coordinate pairs of the trip default to 0.0, which is itself a valid coordinate, so 0.0
     * alone cannot show that a point is missing.
     */
    private double       orderStartLg; // 行程出发地经度
    private double       orderStartLt; // 行程出发地纬度
    private String       orderStartPoiId;
    private String       terminalType;
    /**
     * Stored as a raw long; this class fixes no unit or epoch, so check the code that sets it
     * before comparing it with other times.
     */
    private long         useTime; // 大约用车时间
    private String       endLoc;
    private String       endDistrict;
    private String       endDistrictCode;
    private String       endCityCode;
    private double       orderEndLg; // 行程目的地经度
    private double       orderEndLt; // 行程目的地纬度
    private String       orderEndPoiId;

    /**
     * Waypoints travel as one String here, while CallParams uses AddressInfo objects; how several
     * stops are encoded is left to the producer and the reader.
     */
    private String       midWay;

    /**
     * Passenger count; 0 when never set, so a reader that needs at least one person must handle
     * that case.
     */
    private int          countPerson;
    private String       customerRequire;
    /**
     * As a primitive long this field cannot be null, so the optional case the comment allows shows
     * up as 0.
     */
    private long         demandLabels; // 接口约定下单的含义(可为空)
    private String       uid; // 用户id

    /**
     * Kept as text and never parsed here, so comparing versions with String methods orders them
     * character by character.
     */
    private String       version;

    private String       whoName;
    private String       whoTel;

    // 下单类型 0表示其他
    private int          orderOwner;
    // 厂商品牌
    private String       mpBrand;
    // 操作系统版本号
    private String       osVersion;
    // 手机型号
    private String       mpModal;
    // 厂商类型
    private int          mpType;
    // 手机唯一标示
    private String       mpImei;

    /**
     * Free-form text passed through untouched; no parsing happens in this class.
     */
    private String       extInfo;

    /**
     * Held as raw text; this class never parses or checks it, so malformed content surfaces only
     * where a reader decodes it.
     */
    private String callServiceTypesJson;

    private String        androidId;

    /**
     * 系统推荐上车点名称
     */
    private String        recommendAboardName;

    /**
     * 上车点推荐规则
     */
    private long          recommendAboardRuleId;

    /**
     * 外部订单号
     */
    private String        outOrderNo;

    /**
     * 下单短信验证
     */
    private int           smsPolicy;

    /**
     * 客户端生成的随机数
     */
    private String        randomId;

    public String getAndroidId() {
        return androidId;
    }

    public String getCallServiceTypesJson() {
        return callServiceTypesJson;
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

    public String getMidWay() {
        return midWay;
    }

    public String getMpBrand() {
        return mpBrand;
    }

    public String getMpImei() {
        return mpImei;
    }

    public String getMpModal() {
        return mpModal;
    }

    public int getMpType() {
        return mpType;
    }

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

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public void setCallServiceTypesJson(String callServiceTypesJson) {
        this.callServiceTypesJson = callServiceTypesJson;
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

    public void setMidWay(String midWay) {
        this.midWay = midWay;
    }

    public void setMpBrand(String mpBrand) {
        this.mpBrand = mpBrand;
    }

    public void setMpImei(String mpImei) {
        this.mpImei = mpImei;
    }

    public void setMpModal(String mpModal) {
        this.mpModal = mpModal;
    }

    public void setMpType(int mpType) {
        this.mpType = mpType;
    }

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
