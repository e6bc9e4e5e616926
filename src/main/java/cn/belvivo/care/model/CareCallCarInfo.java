/*
 * Holds one ride estimate: an id, a distance and a duration kept as strings, a list of
 * per-service-type prices, a channel-specific extra object and an order channel string.
 * CallServiceType pairs an integer service type with a list price and a discounted price. The
 * static changeOrderChannel turns a service type and a flag into an orderChannel value. Nothing in
 * the class links these parts, so callers must set orderChannel themselves.
 */
package cn.belvivo.care.model;

import java.util.List;

public class CareCallCarInfo {

    private String estimateId;

    private String estimateKm;

    private String estimateTime;

    /**
     * Each entry carries its own serviceType, so one estimate may offer several prices; the list
     * stays null until it is set.
     */
    private List<CallServiceType> callServiceTypes;

    /**
     * Typed as Object, so whoever fills it decides its shape, and readers must check or cast it.
     */
    private Object channelExtInfo; //渠道的费用明细信息


    private String orderChannel;

    public List<CallServiceType> getCallServiceTypes() {
        return callServiceTypes;
    }

    public Object getChannelExtInfo() {
        return channelExtInfo;
    }

    public String getEstimateId() {        return estimateId;    }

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
     * 根据类型生成orderChannel需要的字符串
     *
     * @param serviceType    1即时 2预约 3接机 4送机 5日租 6半日租，其他按即时处理
     * @param bookOrRealTime 1 对应 zhuanche 前缀，其他对应 zhongyue 前缀
     */
    public static String changeOrderChannel(int serviceType, int bookOrRealTime) {
        // This default holds for any serviceType outside 1 to 6: changeOrderChannel(9, 2) returns
        // it unchanged, so unlisted types map to the zhuanche real-time channel whatever
        // bookOrRealTime is.
        String orderChannel = "zhuancheRealTimeV1";
        // Each case picks one of two names by whether bookOrRealTime equals exactly 1; for example
        // (3, 2) yields "zhongyuePickUpV1" and (5, 1) yields "zhuancheDayRentV1".
        switch (serviceType) {
            case 1:
                if (bookOrRealTime == 1) {
                    orderChannel = "zhuancheRealTimeV1";
                } else {
                    orderChannel = "zhongyueRealTimeV1";
                }
                break;

            case 2:
                if (bookOrRealTime == 1) {
                    orderChannel = "zhuancheBookV1";
                } else {
                    orderChannel = "zhongyueBookV1";
                }
                break;

            case 3:
                if (bookOrRealTime == 1) {
                    orderChannel = "zhuanchePickUpV1";
                } else {
                    orderChannel = "zhongyuePickUpV1";
                }
                break;

            case 4:
                if (bookOrRealTime == 1) {
                    orderChannel = "zhuancheDropOffV1";
                } else {
                    orderChannel = "zhongyueDropOffV1";
                }
                break;

            case 5:
                if (bookOrRealTime == 1) {
                    orderChannel = "zhuancheDayRentV1";
                } else {
                    orderChannel = "zhongyueDayRentV1";
                }
                break;

            case 6:
                if (bookOrRealTime == 1) {
                    orderChannel = "zhuancheHalfDayRentV1";
                } else {
                    orderChannel = "zhongyueHalfDayRentV1";
                }
                break;
        }
        return orderChannel;
    }


    /**
     * Static nested class, so it can be created without an outer CareCallCarInfo, for example new
     * CallServiceType(2500, 2000, 1).
     */
    public static class CallServiceType {

        public CallServiceType() {
        }

        /**
         * The arguments come in the order estimatePrice then discountEstimatePrice, the reverse of
         * the field order below, so swapping them swaps the two prices without any error.
         */
        public CallServiceType(int estimatePrice, int discountEstimatePrice, int serviceType) {
            this.estimatePrice = estimatePrice;
            this.discountEstimatePrice = discountEstimatePrice;
            this.serviceType = serviceType;
        }

        private int discountEstimatePrice;//优惠预估价格

        private int estimatePrice;//预估价格

        /**
         * A plain int with no range check; it is not limited to the values changeOrderChannel
         * recognises.
         */
        private int serviceType;

        public int getDiscountEstimatePrice() {
            return discountEstimatePrice;
        }

        public int getEstimatePrice() {
            return estimatePrice;
        }

        public int getServiceType() {
            return serviceType;
        }

        public void setDiscountEstimatePrice(int discountEstimatePrice) {
            this.discountEstimatePrice = discountEstimatePrice;
        }

        public void setEstimatePrice(int estimatePrice) {
            this.estimatePrice = estimatePrice;
        }

        public void setServiceType(int serviceType) {
            this.serviceType = serviceType;
        }

    }


}
