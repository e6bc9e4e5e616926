/*
 * Holds one pulled bill as a mutable data holder. The outer PullBill groups a Bill, a BillCheck, a
 * Car and a Driver with two int flags, and each part is read and written through plain getters and
 * setters. Only Bill.getThirdPay computes anything. Bill, Car and Driver are inner (non-static)
 * classes, so each one needs an enclosing PullBill to be built, for example pullBill.new Bill().
 * Building one does not attach it, so setBill, setCar and setDriver must still be called. Unset
 * fields keep Java defaults: null for objects and strings, 0 for numbers.
 */
package cn.belvivo.zy.model.api;

import cn.belvivo.common.travel.model.BillCheck;

public class PullBill {

    //已选优惠券，但不显示优惠
    public static final String NOT_SHOW_COUPON = "1";
    public static final String COUPON_NOT_SELECT = "-1";

    /**
     * Value to compare groupType with. TripOverInfo declares its own constant with the same value,
     * and the two are not linked, so changing one leaves the other as it is.
     */
    public static final int GROUP_TYPE_CARPOOL = 2; //拼车

    /**
     * The four parts below start as null and change only through their setters; nothing in this
     * class creates them, so each getter may return null.
     */
    private Bill bill;
    private BillCheck  billCheck;
    private Car car;
    private Driver driver;
    /**
     * Stored as an int with no range check, and reads 0 when never set.
     */
    private int gratuityFlag; //是否支持小费

    /**
     * Reads 0 when unset, which is not GROUP_TYPE_CARPOOL (2), so an unset bill never counts as
     * carpool by that comparison.
     */
    private int groupType;  //是否拼车

    public Bill getBill() {
        return bill;
    }

    public BillCheck getBillCheck() {
        return billCheck;
    }

    public Car getCar() {
        return car;
    }

    public Driver getDriver() {
        return driver;
    }

    public int getGratuityFlag() {
        return gratuityFlag;
    }

    public int getGroupType() {
        return groupType;
    }

    /**
     * Stores the reference as given, with no copy, so later changes made through the caller's Bill
     * are seen here; a Bill whose enclosing object is a different PullBill is also accepted.
     */
    public void setBill(Bill bill) {
        this.bill = bill;
    }

    public void setBillCheck(BillCheck billCheck) {
        this.billCheck = billCheck;
    }

    public void setCar(Car car) {
        this.car = car;
    }

    public void setDriver(Driver driver) {
        this.driver = driver;
    }

    public void setGratuityFlag(int gratuityFlag) {
        this.gratuityFlag = gratuityFlag;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    /**
     * Inner class: its constructor takes a hidden reference to an enclosing PullBill, so it cannot
     * be built without one and keeps that object reachable while it lives. Amount-like fields are
     * mostly int, while estimateAmount, couponNo and monthCardNo are long.
     */
    public class Bill {
        /**
         * Compile-time constant owned by the Bill type, not by each instance, so it can be read as
         * PullBill.Bill.MONTH_COUPON without any PullBill object.
         */
        public static final int MONTH_COUPON = 4;
        private int availableIntimateNum;
        private int billComplaintFlag;
        /**
         * String here, like Driver.driverNo. Nothing keeps the two values in step; each is set on
         * its own.
         */
        private String driverNo;
        private String orderNo;
        private int orderStatus;
        private int payType;
        private int balanceAmount;
        private String chargeReminder;
        private String companyPay;
        private int couponDiscount;
        private int totalFee;
        /**
         * Reads 0 when never set, and the type cannot tell that apart from a real value of 0; the
         * same holds for monthCardNo.
         */
        private long couponNo;
        private int gratuity;
        private String gratuityDesc;
        private String groupCancel;
        private String groupNo;
        /**
         * int flag, unlike ownAccEnoughFlag, which is a String; the two default to 0 and null.
         */
        private int intimateAccEnoughFlag;
        private long monthCardNo;
        private int monthCardDiscount;
        private int realPayAmount;
        private int onlinePayAmount;
        private int choiceType;
        private int additionalFeeConfirmFlag; //附加费confirm:1可以修改，2不可以
        private BillAdditionalFee billAdditionalFee;
        /**
         * Kept as text, so using it as a delay means parsing it first; it is null when unset, and
         * a non-numeric value makes a numeric parse throw NumberFormatException.
         */
        private String rePullBillMillis; //在多少毫秒之后再次拉取账单（-1不再拉取）
        /**
         * Input to getThirdPay, which switches on it directly, so it must be non-null before that
         * call.
         */
        private String onlinePayMethod;
        private String unShowCoupon;
        /**
         * long, unlike the int amount fields around it, so copying it into one of them needs an
         * explicit narrowing cast.
         */
        private long estimateAmount;
        private String totalDiscount;
        private String intimateCustomerNo;
        private String availableIntimateCustomers;
        private String autoPaymentTips;
        private String costCityCode;
        /**
         * String flag: null until set and compared as text, unlike the int intimateAccEnoughFlag.
         */
        private String ownAccEnoughFlag;

        public String getAvailableIntimateCustomers() {
            return availableIntimateCustomers;
        }

        public String getIntimateCustomerNo() {
            return intimateCustomerNo;
        }

        public String getAutoPaymentTips() {
            return autoPaymentTips;
        }

        /**
         * Maps onlinePayMethod to an int code. Only the exact, case-sensitive strings "ali",
         * "weChat" and "garlevel" are recognised; any other value, including an empty string,
         * returns 0. onlinePayMethod must not be null: a switch on a null String throws
         * NullPointerException before any case is tried.
         */
        public int getThirdPay(){
            // Starts at 0 so that any value matching no case label comes back as 0.
            int thirdPay = 0;
            switch (onlinePayMethod){
                case "ali":
                    thirdPay = 2;
                    break;
                case "weChat":
                    thirdPay = 5;
                    break;
                case "garlevel":
                    thirdPay = 14;
                    break;
            }
            // For example, "ali" gives 2, "weChat" gives 5 and "garlevel" gives 14, while "WeChat"
            // or "alipay" match no label and stay 0.
            return thirdPay;
        }

        public int getAvailableIntimateNum() {
            return availableIntimateNum;
        }

        public int getBillComplaintFlag() {
            return billComplaintFlag;
        }

        public String getDriverNo() {
            return driverNo;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        public int getPayType() {
            return payType;
        }

        public int getBalanceAmount() {
            return balanceAmount;
        }

        public String getChargeReminder() {
            return chargeReminder;
        }

        public String getCompanyPay() {
            return companyPay;
        }

        public int getCouponDiscount() {
            return couponDiscount;
        }

        public long getCouponNo() {
            return couponNo;
        }

        public int getGratuity() {
            return gratuity;
        }

        public String getGratuityDesc() {
            return gratuityDesc;
        }

        public String getGroupCancel() {
            return groupCancel;
        }

        public String getGroupNo() {
            return groupNo;
        }

        public int getIntimateAccEnoughFlag() {
            return intimateAccEnoughFlag;
        }

        public long getMonthCardNo() {
            return monthCardNo;
        }

        public int getMonthCardDiscount() {
            return monthCardDiscount;
        }

        public int getRealPayAmount() {
            return realPayAmount;
        }

        public int getOnlinePayAmount() {
            return onlinePayAmount;
        }

        public int getChoiceType() {
            return choiceType;
        }

        public BillAdditionalFee getBillAdditionalFee() {
            return billAdditionalFee;
        }

        public String getRePullBillMillis() {
            return rePullBillMillis;
        }

        public String getOnlinePayMethod() {
            return onlinePayMethod;
        }

        public String getUnShowCoupon() {
            return unShowCoupon;
        }

        public long getEstimateAmount() {
            return estimateAmount;
        }

        public String getTotalDiscount() {
            return totalDiscount;
        }

        public int getAdditionalFeeConfirmFlag() {
            return additionalFeeConfirmFlag;
        }

        public int getTotalFee() {
            return totalFee;
        }

        public String getCostCityCode() {
            return costCityCode;
        }

        public String getOwnAccEnoughFlag() {
            return ownAccEnoughFlag;
        }

        public void setAvailableIntimateNum(int availableIntimateNum) {
            this.availableIntimateNum = availableIntimateNum;
        }

        public void setBillComplaintFlag(int billComplaintFlag) {
            this.billComplaintFlag = billComplaintFlag;
        }

        public void setDriverNo(String driverNo) {
            this.driverNo = driverNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public void setOrderStatus(int orderStatus) {
            this.orderStatus = orderStatus;
        }

        public void setPayType(int payType) {
            this.payType = payType;
        }

        public void setBalanceAmount(int balanceAmount) {
            this.balanceAmount = balanceAmount;
        }

        public void setChargeReminder(String chargeReminder) {
            this.chargeReminder = chargeReminder;
        }

        public void setCompanyPay(String companyPay) {
            this.companyPay = companyPay;
        }

        public void setCouponDiscount(int couponDiscount) {
            this.couponDiscount = couponDiscount;
        }

        public void setCouponNo(long couponNo) {
            this.couponNo = couponNo;
        }

        public void setGratuity(int gratuity) {
            this.gratuity = gratuity;
        }

        public void setGratuityDesc(String gratuityDesc) {
            this.gratuityDesc = gratuityDesc;
        }

        public void setGroupCancel(String groupCancel) {
            this.groupCancel = groupCancel;
        }

        public void setGroupNo(String groupNo) {
            this.groupNo = groupNo;
        }

        public void setIntimateAccEnoughFlag(int intimateAccEnoughFlag) {
            this.intimateAccEnoughFlag = intimateAccEnoughFlag;
        }

        public void setMonthCardNo(long monthCardNo) {
            this.monthCardNo = monthCardNo;
        }

        public void setMonthCardDiscount(int monthCardDiscount) {
            this.monthCardDiscount = monthCardDiscount;
        }

        public void setRealPayAmount(int realPayAmount) {
            this.realPayAmount = realPayAmount;
        }

        public void setOnlinePayAmount(int onlinePayAmount) {
            this.onlinePayAmount = onlinePayAmount;
        }

        public void setChoiceType(int choiceType) {
            this.choiceType = choiceType;
        }

        public void setAdditionalFeeConfirmFlag(int additionalFeeConfirmFlag) {
            this.additionalFeeConfirmFlag = additionalFeeConfirmFlag;
        }

        public void setBillAdditionalFee(BillAdditionalFee billAdditionalFee) {
            this.billAdditionalFee = billAdditionalFee;
        }

        /**
         * Stores any text, including null or non-numeric values, without checking it.
         */
        public void setRePullBillMillis(String rePullBillMillis) {
            this.rePullBillMillis = rePullBillMillis;
        }

        /**
         * Accepts null, but a null stored here makes a later getThirdPay call throw.
         */
        public void setOnlinePayMethod(String onlinePayMethod) {
            this.onlinePayMethod = onlinePayMethod;
        }

        public void setUnShowCoupon(String unShowCoupon) {
            this.unShowCoupon = unShowCoupon;
        }

        public void setEstimateAmount(long estimateAmount) {
            this.estimateAmount = estimateAmount;
        }

        public void setTotalDiscount(String totalDiscount) {
            this.totalDiscount = totalDiscount;
        }

        public void setTotalFee(int totalFee) {
            this.totalFee = totalFee;
        }

        public void setIntimateCustomerNo(String intimateCustomerNo) {
            this.intimateCustomerNo = intimateCustomerNo;
        }

        public void setAvailableIntimateCustomers(String availableIntimateCustomers) {
            this.availableIntimateCustomers = availableIntimateCustomers;
        }

        public void setAutoPaymentTips(String autoPaymentTips) {
            this.autoPaymentTips = autoPaymentTips;
        }

        public void setCostCityCode(String costCityCode) {
            this.costCityCode = costCityCode;
        }

        /**
         * Takes any String with no check; null resets the flag to its unset state.
         */
        public void setOwnAccEnoughFlag(String ownAccEnoughFlag) {
            this.ownAccEnoughFlag = ownAccEnoughFlag;
        }
    }

    /**
     * Inner class like Bill: it needs an enclosing PullBill to construct, and it holds four text
     * fields stored exactly as set.
     */
    public class Car {
        private String brand;
        private String number;
        private String type;
        private String color;

        public String getBrand() {
            return brand;
        }

        public String getNumber() {
            return number;
        }

        public String getType() {
            return type;
        }

        public String getColor() {
            return color;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setColor(String color) {
            this.color = color;
        }
    }

    /**
     * Inner class holding the driver's details. receiveOrderStatus is an int here but a String in
     * TripOverInfo.DriverBean, so values cannot move between the two without conversion.
     */
    public class Driver {
        private String driverNo;
        private String name;
        private String photo;
        private String phone;
        /**
         * Stored as set, with no range enforced; reads 0.0 when unset.
         */
        private double evaluateRate;

        public String getDriverNo() {
            return driverNo;
        }

        public double getEvaluateRate() {
            return evaluateRate;
        }

        public void setDriverNo(String driverNo) {
            this.driverNo = driverNo;
        }

        public void setEvaluateRate(double evaluateRate) {
            this.evaluateRate = evaluateRate;
        }

        public String getName() {
            return name;
        }

        public String getPhoto() {
            return photo;
        }

        public String getPhone() {
            return phone;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        /**
         * These fields come after the methods but behave like the ones above; both read 0 until
         * their setters run.
         */
        private int receiveOrderStatus;
        private int totalService;

        public int getReceiveOrderStatus() {
            return receiveOrderStatus;
        }

        public int getTotalService() {
            return totalService;
        }

        public void setReceiveOrderStatus(int receiveOrderStatus) {
            this.receiveOrderStatus = receiveOrderStatus;
        }

        public void setTotalService(int totalService) {
            this.totalService = totalService;
        }
    }
}
