/*
 * Holds one ride order as a mutable bean: identifiers, customer and driver details, pickup and
 * destination coordinates and names, money amounts, timestamps, and nested objects for button
 * texts, stations, the evaluation, the vehicle and share data. Fields are read and written through
 * plain accessors that return or overwrite the stored value with no validation, conversion or
 * locking. No constructor is declared, so a new order starts with numbers at zero, booleans false
 * and objects null until setters fill it. Related fields such as coordinate pairs or amounts are
 * stored independently, and nothing here keeps them consistent.
 */
package cn.belvivo.autodrive.module.order.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class structure; adding,
 * removing or retyping a field changes it, and instances serialized before the change then fail to
 * deserialize. Serializing also writes every non-null object field, so TitleInfo,
 * OrderStationLocation and the other nested types must be Serializable or writeObject throws
 * NotSerializableException.
 */
public class AutoOrder implements Serializable  {

  /**
   * 取消类型：司机取消
   */
  public static final int DRIVER_CANCEL = 2;

  /**
   * 取消类型：系统自动取消
   */
  public static final int SYSTEM_CANCEL = 4;

  /**
   * These are compile-time constants, so Java copies the values 1 and 2 into any class that reads
   * them; after a value changes, those classes must be recompiled or they keep the old number.
   */
  public static final int  RELAY_TYPE = 1;
  public static final int  GROUP_CARPOOL_TYPE = 2;

  /**
   * Primitive fields below default to 0, 0.0 or false, so an unset id, time or amount cannot be
   * told apart from a real zero just by reading it.
   */
  private long activityId; //活动id
  private String activityUrl; //运营活动H5地址
  private long arriveTime; //到达时间
  /**
   * Stored separately from arriveTime, and neither setter converts or updates the other; for
   * example, setArrivedSeconds(90) on a fresh order leaves arriveTime at 0.
   */
  private long arrivedSeconds;
  /**
   * arrivedText, reRoutingText, startServiceText, startTripText and waitTimeoutText are separate
   * TitleInfo references; assigning one object to several of them shares it, so editing it changes
   * all of them.
   */
  private TitleInfo arrivedText; //到达按钮信息
  private long billNo; //计价id
  private String billUrl; //计费链接地址
  private int bizLine; //业务线类型
  private int cancelReasonType; //取消原因类型
  private String cancelText; //取消文案
  private long cancelTime; //取消时间
  private String carBrand; //司机车辆品牌
  private String carColor; //司机车辆颜色
  private String carIcon; //车图标
  private String carNumber; //司机车牌号
  private String carPoolOrderStatusTips; //拼单提示
  private String carPoolTips;
  /**
   * Defaults to false, so an order whose pooling result was never set reads as not pooled.
   */
  private boolean carPooledSuc; //是否拼车成功
  private String carType; //用车类别
  /**
   * Independent of cityName; setting one leaves the other unchanged.
   */
  private String chineseCityName;
  private String cityCode; //城市code
  private String cityName; //城市名称
  private String costCity; //计费城市
  /**
   * An int count with no lower bound enforced; 0 is both the default and a storable value.
   */
  private int countPerson; //乘车人数
  private long createTime; //下单时间
  private int customerComplaint; //客户申诉
  /**
   * customerLg and customerLt form one coordinate pair with separate setters; update both
   * together, because setting only one leaves a point mixing old and new positions. For example,
   * setting customerLg to 116.4 on a fresh order leaves customerLt at 0.0.
   */
  private double customerLg;
  private double customerLt; //客户经纬度
  private String customerMobile; //客户电话
  private String customerName; //客户姓名
  private long customerNo; //客户no
  private String customerPhoto; //客户头像
  private String customerRequire; //客户个性化需求
  private String customerServicePhone;
  private int customerSex; //性别
  /**
   * Amounts are whole numbers in long fields, and nothing derives one from another. Changing
   * payAmount does not adjust discountAmount, realPayAmount, refundAmount or thanksFee, so a
   * caller must keep them consistent; for example, setting payAmount to 1000 on a new order leaves
   * realPayAmount at 0.
   */
  private long discountAmount; //优惠金额
  private long dispatchTime; //派单时间
  /**
   * Kept apart from dispatchTime with no conversion between them; each setter writes only its own
   * field.
   */
  private long dispatchTimeSeconds;
  private int dispatchType; //调度类型
  /**
   * A double, unlike the int counters around it; it defaults to 0.0 when never set.
   */
  private double driverEvaluateRate;
  private int driverGoodTag;
  private String driverName; //司机姓名
  private long driverNo; //司机编号
  private String driverPhone; //司机电话
  private String driverPhoto; //司机头像
  private int driverTotalService; //司机总服务次数
  private int driverVipFlag;
  private String dynamicProtocol;
  private String endCityCode;
  private String endDistrict;
  private String endDistrictCode;
  private String endLoc;
  private OrderStationLocation endLocation; //目的地经纬度
  private long endTripTime;
  private int energyType; //车辆能源类型
  private OrderEvaluate evaluate; //评价
  private String fltNo;
  /**
   * groupNo and groupType are set independently, so a group number may be present while groupType
   * still reads 0, which equals neither RELAY_TYPE nor GROUP_CARPOOL_TYPE.
   */
  private long groupNo; //拼车相关号码
  private int groupType;
  private String locationDistrict;
  private boolean multipleDestinationSwitch;
  private int openTrialOperation;
  private int orderBizStatus; //订单状态
  /**
   * orderStartLg/Lt and orderEndLg/Lt are raw coordinate pairs kept apart from startLocation and
   * endLocation; nothing here syncs the doubles with those objects, so updating one form leaves
   * the other stale.
   */
  private double orderEndLg;
  private double orderEndLt;
  private long orderNo; //订单号
  private double orderStartLg;
  private double orderStartLt;
  private int orderStatus;
  private int orderType;
  private int origin;
  /**
   * Stored as given with no parsing, so its content is not checked against the typed fields of
   * this order.
   */
  private String originalJson;
  private String partnerId; //合作商id
  private String partnerName;
  private long payAmount; //支付金额
  private PhoneCheckText phoneCheckText;
  private String popImage;
  private int priceType;
  private TitleInfo reRoutingText; //重新规划路线文案
  private long realPayAmount;
  private String recommendAboardName;
  private String recommendAboardRouteUrl;
  private long refundAmount;
  /**
   * Set only through its setter; nothing here stamps it automatically when the order is built or
   * changed.
   */
  private long responseTimeStamp; //返回响应时间戳
  /**
   * A String while the other times are longs, so it must be parsed before being compared with
   * them.
   */
  private String revokePayTime;
  private String revokeRemind; //撤单提示文案
  private int serviceType;
  /**
   * AutoShareInfo is itself Serializable, so a non-null value here is serialized along with the
   * order.
   */
  private AutoShareInfo shareInfoDto;
  private int specialLine; //是否特殊线路
  private long startBillTime;
  private String startLoc; //起点位置
  private OrderStationLocation startLocation; //起点经纬度
  private TitleInfo startServiceText; //开始服务按钮信息
  private TitleInfo startTripText; //开始行程按钮信息
  private long thanksFee; //感谢费
  /**
   * Held as a String, not a boolean, so callers compare its text rather than testing true or
   * false.
   */
  private String timingSwitch;
  private String typedActivities;
  private long useTime; // 用车时间
  private OrderVehicle vehicle; //车辆信息
  private TitleInfo waitTimeoutText; //等待超时提示信息
  /**
   * whoName and whoTel are set independently, so one may be null while the other holds a value.
   */
  private String whoName; //行程为他人时，乘车人名字
  private String whoTel; //行程为他人时，乘车人的联系电话

  /**
   * Getters for object fields return the stored reference, so mutating a returned TitleInfo,
   * OrderStationLocation or other nested object changes this order's state too.
   */
  public long getActivityId() {
    return activityId;
  }

  public String getActivityUrl() {
    return activityUrl;
  }

  public long getArriveTime() {
    return arriveTime;
  }

  public long getArrivedSeconds() {
    return arrivedSeconds;
  }

  public TitleInfo getArrivedText() {
    return arrivedText;
  }

  public long getBillNo() {
    return billNo;
  }

  public String getBillUrl() {
    return billUrl;
  }

  public int getBizLine() {
    return bizLine;
  }

  public int getCancelReasonType() {
    return cancelReasonType;
  }

  public String getCancelText() {
    return cancelText;
  }

  public long getCancelTime() {
    return cancelTime;
  }

  public String getCarBrand() {
    return carBrand;
  }

  public String getCarColor() {
    return carColor;
  }

  public String getCarIcon() {
    return carIcon;
  }

  public String getCarNumber() {
    return carNumber;
  }

  public String getCarPoolOrderStatusTips() {
    return carPoolOrderStatusTips;
  }

  public String getCarPoolTips() {
    return carPoolTips;
  }

  public String getCarType() {
    return carType;
  }

  public String getChineseCityName() {
    return chineseCityName;
  }

  public String getCityCode() {
    return cityCode;
  }

  public String getCityName() {
    return cityName;
  }

  public String getCostCity() {
    return costCity;
  }

  public int getCountPerson() {
    return countPerson;
  }

  public long getCreateTime() {
    return createTime;
  }

  public int getCustomerComplaint() {
    return customerComplaint;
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

  public long getCustomerNo() {
    return customerNo;
  }

  public String getCustomerPhoto() {
    return customerPhoto;
  }

  public String getCustomerRequire() {
    return customerRequire;
  }

  public String getCustomerServicePhone() {
    return customerServicePhone;
  }

  public int getCustomerSex() {
    return customerSex;
  }

  public long getDiscountAmount() {
    return discountAmount;
  }

  public long getDispatchTime() {
    return dispatchTime;
  }

  public long getDispatchTimeSeconds() {
    return dispatchTimeSeconds;
  }

  public int getDispatchType() {
    return dispatchType;
  }

  public double getDriverEvaluateRate() {
    return driverEvaluateRate;
  }

  public int getDriverGoodTag() {
    return driverGoodTag;
  }

  public String getDriverName() {
    return driverName;
  }

  public long getDriverNo() {
    return driverNo;
  }

  public String getDriverPhone() {
    return driverPhone;
  }

  public String getDriverPhoto() {
    return driverPhoto;
  }

  public int getDriverTotalService() {
    return driverTotalService;
  }

  public int getDriverVipFlag() {
    return driverVipFlag;
  }

  public String getDynamicProtocol() {
    return dynamicProtocol;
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

  public OrderStationLocation getEndLocation() {
    return endLocation;
  }

  public long getEndTripTime() {
    return endTripTime;
  }

  public int getEnergyType() {
    return energyType;
  }

  public OrderEvaluate getEvaluate() {
    return evaluate;
  }

  public String getFltNo() {
    return fltNo;
  }

  public long getGroupNo() {
    return groupNo;
  }

  public int getGroupType() {
    return groupType;
  }

  public String getLocationDistrict() {
    return locationDistrict;
  }

  public int getOpenTrialOperation() {
    return openTrialOperation;
  }

  public int getOrderBizStatus() {
    return orderBizStatus;
  }

  public double getOrderEndLg() {
    return orderEndLg;
  }

  public double getOrderEndLt() {
    return orderEndLt;
  }

  public long getOrderNo() {
    return orderNo;
  }

  public double getOrderStartLg() {
    return orderStartLg;
  }

  public double getOrderStartLt() {
    return orderStartLt;
  }

  public int getOrderStatus() {
    return orderBizStatus;
  }

  public int getOrderType() {
    return orderType;
  }

  public int getOrigin() {
    return origin;
  }

  public String getOriginalJson() {
    return originalJson;
  }

  public String getPartnerId() {
    return partnerId;
  }

  public String getPartnerName() {
    return partnerName;
  }

  public long getPayAmount() {
    return payAmount;
  }

  public PhoneCheckText getPhoneCheckText() {
    return phoneCheckText;
  }

  public String getPopImage() {
    return popImage;
  }

  public int getPriceType() {
    return priceType;
  }

  public TitleInfo getReRoutingText() {
    return reRoutingText;
  }

  /**
   * Returns the same dispatchType field as getDispatchType; no separate value is stored for it.
   */
  public int getRealDispatchType() {
    return dispatchType;
  }

  public long getRealPayAmount() {
    return realPayAmount;
  }

  public String getRecommendAboardName() {
    return recommendAboardName;
  }

  public String getRecommendAboardRouteUrl() {
    return recommendAboardRouteUrl;
  }

  public long getRefundAmount() {
    return refundAmount;
  }

  public long getResponseTimeStamp() {
    return responseTimeStamp;
  }

  public String getRevokePayTime() {
    return revokePayTime;
  }

  public String getRevokeRemind() {
    return revokeRemind;
  }

  public int getServiceType() {
    return serviceType;
  }

  public AutoShareInfo getShareInfoDto() {
    return shareInfoDto;
  }

  public int getSpecialLine() {
    return specialLine;
  }

  public long getStartBillTime() {
    return startBillTime;
  }

  public String getStartLoc() {
    return startLoc;
  }

  public OrderStationLocation getStartLocation() {
    return startLocation;
  }

  public TitleInfo getStartServiceText() {
    return startServiceText;
  }

  public TitleInfo getStartTripText() {
    return startTripText;
  }

  public long getThanksFee() {
    return thanksFee;
  }

  public String getTimingSwitch() {
    return timingSwitch;
  }

  public String getTypedActivities() {
    return typedActivities;
  }

  public long getUseTime() {
    return useTime;
  }

  public OrderVehicle getVehicle() {
    return vehicle;
  }

  public TitleInfo getWaitTimeoutText() {
    return waitTimeoutText;
  }

  public String getWhoName() {
    return whoName;
  }

  public String getWhoTel() {
    return whoTel;
  }

  /**
   * Boolean getters use the is prefix, so bean-based tools map this one and
   * isMultipleDestinationSwitch to the properties carPooledSuc and multipleDestinationSwitch.
   */
  public boolean isCarPooledSuc() {
    return carPooledSuc;
  }

  public boolean isMultipleDestinationSwitch() {
    return multipleDestinationSwitch;
  }

  /**
   * Setters overwrite the field with no check, so null strings, negative amounts and out-of-range
   * coordinates are stored as given; calling one again replaces the earlier value.
   */
  public void setActivityId(long activityId) {
    this.activityId = activityId;
  }

  public void setActivityUrl(String activityUrl) {
    this.activityUrl = activityUrl;
  }

  public void setArriveTime(long arriveTime) {
    this.arriveTime = arriveTime;
  }

  public void setArrivedSeconds(long arrivedSeconds) {
    this.arrivedSeconds = arrivedSeconds;
  }

  /**
   * Keeps the passed TitleInfo by reference, so later changes the caller makes to that object show
   * up in this order.
   */
  public void setArrivedText(TitleInfo arrivedText) {
    this.arrivedText = arrivedText;
  }

  public void setBillNo(long billNo) {
    this.billNo = billNo;
  }

  public void setBillUrl(String billUrl) {
    this.billUrl = billUrl;
  }

  public void setBizLine(int bizLine) {
    this.bizLine = bizLine;
  }

  public void setCancelReasonType(int cancelReasonType) {
    this.cancelReasonType = cancelReasonType;
  }

  public void setCancelText(String cancelText) {
    this.cancelText = cancelText;
  }

  public void setCancelTime(long cancelTime) {
    this.cancelTime = cancelTime;
  }

  public void setCarBrand(String carBrand) {
    this.carBrand = carBrand;
  }

  public void setCarColor(String carColor) {
    this.carColor = carColor;
  }

  public void setCarIcon(String carIcon) {
    this.carIcon = carIcon;
  }

  public void setCarNumber(String carNumber) {
    this.carNumber = carNumber;
  }

  public void setCarPoolOrderStatusTips(String carPoolOrderStatusTips) {
    this.carPoolOrderStatusTips = carPoolOrderStatusTips;
  }

  public void setCarPoolTips(String carPoolTips) {
    this.carPoolTips = carPoolTips;
  }

  public void setCarPooledSuc(boolean carPooledSuc) {
    this.carPooledSuc = carPooledSuc;
  }

  public void setCarType(String carType) {
    this.carType = carType;
  }

  public void setChineseCityName(String chineseCityName) {
    this.chineseCityName = chineseCityName;
  }

  public void setCityCode(String cityCode) {
    this.cityCode = cityCode;
  }

  public void setCityName(String cityName) {
    this.cityName = cityName;
  }

  /**
   * Independent of cityCode and cityName; setting the billing city does not change them.
   */
  public void setCostCity(String costCity) {
    this.costCity = costCity;
  }

  public void setCountPerson(int countPerson) {
    this.countPerson = countPerson;
  }

  public void setCreateTime(long createTime) {
    this.createTime = createTime;
  }

  public void setCustomerComplaint(int customerComplaint) {
    this.customerComplaint = customerComplaint;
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

  public void setCustomerNo(long customerNo) {
    this.customerNo = customerNo;
  }

  public void setCustomerPhoto(String customerPhoto) {
    this.customerPhoto = customerPhoto;
  }

  public void setCustomerRequire(String customerRequire) {
    this.customerRequire = customerRequire;
  }

  public void setCustomerServicePhone(String customerServicePhone) {
    this.customerServicePhone = customerServicePhone;
  }

  public void setCustomerSex(int customerSex) {
    this.customerSex = customerSex;
  }

  public void setDiscountAmount(long discountAmount) {
    this.discountAmount = discountAmount;
  }

  public void setDispatchTime(long dispatchTime) {
    this.dispatchTime = dispatchTime;
  }

  public void setDispatchTimeSeconds(long dispatchTimeSeconds) {
    this.dispatchTimeSeconds = dispatchTimeSeconds;
  }

  public void setDispatchType(int dispatchType) {
    this.dispatchType = dispatchType;
  }

  public void setDriverEvaluateRate(double driverEvaluateRate) {
    this.driverEvaluateRate = driverEvaluateRate;
  }

  public void setDriverGoodTag(int driverGoodTag) {
    this.driverGoodTag = driverGoodTag;
  }

  public void setDriverName(String driverName) {
    this.driverName = driverName;
  }

  public void setDriverNo(long driverNo) {
    this.driverNo = driverNo;
  }

  public void setDriverPhone(String driverPhone) {
    this.driverPhone = driverPhone;
  }

  public void setDriverPhoto(String driverPhoto) {
    this.driverPhoto = driverPhoto;
  }

  public void setDriverTotalService(int driverTotalService) {
    this.driverTotalService = driverTotalService;
  }

  /**
   * Any int is stored; no set of allowed flag values is checked here.
   */
  public void setDriverVipFlag(int driverVipFlag) {
    this.driverVipFlag = driverVipFlag;
  }

  public void setDynamicProtocol(String dynamicProtocol) {
    this.dynamicProtocol = dynamicProtocol;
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

  /**
   * Does not update orderEndLg or orderEndLt, so callers that use both forms must set those as
   * well.
   */
  public void setEndLocation(OrderStationLocation endLocation) {
    this.endLocation = endLocation;
  }

  public void setEndTripTime(long endTripTime) {
    this.endTripTime = endTripTime;
  }

  public void setEnergyType(int energyType) {
    this.energyType = energyType;
  }

  /**
   * A null argument clears the evaluation, so getEvaluate then returns null.
   */
  public void setEvaluate(OrderEvaluate evaluate) {
    this.evaluate = evaluate;
  }

  public void setFltNo(String fltNo) {
    this.fltNo = fltNo;
  }

  public void setGroupNo(long groupNo) {
    this.groupNo = groupNo;
  }

  public void setGroupType(int groupType) {
    this.groupType = groupType;
  }

  public void setLocationDistrict(String locationDistrict) {
    this.locationDistrict = locationDistrict;
  }

  public void setMultipleDestinationSwitch(boolean multipleDestinationSwitch) {
    this.multipleDestinationSwitch = multipleDestinationSwitch;
  }

  public void setOpenTrialOperation(int openTrialOperation) {
    this.openTrialOperation = openTrialOperation;
  }

  public void setOrderBizStatus(int orderBizStatus) {
    this.orderBizStatus = orderBizStatus;
  }

  public void setOrderEndLg(double orderEndLg) {
    this.orderEndLg = orderEndLg;
  }

  public void setOrderEndLt(double orderEndLt) {
    this.orderEndLt = orderEndLt;
  }

  /**
   * Nothing here prevents changing the order number after other fields are filled, nor checks it
   * against billNo or groupNo.
   */
  public void setOrderNo(long orderNo) {
    this.orderNo = orderNo;
  }

  public void setOrderStartLg(double orderStartLg) {
    this.orderStartLg = orderStartLg;
  }

  public void setOrderStartLt(double orderStartLt) {
    this.orderStartLt = orderStartLt;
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

  public void setOriginalJson(String originalJson) {
    this.originalJson = originalJson;
  }

  public void setPartnerId(String partnerId) {
    this.partnerId = partnerId;
  }

  public void setPartnerName(String partnerName) {
    this.partnerName = partnerName;
  }

  public void setPayAmount(long payAmount) {
    this.payAmount = payAmount;
  }

  public void setPhoneCheckText(PhoneCheckText phoneCheckText) {
    this.phoneCheckText = phoneCheckText;
  }

  public void setPopImage(String popImage) {
    this.popImage = popImage;
  }

  public void setPriceType(int priceType) {
    this.priceType = priceType;
  }

  public void setReRoutingText(TitleInfo reRoutingText) {
    this.reRoutingText = reRoutingText;
  }

  public void setRealPayAmount(long realPayAmount) {
    this.realPayAmount = realPayAmount;
  }

  public void setRecommendAboardName(String recommendAboardName) {
    this.recommendAboardName = recommendAboardName;
  }

  public void setRecommendAboardRouteUrl(String recommendAboardRouteUrl) {
    this.recommendAboardRouteUrl = recommendAboardRouteUrl;
  }

  public void setRefundAmount(long refundAmount) {
    this.refundAmount = refundAmount;
  }

  public void setResponseTimeStamp(long responseTimeStamp) {
    this.responseTimeStamp = responseTimeStamp;
  }

  public void setRevokePayTime(String revokePayTime) {
    this.revokePayTime = revokePayTime;
  }

  public void setRevokeRemind(String revokeRemind) {
    this.revokeRemind = revokeRemind;
  }

  public void setServiceType(int serviceType) {
    this.serviceType = serviceType;
  }

  public void setShareInfoDto(AutoShareInfo shareInfoDto) {
    this.shareInfoDto = shareInfoDto;
  }

  public void setSpecialLine(int specialLine) {
    this.specialLine = specialLine;
  }

  public void setStartBillTime(long startBillTime) {
    this.startBillTime = startBillTime;
  }

  public void setStartLoc(String startLoc) {
    this.startLoc = startLoc;
  }

  /**
   * Likewise leaves orderStartLg and orderStartLt unchanged.
   */
  public void setStartLocation(OrderStationLocation startLocation) {
    this.startLocation = startLocation;
  }

  public void setStartServiceText(TitleInfo startServiceText) {
    this.startServiceText = startServiceText;
  }

  public void setStartTripText(TitleInfo startTripText) {
    this.startTripText = startTripText;
  }

  /**
   * Stored as given; it is not added to payAmount or any other total here.
   */
  public void setThanksFee(long thanksFee) {
    this.thanksFee = thanksFee;
  }

  public void setTimingSwitch(String timingSwitch) {
    this.timingSwitch = timingSwitch;
  }

  public void setTypedActivities(String typedActivities) {
    this.typedActivities = typedActivities;
  }

  /**
   * Overwrites only useTime; createTime, dispatchTime and the other times are left as they were.
   */
  public void setUseTime(long useTime) {
    this.useTime = useTime;
  }

  /**
   * Replacing the vehicle leaves carBrand, carColor and carNumber as they were, so the flat car
   * fields and the OrderVehicle object can disagree.
   */
  public void setVehicle(OrderVehicle vehicle) {
    this.vehicle = vehicle;
  }

  public void setWaitTimeoutText(TitleInfo waitTimeoutText) {
    this.waitTimeoutText = waitTimeoutText;
  }

  public void setWhoName(String whoName) {
    this.whoName = whoName;
  }

  /**
   * Accepts any string, including null or empty, with no phone format check.
   */
  public void setWhoTel(String whoTel) {
    this.whoTel = whoTel;
  }
}
