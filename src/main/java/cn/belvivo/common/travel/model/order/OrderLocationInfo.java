/*
 * Serializable holder for one end of an order: coordinates, address text, POI id, and city and
 * district as code-and-name pairs.
 */
package cn.belvivo.common.travel.model.order;

import java.io.Serializable;

/**
 * 订单起点或终点
 */
public class OrderLocationInfo implements Serializable {
    /**
     * 纬度
     */
    private double lt;
    /**
     * 经度
     */
    private double lg;
    /**
     * 地址名称
     */
    private String loc;
    /**
     * POI id, city code and city name are independent strings; nothing here keeps a code matched
     * to its name.
     */
    private String poiId;
    private String cityCode;
    private String cityName;
    /**
     * 区县编码（adcode）
     */
    private String districtCode;
    /**
     * District name pairs with districtCode above but is set separately.
     */
    private String districtName;

    /**
     * Latitude and longitude default to 0.0, so an unset point reads as 0,0 rather than failing.
     */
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

    public String getLoc() {
        return loc;
    }

    public void setLoc(String loc) {
        this.loc = loc;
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

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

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
}
