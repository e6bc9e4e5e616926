/*
 * Data model for a pulled bill: an outer object holds a Bill, a Car and a Driver, plus a group
 * type, a BillCheck and a gratuity flag. Bill, Car and Driver are non-static inner classes, so
 * each instance belongs to an enclosing PullBill, and outside code creates one as pullBill.new
 * Bill(). Apart from getThirdPay, which turns Bill's onlinePayMethod string into an int code,
 * every method is a plain getter or setter. All values therefore come from whoever fills the
 * object; unset numbers read 0 and unset references read null.
 */
package cn.belvivo.customer.model;

import cn.belvivo.vip.DTO.BillAdditionalFee;
import cn.belvivo.common.travel.model.BillCheck;

public class PullBill {
    /**
     * 未选择优惠券
     */
    public static final String COUPON_NOT_SELECT = "-1";
    /**
     * 分组类型：拼车
     */
    public static final int GROUP_TYPE_CARPOOL = 2;
    /**
     * A String constant, unlike the int flags in this class, so it can only be matched with equals
     * against a String value.
     */
    public static final String NOT_SHOW_COUPON = "1";
    /**
     * These three parts start null until their setters run; the getters hand back the stored
     * reference itself, not a copy.
     */
    private Bill bill;
    private Car car;
    private Driver driver;

    /**
     * 分组订单类型
     */
    private int groupType;

    private BillCheck billCheck;

    /**
     * 小费标识
     */
    private int gratuityFlag;

    public int getGratuityFlag() {
        return gratuityFlag;
    }

    public void setGratuityFlag(int gratuityFlag) {
        this.gratuityFlag = gratuityFlag;
    }

    public Bill getBill() {
        return bill;
    }

    public void setBill(Bill bill) {
        this.bill = bill;
    }

    public Car getCar() {
        return car;
    }

    public void setCar(Car car) {
        this.car = car;
    }

    public Driver getDriver() {
        return driver;
    }

    public void setDriver(Driver driver) {
        this.driver = driver;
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


    /**
     * Amounts are mostly ints, but estimateAmount is a long and totalDiscount and companyPay are
     * Strings, so combining them takes parsing, and no unit is stated here. Totals and their parts
     * are separate fields that no method derives from each other. Its MONTH_COUPON is static final
     * with a constant value, which is what lets this inner class declare a static field at all
     * before Java 16.
     */
    public class Bill {


        private String orderNo;
        private String costCityCode;
        /**
         * 预估金额
         */
        private long estimateAmount;
        /**
         * Taken from the vip DTO package and stored by reference; Bill never reads into it.
         */
        private BillAdditionalFee billAdditionalFee;

        /**
         * Accessors may come before their field: additionalFeeConfirmFlag is declared further
         * down, which Java allows for instance fields used inside methods.
         */
        public int getAdditionalFeeConfirmFlag() {
            return additionalFeeConfirmFlag;
        }

        public void setAdditionalFeeConfirmFlag(int additionalFeeConfirmFlag) {
            this.additionalFeeConfirmFlag = additionalFeeConfirmFlag;
        }

        public int getBillComplaintFlag() {
            return billComplaintFlag;
        }

        public void setBillComplaintFlag(int billComplaintFlag) {
            this.billComplaintFlag = billComplaintFlag;
        }

        /** 加价确认标记 */
        private int additionalFeeConfirmFlag;
        /**
         * Undocumented int flag, read and written only through its accessor pair above.
         */
        private int billComplaintFlag;


        /**
         * 拼单取消弹框
         */
        private String groupCancel;

        /**
         * 优惠券编号
         */
        private long couponNo;
        /**
         * 支付方式
         */
        private int payType;
        /**
         * 小费
         */
        private int gratuity;
        /**
         * 总支出
         */
        private int totalFee;
        /**
         * 优惠总额
         */
        private String totalDiscount;
        /**
         * 余额优惠金额
         */
        private int balanceAmount;
        /**
         * 线上支付金额
         */
        private int onlinePayAmount;
        /***
         * 线上支付方式
         */
        private String onlinePayMethod;
        /**
         * 优惠券优惠金额
         */
        private int couponDiscount;
        /**
         * 月卡优惠金额
         */
        private int monthCardDiscount;
        /**
         * 月卡编号
         */
        private long monthCardNo;
        /**
         * 实付金额
         */
        private int realPayAmount;

        /**
         * 司机编号
         */
        private String driverNo;

        /**
         * 小费的提示语
         */
        private String gratuityDesc;

        /**
         * 重新拉取账单的间隔时间（单位：毫秒）
         */
        private String rePullBillMillis;

        /**
         * 订单状态
         */
        private int orderStatus;

        /**
         * Free text with no format check; null until set.
         */
        private String autoPaymentTips;

        /**
         * 可使用亲友数量
         */
        private int availableIntimateNum;

        /**
         * 可使用亲友
         */
        private String availableIntimateCustomers;

        private String chargeReminder;

        /** 不展示优惠券的说明 */
        private String unShowCoupon;

        /**
         * 公司账户金额
         */
        private String companyPay;

        /**
         * 返回搭乘亲友编号
         */
        private String intimateCustomerNo;

        /**
         * 搭乘亲友账户余额是否足够支付
         */
        private int intimateAccEnoughFlag;

        /**
         * 自己账户余额是否足够支付
         */
        private String ownAccEnoughFlag;

        /**
         * choiceType is declared just after this pair; like other fields here, its place in the
         * class body changes nothing.
         */
        public int getChoiceType() {
            return choiceType;
        }

        public void setChoiceType(int choiceType) {
            this.choiceType = choiceType;
        }

        /**
         * 选择方式
         */
        private int choiceType;
        public BillAdditionalFee getBillAdditionalFee() {
            return billAdditionalFee;
        }

        public void setBillAdditionalFee(BillAdditionalFee billAdditionalFee) {
            this.billAdditionalFee = billAdditionalFee;
        }

        public String getGroupCancel() {
            return groupCancel;
        }

        public void setGroupCancel(String groupCancel) {
            this.groupCancel = groupCancel;
        }

        public long getEstimateAmount() {
            return estimateAmount;
        }

        public void setEstimateAmount(long estimateAmount) {
            this.estimateAmount = estimateAmount;
        }

        /**
         * Declared in the middle of the accessor block, as a plain String with no link to
         * groupCancel or the outer groupType.
         */
        private String groupNo;

        public String getGroupNo() {
            return groupNo;
        }

        public void setGroupNo(String groupNo) {
            this.groupNo = groupNo;
        }

        public String getOnlinePayMethod() {
            return onlinePayMethod;
        }

        /**
         * Maps the online payment method name to an int code, matched case-sensitively: "ali"
         * gives 2, "weChat" gives 5, "garlevel" gives 14.
         */
        public int getThirdPay() {
            // Starts at 0, which is what the method returns for a null name and for any name not
            // listed, including case variants such as "Ali" or "wechat".
            int thirdPay = 0;
            // Needed because a switch on a null String throws NullPointerException instead of
            // reaching default.
            if (onlinePayMethod == null) {
                return thirdPay;
            }
            // Each case sets the code and then breaks; without the breaks, "ali" would fall
            // through every later assignment and end as 14.
            switch (onlinePayMethod) {
                case "ali":
                    thirdPay = 2;
                    break;
                case "weChat":
                    thirdPay = 5;
                    break;
                case "garlevel":
                    thirdPay = 14;
                    break;
                default:
                    break;
            }
            return thirdPay;
        }

        public void setOnlinePayMethod(String onlinePayMethod) {
            this.onlinePayMethod = onlinePayMethod;
        }


        public String getIntimateCustomerNo() {
            return intimateCustomerNo;
        }

        public void setIntimateCustomerNo(String intimateCustomerNo) {
            this.intimateCustomerNo = intimateCustomerNo;
        }

        public int getIntimateAccEnoughFlag() {
            return intimateAccEnoughFlag;
        }

        public void setIntimateAccEnoughFlag(int intimateAccEnoughFlag) {
            this.intimateAccEnoughFlag = intimateAccEnoughFlag;
        }

        public int getPayType() {
            return payType;
        }

        public void setPayType(int payType) {
            this.payType = payType;
        }

        /**
         * This flag is a String while intimateAccEnoughFlag is an int, so the two account flags
         * are read and compared with different types.
         */
        public String getOwnAccEnoughFlag() {
            return ownAccEnoughFlag;
        }

        public void setOwnAccEnoughFlag(String ownAccEnoughFlag) {
            this.ownAccEnoughFlag = ownAccEnoughFlag;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public int getTotalFee() {
            return totalFee;
        }

        public void setTotalFee(int totalFee) {
            this.totalFee = totalFee;
        }

        public int getGratuity() {
            return gratuity;
        }

        public void setGratuity(int gratuity) {
            this.gratuity = gratuity;
        }

        public String getTotalDiscount() {
            return totalDiscount;
        }

        public void setTotalDiscount(String totalDiscount) {
            this.totalDiscount = totalDiscount;
        }

        /**
         * Returned as stored; it need not equal totalFee minus the discount fields unless whoever
         * fills the Bill makes it so.
         */
        public int getRealPayAmount() {
            return realPayAmount;
        }

        public void setRealPayAmount(int realPayAmount) {
            this.realPayAmount = realPayAmount;
        }

        public int getBalanceAmount() {
            return balanceAmount;
        }

        public void setBalanceAmount(int balanceAmount) {
            this.balanceAmount = balanceAmount;
        }

        public int getOnlinePayAmount() {
            return onlinePayAmount;
        }

        public void setOnlinePayAmount(int onlinePayAmount) {
            this.onlinePayAmount = onlinePayAmount;
        }

        /**
         * A long, so comparing it with the outer COUPON_NOT_SELECT string needs a conversion; an
         * unset couponNo reads 0, not -1.
         */
        public long getCouponNo() {
            return couponNo;
        }

        public void setCouponNo(long couponNo) {
            this.couponNo = couponNo;
        }

        public int getCouponDiscount() {
            return couponDiscount;
        }

        public void setCouponDiscount(int couponDiscount) {
            this.couponDiscount = couponDiscount;
        }

        public long getMonthCardNo() {
            return monthCardNo;
        }

        public void setMonthCardNo(long monthCardNo) {
            this.monthCardNo = monthCardNo;
        }

        public int getMonthCardDiscount() {
            return monthCardDiscount;
        }

        public void setMonthCardDiscount(int monthCardDiscount) {
            this.monthCardDiscount = monthCardDiscount;
        }

        /**
         * 月卡索引
         */
        public static final int MONTH_COUPON = 4;

        public String getGratuityDesc() {
            return gratuityDesc;
        }

        public void setGratuityDesc(String gratuityDesc) {
            this.gratuityDesc = gratuityDesc;
        }

        public String getCostCityCode() {
            return costCityCode;
        }

        public void setCostCityCode(String costCityCode) {
            this.costCityCode = costCityCode;
        }

        public String getAutoPaymentTips() {
            return autoPaymentTips;
        }

        public void setAutoPaymentTips(String autoPaymentTips) {
            this.autoPaymentTips = autoPaymentTips;
        }

        /**
         * Returns the interval as the raw String it was set with; a caller scheduling with it must
         * parse it, e.g. Long.parseLong("3000") gives 3000 ms, and a null or non-numeric value
         * makes that parse throw.
         */
        public String getRePullBillMillis() {
            return rePullBillMillis;
        }

        public void setRePullBillMillis(String rePullBillMillis) {
            this.rePullBillMillis = rePullBillMillis;
        }

        public String getDriverNo() {
            return driverNo;
        }

        public void setDriverNo(String driverNo) {
            this.driverNo = driverNo;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(int orderStatus) {
            this.orderStatus = orderStatus;
        }

        public int getAvailableIntimateNum() {
            return availableIntimateNum;
        }

        public void setAvailableIntimateNum(int availableIntimateNum) {
            this.availableIntimateNum = availableIntimateNum;
        }

        public String getAvailableIntimateCustomers() {
            return availableIntimateCustomers;
        }

        public void setAvailableIntimateCustomers(String availableIntimateCustomers) {
            this.availableIntimateCustomers = availableIntimateCustomers;
        }

        public String getChargeReminder() {
            return chargeReminder;
        }

        public void setChargeReminder(String chargeReminder) {
            this.chargeReminder = chargeReminder;
        }

        public String getUnShowCoupon() {
            return unShowCoupon;
        }

        public void setUnShowCoupon(String unShowCoupon) {
            this.unShowCoupon = unShowCoupon;
        }

        public String getCompanyPay() {
            return companyPay;
        }

        public void setCompanyPay(String companyPay) {
            this.companyPay = companyPay;
        }
    }


    /**
     * Holds driver profile values as set; evaluateRate is a double and totalService an int, and
     * neither is range-checked.
     */
    public class Driver {

        private String name;
        private String phone;
        private int totalService;
        private double evaluateRate;
        /**
         * A second copy of a driver number next to Bill.driverNo; no code here keeps the two
         * equal.
         */
        private String driverNo;
        private String photo;

        /**
         * 司机接单状态
         */
        private int receiveOrderStatus;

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

        public int getReceiveOrderStatus() {
            return receiveOrderStatus;
        }

        public void setReceiveOrderStatus(int receiveOrderStatus) {
            this.receiveOrderStatus = receiveOrderStatus;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDriverNo() {
            return driverNo;
        }

        public void setDriverNo(String driverNo) {
            this.driverNo = driverNo;
        }
    }

    /**
     * Four String fields with no parsing or validation; each is null until its setter runs.
     */
    public class Car {
        private String number;
        private String brand;
        private String type;
        private String color;

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getBrand() {
            return brand;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }
    }



}
