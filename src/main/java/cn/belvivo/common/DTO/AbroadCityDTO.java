/*
 * Holds one overseas city as a plain bean. It stores a code, a name, the pinyin with its initials
 * and coordinates, each set and read through a getter and setter that do no checks.
 */
package cn.belvivo.common.DTO;

/**
 * An overseas city of a country entry (open-city/queryAllAbroadCity).
 */
public class AbroadCityDTO {

    /**
     * Null until set; nothing here checks that a code is present or unique.
     */
    private String cityCode;
    private String cityName;
    private String pinyin;
    /** Initials of the pinyin. */
    private String acronyms;
    /**
     * Latitude and longitude are kept as strings, unlike CityDTO's doubles, so a reader must parse
     * them before doing any math with them.
     */
    private String latitude;
    private String longitude;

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

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getAcronyms() {
        return acronyms;
    }

    public void setAcronyms(String acronyms) {
        this.acronyms = acronyms;
    }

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
