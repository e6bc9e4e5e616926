/*
 * Describes a matched passenger's route: every DriverRoute field plus seatCapacity, thankFee and
 * totalFee. Getters return fields unchanged, so unset strings read null and unset numbers zero.
 */
package cn.belvivo.rideshare.driver.entity.route.passenger;

import androidx.annotation.Keep;

@Keep
public class PassengerRoute {
    private String endAddress;
    /**
     * Distances here are longs, while NearbyUserRoute keeps startDistance as an int, so copying a
     * value across needs a narrowing cast that wraps above Integer.MAX_VALUE.
     */
    private long endDistance;
    private int matchPercent;
    private long routeId;
    /**
     * seatCapacity is an int with no lower bound; zero or negative values are stored as given.
     */
    private int seatCapacity;
    private String startAddress;
    private long startDistance;
    private long startTime;
    /**
     * thankFee and totalFee are set separately and neither is added into the other here, so
     * changing one leaves the other as it was.
     */
    private int thankFee;
    private int totalFee;

    public String getEndAddress() {
        return endAddress;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    public long getEndDistance() {
        return endDistance;
    }

    public void setEndDistance(long endDistance) {
        this.endDistance = endDistance;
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

    public long getStartDistance() {
        return startDistance;
    }

    public void setStartDistance(long startDistance) {
        this.startDistance = startDistance;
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
}
