/*
 * A plain Serializable bean for one airport: two name strings, the city code, the district and its
 * code, and the point as lat and lng. Every field is private, with one getter and one setter.
 */
package cn.belvivo.business.dto.response;

import java.io.Serializable;

/**
 * An airport of a city (AirportInfo's airportInfoVOs), the end of a drop-off at the airport.
 */
public class Airport implements Serializable {
    /**
     * The string fields stay null until they are set.
     */
    private String flightArr;
    private String flightArrAirport;
    private String cityCode;
    private String district;
    private String districtCode;
    /**
     * The coordinates are primitive doubles, so a point that was never given reads as 0.0, not
     * null; check for that before using the point.
     */
    private double lat;
    private double lng;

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
}
