package cn.belvivo.cccx_rent.dto;

import java.io.Serializable;

/**
 * Where the car brought to the user's door is now (rent/queryCurrentPosition): its place (0 while it
 * is not on its way), the place it is brought to, and the delivery's point (2: arrived).
 */
public class CurrentPositionDTO implements Serializable {
    private double currentLat;
    private double currentLng;
    private double destinationLat;
    private double destinationLng;
    private int onDoorPoint;

    public double getCurrentLat() {
        return currentLat;
    }

    public void setCurrentLat(double currentLat) {
        this.currentLat = currentLat;
    }

    public double getCurrentLng() {
        return currentLng;
    }

    public void setCurrentLng(double currentLng) {
        this.currentLng = currentLng;
    }

    public double getDestinationLat() {
        return destinationLat;
    }

    public void setDestinationLat(double destinationLat) {
        this.destinationLat = destinationLat;
    }

    public double getDestinationLng() {
        return destinationLng;
    }

    public void setDestinationLng(double destinationLng) {
        this.destinationLng = destinationLng;
    }

    public int getOnDoorPoint() {
        return onDoorPoint;
    }

    public void setOnDoorPoint(int onDoorPoint) {
        this.onDoorPoint = onDoorPoint;
    }
}
