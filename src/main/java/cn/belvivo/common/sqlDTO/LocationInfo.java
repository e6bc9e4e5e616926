/*
 * Keeps one location fix as plain fields behind getters and setters, with no checks or derived
 * values. The static copy fills the position, region, address, accuracy and bearing from a map
 * address. The POI name and the altitude, area, country, satellite and province fields are filled
 * only through their setters.
 */
package cn.belvivo.common.sqlDTO;

import belvivo.sdk.map.base.model.CaocaoAddressInfo;

/**
 * The last location fix of the device, kept in memory and stored as JSON by AppSettings.
 */
public class LocationInfo {

    /**
     * Coordinates are in degrees. A new instance starts at 0,0 until copy or the setters fill
     * them.
     */
    private double lat;
    private double lng;
    private String cityCode;
    private String cityName;
    private String adCode;
    private String adName;
    private String address;
    private float accuracy;
    private float bearing;
    /** The name of the place the user stands at (the located POI), where known. */
    private String poiName;

    /**
     * Null stays null.
     */
    public static LocationInfo copy(CaocaoAddressInfo source) {
        // Null in gives null out, so a missing fix stays missing.
        if (source == null) {
            return null;
        }
        // Nine fields are taken from the source. poiName and the five fields at the end keep their
        // defaults until set: null for text, 0 for altitude and satellites. For example, a copied
        // fix has its coordinates and address but a null poiName.
        LocationInfo info = new LocationInfo();
        info.lat = source.getLat();
        info.lng = source.getLng();
        info.cityCode = source.getCityCode();
        info.cityName = source.getCityName();
        info.adCode = source.getAdCode();
        info.adName = source.getAdName();
        info.address = source.getAddress();
        info.accuracy = source.getAccuracy();
        info.bearing = source.getBearing();
        return info;
    }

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

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public String getAdName() {
        return adName;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public float getBearing() {
        return bearing;
    }

    public void setBearing(float bearing) {
        this.bearing = bearing;
    }

    public String getPoiName() {
        return poiName;
    }

    public void setPoiName(String poiName) {
        this.poiName = poiName;
    }

    // The rest of the fix the rideshare reads (RideshareUtils.toCaocaoAddressInfo).
    private double altitude;
    private String aoiName;
    private String countryName;
    /**
     * Stays 0 when never set, which reads the same as a fix that saw no satellites.
     */
    private int satellites;
    private String provinceName;

    public double getAltitude() { return altitude; }
    public void setAltitude(double altitude) { this.altitude = altitude; }
    public String getAoiName() { return aoiName; }
    public void setAoiName(String aoiName) { this.aoiName = aoiName; }
    public String getCountryName() { return countryName; }
    public void setCountryName(String countryName) { this.countryName = countryName; }
    public int getSatellites() { return satellites; }
    public void setSatellites(int satellites) { this.satellites = satellites; }
    public String getProvinceName() { return provinceName; }
    public void setProvinceName(String provinceName) { this.provinceName = provinceName; }
}
