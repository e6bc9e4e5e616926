package cn.belvivo.common.travel.model;

/**
 * A relay (mid) point of the pick-up route on the lock screen: its position and whether it is
 * marked on the map.
 */
public class RelayPoint {
    private double lat;
    private double lng;
    private boolean show;

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
