/*
 * Plain holder for one location fix or place: coordinates, city and district codes and names, POI
 * title and address, and fix quality such as accuracy, bearing, speed, time and source type. Apart
 * from getters and setters its only logic is getLatLng, which wraps the two coordinate fields in a
 * new CaocaoLatLng. None of the fields is transient, so all of them, including the later blocks,
 * are part of the serialized form.
 */
package belvivo.sdk.map.base.model;

import java.io.Serializable;

/**
 * 地址信息：一次定位或一个地点的坐标、城市与地址描述。
 * Filled by the location and search adapters from the map SDK's results; a value the SDK did not
 * give stays null (or 0 for numbers).
 */
public class CaocaoAddressInfo implements Serializable {

    /**
     * Latitude and longitude are stored as two doubles rather than a CaocaoLatLng, so an info that
     * was never filled reads as 0, 0 instead of null.
     */
    private double lat;
    private double lng;
    /**
     * 城市编码
     */
    private String cityCode;
    /**
     * The city name is set apart from cityCode, and nothing here keeps the two in step.
     */
    private String cityName;
    /**
     * 区县编码（adcode）与区县名
     */
    private String adCode;
    private String adName;
    /**
     * 地点名（POI 名称）
     */
    private String title;
    /**
     * 详细地址
     */
    private String address;
    /**
     * Stays null until a setter runs, for example on a bare location fix.
     */
    private String poiId;
    /**
     * 定位精度，米
     */
    private float accuracy;
    /**
     * 方向角，度
     */
    private float bearing;
    /**
     * 速度，米/秒
     */
    private float speed;
    /**
     * 定位时间，毫秒时间戳
     */
    private long time;
    /**
     * 定位来源类型，由地图 SDK 给出
     */
    private int locationType;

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

    public String getPoiId() {
        return poiId;
    }

    public void setPoiId(String poiId) {
        this.poiId = poiId;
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

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getLocationType() {
        return locationType;
    }

    public void setLocationType(int locationType) {
        this.locationType = locationType;
    }

    /**
     * 坐标
     */
    public CaocaoLatLng getLatLng() {
        // Builds a new object on each call, so changing the returned coordinate does not change
        // lat and lng here. With neither field set, the result is (0, 0).
        return new CaocaoLatLng(lat, lng);
    }

    // The rest of the fix the rideshare keeps (RideshareUtils.toCaocaoAddressInfo, its map presenters).
    private double altitude;
    private String aoiName;
    private String countryName;
    /**
     * The direction field is kept apart from bearing. Both are plain floats, and neither is
     * derived from the other here.
     */
    private float direction;
    private String poiName;
    /**
     * Reads 0 both when no satellites were used and when nothing set the field.
     */
    private int satellites;
    private String provinceName;

    public double getAltitude() { return altitude; }
    public void setAltitude(double altitude) { this.altitude = altitude; }
    public String getAoiName() { return aoiName; }
    public void setAoiName(String aoiName) { this.aoiName = aoiName; }
    public String getCountryName() { return countryName; }
    public void setCountryName(String countryName) { this.countryName = countryName; }
    public float getDirection() { return direction; }
    public void setDirection(float direction) { this.direction = direction; }
    public String getPoiName() { return poiName; }
    public void setPoiName(String poiName) { this.poiName = poiName; }
    public int getSatellites() { return satellites; }
    public void setSatellites(int satellites) { this.satellites = satellites; }
    public String getProvinceName() { return provinceName; }
    public void setProvinceName(String provinceName) { this.provinceName = provinceName; }

    // The location source (gps, network ...) the rideshare trip recorder reports
    private String provider;

    /**
     * A free-form source name. It is null until set and is not tied to locationType.
     */
    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    /** The city the place was first looked up in (the rental's address keeps it). */
    private String originCityCode;
    /**
     * Pairs with originCityCode. Both stay null until set and are separate from cityCode and
     * cityName.
     */
    private String originCityName;

    public String getOriginCityCode() {
        return originCityCode;
    }

    public void setOriginCityCode(String originCityCode) {
        this.originCityCode = originCityCode;
    }

    public String getOriginCityName() {
        return originCityName;
    }

    public void setOriginCityName(String originCityName) {
        this.originCityName = originCityName;
    }
}
