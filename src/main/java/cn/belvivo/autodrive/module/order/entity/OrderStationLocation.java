/*
 * Holds one station's data for an order: the lt/lg coordinate pair, a wait time, an id, a name, an
 * address, and area, city and district codes. Every member is a private field with a plain getter
 * and setter that store and return values unchanged. There is no validation and no default beyond
 * Java's zero and null. @Keep stops shrinking from removing or renaming the class and its members,
 * so reflection over their names still finds them.
 */
package cn.belvivo.autodrive.module.order.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * @Description: 站点位置信息
 */
@Keep
public class OrderStationLocation implements Serializable {
    /**
     * 站点经纬度
     */
    private double lt;
    private double lg;

    /**
     * 等车时长
     */
    private long waitTime;

    /**
     * 站点ID
     */
    private String stationId;

    /**
     * 站点Name
     */
    private String name;

    /**
     * These getters sit above the fields they read. Java resolves fields regardless of declaration
     * order, so members can be rearranged freely.
     */
    public String getAddress() {
        return address;
    }

    public String getAreaId() {
        return areaId;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getDistrictCode() {
        return districtCode;
    }

    public String getDistrictName() {
        return districtName;
    }

    /**
     * 地址
     */
    private String address;

    /**
     * 站点areaId
     */
    private String areaId;

    /**
     * 城市编码
     */
    private String cityCode;

    /**
     * 区县
     */
    private String districtCode;
    /**
     * The district name has its own setter and is neither derived from nor checked against
     * districtCode.
     */
    private String districtName;

    public long getWaitTime() {
        return waitTime;
    }

    public void setWaitTime(long waitTime) {
        this.waitTime = waitTime;
    }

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

    public String getStationId() {
        return stationId;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setDistrictCode(String districtCode) {
        this.districtCode = districtCode;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }
}
