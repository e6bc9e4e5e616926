/*
 * Holds one place from a keyword search in the app's own terms: id, coordinates, title and
 * address, city and district, type code, entrance point and an optional list of child places of
 * the same type. It is a plain bean, so whoever fills it decides which fields get values. Every
 * unset field stays null or 0.
 */
package belvivo.sdk.map.base.model;

import java.io.Serializable;
import java.util.List;

/**
 * A keyword search result of the map SDK in the app's own form, with its parts (sub-POIs).
 */
public class CaocaoSearchAddressInfo implements Serializable {
    private String poiId;
    /**
     * These are plain doubles, so a result without coordinates reads as 0, 0 and cannot be told
     * apart from a real point there.
     */
    private double lat;
    private double lng;
    private String title;
    private String address;
    private String cityCode;
    private String cityName;
    private String adCode;
    private String adName;
    private String typeCode;
    /**
     * The entrance point is a CaocaoLatLng kept apart from lat and lng, and it is null when not
     * set.
     */
    private CaocaoLatLng enter;
    /**
     * Child places use this same type, so the tree can nest to any depth. The setter stores the
     * caller's list itself, so later changes by the caller show here, and the field is null rather
     * than empty when unset.
     */
    private List<CaocaoSearchAddressInfo> subPois;
    /**
     * Set independently of subPois; nothing here fills it from the list.
     */
    private String subPoiTitle;

    public String getPoiId() {
        return poiId;
    }

    public void setPoiId(String poiId) {
        this.poiId = poiId;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public String getAdName() {
        return adName;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public CaocaoLatLng getEnter() {
        return enter;
    }

    public void setEnter(CaocaoLatLng enter) {
        this.enter = enter;
    }

    public List<CaocaoSearchAddressInfo> getSubPois() {
        return subPois;
    }

    public void setSubPois(List<CaocaoSearchAddressInfo> subPois) {
        this.subPois = subPois;
    }

    public String getSubPoiTitle() {
        return subPoiTitle;
    }

    public void setSubPoiTitle(String subPoiTitle) {
        this.subPoiTitle = subPoiTitle;
    }

    /** The city the place was first looked up in (the rental's address keeps it). */
    private String originCityCode;
    private String originCityName;

    public String getOriginCityCode() {
        return originCityCode;
    }

    public void setOriginCityCode(String originCityCode) {
        this.originCityCode = originCityCode;
    }

    public String getOriginCityName() {
        return originCityName;
    }

    public void setOriginCityName(String originCityName) {
        this.originCityName = originCityName;
    }
}
