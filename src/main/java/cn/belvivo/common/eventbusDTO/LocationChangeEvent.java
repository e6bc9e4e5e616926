package cn.belvivo.common.eventbusDTO;

/**
 * A new position of the user (the H5 map page posts it); the official-car home and the SOS page
 * follow it.
 */
public class LocationChangeEvent {
    private final double lat;
    private final double lng;

    public LocationChangeEvent(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }
}
