package cn.belvivo.luxury.model;

import java.io.Serializable;

/**
 * A city the luxury recommend page offers (from the module's config): the name it shows and the
 * point the map moves to when the user picks it.
 */
public class RecommendCity implements Serializable {

    private String showName;
    private double latitude;
    private double longitude;

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
