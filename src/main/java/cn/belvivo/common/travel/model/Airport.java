/*
 * Holds one airport as a place: arrival city and airport names, city and district codes,
 * coordinates and a POI id. Each field sits behind a getter and setter that store and return the
 * value unchanged. Every field is a String or double, which keeps the class serializable as
 * declared.
 */
package cn.belvivo.common.travel.model;

import java.io.Serializable;

/**
 * 城市的一个机场（接送机时选作起终点）
 */
public class Airport implements Serializable {

    /**
     * 到达城市名
     */
    private String flightArr;
    /**
     * 到达机场名
     */
    private String flightArrAirport;
    /**
     * City code kept as text; nothing here checks it against the district or the coordinates.
     */
    private String cityCode;
    /**
     * 行政区名称
     */
    private String district;
    /**
     * 行政区编码
     */
    private String districtCode;
    /**
     * Coordinates default to 0.0, so an Airport whose setters were never called reads as a point
     * at 0,0 rather than as missing.
     */
    private double lat;
    private double lng;
    private String poiId;

    public String getFlightArr() {
        return flightArr;
    }

    public void setFlightArr(String flightArr) {
        this.flightArr = flightArr;
    }

    public String getFlightArrAirport() {
        return flightArrAirport;
    }

    public void setFlightArrAirport(String flightArrAirport) {
        this.flightArrAirport = flightArrAirport;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getDistrictCode() {
        return districtCode;
    }

    public void setDistrictCode(String districtCode) {
        this.districtCode = districtCode;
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

    public String getPoiId() {
        return poiId;
    }

    public void setPoiId(String poiId) {
        this.poiId = poiId;
    }
}
