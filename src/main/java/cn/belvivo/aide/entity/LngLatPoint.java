/*
 * Serializable point whose constructor takes longitude before latitude, unlike LatLngAddress,
 * which takes latitude first.
 */
package cn.belvivo.aide.entity;

import java.io.Serializable;

public class LngLatPoint implements Serializable {
    public double lng;
    public double lat;

    public LngLatPoint(double lng, double lat) {
        this.lng = lng;
        this.lat = lat;
    }

    public LngLatPoint() {
    }
}
