/*
 * Plain data bean grouping a driver number, a position, a path id, a type string and a list of
 * orders, each read and set through accessors.
 */
package belvivo.sdk.yaw.bean;

import java.util.List;

public class UXYawMsg {

    private long driverNo;
    private LocBean loc;
    /**
     * The getter and setter pass the same list reference through, and the field stays null until
     * setOrders is called.
     */
    private List<UXYawOrder> orders;
    private String pathId;
    private String type;

    public long getDriverNo() {
        return driverNo;
    }

    public LocBean getLoc() {
        return loc;
    }

    public List<UXYawOrder> getOrders() {
        return orders;
    }

    public String getPathId() {
        return pathId;
    }

    public String getType() {
        return type;
    }

    public void setDriverNo(long driverNo) {
        this.driverNo = driverNo;
    }

    public void setLoc(LocBean loc) {
        this.loc = loc;
    }

    public void setOrders(List<UXYawOrder> orders) {
        this.orders = orders;
    }

    public void setPathId(String pathId) {
        this.pathId = pathId;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Nested position holder; both coordinates are plain doubles that read 0.0 until set.
     */
    public static class LocBean {
        private double lat;
        private double lng;

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public void setLng(double lng) {
            this.lng = lng;
        }
    }
}
