/*
 * Holds the summary of a finished trip as a mutable data object: the car, driver and bill details
 * sit in three static nested beans, next to a separate BillCheck, tip text, a RedLocation, carbon
 * text, activity text, a group type and a list of mid points. There is no logic beyond getters and
 * setters, so no call order is needed. Fields never set keep Java defaults: null for objects, 0
 * for ints and longs, 0.0 for doubles. Getters return the stored references themselves, so callers
 * share any list or nested bean with this object.
 */
package cn.belvivo.zytaxi.model.api;

import java.util.List;

import cn.belvivo.common.travel.model.BillCheck;

public class TripOverInfo {

    private CarBean car;
    private DriverBean driver;
    private BillBean bill;
    /**
     * A BillCheck from the shared travel model, kept apart from the nested BillBean; neither one
     * is derived from the other here.
     */
    private BillCheck billCheck;
    private String tripTimeTips;
    private RedLocation locationDistrict;
    //碳减排金额
    private String carbon;
    private String typedActivities;
    //拼单参数 拼单：2
    public static final int GROUP_TYPE_CARPOOL = 2;
    /**
     * Defaults to 0 when never set, and 0 is not GROUP_TYPE_CARPOOL, so an unset instance does not
     * compare as carpool.
     */
    private int groupType;
    /**
     * 中途点
     */
    private List<MidPoints> midPoints;

    public String getTripTimeTips() {
        return tripTimeTips;
    }

    public void setTripTimeTips(String tripTimeTips) {
        this.tripTimeTips = tripTimeTips;
    }

    public BillCheck getBillCheck() {
        return billCheck;
    }

    public void setBillCheck(BillCheck billCheck) {
        this.billCheck = billCheck;
    }

    public CarBean getCar() {
        return car;
    }

    public void setCar(CarBean car) {
        this.car = car;
    }

    public DriverBean getDriver() {
        return driver;
    }

    public void setDriver(DriverBean driver) {
        this.driver = driver;
    }

    public BillBean getBill() {
        return bill;
    }

    public void setBill(BillBean bill) {
        this.bill = bill;
    }

    public void setLocationDistrict(RedLocation locationDistrict) {
        this.locationDistrict = locationDistrict;
    }

    public RedLocation getLocationDistrict() {

        return this.locationDistrict;
    }

    public void setCarbon(String carbon) {
        this.carbon = carbon;
    }

    public String getCarbon() {

        return this.carbon;
    }

    public String getTypedActivities() {
        return typedActivities;
    }

    public void setTypedActivities(String typedActivities) {
        this.typedActivities = typedActivities;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    /**
     * Returns the stored list itself, so adding or removing items through it changes this object.
     */
    public List<MidPoints> getMidPoints() {
        return midPoints;
    }

    /**
     * Stores the caller's list reference without copying, so later changes the caller makes to
     * that list show up here.
     */
    public void setMidPoints(List<MidPoints> midPoints) {
        this.midPoints = midPoints;
    }

    /**
     * Static nested, so it can be created without a TripOverInfo instance; all four fields are
     * Strings with no checks on their content.
     */
    public static class CarBean {

        private String color;
        private String type;
        private String brand;
        private String number;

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

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }
    }

    /**
     * Driver details as plain fields; the string fields are null and the numeric fields are zero
     * until set.
     */
    public static class DriverBean {

        /**
         * A String here, while BillBean.driverNo is a long, so matching the two needs a
         * conversion.
         */
        private String driverNo;
        private String name;
        private String phone;
        private String photo;
        private String city;
        private String cityCode;
        /**
         * Held as a String even though the listed states are numbers, so compare it against "1" or
         * "2", not the ints.
         */
        private String receiveOrderStatus;  //接单状态 1.代驾中 2.接单中
        /**
         * A double that reads 0.0 when never set, the same as a real zero rate.
         */
        private double evaluateRate;
        private int totalService;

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

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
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
    }

    /**
     * Every amount and fee field is an int and holds whole units only; ids are long, the Lg and Lt
     * fields are double, and place and time text fields are String.
     */
    public static class BillBean {

        /**
         * The whole int value is stored as given; the class does not keep it in any relation to
         * the other amounts.
         */
        private int balanceAmount;       //余额还需要支付的钱
        private int carNo;
        private String costCity;
        private int customerComplaint;
        private int customerEvaluate;   //客户是否评价
        private int customerScore;      //客户评分
        private int derateAmount;
        private int discountAmount;
        /**
         * A long, unlike DriverBean.driverNo, which is a String.
         */
        private long driverNo;
        /**
         * endLg and endLt are doubles set one at a time; nothing here keeps them consistent with
         * the endLoc text.
         */
        private double endLg;
        private String endLoc;
        private double endLt;
        private int evaluateType;
        private String fltNo;
        private String gradeContent;
        private int onlinePayAmount;
        /**
         * A long, so order numbers beyond the int range fit.
         */
        private long orderNo;
        private int orderStatus;
        private int orderType;
        /**
         * Defaults to 0, which is neither 1 nor 2, so an unset bill names no pay method.
         */
        private int payMethod;          //1为现金支付，2为在线支付
        /**
         * No code here ties realFee to totalFee, discountAmount or derateAmount; each is set on
         * its own.
         */
        private int realFee;            //折扣前订单金额
        private String remark;
        /**
         * Held as a String, while useTime is a long, so the two cannot be compared without
         * parsing.
         */
        private String revokePayTime;
        private String revokeRemind;
        private int startFee;
        private double startLg;
        private String startLoc;
        private double startLt;
        private int totalFee;           //实收金额
        /**
         * A double distance, while travelKmFee is an int, so the fee is not computed from it here.
         */
        private double travelKm;
        private int travelKmFee;
        private int travelMinute;
        private int travelMinuteFee;
        /**
         * A long, not a String like revokePayTime.
         */
        private long useTime;
        /**
         * An int that reads 0 when never set; the class gives no meaning to its values.
         */
        private int whoCanceled;

        public int getBalanceAmount() {
            return balanceAmount;
        }

        public void setBalanceAmount(int balanceAmount) {
            this.balanceAmount = balanceAmount;
        }

        public int getCarNo() {
            return carNo;
        }

        public void setCarNo(int carNo) {
            this.carNo = carNo;
        }

        public String getCostCity() {
            return costCity;
        }

        public void setCostCity(String costCity) {
            this.costCity = costCity;
        }

        public int getCustomerComplaint() {
            return customerComplaint;
        }

        public void setCustomerComplaint(int customerComplaint) {
            this.customerComplaint = customerComplaint;
        }

        public int getCustomerEvaluate() {
            return customerEvaluate;
        }

        public void setCustomerEvaluate(int customerEvaluate) {
            this.customerEvaluate = customerEvaluate;
        }

        public int getCustomerScore() {
            return customerScore;
        }

        public void setCustomerScore(int customerScore) {
            this.customerScore = customerScore;
        }

        public int getDerateAmount() {
            return derateAmount;
        }

        public void setDerateAmount(int derateAmount) {
            this.derateAmount = derateAmount;
        }

        public int getDiscountAmount() {
            return discountAmount;
        }

        public void setDiscountAmount(int discountAmount) {
            this.discountAmount = discountAmount;
        }

        public long getDriverNo() {
            return driverNo;
        }

        public void setDriverNo(long driverNo) {
            this.driverNo = driverNo;
        }

        public double getEndLg() {
            return endLg;
        }

        public void setEndLg(double endLg) {
            this.endLg = endLg;
        }

        public String getEndLoc() {
            return endLoc;
        }

        public void setEndLoc(String endLoc) {
            this.endLoc = endLoc;
        }

        public double getEndLt() {
            return endLt;
        }

        public void setEndLt(double endLt) {
            this.endLt = endLt;
        }

        public int getEvaluateType() {
            return evaluateType;
        }

        public void setEvaluateType(int evaluateType) {
            this.evaluateType = evaluateType;
        }

        public String getFltNo() {
            return fltNo;
        }

        public void setFltNo(String fltNo) {
            this.fltNo = fltNo;
        }

        public String getGradeContent() {
            return gradeContent;
        }

        public void setGradeContent(String gradeContent) {
            this.gradeContent = gradeContent;
        }

        public int getOnlinePayAmount() {
            return onlinePayAmount;
        }

        public void setOnlinePayAmount(int onlinePayAmount) {
            this.onlinePayAmount = onlinePayAmount;
        }

        public long getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(long orderNo) {
            this.orderNo = orderNo;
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

        public int getPayMethod() {
            return payMethod;
        }

        public void setPayMethod(int payMethod) {
            this.payMethod = payMethod;
        }

        public int getRealFee() {
            return realFee;
        }

        public void setRealFee(int realFee) {
            this.realFee = realFee;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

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

        public int getStartFee() {
            return startFee;
        }

        public void setStartFee(int startFee) {
            this.startFee = startFee;
        }

        public double getStartLg() {
            return startLg;
        }

        public void setStartLg(double startLg) {
            this.startLg = startLg;
        }

        public String getStartLoc() {
            return startLoc;
        }

        public void setStartLoc(String startLoc) {
            this.startLoc = startLoc;
        }

        public double getStartLt() {
            return startLt;
        }

        public void setStartLt(double startLt) {
            this.startLt = startLt;
        }

        public int getTotalFee() {
            return totalFee;
        }

        public void setTotalFee(int totalFee) {
            this.totalFee = totalFee;
        }

        public double getTravelKm() {
            return travelKm;
        }

        public void setTravelKm(double travelKm) {
            this.travelKm = travelKm;
        }

        public int getTravelKmFee() {
            return travelKmFee;
        }

        public void setTravelKmFee(int travelKmFee) {
            this.travelKmFee = travelKmFee;
        }

        public int getTravelMinute() {
            return travelMinute;
        }

        public void setTravelMinute(int travelMinute) {
            this.travelMinute = travelMinute;
        }

        public int getTravelMinuteFee() {
            return travelMinuteFee;
        }

        public void setTravelMinuteFee(int travelMinuteFee) {
            this.travelMinuteFee = travelMinuteFee;
        }

        public long getUseTime() {
            return useTime;
        }

        public void setUseTime(long useTime) {
            this.useTime = useTime;
        }

        public int getWhoCanceled() {
            return whoCanceled;
        }

        public void setWhoCanceled(int whoCanceled) {
            this.whoCanceled = whoCanceled;
        }
    }

}
