/*
 * Models one car-rental order as a tree of plain data holders: the root joins a car (CircleDTO),
 * the order details and a workflow record. The order details in turn hold coupon, deposit, pickup
 * and return sub-objects. Gson's SerializedName is imported and used, so the graph is shaped to be
 * read from or written to JSON, with JSON keys matching the field names. Apart from accessors,
 * only three methods compute anything: the order-status resource lookup, the deposit status label
 * and the null fallback in the products getter. There is no validation and no shared state, and
 * every setter stores the given reference or value as is. Nothing keeps repeated data in step,
 * such as the order's pick address and the address inside its pickInfo.
 */
package cn.belvivo.cccx_rent.dto;

import cn.belvivo.cccx_rent.R;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Root of the order graph; any of its three parts stays null when it was never set or was absent
 * from the JSON, so callers should check each before use.
 */
public class RentOrderDTO {
    /**
     * Car details as a CircleDTO; setCar keeps the passed reference rather than a copy, so later
     * changes to that object show through here.
     */
    private CircleDTO car;
    private OrderBean order;
    /**
     * Workflow record; getWorkFlow returns null until one is set.
     */
    private WorkFlowBean workFlow;

    public void setCar(CircleDTO car) {
        this.car = car;
    }

    public CircleDTO getCar() {
        return car;
    }

    public void setOrder(OrderBean order) {
        this.order = order;
    }

    public OrderBean getOrder() {
        return order;
    }

    public void setWorkFlow(WorkFlowBean workFlow) {
        this.workFlow = workFlow;
    }

    public WorkFlowBean getWorkFlow() {
        return workFlow;
    }

    /**
     * Workflow record for the order; both int fields read 0 when absent, so 0 cannot be told apart
     * from a missing value.
     */
    public static class WorkFlowBean {
        private int onDoorPoint;
        /**
         * This field name, not a corrected spelling, is the JSON key Gson maps by default, so
         * renaming it to match workFlowCode would stop the value being read.
         */
        private int wordFlowType;
        private String workFlowCode;

        public void setOnDoorPoint(int onDoorPoint) {
            this.onDoorPoint = onDoorPoint;
        }

        public int getOnDoorPoint() {
            return onDoorPoint;
        }

        public void setWordFlowType(int wordFlowType) {
            this.wordFlowType = wordFlowType;
        }

        public int getWordFlowType() {
            return wordFlowType;
        }

        public void setWorkFlowCode(String workFlowCode) {
            this.workFlowCode = workFlowCode;
        }

        public String getWorkFlowCode() {
            return workFlowCode;
        }
    }

    /**
     * Full order detail. Without SerializedName, Gson maps each JSON key to the field of the same
     * name, so renaming most fields here changes the wire format; primitive fields keep 0 or false
     * when their key is missing.
     */
    public static class OrderBean {
        /**
         * Kept apart from amount; nothing in this class derives one from the other or from
         * couponInfo's preferentialAmount.
         */
        private double actualAmount;
        /**
         * Pick and return times are held as long values, while the service-hour fields are
         * Strings; all are stored unparsed and unchecked, so an unset time reads 0.
         */
        private long actualPickTime;
        private long actualReturnTime;
        /**
         * A long, unlike the double amounts around it, so it holds only whole numbers.
         */
        private long agio;
        private double amount;
        private String billCode;
        private int billType;
        private int checkCarStatus;
        private String cityServiceBeginTime;
        private String cityServiceEndTime;
        private String contactPhone;
        /**
         * Null when the order carries no coupon.
         */
        private CouponInfoBean couponInfo;
        private long delayBillDeadLine;
        /**
         * Deposit items, each labelled through DepositBean.getStatusName.
         */
        private List<DepositBean> deposit;
        private List<DepositOptionsBean> depositOptions;
        private int depositType;
        private String discountRule;
        private String discountRuleDesc;
        private long estimatePickTime;
        private long estimateReturnTime;
        private boolean hasDelayBill;
        private boolean hasOverTime;
        private String orderCity;
        private String orderCode;
        private long orderCreateTime;
        private long orderDeadLine;
        /**
         * Status code turned into display text by getOrderStatusStrRes, which knows the codes 1 to
         * 6, 10 and 99.
         */
        private int orderStatus;
        private String pickAddress;
        private int pickCarType;
        private String pickEmpPhone;
        /**
         * Nested pickup record that repeats pickAddress, pickCarType and store hours also held
         * directly on the order; the two copies are independent fields and no setter keeps them in
         * step.
         */
        private PickInfoBean pickInfo;
        private double pickLat;
        private double pickLng;
        private String pickStorePhone;
        private String plateNo;
        private List<ProductsDTO> products;
        private String returnAddress;
        private int returnCarType;
        private String returnEmpPhone;
        /**
         * The annotation names the same key as the field, which pins the JSON key so the Java
         * field can be renamed without changing what Gson reads or writes.
         */
        @SerializedName("returnInfo")
        private ReturnInfoBean returnInfo;

        public void setReturnInfo(ReturnInfoBean returnInfo) {
            this.returnInfo = returnInfo;
        }

        private String returnStorePhone;
        /**
         * Order-level store hours, separate from the ones inside pickInfo and returnInfo; setting
         * one set leaves the others unchanged.
         */
        private String storeServiceBeginTime;
        private String storeServiceEndTime;

        public void setStoreServiceBeginTime(String storeServiceBeginTime) {
            this.storeServiceBeginTime = storeServiceBeginTime;
        }

        public void setStoreServiceEndTime(String storeServiceEndTime) {
            this.storeServiceEndTime = storeServiceEndTime;
        }

        public String getStoreServiceBeginTime() {
            return storeServiceBeginTime;
        }

        public String getStoreServiceEndTime() {
            return storeServiceEndTime;
        }

        public void setActualAmount(double actualAmount) {
            this.actualAmount = actualAmount;
        }

        public double getActualAmount() {
            return actualAmount;
        }

        public void setActualPickTime(long actualPickTime) {
            this.actualPickTime = actualPickTime;
        }

        public long getActualPickTime() {
            return actualPickTime;
        }

        public void setActualReturnTime(long actualReturnTime) {
            this.actualReturnTime = actualReturnTime;
        }

        public long getActualReturnTime() {
            return actualReturnTime;
        }

        public void setAgio(long agio) {
            this.agio = agio;
        }

        public long getAgio() {
            return agio;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public double getAmount() {
            return amount;
        }

        public void setBillCode(String billCode) {
            this.billCode = billCode;
        }

        public String getBillCode() {
            return billCode;
        }

        public void setBillType(int billType) {
            this.billType = billType;
        }

        public int getBillType() {
            return billType;
        }

        public void setCheckCarStatus(int checkCarStatus) {
            this.checkCarStatus = checkCarStatus;
        }

        public int getCheckCarStatus() {
            return checkCarStatus;
        }

        public void setCityServiceBeginTime(String cityServiceBeginTime) {
            this.cityServiceBeginTime = cityServiceBeginTime;
        }

        public String getCityServiceBeginTime() {
            return cityServiceBeginTime;
        }

        public void setCityServiceEndTime(String cityServiceEndTime) {
            this.cityServiceEndTime = cityServiceEndTime;
        }

        public String getCityServiceEndTime() {
            return cityServiceEndTime;
        }

        public void setContactPhone(String contactPhone) {
            this.contactPhone = contactPhone;
        }

        public String getContactPhone() {
            return contactPhone;
        }

        public void setCouponInfo(CouponInfoBean couponInfo) {
            this.couponInfo = couponInfo;
        }

        public CouponInfoBean getCouponInfo() {
            return couponInfo;
        }

        public void setDelayBillDeadLine(long delayBillDeadLine) {
            this.delayBillDeadLine = delayBillDeadLine;
        }

        public long getDelayBillDeadLine() {
            return delayBillDeadLine;
        }

        public void setDeposit(List<DepositBean> deposit) {
            this.deposit = deposit;
        }

        /**
         * Unlike getProducts, returns null when no deposit list was set, so callers must check
         * before iterating.
         */
        public List<DepositBean> getDeposit() {
            return deposit;
        }

        public void setDepositOptions(List<DepositOptionsBean> depositOptions) {
            this.depositOptions = depositOptions;
        }

        /**
         * Also returns null when unset; there is no empty-list fallback here.
         */
        public List<DepositOptionsBean> getDepositOptions() {
            return depositOptions;
        }

        public void setDepositType(int depositType) {
            this.depositType = depositType;
        }

        public int getDepositType() {
            return depositType;
        }

        public void setDiscountRule(String discountRule) {
            this.discountRule = discountRule;
        }

        public String getDiscountRule() {
            return discountRule;
        }

        public void setDiscountRuleDesc(String discountRuleDesc) {
            this.discountRuleDesc = discountRuleDesc;
        }

        public String getDiscountRuleDesc() {
            return discountRuleDesc;
        }

        public void setEstimatePickTime(long estimatePickTime) {
            this.estimatePickTime = estimatePickTime;
        }

        public long getEstimatePickTime() {
            return estimatePickTime;
        }

        public void setEstimateReturnTime(long estimateReturnTime) {
            this.estimateReturnTime = estimateReturnTime;
        }

        public long getEstimateReturnTime() {
            return estimateReturnTime;
        }

        public void setHasDelayBill(boolean hasDelayBill) {
            this.hasDelayBill = hasDelayBill;
        }

        public boolean isHasDelayBill() {
            return hasDelayBill;
        }

        public void setHasOverTime(boolean hasOverTime) {
            this.hasOverTime = hasOverTime;
        }

        public boolean isHasOverTime() {
            return hasOverTime;
        }

        public void setOrderCity(String orderCity) {
            this.orderCity = orderCity;
        }

        public String getOrderCity() {
            return orderCity;
        }

        public void setOrderCode(String orderCode) {
            this.orderCode = orderCode;
        }

        public String getOrderCode() {
            return orderCode;
        }

        public void setOrderCreateTime(long orderCreateTime) {
            this.orderCreateTime = orderCreateTime;
        }

        @SerializedName("depositOptions")
        public long getOrderCreateTime() {
            return orderCreateTime;
        }

        public void setOrderDeadLine(long orderDeadLine) {
            this.orderDeadLine = orderDeadLine;
        }

        public long getOrderDeadLine() {
            return orderDeadLine;
        }

        public void setOrderStatus(int orderStatus) {
            this.orderStatus = orderStatus;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        /**
         * Maps the status code to an Android string resource id for display; for example
         * orderStatus 3 returns R.string.useing_car and 99 returns R.string.canceled. Case order
         * has no effect because a switch matches by value.
         */
        public int getOrderStatusStrRes() {
            switch (orderStatus) {
                case 1:
                    return R.string.wait_pay;
                case 2:
                    return R.string.wait_car;
                case 3:
                    return R.string.useing_car;
                case 4:
                    return R.string.returned_car;
                case 5:
                    return R.string.home_order_status_wai_settlement;
                case 6:
                    return R.string.order_success;
                case 99:
                    return R.string.canceled;
                case 10:
                    return R.string.order_complete;
                // Any other code, including 0 when the status was never set and 7 to 9, gets
                // R.string.empty, so callers always receive a usable id; a new status code needs
                // its own case here or it shows a blank label.
                default:
                    return R.string.empty;
            }
        }

        public void setPickAddress(String pickAddress) {
            this.pickAddress = pickAddress;
        }

        public String getPickAddress() {
            return pickAddress;
        }

        public void setPickCarType(int pickCarType) {
            this.pickCarType = pickCarType;
        }

        public int getPickCarType() {
            return pickCarType;
        }

        public void setPickEmpPhone(String pickEmpPhone) {
            this.pickEmpPhone = pickEmpPhone;
        }

        public String getPickEmpPhone() {
            return pickEmpPhone;
        }

        public void setPickInfo(PickInfoBean pickInfo) {
            this.pickInfo = pickInfo;
        }

        public PickInfoBean getPickInfo() {
            return pickInfo;
        }

        /**
         * Order-level pickup coordinates, independent of the lat and lng inside pickInfo.
         */
        public void setPickLat(double pickLat) {
            this.pickLat = pickLat;
        }

        public double getPickLat() {
            return pickLat;
        }

        public void setPickLng(double pickLng) {
            this.pickLng = pickLng;
        }

        public double getPickLng() {
            return pickLng;
        }

        public void setPickStorePhone(String pickStorePhone) {
            this.pickStorePhone = pickStorePhone;
        }

        public String getPickStorePhone() {
            return pickStorePhone;
        }

        public void setPlateNo(String plateNo) {
            this.plateNo = plateNo;
        }

        public String getPlateNo() {
            return plateNo;
        }

        /**
         * Stores the list reference as given; passing null brings back the empty-list fallback in
         * getProducts.
         */
        public void setProducts(List<ProductsDTO> products) {
            this.products = products;
        }

        /**
         * When the list is null, returns a new empty ArrayList on each call so callers can iterate
         * without a null check. That list is not stored, so items added to it are lost and the
         * field stays null until setProducts is called.
         */
        public List<ProductsDTO> getProducts() {
            if (products == null) {
                return new ArrayList<>();
            }
            return products;
        }

        public void setReturnAddress(String returnAddress) {
            this.returnAddress = returnAddress;
        }

        public String getReturnAddress() {
            return returnAddress;
        }

        public void setReturnCarType(int returnCarType) {
            this.returnCarType = returnCarType;
        }

        public int getReturnCarType() {
            return returnCarType;
        }

        public void setReturnEmpPhone(String returnEmpPhone) {
            this.returnEmpPhone = returnEmpPhone;
        }

        public String getReturnEmpPhone() {
            return returnEmpPhone;
        }

        public ReturnInfoBean getReturnInfo() {
            return returnInfo;
        }

        public void setReturnStorePhone(String returnStorePhone) {
            this.returnStorePhone = returnStorePhone;
        }

        public String getReturnStorePhone() {
            return returnStorePhone;
        }

        /**
         * Coupon applied to the order; preferentialAmount reads 0.0 when the key is absent.
         */
        public static class CouponInfoBean {
            private String couponId;
            private double preferentialAmount;

            public void setCouponId(String couponId) {
                this.couponId = couponId;
            }

            public String getCouponId() {
                return couponId;
            }

            public void setPreferentialAmount(double preferentialAmount) {
                this.preferentialAmount = preferentialAmount;
            }

            public double getPreferentialAmount() {
                return preferentialAmount;
            }

        }

        /**
         * One deposit item; status and type together decide the label from getStatusName.
         */
        public static class DepositBean {
            private double depositAmount;
            private String depositItemName;
            private int depositItemType;
            /**
             * Stored on its own; getStatusName does not read it, so a paid label and needPay true
             * can coexist.
             */
            private boolean needPay;
            private int status;
            private int type;

            public void setDepositAmount(double depositAmount) {
                this.depositAmount = depositAmount;
            }

            public double getDepositAmount() {
                return depositAmount;
            }

            public void setDepositItemName(String depositItemName) {
                this.depositItemName = depositItemName;
            }

            public String getDepositItemName() {
                return depositItemName;
            }

            public void setDepositItemType(int depositItemType) {
                this.depositItemType = depositItemType;
            }

            public int getDepositItemType() {
                return depositItemType;
            }

            public void setNeedPay(boolean needPay) {
                this.needPay = needPay;
            }

            public boolean isNeedPay() {
                return needPay;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public int getStatus() {
                return status;
            }

            /**
             * Builds a Chinese display label from status: 1 unpaid, 2 paid or waived, 3 refunding,
             * 4 refunded, and an empty string for any other value, so it never returns null. For
             * example, status 2 with type 1 gives the deposit-waived label, while status 2 with
             * type 0 or 2 gives the paid label.
             */
            public String getStatusName() {
                // Every branch, default included, overwrites this, so the initial value only
                // matters if a case were added without an assignment.
                String stateStr = "";
                switch (this.status) {
                    case 1:
                        stateStr = "未支付";
                        break;
                    case 2:
                        // type is consulted only for status 2; for every other status it has no
                        // effect on the label.
                        if (this.type == 1) {
                            stateStr = "已免押";
                        } else {
                            stateStr = "已支付";
                        }
                        break;
                    case 3:
                        stateStr = "退款中";
                        break;
                    case 4:
                        stateStr = "已退款";
                        break;
                    default:
                        stateStr = "";
                        break;

                }
                return stateStr;
            }

            /**
             * Changing type alters getStatusName's result only while status is 2.
             */
            public void setType(int type) {
                this.type = type;
            }

            public int getType() {
                return type;
            }

        }

        /**
         * Return location and store hours. Each SerializedName equals its field name, so JSON keys
         * stay fixed if a field is renamed; the shape mirrors PickInfoBean except for the address
         * and car-type keys.
         */
        public static class ReturnInfoBean {
            /**
             * Coordinates default to 0.0 when absent, so a missing point reads the same as a real
             * 0.0.
             */
            @SerializedName("lat")
            private double lat;
            @SerializedName("lng")
            private double lng;
            /**
             * Same key name as the order-level returnAddress, but Gson fills this one from inside
             * the nested returnInfo object, so the two can differ.
             */
            @SerializedName("returnAddress")
            private String returnAddress;
            @SerializedName("returnCarType")
            private int returnCarType;
            @SerializedName("storeName")
            private String storeName;
            @SerializedName("storeServiceBeginTime")
            private String storeServiceBeginTime;
            @SerializedName("storeServiceEndTime")
            private String storeServiceEndTime;

            public void setLat(double lat) {
                this.lat = lat;
            }

            public double getLat() {
                return lat;
            }

            public void setLng(double lng) {
                this.lng = lng;
            }

            public double getLng() {
                return lng;
            }

            public void setReturnAddress(String returnAddress) {
                this.returnAddress = returnAddress;
            }

            public String getReturnAddress() {
                return returnAddress;
            }

            public void setReturnCarType(int returnCarType) {
                this.returnCarType = returnCarType;
            }

            public int getReturnCarType() {
                return returnCarType;
            }

            public void setStoreName(String storeName) {
                this.storeName = storeName;
            }

            public String getStoreName() {
                return storeName;
            }

            public String getStoreServiceBeginTime() {
                return storeServiceBeginTime;
            }

            public void setStoreServiceBeginTime(String storeServiceBeginTime) {
                this.storeServiceBeginTime = storeServiceBeginTime;
            }

            /**
             * Returns the raw String without parsing; null when the key was absent.
             */
            public String getStoreServiceEndTime() {
                return storeServiceEndTime;
            }

            public void setStoreServiceEndTime(String storeServiceEndTime) {
                this.storeServiceEndTime = storeServiceEndTime;
            }
        }

        /**
         * Pickup counterpart of ReturnInfoBean, read from the nested pickInfo object of the order
         * JSON.
         */
        public static class PickInfoBean {
            @SerializedName("lat")
            private double lat;
            @SerializedName("lng")
            private double lng;
            /**
             * Filled from the nested JSON object only; the order's own pickAddress is a separate
             * value and may differ.
             */
            @SerializedName("pickAddress")
            private String pickAddress;
            /**
             * Defaults to 0 when absent, like every int field here.
             */
            @SerializedName("pickCarType")
            private int pickCarType;
            @SerializedName("storeName")
            private String storeName;
            //门店营业开始时间
            @SerializedName("storeServiceBeginTime")
            private String storeServiceBeginTime;
            //门店营业结束时间
            @SerializedName("storeServiceEndTime")
            private String storeServiceEndTime;

            public void setLat(double lat) {
                this.lat = lat;
            }

            public double getLat() {
                return lat;
            }

            public void setLng(double lng) {
                this.lng = lng;
            }

            public double getLng() {
                return lng;
            }

            public void setPickAddress(String pickAddress) {
                this.pickAddress = pickAddress;
            }

            public String getPickAddress() {
                return pickAddress;
            }

            public void setPickCarType(int pickCarType) {
                this.pickCarType = pickCarType;
            }

            public int getPickCarType() {
                return pickCarType;
            }

            public void setStoreName(String storeName) {
                this.storeName = storeName;
            }

            public String getStoreName() {
                return storeName;
            }

            /**
             * Returns the stored String as is; no time parsing or range check is done here.
             */
            public String getStoreServiceBeginTime() {
                return storeServiceBeginTime;
            }

            public void setStoreServiceBeginTime(String storeServiceBeginTime) {
                this.storeServiceBeginTime = storeServiceBeginTime;
            }

            public String getStoreServiceEndTime() {
                return storeServiceEndTime;
            }

            public void setStoreServiceEndTime(String storeServiceEndTime) {
                this.storeServiceEndTime = storeServiceEndTime;
            }
        }
    }
}
