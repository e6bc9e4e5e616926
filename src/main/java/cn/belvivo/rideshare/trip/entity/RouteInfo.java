/*
 * A plain data holder for one route: each end has an address, a city code and name, a district
 * code, and a latitude and longitude, and the route adds a seat count and a start time. The
 * getters and setters only read and write fields, with no checks or conversion, so whatever a
 * caller or parser puts in comes back unchanged.
 */
package cn.belvivo.rideshare.trip.entity;

import androidx.annotation.Keep;

/**
 * A published route (coordinates as the server sends them, text; start time in milliseconds).
 */
@Keep
public class RouteInfo {
    private String endAdCode;
    private String endAddress;
    private String endCityCode;
    private String endCityName;
    /**
     * Latitude and longitude stay strings here, while UsualTravelInfo keeps coordinates as
     * doubles, so moving values between the two needs an explicit parse or format; an unset value
     * stays null.
     */
    private String endLat;
    private String endLon;
    /**
     * Left at 0 when never set, which a reader cannot tell apart from an explicit zero seats.
     */
    private int seatCapacity;
    private String startAdCode;
    private String startAddress;
    private String startCityCode;
    private String startCityName;
    private String startLat;
    private String startLon;
    /**
     * A long, so a millisecond timestamp fits without overflow; 0 when never set.
     */
    private long startTime;

    public String getEndAdCode() {
        return endAdCode;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public String getEndCityCode() {
        return endCityCode;
    }

    public String getEndCityName() {
        return endCityName;
    }

    public String getEndLat() {
        return endLat;
    }

    public String getEndLon() {
        return endLon;
    }

    public int getSeatCapacity() {
        return seatCapacity;
    }

    public String getStartAdCode() {
        return startAdCode;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public String getStartCityCode() {
        return startCityCode;
    }

    public String getStartCityName() {
        return startCityName;
    }

    public String getStartLat() {
        return startLat;
    }

    public String getStartLon() {
        return startLon;
    }

    public long getStartTime() {
        return startTime;
    }

    /**
     * Each setter stores its argument as given, null included, so the object can be filled one
     * field at a time.
     */
    public void setEndAdCode(String endAdCode) {
        this.endAdCode = endAdCode;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    public void setEndCityCode(String endCityCode) {
        this.endCityCode = endCityCode;
    }

    public void setEndCityName(String endCityName) {
        this.endCityName = endCityName;
    }

    public void setEndLat(String endLat) {
        this.endLat = endLat;
    }

    public void setEndLon(String endLon) {
        this.endLon = endLon;
    }

    public void setSeatCapacity(int seatCapacity) {
        this.seatCapacity = seatCapacity;
    }

    public void setStartAdCode(String startAdCode) {
        this.startAdCode = startAdCode;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public void setStartCityCode(String startCityCode) {
        this.startCityCode = startCityCode;
    }

    public void setStartCityName(String startCityName) {
        this.startCityName = startCityName;
    }

    public void setStartLat(String startLat) {
        this.startLat = startLat;
    }

    public void setStartLon(String startLon) {
        this.startLon = startLon;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
