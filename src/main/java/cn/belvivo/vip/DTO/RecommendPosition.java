/*
 * Serializable, so a pickup point can be put into an Intent or a Bundle.
 */
package cn.belvivo.vip.DTO;

import java.io.Serializable;

/**
 * A recommended pickup point near the chosen start: where it is and its name.
 */
public class RecommendPosition implements Serializable {
    /**
     * Unset coordinates read as 0.0, because these are primitive doubles.
     */
    private double latitude;
    private double longitude;
    /**
     * The name is null until it is set.
     */
    private String addressName;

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

    public String getAddressName() {
        return addressName;
    }

    public void setAddressName(String addressName) {
        this.addressName = addressName;
    }
}
