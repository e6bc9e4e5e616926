package cn.belvivo.common.module.cityselect;

import cn.belvivo.common.DTO.CityDTO;

import java.io.Serializable;

/**
 * A city of the city picker: code, name and centre, with the pinyin used for the letter index.
 */
public class CityModel implements Serializable, Lettered, Comparable<CityModel>, Cloneable {

    private String cityCode;
    private String cityName;
    private String adCode;
    private double lat;
    private double lng;
    private String pinyin;
    private String shortPinyin;
    private String letter;
    /**
     * Set when this city comes from the first successful location fix of the app, not from the
     * user's choice.
     */
    private boolean firstLocationSuccess;

    public boolean isFirstLocationSuccess() {
        return firstLocationSuccess;
    }

    public void setFirstLocationSuccess(boolean firstLocationSuccess) {
        this.firstLocationSuccess = firstLocationSuccess;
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

    @Override
    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    /**
     * A city of the server's list; its index letter is the upper-cased first letter of the pinyin
     * ("Hangzhou" goes under "H"), "#" when there is no pinyin.
     */
    public static CityModel processCityDto(CityDTO dto) {
        CityModel model = new CityModel();
        model.setCityCode(dto.getCityCode());
        model.setCityName(dto.getCityName());
        model.setAdCode(dto.getAdCode());
        model.setLat(dto.getLat());
        model.setLng(dto.getLng());
        model.setPinyin(dto.getPinyin());
        model.setShortPinyin(dto.getShortPinyin());
        String pinyin = dto.getPinyin();
        model.setLetter(pinyin == null || pinyin.isEmpty() ? "#" : pinyin.substring(0, 1).toUpperCase());
        return model;
    }

    /**
     * A shallow copy, so a list can change its copy's letter or name without touching the original.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Orders by index letter, then by pinyin (ignoring case); missing values sort first.
     */
    @Override
    public int compareTo(CityModel other) {
        int byLetter = compareText(letter, other.letter);
        return byLetter != 0 ? byLetter : compareText(pinyin, other.pinyin);
    }

    private static int compareText(String a, String b) {
        if (a == null) {
            return b == null ? 0 : -1;
        }
        return b == null ? 1 : a.compareToIgnoreCase(b);
    }
}
