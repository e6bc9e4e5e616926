/*
 * Holds one rental order's state as a tree of plain beans. The root links the order record, the
 * car, notices, text about protection products and three task groups: pick-up, in-use and return.
 * Each nested static class has only private fields with matching getters and setters, and no other
 * logic. Nothing is validated, derived or kept consistent between branches, so whatever fills the
 * tree decides every value. Every class here implements Serializable, and every reference field
 * stays null until its setter is called.
 */
package cn.belvivo.cccx_rent.dto;

import java.io.Serializable;
import java.util.List;

/**
 * No constructor is declared, so the implicit no-argument one leaves every reference null and
 * freeCancelTime at 0.0. Callers must null-check each task branch before reading inside it, for
 * example getReturnCarTask() before getSettleConfirm().
 */
public class OrderTaskDTO implements Serializable {
    /**
     * Uses the same CircleDTO type as the list in RecommendCircleDTO, so a car object from a
     * recommendation can be stored here without conversion.
     */
    private CircleDTO car;
    private OrderBean order;
    private PickCarTaskBean pickCarTask;
    private ReturnCarTaskBean returnCarTask;
    private UsingCarTaskBean usingCarTask;
    private List<NoticeInfoBean> noticeInfo;
    /**
     * Held as a double, whereas PrePayInfoBean keeps a field of the same name as a long. Copying
     * one into the other needs a cast, and the cast drops any fraction, so 1.5 becomes 1.
     */
    private double freeCancelTime;
    /**
     * Descriptive entries only. The priced lines sit in PrePayInfoBean.FeeDetailBean.safeguardFee,
     * and nothing here links an entry in one list to an entry in the other.
     */
    private List<SafeguardProductsDesc> safeguardProducts;

    public CircleDTO getCar() {
        return car;
    }

    public void setCar(CircleDTO car) {
        this.car = car;
    }

    public OrderBean getOrder() {
        return order;
    }

    public void setOrder(OrderBean order) {
        this.order = order;
    }

    public PickCarTaskBean getPickCarTask() {
        return pickCarTask;
    }

    public void setPickCarTask(PickCarTaskBean pickCarTask) {
        this.pickCarTask = pickCarTask;
    }

    public ReturnCarTaskBean getReturnCarTask() {
        return returnCarTask;
    }

    public void setReturnCarTask(ReturnCarTaskBean returnCarTask) {
        this.returnCarTask = returnCarTask;
    }

    /**
     * Returns the stored list itself, not a copy. Adding to or removing from the returned list
     * changes this DTO, and the same holds for every list getter in this file.
     */
    public List<NoticeInfoBean> getNoticeInfo() {
        return noticeInfo;
    }

    public void setNoticeInfo(List<NoticeInfoBean> noticeInfo) {
        this.noticeInfo = noticeInfo;
    }

    public UsingCarTaskBean getUsingCarTask() {
        return usingCarTask;
    }

    public void setUsingCarTask(UsingCarTaskBean usingCarTask) {
        this.usingCarTask = usingCarTask;
    }

    public double getFreeCancelTime() {
        return freeCancelTime;
    }

    public void setFreeCancelTime(double freeCancelTime) {
        this.freeCancelTime = freeCancelTime;
    }

    public List<SafeguardProductsDesc> getSafeguardProducts() {
        return safeguardProducts;
    }

    public void setSafeguardProducts(List<SafeguardProductsDesc> safeguardProducts) {
        this.safeguardProducts = safeguardProducts;
    }

    //保障产品介绍
    public static class SafeguardProductsDesc implements Serializable {
        /**
         * Both type codes are bare ints with no range check. An entry whose setters were never
         * called reads 0 for each.
         */
        private int productType;
        private int productDescType;
        private String name;
        private String desc;

        public int getProductType() {
            return this.productType;
        }

        public void setProductType(int productType) {
            this.productType = productType;
        }

        public int getProductDescType() {
            return productDescType;
        }

        public void setProductDescType(int productDescType) {
            this.productDescType = productDescType;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }

    /**
     * The pick-up and return store codes are separate fields and may hold different stores. No
     * field here is derived from another.
     */
    public static class OrderBean implements Serializable {
        private int orderStatus;
        private String orderCode;
        /**
         * A long that defaults to 0, so an unset creation time cannot be told apart from a stored
         * 0.
         */
        private long createTime;
        private String orderCityCode;
        private String pickStoreCode;
        private String returnStoreCode;
        /**
         * The night window is kept as two raw strings. Any comparison with a clock time must parse
         * them first, and either string may be null.
         */
        private String nightStartTime;
        private String nightEndTime;

        public String getNightStartTime() {
            return nightStartTime;
        }

        public void setNightStartTime(String nightStartTime) {
            this.nightStartTime = nightStartTime;
        }

        public String getNightEndTime() {
            return nightEndTime;
        }

        public void setNightEndTime(String nightEndTime) {
            this.nightEndTime = nightEndTime;
        }

        public String getPickStoreCode() {
            return pickStoreCode;
        }

        public void setPickStoreCode(String pickStoreCode) {
            this.pickStoreCode = pickStoreCode;
        }

        public String getReturnStoreCode() {
            return returnStoreCode;
        }

        public void setReturnStoreCode(String returnStoreCode) {
            this.returnStoreCode = returnStoreCode;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public String getOrderCityCode() {
            return orderCityCode;
        }

        public void setOrderCityCode(String orderCityCode) {
            this.orderCityCode = orderCityCode;
        }

        public String getOrderCode() {
            return orderCode;
        }

        public void setOrderCode(String orderCode) {
            this.orderCode = orderCode;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(int orderStatus) {
            this.orderStatus = orderStatus;
        }
    }

    /**
     * Groups the pick-up stage. DepositBean and PrePayInfoBean each carry their own taskStatus, so
     * the deposit step and the prepayment step can report different progress at the same time.
     */
    public static class PickCarTaskBean implements Serializable {
        private PickCarInfoBean pickCarInfo;
        private DepositBean deposit;
        private PrePayInfoBean prePayInfo;
        private UserCardAuthInfoBean userCardAuthInfo;

        public UserCardAuthInfoBean getUserCardAuthInfo() {
            return userCardAuthInfo;
        }

        public void setUserCardAuthInfo(UserCardAuthInfoBean userCardAuthInfo) {
            this.userCardAuthInfo = userCardAuthInfo;
        }

        public PrePayInfoBean getPrePayInfo() {
            return prePayInfo;
        }

        public void setPrePayInfo(PrePayInfoBean prePayInfo) {
            this.prePayInfo = prePayInfo;
        }

        public DepositBean getDeposit() {
            return deposit;
        }

        public void setDeposit(DepositBean deposit) {
            this.deposit = deposit;
        }

        public PickCarInfoBean getPickCarInfo() {
            return pickCarInfo;
        }

        public void setPickCarInfo(PickCarInfoBean pickCarInfo) {
            this.pickCarInfo = pickCarInfo;
        }

        /**
         * Keeps the rent and violation deposits as two separate long amounts and stores no total.
         * A caller that wants the sum adds them itself, for example 50000 + 200000 = 250000 in
         * whatever unit both use.
         */
        public static class DepositBean implements Serializable{
            private int antScore;
            private int type;
            /**
             * Independent of antScore. Nothing ties the two together, so a true flag with a score
             * of 0 can be stored.
             */
            private boolean supportAntCredit;
            private long rentDepositAmount;
            private long violationDepositAmount;
            private String depositDesc;
            /**
             * Defaults to 0 like every int here, so an unset status reads the same as an explicit
             * 0.
             */
            private int taskStatus;
            private List<DepositOptionsBean> depositOptions;

            public int getAntScore() {
                return antScore;
            }

            public void setAntScore(int antScore) {
                this.antScore = antScore;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public boolean isSupportAntCredit() {
                return supportAntCredit;
            }

            public void setSupportAntCredit(boolean supportAntCredit) {
                this.supportAntCredit = supportAntCredit;
            }

            public long getRentDepositAmount() {
                return rentDepositAmount;
            }

            public void setRentDepositAmount(long rentDepositAmount) {
                this.rentDepositAmount = rentDepositAmount;
            }

            public long getViolationDepositAmount() {
                return violationDepositAmount;
            }

            public void setViolationDepositAmount(long violationDepositAmount) {
                this.violationDepositAmount = violationDepositAmount;
            }

            public String getDepositDesc() {
                return depositDesc;
            }

            public void setDepositDesc(String depositDesc) {
                this.depositDesc = depositDesc;
            }

            public int getTaskStatus() {
                return taskStatus;
            }

            public void setTaskStatus(int taskStatus) {
                this.taskStatus = taskStatus;
            }

            public List<DepositOptionsBean> getDepositOptions() {
                return depositOptions;
            }

            public void setDepositOptions(List<DepositOptionsBean> depositOptions) {
                this.depositOptions = depositOptions;
            }
        }

        /**
         * billCode is a long here but a String in CheckCarInfoBean. Moving a bill code between the
         * pick-up and return sides needs an explicit conversion.
         */
        public static class PrePayInfoBean implements Serializable{
            private long billCode;
            private long amount;
            private long orderDeadLine;
            /**
             * Stored on its own and never recomputed from orderDeadLine. A value set to 600 still
             * reads 600 however much later it is read, so it reflects only the moment it was
             * filled.
             */
            private long orderDeadLineRemainingTime;
            /**
             * A long here, while OrderTaskDTO.freeCancelTime is a double. The two are separate
             * fields and nothing copies one into the other.
             */
            private long freeCancelTime;
            private int taskStatus;
            private FeeDetailBean feeDetail;

            public long getBillCode() {
                return billCode;
            }

            public void setBillCode(long billCode) {
                this.billCode = billCode;
            }

            public long getAmount() {
                return amount;
            }

            public void setAmount(long amount) {
                this.amount = amount;
            }

            public long getOrderDeadLine() {
                return orderDeadLine;
            }

            public void setOrderDeadLine(long orderDeadLine) {
                this.orderDeadLine = orderDeadLine;
            }

            public long getOrderDeadLineRemainingTime() {
                return orderDeadLineRemainingTime;
            }

            public void setOrderDeadLineRemainingTime(long orderDeadLineRemainingTime) {
                this.orderDeadLineRemainingTime = orderDeadLineRemainingTime;
            }

            public long getFreeCancelTime() {
                return freeCancelTime;
            }

            public void setFreeCancelTime(long freeCancelTime) {
                this.freeCancelTime = freeCancelTime;
            }

            public int getTaskStatus() {
                return taskStatus;
            }

            public void setTaskStatus(int taskStatus) {
                this.taskStatus = taskStatus;
            }

            public FeeDetailBean getFeeDetail() {
                return feeDetail;
            }

            public void setFeeDetail(FeeDetailBean feeDetail) {
                this.feeDetail = feeDetail;
            }

            /**
             * Splits the prepaid charge into base items, protection items and a discount. No total
             * is computed here, so amount in PrePayInfoBean is set independently and may not equal
             * a sum of these parts.
             */
            public static class FeeDetailBean implements Serializable{
                private List<BasicProductsBean> baseFee;
                private List<SafeguardProductsBean> safeguardFee;
                private DiscountBean discount;


                public DiscountBean getDiscount() {
                    return discount;
                }

                public void setDiscount(DiscountBean discount) {
                    this.discount = discount;
                }

                public List<BasicProductsBean> getBaseFee() {
                    return baseFee;
                }

                public void setBaseFee(List<BasicProductsBean> baseFee) {
                    this.baseFee = baseFee;
                }

                public List<SafeguardProductsBean> getSafeguardFee() {
                    return safeguardFee;
                }

                public void setSafeguardFee(List<SafeguardProductsBean> safeguardFee) {
                    this.safeguardFee = safeguardFee;
                }

                /**
                 * The coupon and the package are separate references. Either, both or neither may
                 * be null, so a reader checks each one before use.
                 */
                public static class DiscountBean implements Serializable {
                    private CouponInfoBean couponInfo;
                    private EnjoyPackageBean enjoyPackage;

                    public CouponInfoBean getCouponInfo() {
                        return couponInfo;
                    }

                    public void setCouponInfo(CouponInfoBean couponInfo) {
                        this.couponInfo = couponInfo;
                    }

                    public EnjoyPackageBean getEnjoyPackage() {
                        return enjoyPackage;
                    }

                    public void setEnjoyPackage(EnjoyPackageBean enjoyPackage) {
                        this.enjoyPackage = enjoyPackage;
                    }
                }
            }
        }
    }

    /**
     * Groups the return stage into the car check, the final settlement and the two deposit
     * refunds. Each sub-object carries its own status field, and nothing keeps them consistent
     * with each other.
     */
    public static class ReturnCarTaskBean implements Serializable {
        private CheckCarInfoBean checkCarInfo;
        private SettleConfirmBean settleConfirm;
        private ViolationDepositBean violationDeposit;//违章押金
        private RentDepositBean rentDeposit;//租车押金

        public SettleConfirmBean getSettleConfirm() {
            return settleConfirm;
        }

        public void setSettleConfirm(SettleConfirmBean settleConfirm) {
            this.settleConfirm = settleConfirm;
        }

        public CheckCarInfoBean getCheckCarInfo() {
            return checkCarInfo;
        }

        public void setCheckCarInfo(CheckCarInfoBean checkCarInfo) {
            this.checkCarInfo = checkCarInfo;
        }

        public ViolationDepositBean getViolationDeposit() {
            return violationDeposit;
        }

        public void setViolationDeposit(ViolationDepositBean violationDeposit) {
            this.violationDeposit = violationDeposit;
        }

        public RentDepositBean getRentDeposit() {
            return rentDeposit;
        }

        public void setRentDeposit(RentDepositBean rentDeposit) {
            this.rentDeposit = rentDeposit;
        }

        /**
         * The documented status 0 is also the int default, so a RentDepositBean whose setStatus
         * was never called reads as that first state.
         */
        public static class RentDepositBean implements Serializable {
            /**
             * 租车押金状态：
             * 状态：0-未操作；1：返还中任务；2：已到账；3：退还失败
             */
            private int status;
            /**
             * Set separately from status and never derived from it. The text and the code can
             * disagree if only one of them is updated.
             */
            private String statusDesc;
            private int type;
            /**
             * A double here, while DepositBean on the pick-up side holds its amounts as longs.
             * Comparing or copying across needs a conversion.
             */
            private double depositAmount;

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getStatusDesc() {
                return statusDesc;
            }

            public void setStatusDesc(String statusDesc) {
                this.statusDesc = statusDesc;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public double getDepositAmount() {
                return depositAmount;
            }

            public void setDepositAmount(double depositAmount) {
                this.depositAmount = depositAmount;
            }
        }

        /**
         * The int default 0 falls outside the documented codes 1 to 3. An object whose setType was
         * never called holds a type none of those values describe.
         */
        public static class ViolationDepositBean implements Serializable {
            /**
             * 违章押金类型
             * 1-扣除部分
             * 2-退部分
             * 3-无法判断
             */
            private int type;
            /**
             * 只有type是1的才有用
             * 是否需要支付
             */
            private boolean needPay;
            /**
             * 支付金额
             */
            private double depositAmount;
            /**
             * 0：未知；1：进行中；2：成功；3：忽略；4：失败；5：取消
             */
            private int taskStatus;

            public int getTaskStatus() {
                return taskStatus;
            }

            public void setTaskStatus(int taskStatus) {
                this.taskStatus = taskStatus;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public boolean isNeedPay() {
                return needPay;
            }

            /**
             * Accepts any value whatever the type. The rule that needPay matters only for type 1
             * is left to readers: type 2 with needPay true is stored and returned unchanged.
             */
            public void setNeedPay(boolean needPay) {
                this.needPay = needPay;
            }

            public double getDepositAmount() {
                return depositAmount;
            }

            public void setDepositAmount(double depositAmount) {
                this.depositAmount = depositAmount;
            }
        }

        /**
         * totalAmount and the feeItem list are set separately. Nothing sums the items, so
         * totalAmount need not equal the sum of feeItem amounts.
         */
        public static class CheckCarInfoBean implements Serializable {
            /**
             * checkStatus and taskStatus are independent ints. One describes the check and the
             * other the bill payment per its comment, and either can change without the other.
             */
            private int checkStatus;
            private String billCode;
            private String accidentOrderCode;
            private long totalAmount;
            private int taskStatus;//账单支付状态 0:"未生成账单" 1:"未支付" 2:"支付成功" 3:"支付失败" 4:"免单" 5:"取消"
            private List<OrderReturnFeeItemBean> feeItem;
            private int feeType;

            public int getFeeType() {
                return feeType;
            }

            public void setFeeType(int feeType) {
                this.feeType = feeType;
            }

            public int getTaskStatus() {
                return taskStatus;
            }

            public void setTaskStatus(int taskStatus) {
                this.taskStatus = taskStatus;
            }

            public int getCheckStatus() {
                return checkStatus;
            }

            public void setCheckStatus(int checkStatus) {
                this.checkStatus = checkStatus;
            }

            public long getTotalAmount() {
                return totalAmount;
            }

            public void setTotalAmount(long totalAmount) {
                this.totalAmount = totalAmount;
            }

            public String getBillCode() {
                return billCode;
            }

            public void setBillCode(String billCode) {
                this.billCode = billCode;
            }

            public String getAccidentOrderCode() {
                return accidentOrderCode;
            }

            public void setAccidentOrderCode(String accidentOrderCode) {
                this.accidentOrderCode = accidentOrderCode;
            }

            public List<OrderReturnFeeItemBean> getFeeItem() {
                return feeItem;
            }

            public void setFeeItem(List<OrderReturnFeeItemBean> feeItem) {
                this.feeItem = feeItem;
            }
        }

        /**
         * Holds the amount still to collect or refund after return, with its own payment status.
         * Its feeItem list is a different object from the one in CheckCarInfoBean even though both
         * have the same element type.
         */
        public static class SettleConfirmBean implements Serializable{
            private int taskStatus;//账单支付状态 0:"未生成账单" 1:"未支付" 2:"支付成功" 3:"支付失败" 4:"免单" 5:"取消"
            /**
             * An int with no documented codes. Nothing checks it against the sign of amount.
             */
            private int settleType;
            private long amount;//补扣或补退金额，单位分；补退金额为负数（-1000表示补退10元）

            private List<OrderReturnFeeItemBean> feeItem;

            public int getTaskStatus() {
                return taskStatus;
            }

            public void setTaskStatus(int taskStatus) {
                this.taskStatus = taskStatus;
            }

            public long getAmount() {
                return amount;
            }

            /**
             * No sign check is made. 2550 stores an extra charge of 25.50 yuan, -2550 a refund of
             * 25.50 yuan, and 0 moves no money.
             */
            public void setAmount(long amount) {
                this.amount = amount;
            }

            public int getSettleType() {
                return settleType;
            }

            public void setSettleType(int settleType) {
                this.settleType = settleType;
            }

            public List<OrderReturnFeeItemBean> getFeeItem() {
                return feeItem;
            }

            public void setFeeItem(List<OrderReturnFeeItemBean> feeItem) {
                this.feeItem = feeItem;
            }
        }
    }

    /**
     * Delay and early return are separate objects. Each keeps its own actualReturnTime,
     * changeReturnTips and overTimesLimit, and nothing keeps those duplicate fields equal.
     */
    public static class UsingCarTaskBean implements Serializable {
        private DelayReturnBean delayReturn;
        private AdvanceReturnBean advanceReturn;
        private ReturnCarInfoBean returnCarInfo;

        public DelayReturnBean getDelayReturn() {
            return delayReturn;
        }

        public void setDelayReturn(DelayReturnBean delayReturn) {
            this.delayReturn = delayReturn;
        }

        public AdvanceReturnBean getAdvanceReturn() {
            return advanceReturn;
        }

        public void setAdvanceReturn(AdvanceReturnBean advanceReturn) {
            this.advanceReturn = advanceReturn;
        }

        public ReturnCarInfoBean getReturnCarInfo() {
            return returnCarInfo;
        }

        public void setReturnCarInfo(ReturnCarInfoBean returnCarInfo) {
            this.returnCarInfo = returnCarInfo;
        }

        /**
         * All three booleans default to false, so a bean whose setters were never called reports
         * that delay is not possible, there is no delay bill and the limit is not exceeded.
         */
        public static class DelayReturnBean implements Serializable{
            private long actualReturnTime;
            private long delayOperateTime;
            private boolean canDelay;
            private boolean hasDelayBill;
            private boolean overTimesLimit;
            /**
             * A long that defaults to 0, so it is meaningful only when a value has been set.
             */
            private long delayBillDeadLine;
            private String changeReturnTips;

            public long getDelayOperateTime() {
                return delayOperateTime;
            }

            public void setDelayOperateTime(long delayOperateTime) {
                this.delayOperateTime = delayOperateTime;
            }

            public boolean isOverTimesLimit() {
                return overTimesLimit;
            }

            public void setOverTimesLimit(boolean overTimesLimit) {
                this.overTimesLimit = overTimesLimit;
            }

            public long getActualReturnTime() {
                return actualReturnTime;
            }

            public void setActualReturnTime(long actualReturnTime) {
                this.actualReturnTime = actualReturnTime;
            }

            public boolean isCanDelay() {
                return canDelay;
            }

            public void setCanDelay(boolean canDelay) {
                this.canDelay = canDelay;
            }

            public boolean isHasDelayBill() {
                return hasDelayBill;
            }

            public void setHasDelayBill(boolean hasDelayBill) {
                this.hasDelayBill = hasDelayBill;
            }

            public long getDelayBillDeadLine() {
                return delayBillDeadLine;
            }

            public void setDelayBillDeadLine(long delayBillDeadLine) {
                this.delayBillDeadLine = delayBillDeadLine;
            }

            public String getChangeReturnTips() {
                return changeReturnTips;
            }

            public void setChangeReturnTips(String changeReturnTips) {
                this.changeReturnTips = changeReturnTips;
            }
        }

        /**
         * hasEnjoyPackage and hasEnjoyPackageDesc are set separately. The text can be non-null
         * while the flag is false, or the reverse.
         */
        public static class AdvanceReturnBean implements Serializable {
            private long actualReturnTime;
            /**
             * Separate from PickCarInfoBean.estimatePickTime despite the same name, and never
             * synchronised with it.
             */
            private long estimatePickTime;
            private boolean canAdvance;
            private boolean hasEnjoyPackage;
            private String hasEnjoyPackageDesc;
            private String changeReturnTips;
            private boolean overTimesLimit;

            public long getEstimatePickTime() {
                return estimatePickTime;
            }

            public void setEstimatePickTime(long estimatePickTime) {
                this.estimatePickTime = estimatePickTime;
            }

            public String getHasEnjoyPackageDesc() {
                return hasEnjoyPackageDesc;
            }

            public void setHasEnjoyPackageDesc(String hasEnjoyPackageDesc) {
                this.hasEnjoyPackageDesc = hasEnjoyPackageDesc;
            }

            public boolean isOverTimesLimit() {
                return overTimesLimit;
            }

            public void setOverTimesLimit(boolean overTimesLimit) {
                this.overTimesLimit = overTimesLimit;
            }

            public long getActualReturnTime() {
                return actualReturnTime;
            }

            public void setActualReturnTime(long actualReturnTime) {
                this.actualReturnTime = actualReturnTime;
            }

            public boolean isCanAdvance() {
                return canAdvance;
            }

            public void setCanAdvance(boolean canAdvance) {
                this.canAdvance = canAdvance;
            }

            public boolean isHasEnjoyPackage() {
                return hasEnjoyPackage;
            }

            public void setHasEnjoyPackage(boolean hasEnjoyPackage) {
                this.hasEnjoyPackage = hasEnjoyPackage;
            }

            public String getChangeReturnTips() {
                return changeReturnTips;
            }

            public void setChangeReturnTips(String changeReturnTips) {
                this.changeReturnTips = changeReturnTips;
            }
        }
    }
}
