/*
 * Serializable holder for the red-packet data of one order, with the pickup and destination nested
 * as LocationBean objects that carry both an input point and a real point. No field is checked
 * against another, and every value stays as its setter left it.
 */
package cn.belvivo.common.travel.model;

import java.io.Serializable;

/**
 * The red packet of an order (bps/queryRedPacketCarInfo): the activity it takes part in and the
 * order's pickup and destination, which opening the packet sends on (RedPacketHelper).
 */
public class RedPacketCarInfo implements Serializable {

    /**
     * 活动id，为空时该订单没有红包
     */
    private String activityId;

    /**
     * 订单类型
     */
    private int orderType;

    /**
     * 订单城市code
     */
    private String cityCode;

    /**
     * 上车地点
     */
    private LocationBean startLocation;

    /**
     * 目的地
     */
    private LocationBean endLocation;

    /**
     * Null until set; the other fields can hold values even when this is empty, so they do not by
     * themselves show that a packet exists.
     */
    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    /**
     * Primitive int, so an absent order type reads as 0.
     */
    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    /**
     * Returns the held reference itself, so edits made through it change this object; null until
     * set.
     */
    public LocationBean getStartLocation() {
        return startLocation;
    }

    public void setStartLocation(LocationBean startLocation) {
        this.startLocation = startLocation;
    }

    /**
     * Same as the start: the shared reference, or null when the destination was never set.
     */
    public LocationBean getEndLocation() {
        return endLocation;
    }

    public void setEndLocation(LocationBean endLocation) {
        this.endLocation = endLocation;
    }

    /**
     * One end of the order.
     */
    public static class LocationBean implements Serializable {

        /**
         * 输入经度
         */
        private double lg;

        /**
         * 输入纬度
         */
        private double lt;

        /**
         * 地址
         */
        private String loc;

        /**
         * 城市code
         */
        private String cityCode;

        /**
         * 城市名称
         */
        private String cityName;

        /**
         * 行政区编码
         */
        private String districtCode;

        /**
         * 行政区名称
         */
        private String districtName;

        /**
         * 实际经度，0 为未知
         */
        private double realLg;

        /**
         * 实际纬度，0 为未知
         */
        private double realLt;

        /**
         * Input longitude, distinct from realLg further down; both default to 0.0.
         */
        public double getLg() {
            return lg;
        }

        public void setLg(double lg) {
            this.lg = lg;
        }

        public double getLt() {
            return lt;
        }

        public void setLt(double lt) {
            this.lt = lt;
        }

        /**
         * Address text; the city and district codes and names beside it are set on their own, and
         * this class does not keep them consistent with it.
         */
        public String getLoc() {
            return loc;
        }

        public void setLoc(String loc) {
            this.loc = loc;
        }

        public String getCityCode() {
            return cityCode;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        /**
         * Administrative district code as text; null until set.
         */
        public String getDistrictCode() {
            return districtCode;
        }

        public void setDistrictCode(String districtCode) {
            this.districtCode = districtCode;
        }

        public String getDistrictName() {
            return districtName;
        }

        public void setDistrictName(String districtName) {
            this.districtName = districtName;
        }

        /**
         * A value of 0 stands for unknown, so a true 0.0 longitude cannot be told apart from a
         * missing one.
         */
        public double getRealLg() {
            return realLg;
        }

        public void setRealLg(double realLg) {
            this.realLg = realLg;
        }

        /**
         * Same 0-means-unknown rule as realLg, so both need checking before the real point is
         * relied on.
         */
        public double getRealLt() {
            return realLt;
        }

        public void setRealLt(double realLt) {
            this.realLt = realLt;
        }
    }
}
