/*
 * Holds one point of a route: coordinates and an address set at construction, plus bearing and
 * speed that stay zero until their setters run. getLat and getLng return the same values as
 * getLatitude and getLongitude.
 */
package belvivo.sdk.sctx;

public class RoutePoint {
    private double latitude;
    private double longitude;
    private double bearing;
    private double speed;
    private String address;

    public RoutePoint(double latitude, double longitude, String address){
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
    }

    public double getLat() {
        return getLatitude();
    }

    public double getLng() {
        return getLongitude();
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddress() {
        return address;
    }

    public double getBearing() {
        return bearing;
    }

    public double getSpeed() {
        return speed;
    }

    @Override
    public boolean equals(Object obj) {
        boolean res = false;
        if(obj != null){
            Class<?> clz = obj.getClass();
            // Requires an exact class match, so an instance of a subclass never equals a
            // RoutePoint.
            if(RoutePoint.class == clz){
                RoutePoint another = (RoutePoint) obj;
                // Only position counts: bearing, speed and address are ignored, and Double.compare
                // treats NaN as equal to NaN but 0.0 as different from -0.0.
                res = Double.compare(another.latitude, latitude) == 0 && Double.compare(another.longitude, longitude) == 0;
            }
        }
        return res;
    }

    public void setLat(double latitude) {
        this.latitude = latitude;
    }

    public void setLng(double longitude) {
        this.longitude = longitude;
    }

    public void setBearing(double bearing) {
        this.bearing = bearing;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }
}
