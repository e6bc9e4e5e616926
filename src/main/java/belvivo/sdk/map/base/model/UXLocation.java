/*
 * Bean for the last known position: coordinates, city and district, address, accuracy, time, fix
 * type and an error code. It has no logic of its own. The error code decides whether the
 * coordinate fields can be used, but nothing here enforces that.
 */
package belvivo.sdk.map.base.model;

import java.io.Serializable;

/**
 * 缓存的当前位置：坐标和所在城市、区县。
 * Built from a location fix by UXMapBeanHelper.transformLocation and kept by the app between fixes.
 */
public class UXLocation implements Serializable {

    /**
     * Read errorCode before these fields. Both start at 0.0 on a new object, which looks the same
     * as a real point at 0, 0.
     */
    private double lat;
    private double lng;
    private String cityCode;
    private String cityName;
    /**
     * 区县编码（adcode）
     */
    private String districtCode;
    /**
     * 区县名称
     */
    private String districtName;
    private String address;
    /**
     * Holds the fix's accuracy as given, and 0 until set.
     */
    private float accuracy;
    /**
     * UXMapBeanHelper copies CaocaoAddressInfo.time here unchanged. The field is 0 until set.
     */
    private long time;
    /**
     * 定位错误码：0 为成功，其余为地图 SDK 的错误码（此时坐标无效）
     */
    private int errorCode;

    /**
     * A new object starts at 0, the success value, so a location whose code is never set reads as
     * valid.
     */
    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    /**
     * 定位类型（地图 SDK 的定位来源，如 GPS、网络、缓存；6 为基站定位）
     */
    private int locationType;

    /**
     * UXMapBeanHelper copies CaocaoAddressInfo.locationType here unchanged.
     */
    public int getLocationType() {
        return locationType;
    }

    public void setLocationType(int locationType) {
        this.locationType = locationType;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
