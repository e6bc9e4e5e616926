package belvivo.sdk.oil.handler.params;

/**
 * Reply data of "nativeOilGetLocation": the user's position as latitude and longitude text.
 */
public class OilGetLocationResponseParams {
    private String latitude;
    private String longitude;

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
}
