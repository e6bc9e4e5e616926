/*
 * Stores one order record as plain fields: identifiers, type, status and time values, flags, and
 * points for the start, the end and any midway stops, all of which share the nested LocationInfo
 * type. Getters and setters pass values through unchanged with no validation, and lists and
 * LocationInfo objects are returned as the same references that were set.
 */
package cn.belvivo.common.travel.model;

import java.util.List;

/**
 * 未完结订单
 */
public class UnFinishOrder {

    /**
     * orderNo：订单号
     * orderType：订单类型
     * startLocationInfoDTO：起点信息 {@link LocationInfo}
     * endLocationInfoDTO：终点信息
     */

    private String demandNo;
    /**
     * orderNo is a long while demandNo is a String, so the two keys have different types;
     * orderType and orderStatus read 0 when never set.
     */
    private long orderNo;
    private int orderType;
    private int orderStatus;
    private long useTime;
    private int biz;
    /**
     * callForOthers is a boolean, while togetherCall below is an int, so togetherCall can carry
     * more than two values and reads 0 when unset.
     */
    private boolean callForOthers;
    /**
     * Either point may be null, so call getStartLocationInfoDTO().getAddr() only after a null
     * check.
     */
    private LocationInfo startLocationInfoDTO;
    private LocationInfo endLocationInfoDTO;
    private String demandOrigin;
    private String demandChannel;
    private List<String> callScenes;
    private int togetherCall;
    /**
     * Kept as a raw String; any structure it carries must be parsed outside this class.
     */
    private String extendInfo;
    /**
     * Midway points reuse LocationInfo. The list is null until set, and its order is whatever the
     * setter received, since nothing here sorts or deduplicates it.
     */
    private List<LocationInfo> midWayLocationInfos;
    // 拉单时间
    private long dispatchTimeSeconds;

    /**
     * lt and lg are doubles that default to 0.0, so an unset point reads as coordinates 0,0. addr
     * and cityCode are separate strings that are never derived from the numbers.
     */
    public static class LocationInfo {

        private double lt;
        private double lg;
        private String addr;
        private String cityCode;

        public double getLt() {
            return lt;
        }

        public void setLt(double lt) {
            this.lt = lt;
        }

        public double getLg() {
            return lg;
        }

        public void setLg(double lg) {
            this.lg = lg;
        }

        public String getAddr() {
            return addr;
        }

        public void setAddr(String addr) {
            this.addr = addr;
        }

        public String getCityCode() {
            return cityCode;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }
    }

    public long getUseTime() {
        return useTime;
    }

    public void setUseTime(long useTime) {
        this.useTime = useTime;
    }

    public int getBiz() {
        return biz;
    }

    public void setBiz(int biz) {
        this.biz = biz;
    }

    public boolean isCallForOthers() {
        return callForOthers;
    }

    public void setCallForOthers(boolean callForOthers) {
        this.callForOthers = callForOthers;
    }

    public LocationInfo getStartLocationInfoDTO() {
        return startLocationInfoDTO;
    }

    public void setStartLocationInfoDTO(LocationInfo startLocationInfoDTO) {
        this.startLocationInfoDTO = startLocationInfoDTO;
    }

    public LocationInfo getEndLocationInfoDTO() {
        return endLocationInfoDTO;
    }

    public void setEndLocationInfoDTO(LocationInfo endLocationInfoDTO) {
        this.endLocationInfoDTO = endLocationInfoDTO;
    }

    public String getDemandOrigin() {
        return demandOrigin;
    }

    public void setDemandOrigin(String demandOrigin) {
        this.demandOrigin = demandOrigin;
    }

    public String getDemandChannel() {
        return demandChannel;
    }

    public void setDemandChannel(String demandChannel) {
        this.demandChannel = demandChannel;
    }

    public List<String> getCallScenes() {
        return callScenes;
    }

    public void setCallScenes(List<String> callScenes) {
        this.callScenes = callScenes;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public long getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(long orderNo) {
        this.orderNo = orderNo;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public String getDemandNo() {
        return demandNo;
    }

    public void setDemandNo(String demandNo) {
        this.demandNo = demandNo;
    }


    public int getTogetherCall() {
        return togetherCall;
    }

    public void setTogetherCall(int togetherCall) {
        this.togetherCall = togetherCall;
    }

    public String getExtendInfo() {
        return extendInfo;
    }

    public void setExtendInfo(String extendInfo) {
        this.extendInfo = extendInfo;
    }

    public List<LocationInfo> getMidWayLocationInfos() {
        return midWayLocationInfos;
    }

    public void setMidWayLocationInfos(List<LocationInfo> midWayLocationInfos) {
        this.midWayLocationInfos = midWayLocationInfos;
    }

    /**
     * Returns the stored value unchanged; it is 0 when never set, so a 0 cannot be told apart from
     * an unset field.
     */
    public long getDispatchTimeSeconds() {
        return dispatchTimeSeconds;
    }

    public void setDispatchTimeSeconds(long dispatchTimeSeconds) {
        this.dispatchTimeSeconds = dispatchTimeSeconds;
    }
}
