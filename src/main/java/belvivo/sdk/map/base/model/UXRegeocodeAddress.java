/*
 * Result of turning a coordinate back into an address. It holds the point itself (title, address,
 * lat and lng, city and district), the country, the city code and the list of UXPoi found nearby.
 * It is a plain bean: coordinates start at 0 and every reference field starts at null.
 */
package belvivo.sdk.map.base.model;

import java.io.Serializable;
import java.util.List;

/**
 * The map SDK's regeocode address in the app's own form: country, city code and the nearby POIs.
 */
public class UXRegeocodeAddress implements Serializable {
    private String countryName;
    private String cityCode;
    /**
     * Null rather than empty until set. The list given to setPois is stored as it is, not copied.
     */
    private List<UXPoi> pois;

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public List<UXPoi> getPois() {
        return pois;
    }

    public void setPois(List<UXPoi> pois) {
        this.pois = pois;
    }

    // The resolved point itself: its name, address, city and district.
    private String title;
    private String address;
    /**
     * The point the address was resolved for, held as two doubles. A new object holds 0, 0.
     */
    private double lat;
    private double lng;
    private String cityName;
    /**
     * districtCode and districtName sit beside cityCode and cityName, and each is set on its own.
     */
    private String districtCode;
    private String districtName;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getDistrictCode() {
        return districtCode;
    }

    public void setDistrictCode(String districtCode) {
        this.districtCode = districtCode;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }
}
