/*
 * A Serializable bean for one flight: its number, its departure and arrival places, the arrival
 * airport's short and full names, the departure and arrival times, the arrival city code, district
 * and point, and a status with its tips text. Every field is private and has one getter and one
 * setter, with no checks or derived values.
 */
package cn.belvivo.business.dto.response;

import java.io.Serializable;

/**
 * A flight found by number (Flights' flightInfoVOs): the pickup for an airport call is its arrival airport at its landing time; a status other than 0 cannot be picked, tips says why.
 */
public class FlyInfo implements Serializable {
    private String flightNo;
    private String flightDep;
    private String flightArr;
    private String flightArrAirport;
    private String flightArrAirportFullName;
    /**
     * The departure and arrival times are longs with no unit stated here; an unset time reads as
     * 0, so check for 0 before formatting it.
     */
    private long flightDeptimeDate;
    private long flightArrtimeDate;
    private String cityCode;
    private String district;
    /**
     * These are the primitive coordinates of the pickup point; unset values read as 0.0 rather
     * than null.
     */
    private double lat;
    private double lng;
    /**
     * A primitive status is 0 when it was never set, which is the pickable value, so a missing
     * status does not block a pick.
     */
    private int status;
    /**
     * Tips may be null even for a flight that cannot be picked; nothing here fills in a default.
     */
    private String tips;

    public String getFlightNo() {
        return flightNo;
    }

    public void setFlightNo(String flightNo) {
        this.flightNo = flightNo;
    }

    public String getFlightDep() {
        return flightDep;
    }

    public void setFlightDep(String flightDep) {
        this.flightDep = flightDep;
    }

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

    public String getFlightArrAirportFullName() {
        return flightArrAirportFullName;
    }

    public void setFlightArrAirportFullName(String flightArrAirportFullName) {
        this.flightArrAirportFullName = flightArrAirportFullName;
    }

    public long getFlightDeptimeDate() {
        return flightDeptimeDate;
    }

    public void setFlightDeptimeDate(long flightDeptimeDate) {
        this.flightDeptimeDate = flightDeptimeDate;
    }

    public long getFlightArrtimeDate() {
        return flightArrtimeDate;
    }

    public void setFlightArrtimeDate(long flightArrtimeDate) {
        this.flightArrtimeDate = flightArrtimeDate;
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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}
