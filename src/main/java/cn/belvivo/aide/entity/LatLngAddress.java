/*
 * Built from latitude, longitude, distance, a span and a description; each setter returns the same
 * instance, so the calls can be chained after construction.
 */
package cn.belvivo.aide.entity;

public class LatLngAddress {

    public LatLngAddress(double lat, double lng, double distance, int distanceSpan, String desc){

    }

    public LatLngAddress setEstimateTime(double time){ return this; }

    public LatLngAddress setDriverEstimateTime(double time){ return this; }

    public LatLngAddress setDriverEstimateKm(double km){ return this; }
}
