/*
 * Represents one fare estimate offered for a product line. Product-line text, icon, id and the
 * default-selection flag sit in public fields, while the price breakdown lives in a nested
 * BillInfoVO and the dynamic overtime-fee details in a nested Ext, both reached through getters
 * and chainable setters. Either nested object is null until set, so callers must check
 * getBillInfoVO() and getExt() before use. Inside the nested types, String getters return an empty
 * string for null, and numeric fields default to zero, so a missing item reads as a zero fee with
 * a blank description.
 */
package cn.belvivo.valet.model.api;

public class ApiEstimate {
    /**
     * Starts false for every new estimate; it is a public field so list code can flip it directly,
     * and it is separate from the int checkedOnDefault.
     */
    public boolean isSelected = false;

    //---------------------------产品线-----------------------------------
    public String vendorDesc; // 产品线描述
    public String vendorTag; // 产品线标签
    public String vendorIcon; // 产品线图标
    public int vendor; // 产品线

    /**
     * An int, not a boolean; nothing in this class interprets its value, so callers decide which
     * number means selected.
     */
    public int checkedOnDefault; // 默认选中

    private BillInfoVO billInfoVO; // 计价详细信息
    private Ext ext;

    public BillInfoVO getBillInfoVO() {
        return billInfoVO;
    }

    public Ext getExt() {
        return ext;
    }

    /**
     * Returns this so the estimate can be built in one chain, e.g. new
     * ApiEstimate().setBillInfoVO(bill).setExt(ext).
     */
    public ApiEstimate setBillInfoVO(BillInfoVO billInfoVO) {
        this.billInfoVO = billInfoVO;
        return this;
    }

    public ApiEstimate setExt(Ext ext) {
        this.ext = ext;
        return this;
    }

    /**
     * Holds the dynamic overtime-fee terms for this estimate: the fee, its rate, its upper limit
     * and a description.
     */
    public static class Ext {
        private int dynamicFee; // 动态超时费
        private String dynamicFeeDesc; //动态超时费描述
        private double dynamicRate; // 动态超时费率
        private int maxDynamicFee; // 最大超时费

        public int getDynamicFee() {
            return dynamicFee;
        }

        /**
         * Returns an empty string when no description was supplied, so it can be shown directly.
         */
        public String getDynamicFeeDesc() {
            return dynamicFeeDesc == null ? "" : dynamicFeeDesc;
        }

        public double getDynamicRate() {
            return dynamicRate;
        }

        public int getMaxDynamicFee() {
            return maxDynamicFee;
        }

        public Ext setDynamicFee(int dynamicFee) {
            this.dynamicFee = dynamicFee;
            return this;
        }

        public Ext setDynamicFeeDesc(String dynamicFeeDesc) {
            this.dynamicFeeDesc = dynamicFeeDesc;
            return this;
        }

        public Ext setDynamicRate(double dynamicRate) {
            this.dynamicRate = dynamicRate;
            return this;
        }

        /**
         * Like the other Ext setters, returns this so all four values can be set in one chain.
         */
        public Ext setMaxDynamicFee(int maxDynamicFee) {
            this.maxDynamicFee = maxDynamicFee;
            return this;
        }
    }

    /**
     * Holds the itemised estimate: total, each fee with its description text, coupon data,
     * subsidy, amount to pay, trip duration and distance, and both addresses. Amounts are ints, so
     * they are whole units in whatever unit the server sends. Nothing here sums the items;
     * totalAmount and needPayAmount are stored as given, not computed from the parts.
     */
    public static class BillInfoVO {
        private int totalAmount; // 预估费用

        private int startFee;         // 起步价
        private String startFeeDesc; //起步价描述

        private int mileageFee;     // 里程费
        private String mileageFeeDesc; //里程费描述

        private int timeFee;         // 时长费
        private String timeFeeDesc; //时长费描述

        private int waitFee;         // 等待费
        private String waitFeeDesc; //等待费描述

        private int returnFee;         // 返程费
        private String returnFeeDesc; //返程费描述

        private int areaFee;         // 区域费，停车费
        private String areaFeeDesc; //区域费描述

        private int agencyServerFee;         // 平台费
        /**
         * Unlike the other Desc fields this one is an int, and its getter and setter use int too,
         * so it gets no null-to-empty handling.
         */
        private int agencyServerFeeDesc; //平台费

        private int couponDiscountAmount; // 优惠额度
        private long couponId; // 优惠券ID

        /**
         * Public, unlike its siblings, and has no accessors, so it is read and written directly.
         */
        public int vendorDiscountAmount;        //代驾小费

        private int longDistanceSubsidyFee; // 长途补贴费
        private String longDistanceSubsidyFeeDesc; //长途补贴费描述

        private int needPayAmount; // 预估支付费用

        /**
         * duration is a double while distance is an int; no unit is fixed in this class.
         */
        private double duration; // 时长
        private int distance; // 里程

        private String startAddress;
        private String endAddress;

        public int getAgencyServerFee() {
            return agencyServerFee;
        }

        /**
         * Returns the raw int; a missing value reads as 0.
         */
        public int getAgencyServerFeeDesc() {
            return agencyServerFeeDesc;
        }

        public int getAreaFee() {
            return areaFee;
        }

        public String getAreaFeeDesc() {
            // Returns an empty string for a missing description, the same as every String getter
            // in BillInfoVO, so fee rows can be labelled without null checks.
            return areaFeeDesc == null ? "" : areaFeeDesc;
        }

        public int getCouponDiscountAmount() {
            return couponDiscountAmount;
        }

        public long getCouponId() {
            return couponId;
        }

        public int getDistance() {
            return distance;
        }

        public double getDuration() {
            return duration;
        }

        /**
         * Addresses follow the same rule, so an estimate without addresses shows blanks.
         */
        public String getEndAddress() {
            return endAddress == null ? "" : endAddress;
        }

        public int getLongDistanceSubsidyFee() {
            return longDistanceSubsidyFee;
        }

        public String getLongDistanceSubsidyFeeDesc() {
            return longDistanceSubsidyFeeDesc == null ? "" : longDistanceSubsidyFeeDesc;
        }

        public int getMileageFee() {
            return mileageFee;
        }

        public String getMileageFeeDesc() {
            return mileageFeeDesc == null ? "" : mileageFeeDesc;
        }

        public int getNeedPayAmount() {
            return needPayAmount;
        }

        public int getReturnFee() {
            return returnFee;
        }

        public String getReturnFeeDesc() {
            return returnFeeDesc == null ? "" : returnFeeDesc;
        }

        public String getStartAddress() {
            return startAddress == null ? "" : startAddress;
        }

        public int getStartFee() {
            return startFee;
        }

        public String getStartFeeDesc() {
            return startFeeDesc == null ? "" : startFeeDesc;
        }

        public int getTimeFee() {
            return timeFee;
        }

        public String getTimeFeeDesc() {
            return timeFeeDesc == null ? "" : timeFeeDesc;
        }

        public int getTotalAmount() {
            return totalAmount;
        }

        public int getWaitFee() {
            return waitFee;
        }

        public String getWaitFeeDesc() {
            return waitFeeDesc == null ? "" : waitFeeDesc;
        }

        public BillInfoVO setAgencyServerFee(int agencyServerFee) {
            this.agencyServerFee = agencyServerFee;
            return this;
        }

        public BillInfoVO setAgencyServerFeeDesc(int agencyServerFeeDesc) {
            this.agencyServerFeeDesc = agencyServerFeeDesc;
            return this;
        }

        public BillInfoVO setAreaFee(int areaFee) {
            this.areaFee = areaFee;
            return this;
        }

        public BillInfoVO setAreaFeeDesc(String areaFeeDesc) {
            this.areaFeeDesc = areaFeeDesc;
            return this;
        }

        /**
         * Unlike most BillInfoVO setters, this one and setCouponId return nothing, so they cannot
         * be part of a setter chain.
         */
        public void setCouponDiscountAmount(int couponDiscountAmount) {
            this.couponDiscountAmount = couponDiscountAmount;
        }

        public void setCouponId(long couponId) {
            this.couponId = couponId;
        }

        public BillInfoVO setDistance(int distance) {
            this.distance = distance;
            return this;
        }

        public BillInfoVO setDuration(double duration) {
            this.duration = duration;
            return this;
        }

        public BillInfoVO setEndAddress(String endAddress) {
            this.endAddress = endAddress;
            return this;
        }

        public BillInfoVO setLongDistanceSubsidyFee(int longDistanceSubsidyFee) {
            this.longDistanceSubsidyFee = longDistanceSubsidyFee;
            return this;
        }

        public BillInfoVO setLongDistanceSubsidyFeeDesc(String longDistanceSubsidyFeeDesc) {
            this.longDistanceSubsidyFeeDesc = longDistanceSubsidyFeeDesc;
            return this;
        }

        public BillInfoVO setMileageFee(int mileageFee) {
            this.mileageFee = mileageFee;
            return this;
        }

        public BillInfoVO setMileageFeeDesc(String mileageFeeDesc) {
            this.mileageFeeDesc = mileageFeeDesc;
            return this;
        }

        public BillInfoVO setNeedPayAmount(int needPayAmount) {
            this.needPayAmount = needPayAmount;
            return this;
        }

        public BillInfoVO setReturnFee(int returnFee) {
            this.returnFee = returnFee;
            return this;
        }

        public BillInfoVO setReturnFeeDesc(String returnFeeDesc) {
            this.returnFeeDesc = returnFeeDesc;
            return this;
        }

        public BillInfoVO setStartAddress(String startAddress) {
            this.startAddress = startAddress;
            return this;
        }

        public BillInfoVO setStartFee(int startFee) {
            this.startFee = startFee;
            return this;
        }

        public BillInfoVO setStartFeeDesc(String startFeeDesc) {
            this.startFeeDesc = startFeeDesc;
            return this;
        }

        public BillInfoVO setTimeFee(int timeFee) {
            this.timeFee = timeFee;
            return this;
        }

        public BillInfoVO setTimeFeeDesc(String timeFeeDesc) {
            this.timeFeeDesc = timeFeeDesc;
            return this;
        }

        /**
         * The total is stored as given; setting the fee parts later does not change it, and this
         * does not update needPayAmount.
         */
        public BillInfoVO setTotalAmount(int totalAmount) {
            this.totalAmount = totalAmount;
            return this;
        }

        public BillInfoVO setWaitFee(int waitFee) {
            this.waitFee = waitFee;
            return this;
        }

        public BillInfoVO setWaitFeeDesc(String waitFeeDesc) {
            this.waitFeeDesc = waitFeeDesc;
            return this;
        }
    }
}
