/*
 * Holds one open city as a plain bean. It stores a code, a name, adCode, the coordinates and the
 * pinyin, each read and written through a getter and setter with no logic.
 */
package cn.belvivo.common.DTO;

/**
 * An open city as the city list endpoint sends it (bps/queryAllCityAndHotCitys).
 */
public class CityDTO {

    private String cityCode;
    private String cityName;
    /**
     * A second code beside cityCode; the two are stored independently and nothing here keeps them
     * in step.
     */
    private String adCode;
    /**
     * Coordinates are doubles that stay 0.0 when never set, so a city at 0,0 cannot be told apart
     * from one that has no coordinates.
     */
    private double lat;
    private double lng;
    private String pinyin;
    /** Initials of the pinyin, e.g. "bj". */
    private String shortPinyin;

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

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getShortPinyin() {
        return shortPinyin;
    }

    public void setShortPinyin(String shortPinyin) {
        this.shortPinyin = shortPinyin;
    }
}
