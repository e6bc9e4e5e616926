/*
 * Models a car-call estimate: an estimate id, distance and time as strings, an order channel,
 * free-form channel data, and one price entry per service type. The nested CallServiceType holds
 * the estimated and discounted price and flag fields for one service. The static
 * changeOrderChannel maps a service type and fleet type to a channel name string. No method checks
 * or relates fields to each other.
 */
package cn.belvivo.customer.model;

import java.util.List;

public class CallCarInfo {


    /**
     * callServiceTypes : [{"serviceType":3,"estimatePrice":3000,"discountEstimatePrice":2000}]
     * channelExtInfo : null
     */

    private String estimateId;
    /**
     * Typed as Object, so callers must check and cast whatever was stored.
     */
    private Object channelExtInfo;
    /**
     * Null until set; callers iterating it must handle that.
     */
    private List<CallServiceType> callServiceTypes;

    /**
     * Distance and time are strings, not numbers, so arithmetic needs parsing first.
     */
    private String estimateKm;
    private String estimateTime;
    private String orderChannel;

    public List<CallServiceType> getCallServiceTypes() {
        return callServiceTypes;
    }

    public Object getChannelExtInfo() {
        return channelExtInfo;
    }

    public String getEstimateId() {
        return estimateId;
    }

    public String getEstimateKm() {
        return estimateKm;
    }

    public String getEstimateTime() {
        return estimateTime;
    }

    public String getOrderChannel() {
        return orderChannel;
    }

    public void setCallServiceTypes(List<CallServiceType> callServiceTypes) {
        this.callServiceTypes = callServiceTypes;
    }

    public void setChannelExtInfo(Object channelExtInfo) {
        this.channelExtInfo = channelExtInfo;
    }

    public void setEstimateId(String estimateId) {
        this.estimateId = estimateId;
    }

    public void setEstimateKm(String estimateKm) {
        this.estimateKm = estimateKm;
    }

    public void setEstimateTime(String estimateTime) {
        this.estimateTime = estimateTime;
    }

    public void setOrderChannel(String orderChannel) {
        this.orderChannel = orderChannel;
    }

    /**
     * One price entry per service type; static, so it holds no reference to an outer CallCarInfo.
     */
    public static class CallServiceType {
        /**
         * serviceType : 3
         * estimatePrice : 3000
         * discountEstimatePrice : 2000
         * extInfo : null
         */

        private int serviceType;
        /**
         * Both prices are ints that default to 0; nothing here requires the discounted price to be
         * at or below the estimate.
         */
        private int estimatePrice;
        private int discountEstimatePrice;
        private Object extInfo;
        /**
         * selectCallCustomizedCar : 0|1
         * upgrade : 0|1
         */

        private int selectCallCustomizedCar;
        /**
         * An int with no check, so values other than 0 and 1 are kept.
         */
        private int upgrade;

        /**
         * Lets code that needs a no-argument constructor create an entry; all fields then keep
         * their defaults.
         */
        public CallServiceType() {
        }

        /**
         * The parameter order is not the field order: service type comes last. Because all three
         * are ints, a swap compiles and silently stores the wrong values.
         */
        public CallServiceType(int estimatePrice, int discountEstimatePrice, int serviceType) {
            this.estimatePrice = estimatePrice;
            this.discountEstimatePrice = discountEstimatePrice;
            this.serviceType = serviceType;
        }

        public int getDiscountEstimatePrice() {
            return discountEstimatePrice;
        }

        public int getEstimatePrice() {
            return estimatePrice;
        }

        public Object getExtInfo() {
            return extInfo;
        }

        public int getSelectCallCustomizedCar() {
            return selectCallCustomizedCar;
        }

        public int getServiceType() {
            return serviceType;
        }

        public int getUpgrade() {
            return upgrade;
        }

        public void setDiscountEstimatePrice(int discountEstimatePrice) {
            this.discountEstimatePrice = discountEstimatePrice;
        }

        public void setEstimatePrice(int estimatePrice) {
            this.estimatePrice = estimatePrice;
        }

        public void setExtInfo(Object extInfo) {
            this.extInfo = extInfo;
        }

        public void setSelectCallCustomizedCar(int selectCallCustomizedCar) {
            this.selectCallCustomizedCar = selectCallCustomizedCar;
        }

        public void setServiceType(int serviceType) {
            this.serviceType = serviceType;
        }

        public void setUpgrade(int upgrade) {
            this.upgrade = upgrade;
        }
    }

    /**
     * 根据叫车类型和车队类型得到下单渠道
     * zhuancheRealTimeV1   优享实时
     * zhuancheBookV1   优享预约
     * zhuanchePickUpV1   接机
     * zhuancheDropOffV1  送机
     * zhuancheDayRentV1  包天
     * zhuancheHalfDayRentV1 包半天
     * zhongyueRealTimeV1   商务实时
     * zhongyueBookV1   商务预约
     * zhongyuePickUpV1   商务接机
     * zhongyueDropOffV1  商务送机
     * zhongyueDayRentV1  商务包天
     * zhongyueHalfDayRentV1 商务包半天
     */
    public static String changeOrderChannel(int serviceType, int fleetType) {
        // fleetType 1 gives the zhuanche variant and any other value gives zhongyue; for example
        // (3, 1) gives "zhuanchePickUpV1" and (3, 2) gives "zhongyuePickUpV1".
        String orderChannel;
        switch (serviceType) {
            case 1:
                orderChannel = fleetType == 1 ? "zhuancheRealTimeV1" : "zhongyueRealTimeV1";
                break;
            case 2:
                orderChannel = fleetType == 1 ? "zhuancheBookV1" : "zhongyueBookV1";
                break;
            case 3:
                orderChannel = fleetType == 1 ? "zhuanchePickUpV1" : "zhongyuePickUpV1";
                break;
            case 4:
                orderChannel = fleetType == 1 ? "zhuancheDropOffV1" : "zhongyueDropOffV1";
                break;
            case 5:
                orderChannel = fleetType == 1 ? "zhuancheDayRentV1" : "zhongyueDayRentV1";
                break;
            case 6:
                orderChannel = fleetType == 1 ? "zhuancheHalfDayRentV1" : "zhongyueHalfDayRentV1";
                break;
            // Any service type other than 1 to 6 ignores fleetType, so (7, 2) still gives
            // "zhuancheRealTimeV1".
            default:
                orderChannel = "zhuancheRealTimeV1";//默认优享
        }

        // Every branch assigns a string literal, so the result is never null.
        return orderChannel;
    }
}
