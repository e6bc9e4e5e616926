/*
 * Carries the drivers found near a point and a time value, with each driver as a nested Driver
 * record. The list can be null until setDriverList runs, since getDriverList returns the field as
 * is. CODE_CITY_NOT_OPEN holds the value 3016 for callers to compare response codes against.
 */
package cn.belvivo.valet.model.api;

import java.util.ArrayList;

public class ApiNearDriver {
    public static final int CODE_CITY_NOT_OPEN = 3016;

    private ArrayList<Driver> driverList;
    private int time;

    public ArrayList<Driver> getDriverList() {
        return driverList;
    }

    public int getTime() {
        return time;
    }

    public ApiNearDriver setDriverList(ArrayList<Driver> driverList) {
        this.driverList = driverList;
        return this;
    }

    public ApiNearDriver setTime(int time) {
        this.time = time;
        return this;
    }

    /**
     * One nearby driver; distance and service count arrive as strings, every String getter turns
     * null into an empty string, and the coordinates default to 0.0.
     */
    public static class Driver {
        private String distance;
        private String driverId;
        private String headimage;
        private double latitude;
        private double longitude;
        private String name;
        private String serviceTimes;

        public String getDistance() {
            // Keeps the text as received and does no parsing or formatting here; a null distance
            // reads as "".
            return distance == null ? "" : distance;
        }

        public String getDriverId() {
            return driverId == null ? "" : driverId;
        }

        public String getHeadimage() {
            return headimage == null ? "" : headimage;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public String getName() {
            return name == null ? "" : name;
        }

        public String getServiceTimes() {
            return serviceTimes == null ? "" : serviceTimes;
        }

        public Driver setDistance(String distance) {
            this.distance = distance;
            return this;
        }

        public Driver setDriverId(String driverId) {
            this.driverId = driverId;
            return this;
        }

        public Driver setHeadimage(String headimage) {
            this.headimage = headimage;
            return this;
        }

        /**
         * Returns this so a driver can be built in one chain, e.g. new
         * Driver().setLatitude(a).setLongitude(b).
         */
        public Driver setLatitude(double latitude) {
            this.latitude = latitude;
            return this;
        }

        public Driver setLongitude(double longitude) {
            this.longitude = longitude;
            return this;
        }

        public Driver setName(String name) {
            this.name = name;
            return this;
        }

        public Driver setServiceTimes(String serviceTimes) {
            this.serviceTimes = serviceTimes;
            return this;
        }
    }
}
