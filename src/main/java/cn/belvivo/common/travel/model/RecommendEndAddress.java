/*
 * Serializable holder for one suggested destination, a plain set of values with no logic between
 * its fields.
 */
package cn.belvivo.common.travel.model;

import java.io.Serializable;

/**
 * 首页推荐的目的地（常去地点、回家、公司等），addressType 为推荐类型，埋点时上报
 */
public class RecommendEndAddress implements Serializable {
    /**
     * 推荐类型
     */
    private int addressType;
    /**
     * 地址名称
     */
    private String addressText;
    /**
     * POI identifier and city code come as text and may be null when the source left them out.
     */
    private String poiId;
    private String cityCode;
    /**
     * Coordinates default to 0.0, so an unset address and one at 0,0 look the same.
     */
    private double latitude;
    private double longitude;

    /**
     * Primitive int, so a missing type reads as 0 rather than null.
     */
    public int getAddressType() {
        return addressType;
    }

    public void setAddressType(int addressType) {
        this.addressType = addressType;
    }

    public String getAddressText() {
        return addressText;
    }

    public void setAddressText(String addressText) {
        this.addressText = addressText;
    }

    public String getPoiId() {
        return poiId;
    }

    public void setPoiId(String poiId) {
        this.poiId = poiId;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
