/*
 * Gathers everything known about one settled trip's bill into a single object. The top-level
 * fields point to a Bill, a BillDetail, a Car, a Driver, a BillCheck, cashback display texts, a
 * super VIP package offer and a list of coupon packages. Bill holds the amounts, the pay choices
 * and a nested PayInfo for balance and cashback payment. Apart from Bill.getThirdPay, every method
 * reads or writes exactly one field and does no checking, so each value is whatever the code
 * filling the object supplies. Car and Driver are inner classes bound to an enclosing PullBill,
 * while the other nested classes are static and stand alone.
 */
package cn.belvivo.common.travel.model;

import cn.belvivo.common.travel.model.wallet.CashbackWithBalancePayInfo;
import cn.belvivo.common.travel.model.wallet.OnlyBalancePayInfo;
import cn.belvivo.common.travel.model.wallet.OnlyCashbackPayInfo;

import com.belvivo.rxretrofit.OriginDataAware;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 结算拉账
 */

public class PullBill extends OriginDataAware {

    /**
     * 不能使用券状态码
     */
    public static final String COUPON_NOT_SELECT = "-1";
    /**
     * An int, the same type as groupType, so the two can be compared directly with ==.
     */
    public static final int GROUP_TYPE_CARPOOL = 2;
    /**
     * A String code, so equality has to be tested with equals() rather than ==, because two equal
     * Strings need not be the same object.
     */
    public static final String NOT_SHOW_COUPON = "1";

    /**
     * Every reference field below starts as null and stays null until its setter runs, so each
     * getter can return null and callers must check before going further.
     */
    private Bill bill;
    private BillDetail billDetail;
    /**
     * Car and Driver are non-static inner classes, so every instance keeps a reference to an
     * enclosing PullBill and must be created through one, as in pullBill.new Car().
     */
    private Car car;
    private Driver driver;
    private BillCheck billCheck;
    private CashbackDetail cashbackDetail;
    /**
     * Holds an offer with its prices as Strings, plus lists of coupon templates and equity items.
     */
    private SuperVipPackage superVipPackage;
    // 优惠券包
    private List<CouponBoxInfo> couponPackageList;
    //是否打赏
    private int gratuityFlag;
    //司机提示文案
    private String tip;
    /**
     * Reads 0 when never set, which does not equal GROUP_TYPE_CARPOOL (2).
     */
    private int groupType;
    //企业信息
    private String externalChannelsTips;

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getExternalChannelsTips() {
        return externalChannelsTips;
    }

    public void setExternalChannelsTips(String externalChannelsTips) {
        this.externalChannelsTips = externalChannelsTips;
    }

    public SuperVipPackage getSuperVipPackage() {
        return superVipPackage;
    }

    public CashbackDetail getCashbackDetail() {
        return cashbackDetail;
    }

    public void setCashbackDetail(CashbackDetail cashbackDetail) {
        this.cashbackDetail = cashbackDetail;
    }

    public int getGratuityFlag() {
        return gratuityFlag;
    }

    public void setGratuityFlag(int gratuityFlag) {
        this.gratuityFlag = gratuityFlag;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to or removing from the result changes
     * this object; it is null until setCouponPackageList runs.
     */
    public List<CouponBoxInfo> getCouponPackageList() {
        return couponPackageList;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up
     * here too.
     */
    public void setCouponPackageList(List<CouponBoxInfo> couponPackageList) {
        this.couponPackageList = couponPackageList;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public void setSuperVipPackage(SuperVipPackage superVipPackage) {
        this.superVipPackage = superVipPackage;
    }

    public BillCheck getBillCheck() {
        return billCheck;
    }

    public void setBillCheck(BillCheck billCheck) {
        this.billCheck = billCheck;
    }

    public Bill getBill() {
        return bill;
    }

    public void setBill(Bill bill) {
        this.bill = bill;
    }

    public BillDetail getBillDetail() {
        return billDetail;
    }

    public void setBillDetail(BillDetail billDetail) {
        this.billDetail = billDetail;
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

    /**
     * Plain vehicle description; all four fields are unchecked Strings, so a plate number or
     * colour may be empty or null.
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

    /**
     * Driver profile shown with the bill; the numeric fields are primitives that read 0 when never
     * set.
     */
    public class Driver {

        private String name;
        private String photo;
        private String phone;
        private String driverNo;
        /**
         * A double, so values such as 4.95 may not be exact in binary and should be rounded before
         * display.
         */
        private double evaluateRate;
        private int totalService;
        /**
         * An int status code with no constants defined here, so its meaning comes from whatever
         * code sets it.
         */
        private int receiveOrderStatus;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getDriverNo() {
            return driverNo;
        }

        public void setDriverNo(String driverNo) {
            this.driverNo = driverNo;
        }

        public double getEvaluateRate() {
            return evaluateRate;
        }

        public void setEvaluateRate(double evaluateRate) {
            this.evaluateRate = evaluateRate;
        }

        public int getTotalService() {
            return totalService;
        }

        public void setTotalService(int totalService) {
            this.totalService = totalService;
        }

        public int getReceiveOrderStatus() {
            return receiveOrderStatus;
        }

        public void setReceiveOrderStatus(int receiveOrderStatus) {
            this.receiveOrderStatus = receiveOrderStatus;
        }
    }

    /**
     * Static, so it can be created without a PullBill instance; it holds the order's money fields,
     * pay options and a nested PayInfo, and getThirdPay is its only method that computes anything.
     */
    public static class Bill {
        /**
         * Static, so it is read as PullBill.Bill.MONTH_COUPON without needing a Bill instance.
         */
        public static final int MONTH_COUPON = 4;

        private int orderStatus;
        private String orderNo;
        private String prePayTips;
        private int payType;
        /**
         * Amounts in this class are mostly ints, while estimateAmount is a long, so moving a value
         * between them needs an explicit cast and can overflow.
         */
        private int realPayAmount;
        private int balanceAmount;
        /**
         * Free-form String; getThirdPay turns only the exact matches it lists into a nonzero code.
         */
        private String onlinePayMethod;
        private int totalFee;
        private int totalDiscount;
        private int gratuity;
        private String chargeReminder;
        private String driverNo;
        private int choiceType;
        /**
         * This flag is a String while intimateAccEnoughFlag is an int, so the two enough-flags
         * must be read and compared differently.
         */
        private String ownAccEnoughFlag;
        /**
         * Kept separately from the int availableIntimateNum; nothing in this class keeps the two
         * consistent with each other.
         */
        private String availableIntimateCustomers;
        private String intimateCustomerNo;
        private int intimateAccEnoughFlag;
        private int availableIntimateNum;
        /**
         * A String, like the outer NOT_SHOW_COUPON and COUPON_NOT_SELECT codes, so comparing it
         * needs equals().
         */
        private String unShowCoupon;
        private String groupCancel;
        private String groupNo;
        private String costCityCode;
        private int billComplaintFlag;
        private String companyPay;
        private int onlinePayAmount;
        //抵用券折扣金额
        private int couponDiscount;
        //月卡减免
        private int monthCardDiscount;
        // 月卡号
        private long monthCardNo;
        // 抵用券优惠角标
        private String couponLabelImage;
        /**
         * An int flag that reads 0 by default; the fee details it relates to sit in
         * billAdditionalFee, which may be null.
         */
        private int additionalFeeConfirmFlag;
        private BillAdditionalFee billAdditionalFee;

        public int getRealPayAmount() {
            return realPayAmount;
        }

        public void setRealPayAmount(int realPayAmount) {
            this.realPayAmount = realPayAmount;
        }

        /**
         * These fields are declared after some accessors; where a field sits in the class body
         * does not change how it is initialised or read.
         */
        private String autoPaymentTips;
        private String gratuityDesc;

        private PayInfo payInfo;
        /**
         * The only amount in Bill held as a long; narrowing it to int for use with the other
         * amounts can overflow for values above Integer.MAX_VALUE.
         */
        private long estimateAmount;
        /**
         * Reads 0 when never set, so a coupon number of 0 cannot be told apart from no coupon
         * being supplied.
         */
        private long couponNo;
        /**
         * Stored as a String although the name suggests milliseconds; Long.parseLong on it throws
         * NumberFormatException for null, empty or non-numeric text.
         */
        private String rePullBillMillis;

        public int getAdditionalFeeConfirmFlag() {
            return additionalFeeConfirmFlag;
        }

        public void setAdditionalFeeConfirmFlag(int additionalFeeConfirmFlag) {
            this.additionalFeeConfirmFlag = additionalFeeConfirmFlag;
        }

        public BillAdditionalFee getBillAdditionalFee() {
            return billAdditionalFee;
        }

        public void setBillAdditionalFee(BillAdditionalFee billAdditionalFee) {
            this.billAdditionalFee = billAdditionalFee;
        }

        public String getCouponLabelImage() {
            return couponLabelImage;
        }

        public void setCouponLabelImage(String couponLabelImage) {
            this.couponLabelImage = couponLabelImage;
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

        public int getCouponDiscount() {
            return couponDiscount;
        }

        public void setCouponDiscount(int couponDiscount) {
            this.couponDiscount = couponDiscount;
        }

        public String getRePullBillMillis() {
            return rePullBillMillis;
        }

        public void setRePullBillMillis(String rePullBillMillis) {
            this.rePullBillMillis = rePullBillMillis;
        }

        public long getEstimateAmount() {
            return estimateAmount;
        }

        public void setEstimateAmount(long estimateAmount) {
            this.estimateAmount = estimateAmount;
        }

        public long getCouponNo() {
            return couponNo;
        }

        public void setCouponNo(long couponNo) {
            this.couponNo = couponNo;
        }

        public PayInfo getPayInfo() {
            return payInfo;
        }

        public void setPayInfo(PayInfo payInfo) {
            this.payInfo = payInfo;
        }

        /**
         * Implements Serializable, so Java serialization writes all its non-transient fields; any
         * of the three wallet pay-info objects that is non-null must also be Serializable, or
         * writing fails with NotSerializableException.
         */
        public static class PayInfo implements Serializable{

            /**
             * Primitive booleans here read false when never set, so a missing value looks the same
             * as an explicit false.
             */
            private boolean showBalancePay;
            /**
             * Three separate holders for the only-balance, cashback-with-balance and only-cashback
             * options; this class does not require exactly one of them to be set.
             */
            private OnlyBalancePayInfo onlyBalancePayInfo;
            private CashbackWithBalancePayInfo cashbackWithBalancePayInfo;
            private OnlyCashbackPayInfo onlyCashbackPayInfo;
            /**
             * These three pay amounts are stored independently; no code here checks that they add
             * up to any total.
             */
            private int donatePayAmount;
            private int balancePayAmount;
            private int principalPayAmount;
            private boolean canSelectOnlinePay;
            private boolean balanceEnough;
            private int availableBalance;
            /**
             * The remaining amount is stored both without and with balance use, so the caller
             * picks the field that matches the current balance choice.
             */
            private int remainPayAmountNotUseBalance;
            private int remainPayAmountUseBalance;

            public int getRemainPayAmountNotUseBalance() {
                return remainPayAmountNotUseBalance;
            }

            public void setRemainPayAmountNotUseBalance(int remainPayAmountNotUseBalance) {
                this.remainPayAmountNotUseBalance = remainPayAmountNotUseBalance;
            }

            public int getRemainPayAmountUseBalance() {
                return remainPayAmountUseBalance;
            }

            public void setRemainPayAmountUseBalance(int remainPayAmountUseBalance) {
                this.remainPayAmountUseBalance = remainPayAmountUseBalance;
            }

            public boolean isShowBalancePay() {
                return showBalancePay;
            }

            public void setShowBalancePay(boolean showBalancePay) {
                this.showBalancePay = showBalancePay;
            }

            public OnlyBalancePayInfo getOnlyBalancePayInfo() {
                return onlyBalancePayInfo;
            }

            public void setOnlyBalancePayInfo(OnlyBalancePayInfo onlyBalancePayInfo) {
                this.onlyBalancePayInfo = onlyBalancePayInfo;
            }

            public CashbackWithBalancePayInfo getCashbackWithBalancePayInfo() {
                return cashbackWithBalancePayInfo;
            }

            public void setCashbackWithBalancePayInfo(CashbackWithBalancePayInfo cashbackWithBalancePayInfo) {
                this.cashbackWithBalancePayInfo = cashbackWithBalancePayInfo;
            }

            public OnlyCashbackPayInfo getOnlyCashbackPayInfo() {
                return onlyCashbackPayInfo;
            }

            public void setOnlyCashbackPayInfo(OnlyCashbackPayInfo onlyCashbackPayInfo) {
                this.onlyCashbackPayInfo = onlyCashbackPayInfo;
            }

            public int getDonatePayAmount() {
                return donatePayAmount;
            }

            public void setDonatePayAmount(int donatePayAmount) {
                this.donatePayAmount = donatePayAmount;
            }

            public int getBalancePayAmount() {
                return balancePayAmount;
            }

            public void setBalancePayAmount(int balancePayAmount) {
                this.balancePayAmount = balancePayAmount;
            }

            public int getPrincipalPayAmount() {
                return principalPayAmount;
            }

            public void setPrincipalPayAmount(int principalPayAmount) {
                this.principalPayAmount = principalPayAmount;
            }

            public boolean isCanSelectOnlinePay() {
                return canSelectOnlinePay;
            }

            public void setCanSelectOnlinePay(boolean canSelectOnlinePay) {
                this.canSelectOnlinePay = canSelectOnlinePay;
            }

            public boolean isBalanceEnough() {
                return balanceEnough;
            }

            public void setBalanceEnough(boolean balanceEnough) {
                this.balanceEnough = balanceEnough;
            }

            public int getAvailableBalance() {
                return availableBalance;
            }

            public void setAvailableBalance(int availableBalance) {
                this.availableBalance = availableBalance;
            }
        }

        public String getAvailableIntimateCustomers() {
            return availableIntimateCustomers;
        }

        public void setAvailableIntimateCustomers(String availableIntimateCustomers) {
            this.availableIntimateCustomers = availableIntimateCustomers;
        }

        public int getAvailableIntimateNum() {
            return availableIntimateNum;
        }

        public void setAvailableIntimateNum(int availableIntimateNum) {
            this.availableIntimateNum = availableIntimateNum;
        }

        public String getGroupNo() {
            return groupNo;
        }

        public void setGroupNo(String groupNo) {
            this.groupNo = groupNo;
        }

        public String getGroupCancel() {
            return groupCancel;
        }

        public void setGroupCancel(String groupCancel) {
            this.groupCancel = groupCancel;
        }

        public int getChoiceType() {
            return choiceType;
        }

        public void setChoiceType(int choiceType) {
            this.choiceType = choiceType;
        }

        public String getOwnAccEnoughFlag() {
            return ownAccEnoughFlag;
        }

        public void setOwnAccEnoughFlag(String ownAccEnoughFlag) {
            this.ownAccEnoughFlag = ownAccEnoughFlag;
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

        public int getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(int orderStatus) {
            this.orderStatus = orderStatus;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getPrePayTips() {
            return prePayTips;
        }

        public void setPrePayTips(String prePayTips) {
            this.prePayTips = prePayTips;
        }

        public int getPayType() {
            return payType;
        }

        public void setPayType(int payType) {
            this.payType = payType;
        }

        public int getBalanceAmount() {
            return balanceAmount;
        }

        public void setBalanceAmount(int balanceAmount) {
            this.balanceAmount = balanceAmount;
        }

        public int getTotalFee() {
            return totalFee;
        }

        public void setTotalFee(int totalFee) {
            this.totalFee = totalFee;
        }

        public int getTotalDiscount() {
            return totalDiscount;
        }

        public void setTotalDiscount(int totalDiscount) {
            this.totalDiscount = totalDiscount;
        }

        public int getGratuity() {
            return gratuity;
        }

        public void setGratuity(int gratuity) {
            this.gratuity = gratuity;
        }

        public String getDriverNo() {
            return driverNo;
        }

        public void setDriverNo(String driverNo) {
            this.driverNo = driverNo;
        }

        public int getBillComplaintFlag() {
            return billComplaintFlag;
        }

        public void setBillComplaintFlag(int billComplaintFlag) {
            this.billComplaintFlag = billComplaintFlag;
        }


        /**
         * A String even though similar flags in this class are ints, so comparing it needs
         * equals().
         */
        public String getCompanyPay() {
            return companyPay;
        }

        public void setCompanyPay(String companyPay) {
            this.companyPay = companyPay;
        }

        public int getOnlinePayAmount() {
            return onlinePayAmount;
        }

        public void setOnlinePayAmount(int onlinePayAmount) {
            this.onlinePayAmount = onlinePayAmount;
        }

        public String getUnShowCoupon() {
            return unShowCoupon;
        }

        public void setUnShowCoupon(String unShowCoupon) {
            this.unShowCoupon = unShowCoupon;
        }

        public String getChargeReminder() {
            return chargeReminder;
        }

        public void setChargeReminder(String chargeReminder) {
            this.chargeReminder = chargeReminder;
        }

        public String getCostCityCode() {
            return costCityCode;
        }

        public void setCostCityCode(String costCityCode) {
            this.costCityCode = costCityCode;
        }

        /**
         * Maps onlinePayMethod to a numeric pay code: "ali" gives 2, "weChat" gives 5, "garlevel"
         * gives 14, and anything else gives 0. The match is exact and case-sensitive, so "wechat"
         * returns 0. A switch on a null String throws NullPointerException, so onlinePayMethod
         * must be set before this is called.
         */
        public int getThirdPay() {
            switch (onlinePayMethod) {
                case "ali":
                    return 2;
                case "weChat":
                    return 5;
                case "garlevel":
                    return 14;
                // Also covers empty strings and any unrecognised method, so 0 means no known
                // online method rather than an error.
                default:
                    return 0;
            }
        }

        public String getOnlinePayMethod() {
            return onlinePayMethod;
        }

        public void setOnlinePayMethod(String onlinePayMethod) {
            this.onlinePayMethod = onlinePayMethod;
        }

        public String getAutoPaymentTips() {
            return autoPaymentTips;
        }

        public void setAutoPaymentTips(String autoPaymentTips) {
            this.autoPaymentTips = autoPaymentTips;
        }

        public String getGratuityDesc() {
            return gratuityDesc;
        }

        public void setGratuityDesc(String gratuityDesc) {
            this.gratuityDesc = gratuityDesc;
        }
    }

    /**
     * Static holder of four display Strings for the cashback area; none of them are checked or
     * defaulted.
     */
    public static class CashbackDetail {
        /**
         * 费用名称
         */
        private String backMoneyName;
        private String cashbackTitle;
        private String cashbackPlaceHolder;
        private String balanceBg;

        public String getBackMoneyName() {
            return backMoneyName;
        }

        public void setBackMoneyName(String backMoneyName) {
            this.backMoneyName = backMoneyName;
        }

        public String getCashbackTitle() {
            return cashbackTitle;
        }

        public void setCashbackTitle(String cashbackTitle) {
            this.cashbackTitle = cashbackTitle;
        }

        public String getCashbackPlaceHolder() {
            return cashbackPlaceHolder;
        }

        public void setCashbackPlaceHolder(String cashbackPlaceHolder) {
            this.cashbackPlaceHolder = cashbackPlaceHolder;
        }

        public String getBalanceBg() {
            return balanceBg;
        }

        public void setBalanceBg(String balanceBg) {
            this.balanceBg = balanceBg;
        }
    }

    /**
     * Prices are Strings here, so any arithmetic needs parsing first, and ids use mixed types:
     * bonesActivityId and couponId are Strings, while pkgId and discountActivityId are longs.
     */
    public static class SuperVipPackage {
        private String bonesActivityId;
        private long pkgId;
        private String originPrice;
        private String finalPrice;
        private String couponId;
        private String pkgTitle;
        private int pkgType;
        private long discountActivityId;
        private String deductAmountCopywriter;
        private String tyingType;
        /**
         * Two-level map; get on a missing outer key returns null, so chaining a second get on it
         * throws NullPointerException unless the first result is checked.
         */
        private Map<String, Map<String, String>> contentStyleMap;
        /**
         * Reads false when never set.
         */
        private boolean canGetBack;
        /**
         * Both lists are stored and returned by reference with no copy and may be null.
         */
        private List<CouponTemplate> couponTemplateList;
        private List<EquityInfo> equityInfoList;

        public String getBonesActivityId() {
            return bonesActivityId;
        }

        public void setBonesActivityId(String bonesActivityId) {
            this.bonesActivityId = bonesActivityId;
        }

        public long getPkgId() {
            return pkgId;
        }

        public void setPkgId(long pkgId) {
            this.pkgId = pkgId;
        }

        public String getOriginPrice() {
            return originPrice;
        }

        public void setOriginPrice(String originPrice) {
            this.originPrice = originPrice;
        }

        public String getFinalPrice() {
            return finalPrice;
        }

        public void setFinalPrice(String finalPrice) {
            this.finalPrice = finalPrice;
        }

        public String getCouponId() {
            return couponId;
        }

        public void setCouponId(String couponId) {
            this.couponId = couponId;
        }

        public String getPkgTitle() {
            return pkgTitle;
        }

        public void setPkgTitle(String pkgTitle) {
            this.pkgTitle = pkgTitle;
        }

        public int getPkgType() {
            return pkgType;
        }

        public void setPkgType(int pkgType) {
            this.pkgType = pkgType;
        }

        public long getDiscountActivityId() {
            return discountActivityId;
        }

        public void setDiscountActivityId(long discountActivityId) {
            this.discountActivityId = discountActivityId;
        }

        public String getDeductAmountCopywriter() {
            return deductAmountCopywriter;
        }

        public void setDeductAmountCopywriter(String deductAmountCopywriter) {
            this.deductAmountCopywriter = deductAmountCopywriter;
        }

        public String getTyingType() {
            return tyingType;
        }

        public void setTyingType(String tyingType) {
            this.tyingType = tyingType;
        }

        public Map<String, Map<String, String>> getContentStyleMap() {
            return contentStyleMap;
        }

        public void setContentStyleMap(Map<String, Map<String, String>> contentStyleMap) {
            this.contentStyleMap = contentStyleMap;
        }

        public boolean isCanGetBack() {
            return canGetBack;
        }

        public void setCanGetBack(boolean canGetBack) {
            this.canGetBack = canGetBack;
        }

        public List<CouponTemplate> getCouponTemplateList() {
            return couponTemplateList;
        }

        public void setCouponTemplateList(List<CouponTemplate> couponTemplateList) {
            this.couponTemplateList = couponTemplateList;
        }

        public List<EquityInfo> getEquityInfoList() {
            return equityInfoList;
        }

        public void setEquityInfoList(List<EquityInfo> equityInfoList) {
            this.equityInfoList = equityInfoList;
        }
    }

    /**
     * Static coupon description used inside SuperVipPackage.couponTemplateList.
     */
    public static class CouponTemplate {
        //来源类型
        private int type;
        //券ID
        private long couponId;
        private String titleOne;
        private String titleTwo;
        private String content;
        //抵用面值
        private long deductAmount;
        private String unit;
        //券类型
        private int couponKind;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public long getCouponId() {
            return couponId;
        }

        public void setCouponId(long couponId) {
            this.couponId = couponId;
        }

        public String getTitleOne() {
            return titleOne;
        }

        public void setTitleOne(String titleOne) {
            this.titleOne = titleOne;
        }

        public String getTitleTwo() {
            return titleTwo;
        }

        public void setTitleTwo(String titleTwo) {
            this.titleTwo = titleTwo;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public long getDeductAmount() {
            return deductAmount;
        }

        public void setDeductAmount(long deductAmount) {
            this.deductAmount = deductAmount;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public int getCouponKind() {
            return couponKind;
        }

        public void setCouponKind(int couponKind) {
            this.couponKind = couponKind;
        }
    }

    /**
     * Static description of one equity item: a name, an int class type and an icon String.
     */
    public static class EquityInfo {

        private String equityName;
        private int equityClassType;
        private String icon;

        public String getEquityName() {
            return equityName;
        }

        public void setEquityName(String equityName) {
            this.equityName = equityName;
        }

        public int getEquityClassType() {
            return equityClassType;
        }

        public void setEquityClassType(int equityClassType) {
            this.equityClassType = equityClassType;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }
}
