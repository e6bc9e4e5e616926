/*
 * Plain data holder for a nearby user's route: start and end addresses and coordinates, departure
 * time in two forms, seats, fees, match percent and start distance. Every getter returns its field
 * unchanged, so unset strings read as null and unset numbers as zero.
 */
package cn.belvivo.rideshare.driver.entity.nearby;

import androidx.annotation.Keep;

@Keep
public class NearbyUserRoute {
    private String endAddress;
    /**
     * Latitudes and longitudes are kept as String, not numbers, so callers must parse them before
     * any distance or map math; a null or malformed value only shows up at that point.
     */
    private String endLat;
    /**
     * matchPercent is a plain int with no range check, so values outside 0 to 100 are stored and
     * returned unchanged.
     */
    private int matchPercent;
    private long routeId;
    private int seatCapacity;
    private String startAddress;
    private int startDistance;
    private String startLat;
    /**
     * startTime is a long, while startTimeStr holds a separate String; nothing here derives one
     * from the other, so setting one leaves the other as it was.
     */
    private long startTime;
    /**
     * thankFee and totalFee are independent ints; totalFee is not computed from thankFee in this
     * class.
     */
    private int thankFee;
    private int totalFee;
    private String startTimeStr;
    private String startLon;
    private String endLon;

    public String getEndLon() {
        return endLon;
    }

    public void setEndLon(String endLon) {
        this.endLon = endLon;
    }

    public String getStartLon() {
        return startLon;
    }

    public void setStartLon(String startLon) {
        this.startLon = startLon;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    public String getEndLat() {
        return endLat;
    }

    public void setEndLat(String endLat) {
        this.endLat = endLat;
    }

    public int getMatchPercent() {
        return matchPercent;
    }

    public void setMatchPercent(int matchPercent) {
        this.matchPercent = matchPercent;
    }

    public long getRouteId() {
        return routeId;
    }

    public void setRouteId(long routeId) {
        this.routeId = routeId;
    }

    public int getSeatCapacity() {
        return seatCapacity;
    }

    public void setSeatCapacity(int seatCapacity) {
        this.seatCapacity = seatCapacity;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public int getStartDistance() {
        return startDistance;
    }

    public void setStartDistance(int startDistance) {
        this.startDistance = startDistance;
    }

    public String getStartLat() {
        return startLat;
    }

    public void setStartLat(String startLat) {
        this.startLat = startLat;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public int getThankFee() {
        return thankFee;
    }

    public void setThankFee(int thankFee) {
        this.thankFee = thankFee;
    }

    public int getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(int totalFee) {
        this.totalFee = totalFee;
    }

    public String getStartTimeStr() {
        return startTimeStr;
    }

    public void setStartTimeStr(String startTimeStr) {
        this.startTimeStr = startTimeStr;
    }
}
