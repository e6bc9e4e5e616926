/*
 * Carries one order's bill details for a response: order identity and status, rider and caller
 * contacts, pickup and drop-off coordinates and addresses, and driver and car details. Every field
 * is private and is reached only through a getter and setter pair that stores or returns the value
 * unchanged. There is no validation and no derived value, so nothing here keeps related fields
 * consistent with each other. Numeric fields read 0 and text fields read null until they are set,
 * so an unset number cannot be told apart from a real 0.
 */
package cn.belvivo.business.dto.response;

/**
 * 支付账单
 *
 */
public class PayBill {

    // 订单基本信息

    private String orderStatusDesc; //订单状态描述
    private long orderNo; //订单号
    private long customerNo; // 用户ID
    private String customerDeviceId;// 用户设备号
    /**
     * An int, unlike the long customerNo and orderNo, so an ID above 2147483647 does not fit here.
     * Callers holding a long must narrow it before calling setDriverNo.
     */
    private int driverNo; // 司机ID
    /**
     * Held as a byte, so only -128 to 127 fit, and an int status must be cast for setOrderStatus.
     * For example, 200 cast to byte becomes 200 - 256 = -56. orderStatusDesc is stored separately
     * and is never derived from this value.
     */
    private byte orderStatus; //订单状态
    private int owner; //订单归属
    private int origin; // 终端
    private int orderType; //订单类型
    private String costCity; // 用车城市
    private int countPerson; // 用车人数
    private int serviceType; // 业务类型
    /**
     * Set independently of serviceType, so the two may differ, and neither getter falls back to
     * the other.
     */
    private int realServiceType; // 真实业务类型
    private int specialLine; //专线
    /**
     * Stored as given; it is not recomputed from the start and end coordinates.
     */
    private double estimateKm; //预估公里
    // 乘车人信息
    private String customerName; //乘车人姓名
    private String customerMobile; //乘车人手机号
    /**
     * The caller's name and phone are kept apart from the rider's customerName and customerMobile,
     * and both pairs can be filled at once.
     */
    private String whoName; //代叫人姓名
    private String whoTel; //代叫电话
    private String customerRequire; // 顾客要求
    private int customerComplaint; // 顾客投诉


    // 乘车时间地点信息
    private double orderStartLg; //订单上车经度
    private double orderStartLt; //订单上车纬度
    private double orderEndLg; //订单下车经度
    private double orderEndLt; //订单下车纬度
    /**
     * A separate coordinate pair from the order's start point; nothing here copies one into the
     * other.
     */
    private double driverTimeLg; //司机上车地点经度
    private double driverTimeLt; //司机上车地点纬度
    private String startLoc; //订单起始地点
    private String endLoc; //订单目的地
    /**
     * A numeric car ID, distinct from the text plate held in carNumber.
     */
    private int carNo; // 车辆编号
    // 司机信息
    private String driverName; //司机姓名
    private String driverPhoto; //司机头像地址
    private String driverPhone; //司机电话
    private int driverTotalService; // 司机总接单量
    /**
     * The setter accepts any double, including negative values or NaN, and the getter returns it
     * unchanged.
     */
    private double driverEvaluateRate; //司机好评率
    private int driverVipFlag; // 司机 vip标示
    // 车辆信息
    private String carNumber; //车牌号
    private String carBrand; //车辆厂商
    private String carType; //车型
    private String carColor; //车辆颜色


    public String getOrderStatusDesc() {
        return orderStatusDesc;
    }

    public void setOrderStatusDesc(String orderStatusDesc) {
        this.orderStatusDesc = orderStatusDesc;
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

    public int getDriverNo() {
        return driverNo;
    }

    public void setDriverNo(int driverNo) {
        this.driverNo = driverNo;
    }

    public byte getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(byte orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getOwner() {
        return owner;
    }

    public void setOwner(int owner) {
        this.owner = owner;
    }

    public int getOrigin() {
        return origin;
    }

    public void setOrigin(int origin) {
        this.origin = origin;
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

    public int getRealServiceType() {
        return realServiceType;
    }

    public void setRealServiceType(int realServiceType) {
        this.realServiceType = realServiceType;
    }

    public int getSpecialLine() {
        return specialLine;
    }

    public void setSpecialLine(int specialLine) {
        this.specialLine = specialLine;
    }

    public double getEstimateKm() {
        return estimateKm;
    }

    public void setEstimateKm(double estimateKm) {
        this.estimateKm = estimateKm;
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

    public int getCustomerComplaint() {
        return customerComplaint;
    }

    public void setCustomerComplaint(int customerComplaint) {
        this.customerComplaint = customerComplaint;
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

    public String getEndLoc() {
        return endLoc;
    }

    public void setEndLoc(String endLoc) {
        this.endLoc = endLoc;
    }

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
}
