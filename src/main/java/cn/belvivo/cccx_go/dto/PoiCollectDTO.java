/*
 * Holds a timestamp and a latitude and longitude pair. Each setter returns the same instance, so
 * all three values can be filled in one chained expression.
 */
package cn.belvivo.cccx_go.dto;

public class PoiCollectDTO {

    /**
     * lastTime, lat and lng all stay at 0 until set.
     */
    private long lastTime;
    private double lat;
    private double lng;

    public long getLastTime() {
        return lastTime;
    }

    public PoiCollectDTO setLastTime(long lastTime) {
        this.lastTime = lastTime;
        return this;
    }

    public double getLat() {
        return lat;
    }

    public PoiCollectDTO setLat(double lat) {
        this.lat = lat;
        return this;
    }

    public double getLng() {
        return lng;
    }

    public PoiCollectDTO setLng(double lng) {
        this.lng = lng;
        return this;
    }
}
