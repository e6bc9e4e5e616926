/*
 * Models one aggregated order response: counters of items that still need action, plus a list of
 * incomplete orders, each carrying car details and optional extra-fee data. Nested beans bind JSON
 * keys through Gson @SerializedName. The two top-level fields and orderList have no annotation, so
 * Gson matches them by their Java names. Apart from accessors, only getOrderStatusDesc and
 * getFeeTypeTitle compute anything: each turns an integer code into an Android string resource id
 * and falls back to a default id for unlisted codes. Callers walk down from getNeedOperateNum or
 * getIncompleteOrder, and any nested object may be null when the JSON lacks it.
 */
package cn.belvivo.cccx_rent.dto;

import androidx.annotation.StringRes;

import cn.belvivo.cccx_rent.R;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Root of the response. Both fields stay null when their keys are absent, so check each before
 * reading nested values.
 */
public class OrderAggregationDTO {

    private NeedOperateNumBean needOperateNum;
    private IncompleteOrderBean incompleteOrder;

    public NeedOperateNumBean getNeedOperateNum() {
        return needOperateNum;
    }

    public void setNeedOperateNum(NeedOperateNumBean needOperateNum) {
        this.needOperateNum = needOperateNum;
    }

    public IncompleteOrderBean getIncompleteOrder() {
        return incompleteOrder;
    }

    public void setIncompleteOrder(IncompleteOrderBean incompleteOrder) {
        this.incompleteOrder = incompleteOrder;
    }

    /**
     * The counters are primitive ints, so a missing key reads as 0. A zero count therefore cannot
     * be told apart from an absent key.
     */
    public static class NeedOperateNumBean {

        /**
         * The annotated key matches the field name. It pins the wire name, so renaming the Java
         * field leaves the JSON key unchanged.
         */
        @SerializedName("acBillNum")
        private int acBillNum;
        @SerializedName("vioBillNum")
        private int vioBillNum;
        @SerializedName("needOperVioNum")
        private int needOperVioNum;
        @SerializedName("rejectVioNum")
        private int rejectVioNum;

        public int getAcBillNum() {
            return acBillNum;
        }

        public void setAcBillNum(int acBillNum) {
            this.acBillNum = acBillNum;
        }

        public int getVioBillNum() {
            return vioBillNum;
        }

        public void setVioBillNum(int vioBillNum) {
            this.vioBillNum = vioBillNum;
        }

        public int getNeedOperVioNum() {
            return needOperVioNum;
        }

        public void setNeedOperVioNum(int needOperVioNum) {
            this.needOperVioNum = needOperVioNum;
        }

        public int getRejectVioNum() {
            return rejectVioNum;
        }

        public void setRejectVioNum(int rejectVioNum) {
            this.rejectVioNum = rejectVioNum;
        }
    }

    public static class IncompleteOrderBean {
        /**
         * May be null when absent, or empty. The getter hands back the stored list itself, so
         * changes made through it change this bean.
         */
        private List<OrderListBean> orderList;

        public List<OrderListBean> getOrderList() {
            return orderList;
        }

        public void setOrderList(List<OrderListBean> orderList) {
            this.orderList = orderList;
        }

        /**
         * One incomplete order. Its car and extraInfo may be null independently of each other.
         */
        public static class OrderListBean {

            @SerializedName("orderCode")
            private String orderCode;
            @SerializedName("orderStatus")
            private int orderStatus;
            /**
             * Pick-up and return times are longs, so values beyond int range fit. An absent key
             * leaves 0.
             */
            @SerializedName("pickCarTime")
            private long pickCarTime;
            @SerializedName("pickCarAddress")
            private String pickCarAddress;
            @SerializedName("returnCarTime")
            private long returnCarTime;
            @SerializedName("returnCarAddress")
            private String returnCarAddress;
            @SerializedName("car")
            private CarBean car;
            @SerializedName("extraInfo")
            private ExtraInfoBean extraInfo;

            public @StringRes
            int getOrderStatusDesc() {
                // Starts from the default id so any code not listed falls through unchanged. This
                // includes 0 from a missing key. Example: orderStatus 3 yields
                // home_order_status_in_using, while 7 yields home_order_status_default.
                int home_order_status_desc = R.string.home_order_status_default;
                switch (orderStatus) {
                    case 1:
                        home_order_status_desc = R.string.home_order_status_wait_pay;
                        break;
                    case 2:
                        home_order_status_desc = R.string.home_order_status_wai_take;
                        break;
                    case 3:
                        home_order_status_desc = R.string.home_order_status_in_using;
                        break;
                    case 4:
                        home_order_status_desc = R.string.home_order_status_returned;
                        break;
                    case 5:
                        home_order_status_desc = R.string.home_order_status_wai_settlement;
                        break;
                    // A switch matches by value, so placing 99 before 6 changes nothing. This code
                    // maps to the shared R.string.canceled rather than a home_order_status id.
                    case 99:
                        home_order_status_desc = R.string.canceled;
                        break;
                    case 6:
                        home_order_status_desc = R.string.home_order_status_reserve;
                        break;
                    default:
                        break;
                }
                return home_order_status_desc;
            }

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
             * Extra-fee data attached to an order. Only feeType drives derived output here; the
             * other fields are passed through as stored.
             */
            public static class ExtraInfoBean {
                @SerializedName("feeType")
                private int feeType;
                /**
                 * amount is a long. A JSON value with a fractional part fails to parse into it
                 * instead of being rounded.
                 */
                @SerializedName("amount")
                private long amount;
                @SerializedName("billCode")
                private String billCode;
                @SerializedName("subOrderCode")
                private String subOrderCode;

                /**
                 * Same contract as getOrderStatusDesc: returns a string resource id to resolve,
                 * not display text.
                 */
                public @StringRes
                int getFeeTypeTitle() {
                    // extra_fee is the fallback title. Example: feeType 2 yields
                    // home_order_title_payment_type2, while 0 (absent) or 4 yields extra_fee.
                    // Adding a new fee code needs a new case here, or it shows the fallback title.
                    int type = R.string.extra_fee;
                    switch (feeType) {
                        case 1:
                            type = R.string.home_order_title_payment_type1;
                            break;

                        case 2:
                            type = R.string.home_order_title_payment_type2;
                            break;
                        case 3:
                            type = R.string.home_order_title_payment_type3;
                            break;
                        default:
                            break;
                    }
                    return type;
                }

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

                public void setFeeType(int feeType) {
                    this.feeType = feeType;
                }
            }

            /**
             * Car details shown with an order. Numeric codes such as energyType and gearboxType
             * are held raw, and this class maps none of them to text.
             */
            public static class CarBean {

                @SerializedName("carModelName")
                private String carModelName;
                @SerializedName("seats")
                private int seats;
                @SerializedName("energyType")
                private int energyType;
                /**
                 * tankCapacity is numeric but displacement is a String, so displacement can only
                 * be handled as text.
                 */
                @SerializedName("tankCapacity")
                private double tankCapacity;
                @SerializedName("displacement")
                private String displacement;

                /**
                 * These accessors sit above the range field they use. Member order in a Java class
                 * has no effect on access or JSON binding.
                 */
                public long getRange() {
                    return range;
                }

                public void setRange(long range) {
                    this.range = range;
                }

                /**
                 * range is a long with an explicit key, like the fields above, so renaming it
                 * keeps the wire name.
                 */
                @SerializedName("range")
                private long range;
                @SerializedName("gearboxType")
                private int gearboxType;
                @SerializedName("energyDesc")
                private String energyDesc;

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

                public int getEnergyType() {
                    return energyType;
                }

                public void setEnergyType(int energyType) {
                    this.energyType = energyType;
                }

                public String getEnergyDesc() {
                    return energyDesc;
                }

                public void setEnergyDesc(String energyDesc) {
                    this.energyDesc = energyDesc;
                }

                public double getTankCapacity() {
                    return tankCapacity;
                }

                public void setTankCapacity(double tankCapacity) {
                    this.tankCapacity = tankCapacity;
                }

                public String getDisplacement() {
                    return displacement;
                }

                public void setDisplacement(String displacement) {
                    this.displacement = displacement;
                }

                public int getGearboxType() {
                    return gearboxType;
                }

                public void setGearboxType(int gearboxType) {
                    this.gearboxType = gearboxType;
                }
            }
        }
    }
}
