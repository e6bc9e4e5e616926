/*
 * Describes a matched driver's route: both addresses, start and end distances, match percent,
 * route id and start time. Getters return fields unchanged, so unset strings read null and unset
 * numbers zero.
 */
package cn.belvivo.rideshare.driver.entity.route.driver;

import androidx.annotation.Keep;

@Keep
public class DriverRoute {
    private String endAddress;
    /**
     * Both distances are longs with no unit or sign check here; they are stored exactly as set.
     */
    private long endDistance;
    private int matchPercent;
    /**
     * routeId is a long; when unset it reads as 0, which this class alone cannot tell apart from a
     * real id of 0.
     */
    private long routeId;
    private String startAddress;
    private long startDistance;
    private long startTime;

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
}
