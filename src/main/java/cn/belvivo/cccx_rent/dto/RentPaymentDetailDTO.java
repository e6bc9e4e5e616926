/*
 * Carries the payment detail of a rent order as a tree of plain values: the outer object holds one
 * OrderInfoBean and a damage flag. OrderInfoBean holds the order's times, places, car, amounts and
 * pay status, plus a list of FeeItemDTO lines and one NeedPayDiffFeeDetailDTO. None of the classes
 * computes anything; each getter returns the stored field and each setter replaces it, so every
 * amount and flag reflects only what was last stored. Fields left unset keep Java defaults: 0,
 * 0.0, false or null.
 */
package cn.belvivo.cccx_rent.dto;

import java.util.Date;
import java.util.List;

public class RentPaymentDetailDTO {

    private OrderInfoBean orderInfo;
    /**
     * Readable through isDamage() but with no setter in this class, so it keeps its default false
     * unless something writes the field directly.
     */
    private boolean isDamage;

    public OrderInfoBean getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(OrderInfoBean orderInfo) {
        this.orderInfo = orderInfo;
    }

    public boolean isDamage() {
        return isDamage;
    }

    /**
     * Nested static class, so it can be created without an outer RentPaymentDetailDTO; the outer
     * object only holds a reference to one instance.
     */
    public static class OrderInfoBean {

        private String orderCode;
        /**
         * pickTime, returnTime, payDeadLineTime and payedTime are mutable java.util.Date objects,
         * and the getters hand back the stored instance, so changing a returned Date changes this
         * object too.
         */
        private Date pickTime;
        private Date returnTime;
        private String pickAddress;
        private String returnAddress;
        private String plateNo;
        private String carModelName;
        /**
         * carCode is a primitive long here, so an absent value reads as 0 rather than null.
         */
        private long carCode;
        private double payedAmount;
        private boolean needPayDiff;
        private String remark;
        private String rentOrderCode;
        private String billCode;
        private double amount;

        /**
         * payStatus is a bare int with no constants here; 0 is both its default and what a missing
         * value becomes, so it cannot by itself tell an unset status from a status of 0.
         */
        private int payStatus;
        private Date payDeadLineTime;
        private Date payedTime;

        /**
         * feeItems stays null until set, and getFeeItems returns this same list, so callers should
         * check for null and know that adding to the returned list alters this object.
         */
        private List<FeeItemDTO> feeItems;
        /**
         * Stored separately from the needPayDiff flag and nothing here ties the two together, so
         * the flag may be true while this detail is null, or the reverse.
         */
        private NeedPayDiffFeeDetailDTO needPayDiffFeeDetail;

        public String getOrderCode() {
            return orderCode;
        }

        public void setOrderCode(String orderCode) {
            this.orderCode = orderCode;
        }

        public Date getPickTime() {
            return pickTime;
        }

        public void setPickTime(Date pickTime) {
            this.pickTime = pickTime;
        }

        public Date getReturnTime() {
            return returnTime;
        }

        public void setReturnTime(Date returnTime) {
            this.returnTime = returnTime;
        }

        public String getPickAddress() {
            return pickAddress;
        }

        public void setPickAddress(String pickAddress) {
            this.pickAddress = pickAddress;
        }

        public String getReturnAddress() {
            return returnAddress;
        }

        public void setReturnAddress(String returnAddress) {
            this.returnAddress = returnAddress;
        }

        public String getPlateNo() {
            return plateNo;
        }

        public void setPlateNo(String plateNo) {
            this.plateNo = plateNo;
        }

        public String getCarModelName() {
            return carModelName;
        }

        public void setCarModelName(String carModelName) {
            this.carModelName = carModelName;
        }

        public long getCarCode() {
            return carCode;
        }

        public void setCarCode(long carCode) {
            this.carCode = carCode;
        }

        public int getPayStatus() {
            return payStatus;
        }

        public void setPayStatus(int payStatus) {
            this.payStatus = payStatus;
        }

        public Date getPayDeadLineTime() {
            return payDeadLineTime;
        }

        public void setPayDeadLineTime(Date payDeadLineTime) {
            this.payDeadLineTime = payDeadLineTime;
        }

        public Date getPayedTime() {
            return payedTime;
        }

        public void setPayedTime(Date payedTime) {
            this.payedTime = payedTime;
        }

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public String getBillCode() {
            return billCode;
        }

        public void setBillCode(String billCode) {
            this.billCode = billCode;
        }

        public String getRentOrderCode() {
            return rentOrderCode;
        }

        public void setRentOrderCode(String rentOrderCode) {
            this.rentOrderCode = rentOrderCode;
        }

        public double getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(double totalAmount) {
            this.totalAmount = totalAmount;
        }

        public double getPayedAmount() {
            return payedAmount;
        }

        public void setPayedAmount(double payedAmount) {
            this.payedAmount = payedAmount;
        }

        public boolean isNeedPayDiff() {
            return needPayDiff;
        }

        public void setNeedPayDiff(boolean needPayDiff) {
            this.needPayDiff = needPayDiff;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public List<FeeItemDTO> getFeeItems() {
            return feeItems;
        }

        public void setFeeItems(List<FeeItemDTO> feeItems) {
            this.feeItems = feeItems;
        }

        /**
         * Declared after the accessors that use it; a field's position in the class body has no
         * effect on access or on its default, which is 0.0 here.
         */
        private double totalAmount;

        public NeedPayDiffFeeDetailDTO getNeedPayDiffFeeDetail() {
            return needPayDiffFeeDetail;
        }

        public void setNeedPayDiffFeeDetail(
                NeedPayDiffFeeDetailDTO needPayDiffFeeDetail) {
            this.needPayDiffFeeDetail = needPayDiffFeeDetail;
        }

        /**
         * One fee line; itemPrice, itemAmount and itemCount are stored independently, and no code
         * here checks that amount equals price times count.
         */
        public static class FeeItemDTO {

            private String itemName;
            private double itemPrice;
            private double itemAmount;
            private int itemCount;
            private String nuit;
            private int productType;

            public String getItemName() {
                return itemName;
            }

            public void setItemName(String itemName) {
                this.itemName = itemName;
            }

            public double getItemPrice() {
                return itemPrice;
            }

            public void setItemPrice(double itemPrice) {
                this.itemPrice = itemPrice;
            }

            public double getItemAmount() {
                return itemAmount;
            }

            public void setItemAmount(double itemAmount) {
                this.itemAmount = itemAmount;
            }

            public int getItemCount() {
                return itemCount;
            }

            public void setItemCount(int itemCount) {
                this.itemCount = itemCount;
            }

            public String getNuit() {
                return nuit;
            }

            public void setNuit(String nuit) {
                this.nuit = nuit;
            }

            public int getProductType() {
                return productType;
            }

            public void setProductType(int productType) {
                this.productType = productType;
            }
        }

        /**
         * Groups three maintain amounts as independent doubles; this class derives none of them
         * from the others, so needPayDiffAmount is whatever was stored, not a computed difference.
         */
        public static class NeedPayDiffFeeDetailDTO {

            private double estimateMaintainAmount;
            private double actualMaintainAmount;
            private double needPayDiffAmount;

            public double getEstimateMaintainAmount() {
                return estimateMaintainAmount;
            }

            public void setEstimateMaintainAmount(double estimateMaintainAmount) {
                this.estimateMaintainAmount = estimateMaintainAmount;
            }

            public double getActualMaintainAmount() {
                return actualMaintainAmount;
            }

            public void setActualMaintainAmount(double actualMaintainAmount) {
                this.actualMaintainAmount = actualMaintainAmount;
            }

            public double getNeedPayDiffAmount() {
                return needPayDiffAmount;
            }

            public void setNeedPayDiffAmount(double needPayDiffAmount) {
                this.needPayDiffAmount = needPayDiffAmount;
            }
        }
    }
}
