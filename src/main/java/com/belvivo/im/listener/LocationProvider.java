/*
 * Supplies a LocationInfo2 holding a name, coordinates and an address.
 */
package com.belvivo.im.listener;

public interface LocationProvider {


    LocationInfo2 getLocationInfo();

    /**
     * address can only be assigned through its package-private field, while the other three also
     * have public setters. The coordinates are primitive doubles defaulting to 0.0, so an unset
     * location reads as 0,0.
     */
    class LocationInfo2{
        String address;
        double latitude;
        String name;
        double longitude;

        public String getAddress() {
            return address;
        }

        public String getName() {
            return name;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }


    }
}
