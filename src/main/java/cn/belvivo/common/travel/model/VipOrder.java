/*
 * Carries one order as a plain mutable bean: identifiers, customer and driver details, car
 * details, start and end points, carpool data and display text, each in a private field with a
 * public getter and setter. Nothing is computed or validated except the dispatch type, whose plain
 * getter masks the stored value with DisPatchType.RELAY_ORDER while getRealDispatchType returns it
 * unmasked. List fields keep the caller's list by reference, so the object and its caller share
 * one list. Primitive fields start at 0 or false until set, so a missing value and a real zero
 * look the same.
 */
package cn.belvivo.common.travel.model;

import java.io.Serializable;
import java.util.List;

import cn.belvivo.common.travel.model.order.CarpoolRoutePlan;

/**
 * @Description: 专享服务
 */

public class VipOrder implements Serializable {

    private String fltNo;
    /**
     * Order, customer and driver numbers are primitive longs, so an unset number reads as 0 and
     * cannot be told apart from a real 0 by anything reading this object.
     */
    private long orderNo;
    private long customerNo;
    private long driverNo;
    /**
     * Kept as a raw long; this class applies no unit or time zone, so the meaning is whatever the
     * code that sets it uses, and readers must match it.
     */
    private long useTime;
    private String customerName;
    private String customerMobile;
    /**
     * Coded as an int whose values this class neither lists nor checks; the setter accepts any
     * int.
     */
    private int customerSex;
    private String customerRequire;
    private String whoName;
    private String whoTel;
    /**
     * Status and type are free ints; the setters accept any value, negatives included, and no
     * check against known codes is done here.
     */
    private int orderStatus;
    private int orderType;
    private String costCity;
    /**
     * A head count as an int; zero and negative values are stored without complaint.
     */
    private int countPerson;
    private int serviceType;
    private int specialLine;
    /**
     * As primitive doubles these default to 0.0, so an order whose points were never set reports
     * both points at 0.0, 0.0 rather than null.
     */
    private double orderStartLg;
    private double orderStartLt;
    private double orderEndLg;
    private double orderEndLt;
    /**
     * Text labels for the start and end points; they are independent of the numeric fields above
     * and nothing keeps the two in step.
     */
    private String startLoc;
    private String endLoc;
    private String driverPhone;
    private String driverName;
    private String driverPhoto;
    private int driverTotalService;
    /**
     * Stored exactly as given, with no rounding or range limit, so a rate set as 0.975 is read
     * back as 0.975.
     */
    private double driverEvaluateRate;
    private int driverVipFlag;
    private String carNumber;
    private String carBrand;
    private String carType;
    private String carColor;
    /**
     * Another int code with no range check; 0 until set.
     */
    private int customerComplaint;
    private String customerPhoto;
    private String revokeRemind;
    /**
     * Unlike the other time values here, kept as text; the class never parses it, so its format is
     * whatever the setter received.
     */
    private String revokePayTime;
    /**
     * Group number and group type are separate fields with no check tying them together; either
     * can be set without the other.
     */
    private long groupNo;
    private int groupType;
    private String carIcon;
    private String popImage;

    private String typedActivities;//活动相关文本

    private String recommendAboardName;//顺风车  推送的可以转乘的网约车
    private String recommendAboardRouteUrl;//顺风车  网约车对应的 路线 url

    //司机好评标签
    private int driverGoodTag;

    /**
     * activityId defaults to 0 and activityUrl to null, and nothing here requires one to be set
     * when the other is.
     */
    private long activityId;
    private String activityUrl;
    /**
     * A count held as a long; negative values are accepted as is.
     */
    private long arrivedSeconds;
    private int origin;

    /**
     * Coded as an int with no check on its range; 0 until set.
     */
    private int energyType;

    /**
     * Held as a String rather than a boolean, so any text is stored unchanged and reading it as on
     * or off is left to the code that uses it.
     */
    private String timingSwitch;

    /**
     * Another primitive long number, 0 until set.
     */
    private long billNo;

    //司机标签
    private List<DriverTag> driverTags;

    /**
     * Times and amounts kept as raw longs with no unit conversion; thanksFee in particular is an
     * integer, so a fractional amount has to be scaled to a whole number before it is stored.
     */
    private long startBillTime;
    private long dispatchTimeSeconds;
    private long thanksFee;
    private long responseTimeStamp;

    /**
     * Starts null rather than empty, like every list field here, so readers have to handle null
     * before iterating.
     */
    private List<CarpoolOrderInfo> carPoolSimpleInfoList;

    /**
     * 是否是多目的地切换
     */
    private boolean multipleDestinationSwitch;

    /**
     * End-point city and district details kept as strings; no lookup or consistency check links a
     * code to its name.
     */
    private String endCityCode;
    private String endDistrict;
    private String endDistrictCode;


    /**
     * 中途停靠站地址列表
     */
    private List<ServiceMidAddress> customerMidwayDTOS;

    /**
     * 订单派单类型
     */
    private int dispatchType;

    /**
     * Null until set and stored by reference, the same as the other list fields.
     */
    private List<CarpoolRoutePlan> routePlanList;

    /**
     * 拼车司机到达状态文案
     */
    private String carPoolTips;
    /**
     * 拼车司机订单状态文案
     */
    private String carPoolOrderStatusTips;

    /**
     * 是否拼车成功
     */
    private boolean carPooledSuc;

    /**
     * Static constants, so Java serialization leaves them out of each instance's written state;
     * their values are fixed at compile time.
     */
    public static final int GROUP_CARPOOL_TYPE = 2;
    public static final int RELAY_TYPE = 1;

    /**
     * 定位所在区域
     */
    private String  locationDistrict;

    /**
     * Independent of endDistrict and the other end-point fields; setting one never changes the
     * others.
     */
    public String getLocationDistrict() {
        return locationDistrict;
    }

    public void setLocationDistrict(String locationDistrict) {
        this.locationDistrict = locationDistrict;
    }

    /**
     * Like every accessor here except getDispatchType, returns the stored field unchanged.
     */
    public long getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(long orderNo) {
        this.orderNo = orderNo;
    }

    public long getCustomerNo() {
        return customerNo;
    }

    public void setCustomerNo(long customerNo) {
        this.customerNo = customerNo;
    }

    public long getDriverNo() {
        return driverNo;
    }

    public void setDriverNo(long driverNo) {
        this.driverNo = driverNo;
    }

    public long getUseTime() {
        return useTime;
    }

    public void setUseTime(long useTime) {
        this.useTime = useTime;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerMobile() {
        return customerMobile;
    }

    public void setCustomerMobile(String customerMobile) {
        this.customerMobile = customerMobile;
    }

    /**
     * customerPhoto is declared after customerComplaint but read and written the same way as the
     * other customer fields.
     */
    public String getCustomerPhoto() {
        return customerPhoto;
    }

    public void setCustomerPhoto(String customerPhoto) {
        this.customerPhoto = customerPhoto;
    }

    public int getCustomerSex() {
        return customerSex;
    }

    public void setCustomerSex(int customerSex) {
        this.customerSex = customerSex;
    }

    public String getCustomerRequire() {
        return customerRequire;
    }

    public void setCustomerRequire(String customerRequire) {
        this.customerRequire = customerRequire;
    }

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

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public String getCostCity() {
        return costCity;
    }

    public void setCostCity(String costCity) {
        this.costCity = costCity;
    }

    public int getCountPerson() {
        return countPerson;
    }

    public void setCountPerson(int countPerson) {
        this.countPerson = countPerson;
    }

    public int getServiceType() {
        return serviceType;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    public int getSpecialLine() {
        return specialLine;
    }

    public void setSpecialLine(int specialLine) {
        this.specialLine = specialLine;
    }

    public double getOrderStartLg() {
        return orderStartLg;
    }

    public void setOrderStartLg(double orderStartLg) {
        this.orderStartLg = orderStartLg;
    }

    public double getOrderStartLt() {
        return orderStartLt;
    }

    public void setOrderStartLt(double orderStartLt) {
        this.orderStartLt = orderStartLt;
    }

    public double getOrderEndLg() {
        return orderEndLg;
    }

    public void setOrderEndLg(double orderEndLg) {
        this.orderEndLg = orderEndLg;
    }

    public double getOrderEndLt() {
        return orderEndLt;
    }

    public void setOrderEndLt(double orderEndLt) {
        this.orderEndLt = orderEndLt;
    }

    public String getStartLoc() {
        return startLoc;
    }

    public void setStartLoc(String startLoc) {
        this.startLoc = startLoc;
    }

    public String getEndLoc() {
        return endLoc;
    }

    public void setEndLoc(String endLoc) {
        this.endLoc = endLoc;
    }

    public String getDriverPhone() {
        return driverPhone;
    }

    public void setDriverPhone(String driverPhone) {
        this.driverPhone = driverPhone;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getDriverPhoto() {
        return driverPhoto;
    }

    public void setDriverPhoto(String driverPhoto) {
        this.driverPhoto = driverPhoto;
    }

    public int getDriverTotalService() {
        return driverTotalService;
    }

    public void setDriverTotalService(int driverTotalService) {
        this.driverTotalService = driverTotalService;
    }

    public double getDriverEvaluateRate() {
        return driverEvaluateRate;
    }

    public void setDriverEvaluateRate(double driverEvaluateRate) {
        this.driverEvaluateRate = driverEvaluateRate;
    }

    public int getDriverVipFlag() {
        return driverVipFlag;
    }

    public void setDriverVipFlag(int driverVipFlag) {
        this.driverVipFlag = driverVipFlag;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public String getCarBrand() {
        return carBrand;
    }

    public void setCarBrand(String carBrand) {
        this.carBrand = carBrand;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getCarColor() {
        return carColor;
    }

    public void setCarColor(String carColor) {
        this.carColor = carColor;
    }

    public int getCustomerComplaint() {
        return customerComplaint;
    }

    public void setCustomerComplaint(int customerComplaint) {
        this.customerComplaint = customerComplaint;
    }

    /**
     * fltNo is the first field declared, yet it is a plain String with no format check.
     */
    public String getFltNo() {
        return fltNo;
    }

    public void setFltNo(String fltNo) {
        this.fltNo = fltNo;
    }

    /**
     * Returns the text exactly as set, with no formatting or parsing.
     */
    public String getRevokePayTime() {
        return revokePayTime;
    }

    public void setRevokePayTime(String revokePayTime) {
        this.revokePayTime = revokePayTime;
    }

    public String getRevokeRemind() {
        return revokeRemind;
    }

    public void setRevokeRemind(String revokeRemind) {
        this.revokeRemind = revokeRemind;
    }

    public long getGroupNo() {
        return groupNo;
    }

    public void setGroupNo(long groupNo) {
        this.groupNo = groupNo;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }


    /**
     * carIcon and popImage are plain strings; the class does not check that they hold any
     * particular form of address.
     */
    public String getCarIcon() {
        return carIcon;
    }

    public void setCarIcon(String carIcon) {
        this.carIcon = carIcon;
    }

    public String getPopImage() {
        return popImage;
    }

    public void setPopImage(String popImage) {
        this.popImage = popImage;
    }

    public int getDriverGoodTag() {
        return driverGoodTag;
    }

    public void setDriverGoodTag(int driverGoodTag) {
        this.driverGoodTag = driverGoodTag;
    }

    public long getActivityId() {
        return activityId;
    }

    public void setActivityId(long activityId) {
        this.activityId = activityId;
    }

    public String getActivityUrl() {
        return activityUrl;
    }

    public void setActivityUrl(String activityUrl) {
        this.activityUrl = activityUrl;
    }

    public String getRecommendAboardName() {
        return recommendAboardName;
    }

    public void setRecommendAboardName(String recommendAboardName) {
        this.recommendAboardName = recommendAboardName;
    }

    public String getRecommendAboardRouteUrl() {
        return recommendAboardRouteUrl;
    }

    public void setRecommendAboardRouteUrl(String recommendAboardRouteUrl) {
        this.recommendAboardRouteUrl = recommendAboardRouteUrl;
    }

    public int getDispatchType() {
        // Returns only the bits of the stored value that are also set in DisPatchType.RELAY_ORDER,
        // so it can differ from what setDispatchType stored; a stored value sharing no bit with
        // that constant yields 0. Bean-style tools that read getters therefore see the masked
        // value, while Java serialization copies the field and keeps the raw one.
        return dispatchType&DisPatchType.RELAY_ORDER;
    }

    /**
     * Returns the raw stored value with no mask; use it when bits other than those of
     * DisPatchType.RELAY_ORDER matter, since getDispatchType drops them.
     */
    public int getRealDispatchType() {
        return dispatchType;
    }

    /**
     * Stores the full value; masking happens only on read, so a later getRealDispatchType returns
     * exactly this argument.
     */
    public void setDispatchType(int dispatchType) {
        this.dispatchType = dispatchType;
    }

    public long getArrivedSeconds() {
        return arrivedSeconds;
    }

    public void setArrivedSeconds(long arrivedSeconds) {
        this.arrivedSeconds = arrivedSeconds;
    }

    public String getTimingSwitch() {
        return timingSwitch;
    }

    public void setTimingSwitch(String timingSwitch) {
        this.timingSwitch = timingSwitch;
    }

    public long getBillNo() {
        return billNo;
    }

    public void setBillNo(long billNo) {
        this.billNo = billNo;
    }

    public int getEnergyType() {
        return energyType;
    }

    public void setEnergyType(int energyType) {
        this.energyType = energyType;
    }

    public List<ServiceMidAddress> getCustomerMidwayDTOS() {
        return customerMidwayDTOS;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show through
     * getCustomerMidwayDTOS, and a null argument clears the stops.
     */
    public void setCustomerMidwayDTOS(List<ServiceMidAddress> customerMidwayDTOS) {
        this.customerMidwayDTOS = customerMidwayDTOS;
    }

    /**
     * Uses the is prefix, so bean tools see a property named multipleDestinationSwitch; false
     * until set.
     */
    public boolean isMultipleDestinationSwitch() {
        return multipleDestinationSwitch;
    }

    public void setMultipleDestinationSwitch(boolean multipleDestinationSwitch) {
        this.multipleDestinationSwitch = multipleDestinationSwitch;
    }

    public String getEndCityCode() {
        return endCityCode;
    }

    public void setEndCityCode(String endCityCode) {
        this.endCityCode = endCityCode;
    }

    public String getEndDistrict() {
        return endDistrict;
    }

    public void setEndDistrict(String endDistrict) {
        this.endDistrict = endDistrict;
    }

    public String getEndDistrictCode() {
        return endDistrictCode;
    }

    public void setEndDistrictCode(String endDistrictCode) {
        this.endDistrictCode = endDistrictCode;
    }

    public long getDispatchTimeSeconds() {
        return dispatchTimeSeconds;
    }

    public void setDispatchTimeSeconds(long dispatchTimeSeconds) {
        this.dispatchTimeSeconds = dispatchTimeSeconds;
    }

    public List<DriverTag> getDriverTags() {
        return driverTags;
    }

    /**
     * Same reference rule as the other list setters: the caller's list is kept, and for Java
     * serialization to succeed its elements must be serializable, which DriverTag is.
     */
    public void setDriverTags(List<DriverTag> driverTags) {
        this.driverTags = driverTags;
    }

    public long getStartBillTime() {
        return startBillTime;
    }

    public void setStartBillTime(long startBillTime) {
        this.startBillTime = startBillTime;
    }

    public List<CarpoolOrderInfo> getCarPoolSimpleInfoList() {
        return carPoolSimpleInfoList;
    }

    /**
     * Keeps the given list by reference; edits made through either side are visible to the other.
     */
    public void setCarPoolSimpleInfoList(List<CarpoolOrderInfo> carPoolSimpleInfoList) {
        this.carPoolSimpleInfoList = carPoolSimpleInfoList;
    }

    public List<CarpoolRoutePlan> getRoutePlanList() {
        return routePlanList;
    }

    /**
     * Keeps the given list by reference; null is accepted and leaves getRoutePlanList returning
     * null.
     */
    public void setRoutePlanList(List<CarpoolRoutePlan> routePlanList) {
        this.routePlanList = routePlanList;
    }

    public String getCarPoolTips() {
        return carPoolTips;
    }

    public void setCarPoolTips(String carPoolTips) {
        this.carPoolTips = carPoolTips;
    }

    public String getCarPoolOrderStatusTips() {
        return carPoolOrderStatusTips;
    }

    public void setCarPoolOrderStatusTips(String carPoolOrderStatusTips) {
        this.carPoolOrderStatusTips = carPoolOrderStatusTips;
    }

    /**
     * A raw long supplied from outside; the object never fills it in itself.
     */
    public long getResponseTimeStamp() {
        return responseTimeStamp;
    }

    public void setResponseTimeStamp(long responseTimeStamp) {
        this.responseTimeStamp = responseTimeStamp;
    }

    /**
     * false until set, so a freshly built order reports no successful carpool.
     */
    public boolean isCarPooledSuc() {
        return carPooledSuc;
    }

    public void setCarPooledSuc(boolean carPooledSuc) {
        this.carPooledSuc = carPooledSuc;
    }

    /**
     * Returned as the stored long, with no unit applied.
     */
    public long getThanksFee() {
        return thanksFee;
    }

    public void setThanksFee(long thanksFee) {
        this.thanksFee = thanksFee;
    }

    public String getTypedActivities() {
        return typedActivities;
    }

    public void setTypedActivities(String typedActivities) {
        this.typedActivities = typedActivities;
    }

    /**
     * origin is an int code with no range check; 0 until set.
     */
    public int getOrigin() {
        return origin;
    }

    public void setOrigin(int origin) {
        this.origin = origin;
    }
}
