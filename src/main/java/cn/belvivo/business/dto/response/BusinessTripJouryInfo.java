package cn.belvivo.business.dto.response;

/**
 * An official-car trip under way: the points the car passed, and the fare, distance and minutes so far.
 */
public class BusinessTripJouryInfo {

    private MidPoints[] midPointVOs;
    private long price;
    private double distance;
    private int minute;

    public MidPoints[] getMidPointVOs() {
        return midPointVOs;
    }

    public void setMidPointVOs(MidPoints[] midPointVOs) {
        this.midPointVOs = midPointVOs;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }
}
