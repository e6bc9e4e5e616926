/*
 * Carries the full detail of one ride order for a response: order codes and status, passenger and
 * actual rider, route points and coordinates, the assigned driver and vehicle, estimates, fees and
 * dispatch data. It holds no logic. Each private field is reached only through a getter and setter
 * that read or assign it directly, with no checks, defaults or conversions, so callers may fill it
 * in any order. Fields never set keep Java defaults: zero for the numeric and byte codes, null for
 * strings, dates and the driver list. Being Serializable, it can be written to a Java object
 * stream.
 */
package cn.belvivo.business.dto.response;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * @Description 立即单、预约单、订单详情查询
 */
public class OrderDetails implements Serializable {
    /**
     * Fixed at 1, so Java serialization accepts streams written by any build that keeps the same
     * value. Changing it makes objects serialized under the old value fail with
     * InvalidClassException. Adding or removing fields under the same value is tolerated, and
     * absent fields are left at their defaults.
     */
    private static final long serialVersionUID = 1;
    /** 订单号 */
    private long  orderNo;
    /** 乘客编号 */
    private long  customerNo;
    /** 乘客终端ID */
    private String  customerDeviceId;
    /** 司机编号 */
    private long   driverNo;
    /** 用车时间 */
    private Date   useTime;
    /** 日期翻译 */
    private String dayDescription;
    /** 订单状态 */
    private byte   orderStatus;
    /** 订单归属方 */
    private byte   owner;
    /** 订单来源 */
    private byte   origin;
    /** 业务类型PP/SP/OS/HD */
    private byte   orderType;
    /** 计价城市简码 */
    private String costCity;
    /** 城市信息 */
    private String cityName;
    /** 乘车人数 */
    private int    countPerson;
    /** 服务类型（快车/专车/套餐...） */
    private byte   serviceType;
    /** 实际服务类型 */
    private byte   realServiceType;
    /** 是否为特殊线路 */
    private byte   specialLine;
    /** 预估里程 */
    private double estimateKm;
    /** 预估金额（起步费+里程费+时长费） */
    private int estimatePrice;
    /** 租车时间描述 */
    private String rentTimeDesc;
    /** 乘客姓名 */
    private String customerName;
    /** 乘客手机号 */
    private String customerMobile;
    /** 实际用车人姓名 */
    private String whoName;
    /** 实际用车人手机号 */
    private String whoTel;
    /** 客户要求 */
    private String customerRequire;
    /** 是否投诉 */
    private int    customerComplaint;
    /** 订单起点经度 */
    private double orderStartLg;
    /** 订单起点纬度 */
    private double orderStartLt;
    /** 订单终点经度 */
    private double orderEndLg;
    /** 订单终点纬度 */
    private double orderEndLt;
    /** 订单开始时司机当前位置经度 */
    private double driverTimeLg;
    /** 订单开始时司机当前位置纬度 */
    private double driverTimeLt;
    /** 用车地址 */
    private String startLoc;
    /** 用车商圈 */
    private String startDistrict;
    /** 目的地地址 */
    private String endLoc;
    /** 目的地商圈 */
    private String endDistrict;
    /** 飞机起落航班号 */
    private String fltNo;
    /** 司机工号 */
    private int    carNo;
    /** 司机姓名 */
    private String driverName;
    /** 司机头像 */
    private String driverPhoto;
    /** 司机手机号 */
    private String driverPhone;
    /** 司机总服务单量 */
    private String driverTotalService;
    /** 司机评价率 */
    private double driverEvaluateRate;
    /** 司机vip标记 */
    private int    driverVipFlag;
    /** 车牌号 */
    private String carNumber;
    /** 车辆品牌 */
    private String carBrand;
    /** 车辆型号 */
    private String carType;
    /** 车辆颜色 */
    private String carColor;
    /** 订单费用总计 */
    private int    totalFee;
    /** 派单时间 */
    private Date   dispatchTime;
    /** 线路类型1-特价 2-成本 */
    private byte   lineType;
    /** 不可用的司机 */
    private List<Long> excludedDrivers;
    /** 改派费 */
    private double reassignFee;
    /** 客户公司 */
    private String companyName;
    /** 客服留言 */
    private String content;
    /** 订单状态描述 */
    private String orderStatusDesc;

    /**
     * Static, so it reads the class constant 1 without needing an instance and touches no order
     * data.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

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

    public String getCustomerDeviceId() {
        return customerDeviceId;
    }

    public void setCustomerDeviceId(String customerDeviceId) {
        this.customerDeviceId = customerDeviceId;
    }

    public long getDriverNo() {
        return driverNo;
    }

    public void setDriverNo(long driverNo) {
        this.driverNo = driverNo;
    }

    /**
     * Returns the stored Date object itself, not a copy, so calling setTime on the returned value
     * also changes this order's use time.
     */
    public Date getUseTime() {
        return useTime;
    }

    /**
     * Keeps the caller's Date reference, so later changes to that same object show up here. Null
     * is accepted and simply stored.
     */
    public void setUseTime(Date useTime) {
        this.useTime = useTime;
    }

    public String getDayDescription() {
        return dayDescription;
    }

    public void setDayDescription(String dayDescription) {
        this.dayDescription = dayDescription;
    }

    /**
     * Status is held as a byte, so only codes from -128 to 127 fit. Nothing here ties it to the
     * readable text in orderStatusDesc.
     */
    public byte getOrderStatus() {
        return orderStatus;
    }

    /**
     * Because the parameter is a byte, callers holding an int code, such as
     * OsOrder.getOrderStatus, must cast. Values above 127 wrap, e.g. (byte) 200 stores -56.
     */
    public void setOrderStatus(byte orderStatus) {
        this.orderStatus = orderStatus;
    }

    public byte getOwner() {
        return owner;
    }

    public void setOwner(byte owner) {
        this.owner = owner;
    }

    public byte getOrigin() {
        return origin;
    }

    public void setOrigin(byte origin) {
        this.origin = origin;
    }

    /**
     * Only the numeric byte code is kept. The letter codes in the field comment are not stored,
     * and this class does no mapping between code and type.
     */
    public byte getOrderType() {
        return orderType;
    }

    public void setOrderType(byte orderType) {
        this.orderType = orderType;
    }

    public String getCostCity() {
        return costCity;
    }

    public void setCostCity(String costCity) {
        this.costCity = costCity;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public int getCountPerson() {
        return countPerson;
    }

    public void setCountPerson(int countPerson) {
        this.countPerson = countPerson;
    }

    /**
     * serviceType and realServiceType are separate fields with no link between them. Setting one
     * never changes the other, so both must be set if both are read.
     */
    public byte getServiceType() {
        return serviceType;
    }

    public void setServiceType(byte serviceType) {
        this.serviceType = serviceType;
    }

    public byte getRealServiceType() {
        return realServiceType;
    }

    public void setRealServiceType(byte realServiceType) {
        this.realServiceType = realServiceType;
    }

    public byte getSpecialLine() {
        return specialLine;
    }

    public void setSpecialLine(byte specialLine) {
        this.specialLine = specialLine;
    }

    public String getRentTimeDesc() {
        return rentTimeDesc;
    }

    public void setRentTimeDesc(String rentTimeDesc) {
        this.rentTimeDesc = rentTimeDesc;
    }

    /**
     * Distance is a double while the estimate beside it is an int. The two are stored
     * independently, and the price is not derived from the distance here.
     */
    public double getEstimateKm() {
        return estimateKm;
    }

    public void setEstimateKm(double estimateKm) {
        this.estimateKm = estimateKm;
    }

    /**
     * Stored as given. The start, distance and duration parts named in its field comment are not
     * held in this class, so the sum cannot be rebuilt or checked from here.
     */
    public int getEstimatePrice() {
        return estimatePrice;
    }

    public void setEstimatePrice(int estimatePrice) {
        this.estimatePrice = estimatePrice;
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

    public String getCustomerRequire() {
        return customerRequire;
    }

    public void setCustomerRequire(String customerRequire) {
        this.customerRequire = customerRequire;
    }

    /**
     * A plain int with no meaning assigned to particular values in this class. An order whose
     * value was never set reports 0.
     */
    public int getCustomerComplaint() {
        return customerComplaint;
    }

    public void setCustomerComplaint(int customerComplaint) {
        this.customerComplaint = customerComplaint;
    }

    /**
     * Coordinates are raw doubles with no range check. An unset point reads as 0.0, 0.0, which
     * callers cannot tell apart from a real point at that position.
     */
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

    /**
     * The driver position pair is stored apart from the order start pair. The two pairs are
     * independent, and no distance between them is computed here.
     */
    public double getDriverTimeLg() {
        return driverTimeLg;
    }

    public void setDriverTimeLg(double driverTimeLg) {
        this.driverTimeLg = driverTimeLg;
    }

    public double getDriverTimeLt() {
        return driverTimeLt;
    }

    public void setDriverTimeLt(double driverTimeLt) {
        this.driverTimeLt = driverTimeLt;
    }

    public String getStartLoc() {
        return startLoc;
    }

    public void setStartLoc(String startLoc) {
        this.startLoc = startLoc;
    }

    public String getStartDistrict() {
        return startDistrict;
    }

    public void setStartDistrict(String startDistrict) {
        this.startDistrict = startDistrict;
    }

    public String getEndLoc() {
        return endLoc;
    }

    public void setEndLoc(String endLoc) {
        this.endLoc = endLoc;
    }

    public String getEndDistrict() {
        return endDistrict;
    }

    public void setEndDistrict(String endDistrict) {
        this.endDistrict = endDistrict;
    }

    public String getFltNo() {
        return fltNo;
    }

    public void setFltNo(String fltNo) {
        this.fltNo = fltNo;
    }

    /**
     * carNo is an int while carNumber is a String. They are distinct fields, and this getter
     * returns only the int.
     */
    public int getCarNo() {
        return carNo;
    }

    public void setCarNo(int carNo) {
        this.carNo = carNo;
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

    public String getDriverPhone() {
        return driverPhone;
    }

    public void setDriverPhone(String driverPhone) {
        this.driverPhone = driverPhone;
    }

    /**
     * The service count is held as text, so numeric use needs parsing by the caller. Null comes
     * back if it was never set.
     */
    public String getDriverTotalService() {
        return driverTotalService;
    }

    public void setDriverTotalService(String driverTotalService) {
        this.driverTotalService = driverTotalService;
    }

    /**
     * A double with no bounds check; any value is stored exactly as passed.
     */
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

    /**
     * totalFee is an int set on its own and is not summed from estimatePrice or reassignFee.
     * reassignFee is a double, so combining them needs a conversion.
     */
    public int getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(int totalFee) {
        this.totalFee = totalFee;
    }

    /**
     * Like useTime, this returns the stored Date itself. Mutating it through this reference
     * changes the order's dispatch time.
     */
    public Date getDispatchTime() {
        return dispatchTime;
    }

    public void setDispatchTime(Date dispatchTime) {
        this.dispatchTime = dispatchTime;
    }

    /**
     * The field comment lists 1 and 2, but the setter accepts any byte and stores it unchecked.
     */
    public byte getLineType() {
        return lineType;
    }

    public void setLineType(byte lineType) {
        this.lineType = lineType;
    }

    /**
     * Returns the stored list itself, so adding or removing ids through it changes this object's
     * list. It is null until a list has been set.
     */
    public List<Long> getExcludedDrivers() {
        return excludedDrivers;
    }

    /**
     * Keeps the caller's list reference, not a copy, so later changes to that list show up here.
     * Null elements and duplicate ids are kept as given.
     */
    public void setExcludedDrivers(List<Long> excludedDrivers) {
        this.excludedDrivers = excludedDrivers;
    }

    public double getReassignFee() {
        return reassignFee;
    }

    /**
     * Takes a double even though the other fee fields in this class are ints. No rounding happens
     * here.
     */
    public void setReassignFee(double reassignFee) {
        this.reassignFee = reassignFee;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getOrderStatusDesc() {
        return orderStatusDesc;
    }

    /**
     * Any string, including null, is stored. Changing it leaves orderStatus untouched, so both
     * setters must be called to keep the code and its text aligned.
     */
    public void setOrderStatusDesc(String orderStatusDesc) {
        this.orderStatusDesc = orderStatusDesc;
    }
}
