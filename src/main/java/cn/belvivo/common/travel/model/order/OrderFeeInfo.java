/*
 * Describes an order's price in minor currency units: a total plus an optional nested breakdown of
 * scheduling, start and extra fees. The breakdown stays null until set. The class neither adds the
 * parts up nor compares them with the total.
 */
package cn.belvivo.common.travel.model.order;

import java.io.Serializable;

public class OrderFeeInfo implements Serializable {
    /**
     * 实际总价(分单位)
     */
    private long totalFee;

    /**
     * Null until set, so callers must check it before reading any part of the breakdown.
     */
    private ExtendInfoBean extendInfo;

    public ExtendInfoBean getExtendInfo() {
        return extendInfo;
    }

    public long getTotalFee() {
        return totalFee;
    }

    public void setExtendInfo(ExtendInfoBean extendInfo) {
        this.extendInfo = extendInfo;
    }

    /**
     * No sign or range check is made, so negative amounts are kept as given.
     */
    public void setTotalFee(long totalFee) {
        this.totalFee = totalFee;
    }

    /**
     * Static, so it can be created and serialized without an OrderFeeInfo instance. Its fields
     * share the total's unit: for example, a startFee of 1250 means 12.50 in the main unit.
     */
    public static class ExtendInfoBean implements Serializable{
        /**
         * 调度距离费用(分单位)
         */
       private long schedulingFee;

        /**
         * 起步价(分单位)
         */
       private long startFee;

        /**
         * 乘客附加费用(分单位)
         */
       private long thanksFee;

        public long getSchedulingFee() {
            return schedulingFee;
        }

        public long getStartFee() {
            return startFee;
        }

        public long getThanksFee() {
            return thanksFee;
        }

        public void setSchedulingFee(long schedulingFee) {
            this.schedulingFee = schedulingFee;
        }

        public void setStartFee(long startFee) {
            this.startFee = startFee;
        }

        public void setThanksFee(long thanksFee) {
            this.thanksFee = thanksFee;
        }
    }
}
