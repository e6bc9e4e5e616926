package belvivo.sdk.map.adapter.search.model;

/**
 * POI 周边搜索范围：a circle of the given radius (metres) around a point.
 */
public class CaocaoSearchBound {
    private double lat;
    private double lng;
    private int radius;

    public void setSearchBound(double lat, double lng, int radius) {
        this.lat = lat;
        this.lng = lng;
        this.radius = radius;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public int getRadius() {
        return radius;
    }
}
