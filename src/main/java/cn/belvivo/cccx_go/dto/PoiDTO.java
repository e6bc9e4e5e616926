package cn.belvivo.cccx_go.dto;

/**
 * A place sent with a publish: where the content is (the place chosen) or where the user is.
 * Coordinates travel as text; an unset place sends empty values.
 */
public class PoiDTO {

    private String latitude = "";
    private String longitude = "";
    private String locationName = "";
    private String locationAddress = "";
    private String poiId = "";

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public String getLocationAddress() {
        return locationAddress;
    }

    public void setLocationAddress(String locationAddress) {
        this.locationAddress = locationAddress;
    }

    public String getPoiId() {
        return poiId;
    }

    public void setPoiId(String poiId) {
        this.poiId = poiId;
    }
}
