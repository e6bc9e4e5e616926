/*
 * Holds a fare estimate: a list of channels, each with its own list of EstimatePriceInfo, plus an
 * encrypt code, a distance, a duration, a use time and extra info that carries the start location.
 * The nested classes are static, so each can be built on its own. Data nests from
 * LostItemEstimateInfo to Channel to EstimatePriceInfo, and from LostItemEstimateInfo to
 * ExtendInfo to Location. Every field has a plain getter and setter with no checks, so any level
 * may be null.
 */
package cn.belvivo.customer.model;

import cn.belvivo.customer.model.confirm.EstimatePriceInfo;

import java.util.List;

public class LostItemEstimateInfo {


    private List<Channel> channelList;
    private String encryptCode;
    /**
     * Distance is kept as a float and duration as an int, and this class states no units for
     * either.
     */
    private float estimateKm;
    private int estimateTime;
    /**
     * Held as a long, and nothing here converts or formats it.
     */
    private long useTime;
    private ExtendInfo extendInfo;

    public List<Channel> getChannelList() {
        return channelList;
    }

    public String getEncryptCode() {
        return encryptCode;
    }

    public float getEstimateKm() {
        return estimateKm;
    }

    public int getEstimateTime() {
        return estimateTime;
    }

    public ExtendInfo getExtendInfo() {
        return extendInfo;
    }

    public long getUseTime() {
        return useTime;
    }

    public void setChannelList(List<Channel> channelList) {
        this.channelList = channelList;
    }

    public void setEncryptCode(String encryptCode) {
        this.encryptCode = encryptCode;
    }

    public void setEstimateKm(float estimateKm) {
        this.estimateKm = estimateKm;
    }

    public void setEstimateTime(int estimateTime) {
        this.estimateTime = estimateTime;
    }

    public void setExtendInfo(ExtendInfo extendInfo) {
        this.extendInfo = extendInfo;
    }

    public void setUseTime(long useTime) {
        this.useTime = useTime;
    }

    /**
     * Wraps only the price list for one channel, so callers reach prices through channelList and
     * then serviceTypeList.
     */
    public static class Channel {

        private List<EstimatePriceInfo> serviceTypeList;

        public List<EstimatePriceInfo> getServiceTypeList() {
            return serviceTypeList;
        }

        public void setServiceTypeList(List<EstimatePriceInfo> serviceTypeList) {
            this.serviceTypeList = serviceTypeList;
        }

    }

    /**
     * Holds just the start location, so a null ExtendInfo and a null startLocation both mean no
     * start location.
     */
    public static class ExtendInfo {
        private Location startLocation;

        public Location getStartLocation() {
            return startLocation;
        }

        public void setStartLocation(Location startLocation) {
            this.startLocation = startLocation;
        }

    }

    /**
     * lg and lt are doubles and loc is a string. Each setter changes its own field only, so
     * nothing keeps them in step.
     */
    public static class Location {
        private String cityCode;
        private String cityName;
        private String district;
        private String districtCode;
        private double lg;
        private String loc;
        private double lt;

        public String getCityCode() {
            return cityCode;
        }

        public String getCityName() {
            return cityName;
        }

        public String getDistrict() {
            return district;
        }

        public String getDistrictCode() {
            return districtCode;
        }

        public double getLg() {
            return lg;
        }

        public String getLoc() {
            return loc;
        }

        public double getLt() {
            return lt;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public void setDistrictCode(String districtCode) {
            this.districtCode = districtCode;
        }

        public void setLg(double lg) {
            this.lg = lg;
        }

        public void setLoc(String loc) {
            this.loc = loc;
        }

        public void setLt(double lt) {
            this.lt = lt;
        }
    }
}
