/*
 * Holds the full detail of one order in four parts. Order info covers pick-up, return and contact
 * data; carModelInfo is typed as CircleDTO; charge info has fee lists, a discount and amounts;
 * deposit details have per-item entries. Every class here implements Serializable, so the whole
 * object graph can be written with Java serialization. There is no logic beyond accessors: totals,
 * statuses and deposit sums are stored as received, and nothing is derived or cross-checked.
 */
package cn.belvivo.cccx_rent.dto;

import java.io.Serializable;
import java.util.List;

public class OrderDetailDTO implements Serializable {

    /**
     * Only the outer class fixes serialVersionUID. Keeping it at 1L lets older serialized forms of
     * this class still match after compatible field changes.
     */
    public static final long serialVersionUID = 1L;

    /**
     * OrderDetailDTO.OrderInfoBean and a bare OrderInfoBean name the same nested class here; the
     * prefix is only qualification.
     */
    private OrderDetailDTO.OrderInfoBean orderInfo;
    /**
     * For Java serialization to succeed when this is non-null, CircleDTO must be Serializable.
     * Otherwise writing throws NotSerializableException.
     */
    private CircleDTO carModelInfo;
    private ChargeInfoBean chargeInfo;
    private OrderDetailDTO.DepositDetailBean depositDetail;

    public OrderDetailDTO.OrderInfoBean getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(OrderDetailDTO.OrderInfoBean orderInfo) {
        this.orderInfo = orderInfo;
    }

    public CircleDTO getCarModelInfo() {
        return carModelInfo;
    }

    public void setCarModelInfo(CircleDTO carModelInfo) {
        this.carModelInfo = carModelInfo;
    }

    public ChargeInfoBean getChargeInfo() {
        return chargeInfo;
    }

    public void setChargeInfo(ChargeInfoBean chargeInfo) {
        this.chargeInfo = chargeInfo;
    }

    public OrderDetailDTO.DepositDetailBean getDepositDetail() {
        return depositDetail;
    }

    public void setDepositDetail(OrderDetailDTO.DepositDetailBean depositDetail) {
        this.depositDetail = depositDetail;
    }

    /**
     * Declares no serialVersionUID, so the JVM computes one from the class shape. Adding or
     * removing a field makes earlier serialized copies fail to read with InvalidClassException.
     */
    public static class OrderInfoBean implements Serializable {
        private String useCarUserName;
        /**
         * orderCode is a String here, unlike the long used in the pay and settle DTOs.
         */
        private String orderCode;
        private int orderStatus;
        private String orderCity;
        /**
         * Deadline, create and cancel times are longs. An unset value stays 0, which callers
         * cannot tell from a real zero.
         */
        private long orderDeadLine;
        private PickCarInfoBean pickCarInfo;
        private ReturnCarInfoBean returnCarInfo;
        private ContactPhoneBean contactPhone;
        private long orderCreateTime;
        private long orderCancelTime;

        public String getUseCarUserName() {
            return useCarUserName;
        }

        public void setUseCarUserName(String useCarUserName) {
            this.useCarUserName = useCarUserName;
        }

        public String getOrderCode() {
            return orderCode;
        }

        public void setOrderCode(String orderCode) {
            this.orderCode = orderCode;
        }

        public long getOrderDeadLine() {
            return orderDeadLine;
        }

        public void setOrderDeadLine(long orderDeadLine) {
            this.orderDeadLine = orderDeadLine;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(int orderStatus) {
            this.orderStatus = orderStatus;
        }

        public long getOrderCreateTime() {
            return orderCreateTime;
        }

        public void setOrderCreateTime(long orderCreateTime) {
            this.orderCreateTime = orderCreateTime;
        }

        public PickCarInfoBean getPickCarInfo() {
            return pickCarInfo;
        }

        public void setPickCarInfo(PickCarInfoBean pickCarInfo) {
            this.pickCarInfo = pickCarInfo;
        }

        public ReturnCarInfoBean getReturnCarInfo() {
            return returnCarInfo;
        }

        public void setReturnCarInfo(ReturnCarInfoBean returnCarInfo) {
            this.returnCarInfo = returnCarInfo;
        }

        public ContactPhoneBean getContactPhone() {
            return contactPhone;
        }

        public void setContactPhone(ContactPhoneBean contactPhone) {
            this.contactPhone = contactPhone;
        }

        public long getOrderCancelTime() {
            return orderCancelTime;
        }

        public void setOrderCancelTime(long orderCancelTime) {
            this.orderCancelTime = orderCancelTime;
        }

        public String getOrderCity() {
            return orderCity;
        }

        public void setOrderCity(String orderCity) {
            this.orderCity = orderCity;
        }

        /**
         * Phone numbers are Strings, so leading zeros and a leading '+' survive. Any of the four
         * may be null.
         */
        public static class ContactPhoneBean implements Serializable {

            private String pickStorePhone;
            private String pickEmpPhone;
            private String returnStorePhone;
            private String returnEmpPhone;

            public String getPickStorePhone() {
                return pickStorePhone;
            }

            public void setPickStorePhone(String pickStorePhone) {
                this.pickStorePhone = pickStorePhone;
            }

            public String getPickEmpPhone() {
                return pickEmpPhone;
            }

            public void setPickEmpPhone(String pickEmpPhone) {
                this.pickEmpPhone = pickEmpPhone;
            }

            public String getReturnStorePhone() {
                return returnStorePhone;
            }

            public void setReturnStorePhone(String returnStorePhone) {
                this.returnStorePhone = returnStorePhone;
            }

            public String getReturnEmpPhone() {
                return returnEmpPhone;
            }

            public void setReturnEmpPhone(String returnEmpPhone) {
                this.returnEmpPhone = returnEmpPhone;
            }
        }

    }

    /**
     * Fee lists may be null or empty. The getters return the stored lists, so edits through them
     * change this bean.
     */
    public static class ChargeInfoBean implements Serializable {

        private List<BasicProductsBean> baseFee;

        private List<SafeguardProductsBean> safeguardFee;
        private CostDiscountBean discount;
        private OrderAmountBean orderAmount;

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

        public CostDiscountBean getDiscount() {
            return discount;
        }

        public void setDiscount(CostDiscountBean discount) {
            this.discount = discount;
        }

        public OrderAmountBean getOrderAmount() {
            return orderAmount;
        }

        public void setOrderAmount(OrderAmountBean orderAmount) {
            this.orderAmount = orderAmount;
        }


        /**
         * Amounts are stored independently as longs. Nothing here computes orderTotalAmount from
         * paidAmount, prePayAmount or the others, so any consistency between them comes only from
         * the values set.
         */
        public static class OrderAmountBean implements Serializable {

            private long paidAmount;
            private long prePayAmount;
            private long orderTotalAmount;
            private long deferredAmount;
            private long cancelPenaltyFee;
            /**
             * refundStatus is a raw int code; this class maps no code to text.
             */
            private int refundStatus;
            private long refundAmount;

            public long getDeferredAmount() {
                return deferredAmount;
            }

            public void setDeferredAmount(long deferredAmount) {
                this.deferredAmount = deferredAmount;
            }

            public int getRefundStatus() {
                return refundStatus;
            }

            public void setRefundStatus(int refundStatus) {
                this.refundStatus = refundStatus;
            }

            public long getOrderTotalAmount() {
                return orderTotalAmount;
            }

            public void setOrderTotalAmount(long orderTotalAmount) {
                this.orderTotalAmount = orderTotalAmount;
            }

            public long getPaidAmount() {
                return paidAmount;
            }

            public void setPaidAmount(long paidAmount) {
                this.paidAmount = paidAmount;
            }

            public long getPrePayAmount() {
                return prePayAmount;
            }

            public void setPrePayAmount(long prePayAmount) {
                this.prePayAmount = prePayAmount;
            }

            public long getCancelPenaltyFee() {
                return cancelPenaltyFee;
            }

            public void setCancelPenaltyFee(long cancelPenaltyFee) {
                this.cancelPenaltyFee = cancelPenaltyFee;
            }

            public long getRefundAmount() {
                return refundAmount;
            }

            public void setRefundAmount(long refundAmount) {
                this.refundAmount = refundAmount;
            }
        }
    }

    /**
     * depositTotalAmount is stored, not summed from depositInfo, so the total and the per-item
     * amounts can disagree if they were set that way.
     */
    public static class DepositDetailBean implements Serializable {

        /**
         * antScore is a String rather than a number, so comparing it numerically needs parsing
         * first.
         */
        private String antScore;
        private String antScoreDesc;
        private long depositTotalAmount;
        private int assureType;
        private List<DepositInfoBean> depositInfo;

        public String getAntScore() {
            return antScore;
        }

        public void setAntScore(String antScore) {
            this.antScore = antScore;
        }

        public String getAntScoreDesc() {
            return antScoreDesc;
        }

        public void setAntScoreDesc(String antScoreDesc) {
            this.antScoreDesc = antScoreDesc;
        }

        public long getDepositTotalAmount() {
            return depositTotalAmount;
        }

        public void setDepositTotalAmount(long depositTotalAmount) {
            this.depositTotalAmount = depositTotalAmount;
        }

        public int getAssureType() {
            return assureType;
        }

        public void setAssureType(int assureType) {
            this.assureType = assureType;
        }

        public List<DepositInfoBean> getDepositInfo() {
            return depositInfo;
        }

        public void setDepositInfo(List<DepositInfoBean> depositInfo) {
            this.depositInfo = depositInfo;
        }

        /**
         * One deposit item. type, status and depositItemType are separate raw int codes, none of
         * them interpreted in this class.
         */
        public static class DepositInfoBean implements Serializable {

            private int type;
            private int status;
            private long depositAmount;
            private int depositItemType;

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public long getDepositAmount() {
                return depositAmount;
            }

            public void setDepositAmount(long depositAmount) {
                this.depositAmount = depositAmount;
            }

            public int getDepositItemType() {
                return depositItemType;
            }

            public void setDepositItemType(int depositItemType) {
                this.depositItemType = depositItemType;
            }
        }
    }
}
