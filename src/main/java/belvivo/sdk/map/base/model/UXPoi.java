/*
 * Describes one point of interest around a resolved point: id, title, address, center, entrance
 * and exit, city and district, type and business area, and its sub-places as UXSubPoi. It is a
 * plain Serializable bean with no checks. Every field, including the three CaocaoLatLng points and
 * the list, stays null until a setter runs.
 */
package belvivo.sdk.map.base.model;

import java.io.Serializable;
import java.util.List;

/**
 * A POI near a resolved point.
 */
public class UXPoi implements Serializable {
    private String poiId;
    private String title;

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

    // Where the POI is (center, entrance, exit), its place in the city, its kind, and its parts.
    private String address;
    /**
     * Three independent points, any of which may be null. A setter stores the given object itself,
     * so changing that object later also changes this POI.
     */
    private CaocaoLatLng center;
    private CaocaoLatLng enter;
    private CaocaoLatLng exit;
    private String cityCode;
    private String cityName;
    private String districtCode;
    private String districtName;
    /**
     * typeCode and typeDes are set separately, and nothing here derives one from the other.
     */
    private String typeCode;
    private String typeDes;
    /**
     * Free text, null until set.
     */
    private String businessArea;
    /**
     * Children are UXSubPoi, which has no sub-list of its own, so nesting stops at one level. The
     * list is null, not empty, when unset.
     */
    private List<UXSubPoi> subPois;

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

    public CaocaoLatLng getEnter() {
        return enter;
    }

    public void setEnter(CaocaoLatLng enter) {
        this.enter = enter;
    }

    public CaocaoLatLng getExit() {
        return exit;
    }

    public void setExit(CaocaoLatLng exit) {
        this.exit = exit;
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

    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public String getTypeDes() {
        return typeDes;
    }

    public void setTypeDes(String typeDes) {
        this.typeDes = typeDes;
    }

    public String getBusinessArea() {
        return businessArea;
    }

    public void setBusinessArea(String businessArea) {
        this.businessArea = businessArea;
    }

    public List<UXSubPoi> getSubPois() {
        return subPois;
    }

    public void setSubPois(List<UXSubPoi> subPois) {
        this.subPois = subPois;
    }
}
