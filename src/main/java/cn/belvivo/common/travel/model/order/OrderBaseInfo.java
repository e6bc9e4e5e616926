/*
 * Serializable base record of an order: numbers for the order, bill, group, customer, driver and
 * demand, type and status codes, service types with their names, customer and whoName/whoTel
 * contact fields, start and end locations, recommendAboard details, and two reminder texts, each
 * with a template and a content map. It only stores values. No constructor is declared, so every
 * field starts null or 0 and changes only through its setter.
 */
package cn.belvivo.common.travel.model.order;

import java.io.Serializable;

/**
 * 服务单基础信息
 */
public class OrderBaseInfo implements Serializable {

    /**
     * Kept as a string, unlike the int codes used for types and statuses.
     */
    private String carCategory;
    /**
     * Int count that is 0 when unset; no range is checked.
     */
    private int countPerson;

    private String customerMobile;
    private String customerName;
    /**
     * The customer number is numeric here, while driverNo and demandNo are strings.
     */
    private long customerNo;
    private String customerRequire;
    private String demandNo;
    private String demandOrigin;
    /**
     * Int code whose values are not defined in this class.
     */
    private int dispatchType;
    /**
     * An int rather than a boolean, so it can hold more than two states; 0 when unset.
     */
    private int driverLevelDowngrade;

    private String driverNo;

    /**
     * Start and end points use OrderLocationInfo, a type other than LockOrderInfo.OrderLocation;
     * Java serialization of this record works only if those values are serializable.
     */
    private OrderLocationInfo endLocation;
    private OrderLocationInfo startLocation;
    /**
     * Bill, group and order numbers are longs that default to 0 when unset.
     */
    private long billNo;
    private int bizId;
    private String costCity;
    private long groupNo;
    private int groupType;
    /**
     * The main reminder is spread over three strings: this text, a content map and a template; the
     * class neither fills the template nor checks the three against each other.
     */
    private String mainReminder;

    /**
     * Declared as a String, not a Map, and this class does no parsing of it.
     */
    private String mainReminderContentMap;

    private String mainReminderTemplate;
    private long orderNo;
    private int orderStatus;
    private int orderType;
    private int origin;
    /**
     * outOrderNo stays a String, separate from the numeric orderNo.
     */
    private String outOrderNo;
    /**
     * realServiceType and serviceType are separate ints, each with its own name string; nothing
     * here keeps a code and its name in step.
     */
    private int realServiceType;
    private String realServiceTypeName;
    /**
     * The recommendAboard name, route URL and rule id are all strings and stay null until set.
     */
    private String recommendAboardName;
    private String recommendAboardRouteUrl;
    private String recommendAboardRuleId;
    /**
     * A long with no unit or ticking in this class; the value changes only when
     * setReminderCountdown is called.
     */
    private long reminderCountdown;

    /**
     * Scene text for the reminders, null when unset.
     */
    private String reminderScene;
    private int serviceType;
    private String serviceTypeName;
    private String subReminder;

    /**
     * The sub reminder follows the main one, with text, content map and template all stored as
     * strings.
     */
    private String subReminderContentMap;
    private String subReminderTemplate;
    /**
     * whoName and whoTel are stored apart from customerName and customerMobile; the class keeps
     * both pairs without linking them.
     */
    private String whoName;
    private String whoTel;

    /**
     * Returns 0 when never set, which cannot be told apart from a real bill number of 0.
     */
    public long getBillNo() {
        return billNo;
    }

    public int getBizId() {
        return bizId;
    }

    public String getCarCategory() {
        return carCategory;
    }

    public String getCostCity() {
        return costCity;
    }

    public int getCountPerson() {
        return countPerson;
    }

    public String getCustomerMobile() {
        return customerMobile;
    }

    public String getCustomerName() {
        return customerName;
    }

    public long getCustomerNo() {
        return customerNo;
    }

    public String getCustomerRequire() {
        return customerRequire;
    }

    public String getDemandNo() {
        return demandNo;
    }

    public String getDemandOrigin() {
        return demandOrigin;
    }

    public int getDispatchType() {
        return dispatchType;
    }

    public int getDriverLevelDowngrade() {
        return driverLevelDowngrade;
    }

    public String getDriverNo() {
        return driverNo;
    }

    public OrderLocationInfo getEndLocation() {
        return endLocation;
    }

    public long getGroupNo() {
        return groupNo;
    }

    public int getGroupType() {
        return groupType;
    }

    public String getMainReminder() {
        return mainReminder;
    }

    /**
     * Returns the raw string; any caller that wants key-value pairs must parse it.
     */
    public String getMainReminderContentMap() {
        return mainReminderContentMap;
    }

    public String getMainReminderTemplate() {
        return mainReminderTemplate;
    }

    public long getOrderNo() {
        return orderNo;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public int getOrderType() {
        return orderType;
    }

    public int getOrigin() {
        return origin;
    }

    public String getOutOrderNo() {
        return outOrderNo;
    }

    public int getRealServiceType() {
        return realServiceType;
    }

    public String getRealServiceTypeName() {
        return realServiceTypeName;
    }

    public String getRecommendAboardName() {
        return recommendAboardName;
    }

    public String getRecommendAboardRouteUrl() {
        return recommendAboardRouteUrl;
    }

    public String getRecommendAboardRuleId() {
        return recommendAboardRuleId;
    }

    /**
     * Returns the stored value; it does not count down by itself between reads.
     */
    public long getReminderCountdown() {
        return reminderCountdown;
    }

    public String getReminderScene() {
        return reminderScene;
    }

    public int getServiceType() {
        return serviceType;
    }

    public String getServiceTypeName() {
        return serviceTypeName;
    }

    public OrderLocationInfo getStartLocation() {
        return startLocation;
    }

    public String getSubReminder() {
        return subReminder;
    }

    public String getSubReminderContentMap() {
        return subReminderContentMap;
    }

    public String getSubReminderTemplate() {
        return subReminderTemplate;
    }

    public String getWhoName() {
        return whoName;
    }

    public String getWhoTel() {
        return whoTel;
    }

    public void setBillNo(long billNo) {
        this.billNo = billNo;
    }

    public void setBizId(int bizId) {
        this.bizId = bizId;
    }

    public void setCarCategory(String carCategory) {
        this.carCategory = carCategory;
    }

    public void setCostCity(String costCity) {
        this.costCity = costCity;
    }

    public void setCountPerson(int countPerson) {
        this.countPerson = countPerson;
    }

    public void setCustomerMobile(String customerMobile) {
        this.customerMobile = customerMobile;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setCustomerNo(long customerNo) {
        this.customerNo = customerNo;
    }

    public void setCustomerRequire(String customerRequire) {
        this.customerRequire = customerRequire;
    }

    public void setDemandNo(String demandNo) {
        this.demandNo = demandNo;
    }

    public void setDemandOrigin(String demandOrigin) {
        this.demandOrigin = demandOrigin;
    }

    public void setDispatchType(int dispatchType) {
        this.dispatchType = dispatchType;
    }

    public void setDriverLevelDowngrade(int driverLevelDowngrade) {
        this.driverLevelDowngrade = driverLevelDowngrade;
    }

    public void setDriverNo(String driverNo) {
        this.driverNo = driverNo;
    }

    public void setEndLocation(OrderLocationInfo endLocation) {
        this.endLocation = endLocation;
    }

    public void setGroupNo(long groupNo) {
        this.groupNo = groupNo;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public void setMainReminder(String mainReminder) {
        this.mainReminder = mainReminder;
    }

    public void setMainReminderContentMap(String mainReminderContentMap) {
        this.mainReminderContentMap = mainReminderContentMap;
    }

    public void setMainReminderTemplate(String mainReminderTemplate) {
        this.mainReminderTemplate = mainReminderTemplate;
    }

    /**
     * Takes a long, so a String order number such as LockOrderInfo's must be parsed first; for
     * "1024", Long.parseLong gives 1024L, and text that is not a number throws
     * NumberFormatException.
     */
    public void setOrderNo(long orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setOrigin(int origin) {
        this.origin = origin;
    }

    public void setOutOrderNo(String outOrderNo) {
        this.outOrderNo = outOrderNo;
    }

    public void setRealServiceType(int realServiceType) {
        this.realServiceType = realServiceType;
    }

    public void setRealServiceTypeName(String realServiceTypeName) {
        this.realServiceTypeName = realServiceTypeName;
    }

    public void setRecommendAboardName(String recommendAboardName) {
        this.recommendAboardName = recommendAboardName;
    }

    public void setRecommendAboardRouteUrl(String recommendAboardRouteUrl) {
        this.recommendAboardRouteUrl = recommendAboardRouteUrl;
    }

    public void setRecommendAboardRuleId(String recommendAboardRuleId) {
        this.recommendAboardRuleId = recommendAboardRuleId;
    }

    /**
     * Stored as given, so negative values are accepted.
     */
    public void setReminderCountdown(long reminderCountdown) {
        this.reminderCountdown = reminderCountdown;
    }

    public void setReminderScene(String reminderScene) {
        this.reminderScene = reminderScene;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    public void setServiceTypeName(String serviceTypeName) {
        this.serviceTypeName = serviceTypeName;
    }

    /**
     * Keeps the reference passed in without copying it.
     */
    public void setStartLocation(OrderLocationInfo startLocation) {
        this.startLocation = startLocation;
    }

    public void setSubReminder(String subReminder) {
        this.subReminder = subReminder;
    }

    public void setSubReminderContentMap(String subReminderContentMap) {
        this.subReminderContentMap = subReminderContentMap;
    }

    public void setSubReminderTemplate(String subReminderTemplate) {
        this.subReminderTemplate = subReminderTemplate;
    }

    public void setWhoName(String whoName) {
        this.whoName = whoName;
    }

    public void setWhoTel(String whoTel) {
        this.whoTel = whoTel;
    }
}
