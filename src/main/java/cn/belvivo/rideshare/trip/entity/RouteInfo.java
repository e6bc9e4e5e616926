package cn.belvivo.rideshare.trip.entity;

import androidx.annotation.Keep;

/**
 * A published route. Members are added as the pages that read them come into the build.
 */
@Keep
public class RouteInfo {
    private String endAdCode;
    private String endAddress;
    private String endCityCode;
    private String endCityName;
    private double endLat;
    private double endLon;
    private int seatCapacity;
    private String startAdCode;
    private String startAddress;
    private String startCityCode;
    private String startCityName;
    private double startLat;
    private double startLon;
    private String startTime;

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

    public double getEndLat() {
        return endLat;
    }

    public double getEndLon() {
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

    public double getStartLat() {
        return startLat;
    }

    public double getStartLon() {
        return startLon;
    }

    public String getStartTime() {
        return startTime;
    }
}
