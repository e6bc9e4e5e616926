/*
 * Holds one saved or historical address as the service returns it, as plain fields with getters
 * and setters and no logic. Many field names match keys of the form
 * SearchRepository.saveCommonAddress builds, such as building, lg, lt, district, districtCode,
 * poiTypeCode and poiId, but the center, entrance and exit pairs are named Lg and Lt here instead
 * of Lng and Lat. Instances are held in the two lists of CommonAddressResult.
 */
package cn.belvivo.common.module.search.dto;

/**
 * <b>Description</b> : 常见地址的实体 <br>
 */
public class CommonAddressDTO {
    private String address;
    private String addressIconUrl;
    private String building;
    /**
     * Coordinates are primitive doubles, so an absent value reads as 0.0, not null, and a missing
     * point cannot be told apart from one at 0.0 by this field alone.
     */
    private double centerLg;
    private double centerLt;
    private String cityCode;
    private String cityName;
    private String district;
    private String districtCode;
    /**
     * Entrance pair, with the same 0.0 default as the center pair.
     */
    private double entrLg;
    private double entrLt;
    /**
     * Exit pair, with the same 0.0 default.
     */
    private double exitLg;
    private double exitLt;
    /**
     * The one boxed number: it stays null when unset, unlike the primitive fields.
     */
    private Integer hasCollected;
    /**
     * Main point of the address, longitude in lg and latitude in lt.
     */
    private double lg;
    private double lt;
    private String poiTypeCode;
    private String poiTypeDesc;
    private String poiBizArea;
    /**
     * Primitive int, so unset reads as 0; saveCommonAddress sends its type as a string instead.
     */
    private int type;
    private String poiId;

    public String getAddress() {
        return address;
    }

    public String getAddressIconUrl() {
        return addressIconUrl;
    }

    public String getBuilding() {
        return building;
    }

    public double getCenterLg() {
        return centerLg;
    }

    public double getCenterLt() {
        return centerLt;
    }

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

    public double getEntrLg() {
        return entrLg;
    }

    public double getEntrLt() {
        return entrLt;
    }

    public double getExitLg() {
        return exitLg;
    }

    public double getExitLt() {
        return exitLt;
    }

    /**
     * Returns the boxed value; assigning it to an int unboxes it and throws NullPointerException
     * when it is null.
     */
    public Integer getHasCollected() {
        return hasCollected;
    }

    public double getLg() {
        return lg;
    }

    public double getLt() {
        return lt;
    }

    public String getPoiTypeCode() {
        return poiTypeCode;
    }

    public String getPoiTypeDesc() {
        return poiTypeDesc;
    }

    public String getPoiBizArea() {
        return poiBizArea;
    }

    public int getType() {
        return type;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAddressIconUrl(String addressIconUrl) {
        this.addressIconUrl = addressIconUrl;
    }

    public void setBuilding(String building) {
        this.building = building;
    }

    public void setCenterLg(double centerLg) {
        this.centerLg = centerLg;
    }

    public void setCenterLt(double centerLt) {
        this.centerLt = centerLt;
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

    public void setEntrLg(double entrLg) {
        this.entrLg = entrLg;
    }

    public void setEntrLt(double entrLt) {
        this.entrLt = entrLt;
    }

    public void setExitLg(double exitLg) {
        this.exitLg = exitLg;
    }

    public void setExitLt(double exitLt) {
        this.exitLt = exitLt;
    }

    public void setHasCollected(Integer hasCollected) {
        this.hasCollected = hasCollected;
    }

    public void setLg(double lg) {
        this.lg = lg;
    }

    public void setLt(double lt) {
        this.lt = lt;
    }

    public void setPoiTypeCode(String poiTypeCode) {
        this.poiTypeCode = poiTypeCode;
    }

    public void setPoiTypeDesc(String poiTypeDesc) {
        this.poiTypeDesc = poiTypeDesc;
    }

    public void setPoiBizArea(String poiBizArea) {
        this.poiBizArea = poiBizArea;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * The poiId accessors sit apart from the rest but work the same way.
     */
    public String getPoiId() {
        return poiId;
    }

    public void setPoiId(String poiId) {
        this.poiId = poiId;
    }
}
