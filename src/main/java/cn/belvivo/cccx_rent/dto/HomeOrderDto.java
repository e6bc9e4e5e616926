/*
 * Maps the home screen's order list response through Gson. Each order carries pick-up and return
 * times and addresses, a status code, a nested car description and an extra-fee block. Every field
 * is bound to its JSON key by @SerializedName, so Java names can be renamed without breaking
 * parsing, but the key strings must match the server. The fee holder also turns its numeric fee
 * type into a string resource id for a title, which the caller then resolves to text.
 */
package cn.belvivo.cccx_rent.dto;

import androidx.annotation.StringRes;

import cn.belvivo.cccx_rent.R;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomeOrderDto {

    /**
     * Null when the response has no orderList key, while an empty JSON array yields an empty list,
     * so callers must handle both cases.
     */
    @SerializedName("orderList")
    private List<OrderListBean> orderList;

    public List<OrderListBean> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<OrderListBean> orderList) {
        this.orderList = orderList;
    }

    public static class OrderListBean {
        /**
         * Times are kept as raw long values; formatting and time zone are left to whoever reads
         * them.
         */
        @SerializedName("pickCarTime")
        private long pickCarTime;
        @SerializedName("car")
        private CarBean car;
        /**
         * Reads 0 when the key is missing, because Gson leaves primitive fields at their default
         * value.
         */
        @SerializedName("orderStatus")
        private int orderStatus;
        @SerializedName("pickCarAddress")
        private String pickCarAddress;
        @SerializedName("returnCarTime")
        private long returnCarTime;
        @SerializedName("orderCode")
        private String orderCode;
        @SerializedName("returnCarAddress")
        private String returnCarAddress;
        /**
         * Null when the order has no extraInfo object, so check it before calling getFeeTypeTitle
         * or the other fee getters.
         */
        @SerializedName("extraInfo")
        private ExtraInfoBean extraInfo;

        public long getPickCarTime() {
            return pickCarTime;
        }

        public void setPickCarTime(long pickCarTime) {
            this.pickCarTime = pickCarTime;
        }

        public CarBean getCar() {
            return car;
        }

        public void setCar(CarBean car) {
            this.car = car;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(int orderStatus) {
            this.orderStatus = orderStatus;
        }

        public String getPickCarAddress() {
            return pickCarAddress;
        }

        public void setPickCarAddress(String pickCarAddress) {
            this.pickCarAddress = pickCarAddress;
        }

        public long getReturnCarTime() {
            return returnCarTime;
        }

        public void setReturnCarTime(long returnCarTime) {
            this.returnCarTime = returnCarTime;
        }

        public String getOrderCode() {
            return orderCode;
        }

        public void setOrderCode(String orderCode) {
            this.orderCode = orderCode;
        }

        public String getReturnCarAddress() {
            return returnCarAddress;
        }

        public void setReturnCarAddress(String returnCarAddress) {
            this.returnCarAddress = returnCarAddress;
        }

        public ExtraInfoBean getExtraInfo() {
            return extraInfo;
        }

        public void setExtraInfo(ExtraInfoBean extraInfo) {
            this.extraInfo = extraInfo;
        }

        /**
         * Car summary nested in an order. Strings are null, and seats and range are 0, when their
         * keys are absent.
         */
        public static class CarBean {
            @SerializedName("carModelName")
            private String carModelName;
            @SerializedName("seats")
            private int seats;
            @SerializedName("energyDesc")
            private String energyDesc;

            @SerializedName("range")
            private int range;

            public int getRange() {
                return range;
            }

            public void setRange(int range) {
                this.range = range;
            }

            public String getCarModelName() {
                return carModelName;
            }

            public void setCarModelName(String carModelName) {
                this.carModelName = carModelName;
            }

            public int getSeats() {
                return seats;
            }

            public void setSeats(int seats) {
                this.seats = seats;
            }

            public String getEnergyDesc() {
                return energyDesc;
            }

            public void setEnergyDesc(String energyDesc) {
                this.energyDesc = energyDesc;
            }
        }


        /**
         * Fee details attached to an order. amount is a long, and billCode and subOrderCode are
         * kept as strings without parsing.
         */
        public static class ExtraInfoBean {
            @SerializedName("feeType")
            private int feeType;
            @SerializedName("amount")
            private long amount;
            @SerializedName("billCode")
            private String billCode;
            @SerializedName("subOrderCode")
            private String subOrderCode;

            public String getSubOrderCode() {
                return subOrderCode;
            }

            public void setSubOrderCode(String subOrderCode) {
                this.subOrderCode = subOrderCode;
            }

            public String getBillCode() {
                return billCode;
            }

            public void setBillCode(String billCode) {
                this.billCode = billCode;
            }

            public long getAmount() {
                return amount;
            }

            public void setAmount(long amount) {
                this.amount = amount;
            }

            public int getFeeType() {
                return feeType;
            }

            @StringRes
            public int getFeeTypeTitle() {
                // 1-保险费；2-预授权费；3-延期费；其他为额外费用
                switch (feeType) {
                    case 1:
                        return R.string.home_order_title_payment_type1;
                    case 2:
                        return R.string.home_order_title_payment_type2;
                    case 3:
                        return R.string.home_order_title_payment_type3;
                    default:
                        return R.string.extra_fee;
                }
            }

            /**
             * The title is computed on each call and never stored, so changing feeType changes
             * what getFeeTypeTitle returns next time.
             */
            public void setFeeType(int feeType) {
                this.feeType = feeType;
            }
        }



    }
}
