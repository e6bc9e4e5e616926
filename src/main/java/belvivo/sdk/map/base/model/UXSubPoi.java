/*
 * One part of a larger POI, held as a flat bean: id, title, a separate sub-name, address, center
 * point, city, district and type description. It has no sub-list of its own, so a UXPoi tree is at
 * most two levels deep. Every field stays null until set.
 */
package belvivo.sdk.map.base.model;

import java.io.Serializable;

/**
 * A part of a POI (a gate, a terminal) in the app's own form.
 */
public class UXSubPoi implements Serializable {
    private String poiId;
    private String title;
    /**
     * Set independently of title, so either one may be null while the other is set.
     */
    private String subName;
    private String address;
    /**
     * Holds only a center point, unlike UXPoi, which also keeps an entrance and an exit.
     */
    private CaocaoLatLng center;
    private String cityCode;
    private String cityName;
    private String districtCode;
    private String districtName;
    /**
     * Holds type text only. Unlike UXPoi, there is no typeCode field here.
     */
    private String typeDes;

    public String getPoiId() {
        return poiId;
    }

    public void setPoiId(String poiId) {
        this.poiId = poiId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubName() {
        return subName;
    }

    public void setSubName(String subName) {
        this.subName = subName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public CaocaoLatLng getCenter() {
        return center;
    }

    public void setCenter(CaocaoLatLng center) {
        this.center = center;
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

    public String getTypeDes() {
        return typeDes;
    }

    public void setTypeDes(String typeDes) {
        this.typeDes = typeDes;
    }
}
