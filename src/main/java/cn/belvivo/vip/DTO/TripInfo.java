/*
 * Models the trip detail for one order. The top-level object ties together the nested driver, car
 * and bill records defined below, plus midpoint, fee-check and city red-packet objects from other
 * packages. Every member is a plain field with a getter and setter, so any nested reference is
 * null when the source data leaves it out. The bill's money fields are int values in the smallest
 * unit, distances and coordinates are doubles, and driver ids differ in type between the nested
 * classes.
 */
package cn.belvivo.vip.DTO;

import cn.belvivo.common.travel.model.BillCheck;
import cn.belvivo.common.travel.model.MidPoints;
import cn.belvivo.customer.model.RedLocation;

import java.util.List;

/**
 * Getters return the stored references directly, so changes made through a returned nested object
 * or list affect this TripInfo too.
 */
public class TripInfo {
    private DriverBean driver;
    private CarBean car;
    private BillBean bill;
    /**
     * tripTimeTips and carbon are kept as display strings; any arithmetic on the carbon figure
     * requires parsing it first.
     */
    private String tripTimeTips;
    private String carbon;
    /**
     * Null when not set, not an empty list, so callers check before iterating.
     */
    private List<MidPoints> midPoints;
    /**
     * Defaults to 0 when unset. Only the value 2 has a name in this class, through
     * GROUP_TYPE_CARPOOL below.
     */
    private int groupType;
    /**
     * Public so callers can test getGroupType() against it instead of repeating the literal 2.
     */
    public static final int GROUP_TYPE_CARPOOL = 2;
    /**
     * Itemised fee object from another package; it is stored alongside the flat fee fields in
     * BillBean, and nothing here checks that the two agree.
     */
    private BillCheck billCheck;//费用明细
    /**
     * Raw string with the same name and type as the field in RateInfo; no parsing happens in this
     * class.
     */
    private String typedActivities;
    private RedLocation locationDistrict;//城市红包信息

    public String getTripTimeTips() {
        return tripTimeTips;
    }

    public void setTripTimeTips(String tripTimeTips) {
        this.tripTimeTips = tripTimeTips;
    }

    public DriverBean getDriver() {
        return driver;
    }

    public void setDriver(DriverBean driver) {
        this.driver = driver;
    }

    public CarBean getCar() {
        return car;
    }

    public void setCar(CarBean car) {
        this.car = car;
    }

    public String getCarbon() {
        return carbon;
    }

    public void setCarbon(String carbon) {
        this.carbon = carbon;
    }

    public BillBean getBill() {
        return bill;
    }

    public void setBill(BillBean bill) {
        this.bill = bill;
    }

    public List<MidPoints> getMidPoints() {
        return midPoints;
    }

    public void setMidPoints(List<MidPoints> midPoints) {
        this.midPoints = midPoints;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public BillCheck getBillCheck() {
        return billCheck;
    }

    public void setBillCheck(BillCheck billCheck) {
        this.billCheck = billCheck;
    }

    public String getTypedActivities() {
        return typedActivities;
    }

    public void setTypedActivities(String typedActivities) {
        this.typedActivities = typedActivities;
    }

    public RedLocation getLocationDistrict() {
        return locationDistrict;
    }

    public void setLocationDistrict(RedLocation locationDistrict) {
        this.locationDistrict = locationDistrict;
    }

    /**
     * Bill record for one order. The fee fields are int amounts in the smallest unit, so the
     * largest value they can hold is 2147483647, that is 21,474,836.47 in the main unit. For
     * display a value such as 1250 is divided by 100 to give 12.50.
     */
    public static class BillBean {
        /**
         * orderNo is a long while carNo below is an int, so each id needs its own type when it is
         * passed on.
         */
        private long orderNo;
        private String startLoc;
        private String endLoc;
        private int orderStatus;
        /**
         * useTime is a long and revokePayTime is a String, so the two time values need different
         * handling when compared or shown.
         */
        private long useTime;
        /**
         * driverNo is a long here but a String in DriverBean, so matching a bill to its driver
         * needs a conversion on one side.
         */
        private long driverNo;
        private int carNo;
        /**
         * The start and end positions are four separate doubles, not point objects. Each defaults
         * to 0.0 when absent, which callers cannot tell apart from a real zero coordinate.
         */
        private double startLg;
        private double startLt;
        private double endLg;
        private double endLt;
        private String fltNo;//航班号
        private int startFee;//	起步价，单位：分
        private int travelMinuteFee;//	时长费，单位：分
        private int travelKmFee;//	里程费，单位：分
        /**
         * No link between totalFee, derateAmount, discountAmount, balanceAmount, onlinePayAmount
         * and realFee is enforced or computed here; each is set independently from the source
         * data.
         */
        private int totalFee;//费用合计,单位：分
        private int derateAmount;//减免金额，单位：分
        /**
         * payMethod, evaluateType, whoCanceled and orderStatus are raw int codes with no named
         * constants in this class; unset ones read as 0.
         */
        private int payMethod;//	支付方式
        private int onlinePayAmount;//	在线支付金额，单位：分
        private int realFee;//实付，单位：分
        private String gradeContent;//评价内容
        private String remark;//备注
        private int evaluateType;//评价类型
        /**
         * customerEvaluate and customerComplaint are int flags, and customerScore stays 0 until a
         * rating is set, so 0 can mean either unrated or no score.
         */
        private int customerEvaluate;//	我是否已评价
        private int customerScore;//	我评价的星级数
        private int customerComplaint;//	我是否已投诉
        private int whoCanceled;//	谁取消了
        private int balanceAmount;//账户余额消费(分)
        /**
         * travelKm is a double while travelKmFee is an int amount, for example 12.5 km next to a
         * fee of 3000; no rate is calculated between them here.
         */
        private double travelKm;//行驶里程(km)
        private String costCity;//所在城市
        private int travelMinute;//行驶时间（分 ）
        private String revokeRemind;//撤销订单提醒
        private String revokePayTime;//撤销订单支付时间
        private int orderType;//订单类型
        /**
         * discountAmount and derateAmount are separate fields, so code that sums reductions must
         * decide itself whether to include both.
         */
        private int discountAmount;//优惠金额(分)

        public int getOrderType() {
            return orderType;
        }

        public void setOrderType(int orderType) {
            this.orderType = orderType;
        }

        public double getEndLt() {
            return endLt;
        }

        public void setEndLt(double endLt) {
            this.endLt = endLt;
        }

        public String getStartLoc() {
            return startLoc;
        }

        public void setStartLoc(String startLoc) {
            this.startLoc = startLoc;
        }

        public String getRevokePayTime() {
            return revokePayTime;
        }

        public void setRevokePayTime(String revokePayTime) {
            this.revokePayTime = revokePayTime;
        }

        public int getTravelMinute() {
            return travelMinute;
        }

        public void setTravelMinute(int travelMinute) {
            this.travelMinute = travelMinute;
        }

        public int getTravelKmFee() {
            return travelKmFee;
        }

        public void setTravelKmFee(int travelKmFee) {
            this.travelKmFee = travelKmFee;
        }

        public int getDiscountAmount() {
            return discountAmount;
        }

        public void setDiscountAmount(int discountAmount) {
            this.discountAmount = discountAmount;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(int orderStatus) {
            this.orderStatus = orderStatus;
        }

        public String getRevokeRemind() {
            return revokeRemind;
        }

        public void setRevokeRemind(String revokeRemind) {
            this.revokeRemind = revokeRemind;
        }

        public int getCarNo() {
            return carNo;
        }

        public void setCarNo(int carNo) {
            this.carNo = carNo;
        }

        public int getPayMethod() {
            return payMethod;
        }

        public void setPayMethod(int payMethod) {
            this.payMethod = payMethod;
        }

        public double getStartLg() {
            return startLg;
        }

        public void setStartLg(double startLg) {
            this.startLg = startLg;
        }

        public long getUseTime() {
            return useTime;
        }

        public void setUseTime(long useTime) {
            this.useTime = useTime;
        }

        public int getTravelMinuteFee() {
            return travelMinuteFee;
        }

        public void setTravelMinuteFee(int travelMinuteFee) {
            this.travelMinuteFee = travelMinuteFee;
        }

        public long getDriverNo() {
            return driverNo;
        }

        public void setDriverNo(long driverNo) {
            this.driverNo = driverNo;
        }

        public int getCustomerEvaluate() {
            return customerEvaluate;
        }

        public void setCustomerEvaluate(int customerEvaluate) {
            this.customerEvaluate = customerEvaluate;
        }

        public double getTravelKm() {
            return travelKm;
        }

        public void setTravelKm(double travelKm) {
            this.travelKm = travelKm;
        }

        public String getFltNo() {
            return fltNo;
        }

        public void setFltNo(String fltNo) {
            this.fltNo = fltNo;
        }

        public int getRealFee() {
            return realFee;
        }

        public void setRealFee(int realFee) {
            this.realFee = realFee;
        }

        public double getStartLt() {
            return startLt;
        }

        public void setStartLt(double startLt) {
            this.startLt = startLt;
        }

        public long getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(long orderNo) {
            this.orderNo = orderNo;
        }

        public int getDerateAmount() {
            return derateAmount;
        }

        public void setDerateAmount(int derateAmount) {
            this.derateAmount = derateAmount;
        }

        public int getBalanceAmount() {
            return balanceAmount;
        }

        public void setBalanceAmount(int balanceAmount) {
            this.balanceAmount = balanceAmount;
        }

        public String getCostCity() {
            return costCity;
        }

        public void setCostCity(String costCity) {
            this.costCity = costCity;
        }

        public int getEvaluateType() {
            return evaluateType;
        }

        public void setEvaluateType(int evaluateType) {
            this.evaluateType = evaluateType;
        }

        public int getCustomerComplaint() {
            return customerComplaint;
        }

        public void setCustomerComplaint(int customerComplaint) {
            this.customerComplaint = customerComplaint;
        }

        public String getEndLoc() {
            return endLoc;
        }

        public void setEndLoc(String endLoc) {
            this.endLoc = endLoc;
        }

        public double getEndLg() {
            return endLg;
        }

        public void setEndLg(double endLg) {
            this.endLg = endLg;
        }

        public int getTotalFee() {
            return totalFee;
        }

        public void setTotalFee(int totalFee) {
            this.totalFee = totalFee;
        }

        public int getStartFee() {
            return startFee;
        }

        public void setStartFee(int startFee) {
            this.startFee = startFee;
        }

        public int getOnlinePayAmount() {
            return onlinePayAmount;
        }

        public void setOnlinePayAmount(int onlinePayAmount) {
            this.onlinePayAmount = onlinePayAmount;
        }

        public String getGradeContent() {
            return gradeContent;
        }

        public void setGradeContent(String gradeContent) {
            this.gradeContent = gradeContent;
        }

        public int getCustomerScore() {
            return customerScore;
        }

        public void setCustomerScore(int customerScore) {
            this.customerScore = customerScore;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public int getWhoCanceled() {
            return whoCanceled;
        }

        public void setWhoCanceled(int whoCanceled) {
            this.whoCanceled = whoCanceled;
        }
    }

    /**
     * Vehicle description as four display strings; none of them is validated or normalised here.
     */
    public static class CarBean {
        private String number;//车牌号
        private String color;//颜色
        private String type;//类型
        private String brand;//品牌

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getBrand() {
            return brand;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }
    }

    /**
     * Driver profile. receiveOrderStatus is a String rather than an int code, and totalService and
     * evaluateRate default to 0 and 0.0 when absent.
     */
    public static class DriverBean {
        private String name;//司机名字
        private String phone;//电话
        private String photo;//图像
        private String receiveOrderStatus;//听单状态
        private String city;//所属城市
        private String cityCode;//城市编码
        private String driverNo;//	司机编号
        private int totalService;//总完成单数
        /**
         * Stored as a double with no rounding here, so a value such as 4.875 stays as it is until
         * callers format it.
         */
        private double evaluateRate;//	平均评价分

        public String getDriverNo() {
            return driverNo;
        }

        public void setDriverNo(String driverNo) {
            this.driverNo = driverNo;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getCityCode() {
            return cityCode;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public String getReceiveOrderStatus() {
            return receiveOrderStatus;
        }

        public void setReceiveOrderStatus(String receiveOrderStatus) {
            this.receiveOrderStatus = receiveOrderStatus;
        }

        public int getTotalService() {
            return totalService;
        }

        public void setTotalService(int totalService) {
            this.totalService = totalService;
        }

        public double getEvaluateRate() {
            return evaluateRate;
        }

        public void setEvaluateRate(double evaluateRate) {
            this.evaluateRate = evaluateRate;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }
    }
}
