/*
 * Holds one recommended point: address and region fields, a rule id, a distance, a display-side
 * flag and a recommend type. Latitude and longitude have no setters; getLat and getLng parse them
 * on each call from either the coordinate or the location string, picking the source by
 * recommendType. Set recommendType and the matching string before reading the coordinates, because
 * a fresh object has type 0 and reads 0.0.
 */
package cn.belvivo.vip.DTO;

import android.text.TextUtils;

public class HotPoint {
    private String adCode;
    private String address;
    private String city;
    private String cityCode;
    private String coordinate;  //经纬度
    private String district;
    private String order;
    private String typeCode;
    private String uId;
    private String name;
    private int distance;
    private long ruleId;
    private String location;

    private boolean showOnLeft;

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }


    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    /**
     * Cache of the last parsed values; if the chosen source string is null or empty, the getters
     * return whatever was parsed earlier, or 0.0 if nothing was.
     */
    private double lng;
    private double lat;

    /**
     * Takes the part after the comma as latitude, so "116.40,39.90" gives 39.90. A string without
     * a comma or with non-numeric text throws instead of returning.
     */
    public double getLat() {
        switch (recommendType){
            case FENCERECOMMEND:
                if (!TextUtils.isEmpty(coordinate)){
                    lat=Double.parseDouble(coordinate.split(",")[1]);
                }
                break;
            case  LBSRECOMMEND:
                if (!TextUtils.isEmpty(location)){
                    lat=Double.parseDouble(location.split(",")[1]);
                }
                break;
            default:
                // Any type other than the two constants, including the default 0, returns 0.0
                // without touching the cached lat.
                return 0.0;
        }
        return lat;
    }

    /**
     * Takes the part before the comma as longitude, so "116.40,39.90" gives 116.40, from the same
     * string getLat reads.
     */
    public double getLng() {
        switch (recommendType){
            case FENCERECOMMEND:
                if (!TextUtils.isEmpty(coordinate)){
                    lng=Double.parseDouble(coordinate.split(",")[0]);
                }
                break;
            case  LBSRECOMMEND:
                if (!TextUtils.isEmpty(location)){
                    lng=Double.parseDouble(location.split(",")[0]);
                }
                break;
            default:
                // Unknown types return 0.0 and leave the cached lng unchanged.
                return 0.0;
        }
        return lng;
    }

    /**
     * 推荐点类型
     * 1 围栏推荐
     * 2 LBS推荐
     */
    private int recommendType;
    /**
     * Type 1 reads the coordinate field and type 2 reads the location field; no other value is
     * parsed.
     */
    public static final int FENCERECOMMEND=1;
    public static final int LBSRECOMMEND=2;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isShowOnLeft() {
        return showOnLeft;
    }

    public void setShowOnLeft(boolean showOnLeft) {
        this.showOnLeft = showOnLeft;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    public String getCoordinate() {
        return coordinate;
    }

    public void setCoordinate(String coordinate) {
        this.coordinate = coordinate;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public String getuId() {
        return uId;
    }

    public void setuId(String uId) {
        this.uId = uId;
    }

    public long getRuleId() {
        return ruleId;
    }

    public void setRuleId(long ruleId) {
        this.ruleId = ruleId;
    }

    public int getRecommendType() {
        return recommendType;
    }

    public void setRecommendType(int recommendType) {
        this.recommendType = recommendType;
    }
}
