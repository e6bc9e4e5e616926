/*
 * Describes the route being matched against: start and end addresses, start time, seat capacity,
 * two fees and a route id. Unlike DriverRoute, it carries no match percent or distances.
 */
package cn.belvivo.rideshare.driver.entity.route.driver;

import androidx.annotation.Keep;

@Keep
public class Route {
    private String endAddress;
    private long routeId;
    private int seatCapacity;
    private String startAddress;
    /**
     * startTime is a long returned as set; no string form is kept alongside it, unlike
     * NearbyUserRoute.
     */
    private long startTime;
    /**
     * The two fee fields are ints stored separately; totalFee is not derived from thankFee here,
     * and nothing stops either from being negative.
     */
    private int thankFee;
    private int totalFee;

    public String getEndAddress() {
        return endAddress;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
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
