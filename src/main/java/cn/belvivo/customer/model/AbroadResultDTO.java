package cn.belvivo.customer.model;

/**
 * Result of the reverse geocode for places abroad. abroadStatus 3 means the point lies in a served
 * city abroad; only then are city, cityCode and centerLngLat ("lng,lat") filled.
 */
public class AbroadResultDTO {
    private int abroadStatus;
    private String city;
    private String cityCode;
    private String centerLngLat;

    public int getAbroadStatus() {
        return abroadStatus;
    }

    public void setAbroadStatus(int abroadStatus) {
        this.abroadStatus = abroadStatus;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCenterLngLat() {
        return centerLngLat;
    }

    public void setCenterLngLat(String centerLngLat) {
        this.centerLngLat = centerLngLat;
    }
}
