/*
 * Describes a finished trip as a mutable data holder. TripOverInfo groups a BillBean, a BillCheck,
 * a CarBean, a DriverBean, a RedLocation, a list of MidPoints and some text fields, each reached
 * through a plain getter and setter with no checks or computed values. Unlike the parts of
 * PullBill, its nested types are static, so they can be built alone, for example new
 * TripOverInfo.BillBean(), and hold no link back to a TripOverInfo. Nothing attaches the parts
 * automatically: each stays null until its setter runs, and numbers read 0 until set.
 */
package cn.belvivo.zy.model.api;

import java.util.List;

import cn.belvivo.common.travel.model.BillCheck;
import cn.belvivo.common.travel.model.MidPoints;

public class TripOverInfo {

    /**
     * Separate from PullBill.GROUP_TYPE_CARPOOL despite the equal value; changing one does not
     * change the other.
     */
    public static final int GROUP_TYPE_CARPOOL = 2; //拼车

    /**
     * The object parts below start as null and are only filled through their setters, so callers
     * of the getters must handle null.
     */
    private BillBean bill;
    private BillCheck  billCheck;
    private CarBean car;
    /**
     * Held as text with no format or unit enforced by this class.
     */
    private String carbon;

    private DriverBean driver;
    /**
     * Reads 0 when unset, which differs from GROUP_TYPE_CARPOOL (2).
     */
    private int groupType;
    /**
     * Stored and returned as the same List reference, so changes made through the list passed to
     * setMidPoints or the list from getMidPoints alter this object's contents; null until set.
     */
    private List<MidPoints> midPoints;
    private RedLocation locationDistrict;

    private String tripTimeTips;
    private String typedActivities;

    public BillBean getBill() {
        return bill;
    }

    public BillCheck getBillCheck() {
        return billCheck;
    }

    public CarBean getCar() {
        return car;
    }

    public String getCarbon() {
        return carbon;
    }

    public void setCarbon(String carbon) {
        this.carbon = carbon;
    }

    public DriverBean getDriver() {
        return driver;
    }

    public int getGroupType() {
        return groupType;
    }

    public RedLocation getLocationDistrict() {
        return locationDistrict;
    }

    public List<MidPoints> getMidPoints() {
        return midPoints;
    }

    public String getTripTimeTips() {
        return tripTimeTips;
    }

    public String getTypedActivities() {
        return typedActivities;
    }

    public void setBill(BillBean bill) {
        this.bill = bill;
    }

    public void setBillCheck(BillCheck billCheck) {
        this.billCheck = billCheck;
    }

    public void setCar(CarBean car) {
        this.car = car;
    }

    public void setDriver(DriverBean driver) {
        this.driver = driver;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public void setLocationDistrict(RedLocation locationDistrict) {
        this.locationDistrict = locationDistrict;
    }

    /**
     * Keeps the caller's list object rather than a copy; passing null clears it.
     */
    public void setMidPoints(List<MidPoints> midPoints) {
        this.midPoints = midPoints;
    }

    public void setTripTimeTips(String tripTimeTips) {
        this.tripTimeTips = tripTimeTips;
    }

    public void setTypedActivities(String typedActivities) {
        this.typedActivities = typedActivities;
    }

    /**
     * Static nested class whose ids differ in type from PullBill.Bill: orderNo and driverNo are
     * long here but String there, so moving values between the two models needs conversion.
     */
    public static class BillBean {
        private String costCity;
        private String remark;
        private String fltNo;
        private int evaluateType;
        private int whoCanceled;
        private int orderType;
        private int payMethod;
        /**
         * int, while CarBean.number is a String; the two are separate fields, and nothing ties one
         * to the other.
         */
        private int carNo;
        /**
         * Stored as a long with no conversion or unit handling in this class; reads 0 when unset.
         */
        private long useTime;
        /**
         * The four coordinate doubles are declared in mixed order (endLg, startLg, endLt, startLt)
         * and set one by one, so no pairing is enforced; each reads 0.0 until set.
         */
        private double endLg;
        private double startLg;
        private String startLoc;
        private double endLt;
        private String endLoc;
        private double startLt;
        private int customerComplaint;
        private int customerScore;
        private String gradeContent;
        private int balanceAmount;
        private int travelMinuteFee;
        /**
         * No relation between totalFee, realFee, discountAmount, derateAmount and the other fee
         * fields is computed or checked here; each keeps whatever value was set.
         */
        private int totalFee;
        private long driverNo;
        private int customerEvaluate;
        /**
         * double, while travelKmFee and travelMinute are ints; this class performs no rounding or
         * conversion between them.
         */
        private double travelKm;
        private int discountAmount;
        private int startFee;
        private int travelMinute;
        private int travelKmFee;
        private int onlinePayAmount;
        private int realFee;
        private int orderStatus;
        private long orderNo;
        private int derateAmount;
        private String revokeRemind;
        /**
         * Kept as text, so no time parsing or time-zone handling happens here; null when unset.
         */
        private String revokePayTime;

        public int getBalanceAmount() {
            return balanceAmount;
        }

        public int getCarNo() {
            return carNo;
        }

        public String getCostCity() {
            return costCity;
        }

        public int getCustomerComplaint() {
            return customerComplaint;
        }

        public int getCustomerEvaluate() {
            return customerEvaluate;
        }

        public int getCustomerScore() {
            return customerScore;
        }

        public int getDerateAmount() {
            return derateAmount;
        }

        public int getDiscountAmount() {
            return discountAmount;
        }

        public long getDriverNo() {
            return driverNo;
        }

        public double getEndLg() {
            return endLg;
        }

        public String getEndLoc() {
            return endLoc;
        }

        public double getEndLt() {
            return endLt;
        }

        public int getEvaluateType() {
            return evaluateType;
        }

        public String getFltNo() {
            return fltNo;
        }

        public String getGradeContent() {
            return gradeContent;
        }

        public int getOnlinePayAmount() {
            return onlinePayAmount;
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

        public int getPayMethod() {
            return payMethod;
        }

        public int getRealFee() {
            return realFee;
        }

        public String getRemark() {
            return remark;
        }

        public int getStartFee() {
            return startFee;
        }

        public double getStartLg() {
            return startLg;
        }

        public String getStartLoc() {
            return startLoc;
        }

        public double getStartLt() {
            return startLt;
        }

        public int getTotalFee() {
            return totalFee;
        }

        public double getTravelKm() {
            return travelKm;
        }

        public int getTravelKmFee() {
            return travelKmFee;
        }

        public int getTravelMinute() {
            return travelMinute;
        }

        public int getTravelMinuteFee() {
            return travelMinuteFee;
        }

        public long getUseTime() {
            return useTime;
        }

        public int getWhoCanceled() {
            return whoCanceled;
        }

        public String getRevokeRemind() {
            return revokeRemind;
        }

        public String getRevokePayTime() {
            return revokePayTime;
        }

        public void setBalanceAmount(int balanceAmount) {
            this.balanceAmount = balanceAmount;
        }

        public void setCarNo(int carNo) {
            this.carNo = carNo;
        }

        public void setCostCity(String costCity) {
            this.costCity = costCity;
        }

        public void setCustomerComplaint(int customerComplaint) {
            this.customerComplaint = customerComplaint;
        }

        public void setCustomerEvaluate(int customerEvaluate) {
            this.customerEvaluate = customerEvaluate;
        }

        public void setCustomerScore(int customerScore) {
            this.customerScore = customerScore;
        }

        public void setDerateAmount(int derateAmount) {
            this.derateAmount = derateAmount;
        }

        public void setDiscountAmount(int discountAmount) {
            this.discountAmount = discountAmount;
        }

        public void setDriverNo(long driverNo) {
            this.driverNo = driverNo;
        }

        public void setEndLg(double endLg) {
            this.endLg = endLg;
        }

        public void setEndLoc(String endLoc) {
            this.endLoc = endLoc;
        }

        public void setEndLt(double endLt) {
            this.endLt = endLt;
        }

        public void setEvaluateType(int evaluateType) {
            this.evaluateType = evaluateType;
        }

        public void setFltNo(String fltNo) {
            this.fltNo = fltNo;
        }

        public void setGradeContent(String gradeContent) {
            this.gradeContent = gradeContent;
        }

        public void setOnlinePayAmount(int onlinePayAmount) {
            this.onlinePayAmount = onlinePayAmount;
        }

        public void setOrderNo(long orderNo) {
            this.orderNo = orderNo;
        }

        public void setOrderStatus(int orderStatus) {
            this.orderStatus = orderStatus;
        }

        public void setOrderType(int orderType) {
            this.orderType = orderType;
        }

        public void setPayMethod(int payMethod) {
            this.payMethod = payMethod;
        }

        public void setRealFee(int realFee) {
            this.realFee = realFee;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setStartFee(int startFee) {
            this.startFee = startFee;
        }

        public void setStartLg(double startLg) {
            this.startLg = startLg;
        }

        public void setStartLoc(String startLoc) {
            this.startLoc = startLoc;
        }

        public void setStartLt(double startLt) {
            this.startLt = startLt;
        }

        public void setTotalFee(int totalFee) {
            this.totalFee = totalFee;
        }

        public void setTravelKm(double travelKm) {
            this.travelKm = travelKm;
        }

        public void setTravelKmFee(int travelKmFee) {
            this.travelKmFee = travelKmFee;
        }

        public void setTravelMinute(int travelMinute) {
            this.travelMinute = travelMinute;
        }

        public void setTravelMinuteFee(int travelMinuteFee) {
            this.travelMinuteFee = travelMinuteFee;
        }

        public void setUseTime(long useTime) {
            this.useTime = useTime;
        }

        public void setWhoCanceled(int whoCanceled) {
            this.whoCanceled = whoCanceled;
        }

        public void setRevokeRemind(String revokeRemind) {
            this.revokeRemind = revokeRemind;
        }

        public void setRevokePayTime(String revokePayTime) {
            this.revokePayTime = revokePayTime;
        }
    }

    /**
     * Same four text fields as PullBill.Car but as a static nested class, so it is built without
     * an enclosing object; the two types are distinct and not interchangeable.
     */
    public static class CarBean {
        private String number;
        private String color;
        private String type;
        private String brand;

        public String getBrand() {
            return brand;
        }

        public String getColor() {
            return color;
        }

        public String getNumber() {
            return number;
        }

        public String getType() {
            return type;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * Differs from PullBill.Driver: receiveOrderStatus is a String here rather than an int, and
     * city and cityCode are added. The two types share no code.
     */
    public static class DriverBean {
        private String name;
        private String phone;
        private String driverNo;
        /**
         * No range check; reads 0.0 when unset.
         */
        private double evaluateRate;
        private String photo;
        /**
         * A String, so it is null when unset rather than 0, and comparisons must use text
         * equality.
         */
        private String receiveOrderStatus;
        private int totalService;
        private String city;
        private String cityCode;

        public String getCity() {
            return city;
        }

        public String getCityCode() {
            return cityCode;
        }

        public String getDriverNo() {
            return driverNo;
        }

        public double getEvaluateRate() {
            return evaluateRate;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getPhoto() {
            return photo;
        }

        public String getReceiveOrderStatus() {
            return receiveOrderStatus;
        }

        public int getTotalService() {
            return totalService;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public void setDriverNo(String driverNo) {
            this.driverNo = driverNo;
        }

        public void setEvaluateRate(double evaluateRate) {
            this.evaluateRate = evaluateRate;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        /**
         * Stores the text as given; values from PullBill.Driver, which holds an int, must be
         * converted before being passed here.
         */
        public void setReceiveOrderStatus(String receiveOrderStatus) {
            this.receiveOrderStatus = receiveOrderStatus;
        }

        public void setTotalService(int totalService) {
            this.totalService = totalService;
        }
    }
}
