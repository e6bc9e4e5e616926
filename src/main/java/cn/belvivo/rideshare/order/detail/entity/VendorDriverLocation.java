package cn.belvivo.rideshare.order.detail.entity;

import androidx.annotation.Keep;
import belvivo.sdk.map.base.model.CaocaoLatLng;


/**
 * The driver's position on a trip.
 */
@Keep
public class VendorDriverLocation {
    private double lat;

    /** Null until the server has sent a position (both coordinates 0). */
    public CaocaoLatLng getLatLng() {
        if (lat == 0 && lon == 0) {
            return null;
        }
        return new CaocaoLatLng(lat, lon);
    }
    private double lon;

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }
}
