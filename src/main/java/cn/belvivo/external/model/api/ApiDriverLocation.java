/*
 * Holds the partner driver's position as a nested Location of two doubles; both the wrapper and
 * its point are filled through setters and read back unchanged.
 */
package cn.belvivo.external.model.api;

/**
 * Where the partner's driver is, as aggrcall-order/queryDriverLocation answers it.
 */
public class ApiDriverLocation {
    /**
     * Null until set, or when the answer carries no driver location.
     */
    private Location driverLocation;

    public Location getDriverLocation() { return driverLocation; }
    public void setDriverLocation(Location driverLocation) { this.driverLocation = driverLocation; }

    /**
     * Static nested, so it holds no reference to the enclosing bean; lt and lg read 0.0 until set.
     */
    public static class Location {
        private double lt;
        private double lg;

        public double getLt() { return lt; }
        public void setLt(double lt) { this.lt = lt; }
        public double getLg() { return lg; }
        public void setLg(double lg) { this.lg = lg; }
    }
}
