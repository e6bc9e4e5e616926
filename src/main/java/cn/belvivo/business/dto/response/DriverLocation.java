package cn.belvivo.business.dto.response;

/**
 * Where the driver of an official-car order is, heading where, and the order's status and driver
 * as the driver's side reports them.
 */
public class DriverLocation {

    private double lat;
    private double lng;
    private double direction;
    private int orderStatus;
    private long driverNo;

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

    public double getDirection() {
        return direction;
    }

    public void setDirection(double direction) {
        this.direction = direction;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public long getDriverNo() {
        return driverNo;
    }

    public void setDriverNo(long driverNo) {
        this.driverNo = driverNo;
    }
}
