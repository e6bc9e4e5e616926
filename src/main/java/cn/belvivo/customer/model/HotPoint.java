/*
 * Describes one recommended map point with address fields, a recommend type and flags for how its
 * label is drawn. Latitude and longitude have no setters; getLat and getLng parse them on each
 * call from a comma-separated "longitude,latitude" string and store the result in the lat and lng
 * fields. Fence recommendations read that string from coordinate, while the other two types read
 * it from location. Any other recommendType yields 0 for both.
 */
package cn.belvivo.customer.model;

import android.text.TextUtils;

import java.io.Serializable;

public class HotPoint implements Serializable {

    /**
     * These three recommendType values decide which string getLat and getLng parse.
     */
    public static final int FENCERECOMMEND = 1;
    public static final int LBSRECOMMEND = 2;
    public static final int PERSONALRECOMMEND = 3;

    private String adCode;
    private String address;
    private String city;
    private String cityCode;
    /**
     * Comma-separated "longitude,latitude" text, read only when recommendType is FENCERECOMMEND.
     */
    private String coordinate;
    private int distance;
    private String district;
    /**
     * Same "longitude,latitude" layout as coordinate, read when recommendType is LBSRECOMMEND or
     * PERSONALRECOMMEND.
     */
    private String location;
    private String name;
    private String order;
    private int recommendType;
    private long ruleId;
    private String typeCode;
    private String uId;
    private boolean isAdsorptionPoint;//是否是吸附点
    /**
     * Last parsed values. They keep what they held before when the source string is empty or fails
     * to parse, which is 0.0 until a parse succeeds.
     */
    private double lat;
    private double lng;
    private boolean showOnLeft;
    private int labelDirection;//label的方向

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

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public int getRecommendType() {
        return recommendType;
    }

    public void setRecommendType(int recommendType) {
        this.recommendType = recommendType;
    }

    public long getRuleId() {
        return ruleId;
    }

    public void setRuleId(long ruleId) {
        this.ruleId = ruleId;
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

    public boolean isAdsorptionPoint() {
        return isAdsorptionPoint;
    }

    public void setAdsorptionPoint(boolean adsorptionPoint) {
        isAdsorptionPoint = adsorptionPoint;
    }

    public double getLat() {
        // Example: coordinate "120.1,30.2" splits into ["120.1","30.2"], so index 1 yields a
        // latitude of 30.2.
        if (recommendType == FENCERECOMMEND) {
            if (!TextUtils.isEmpty(coordinate)) {
                String[] locationArray = coordinate.split(",");
                // A string with no comma throws ArrayIndexOutOfBoundsException and a non-numeric
                // part throws NumberFormatException. Both are caught here, so the earlier lat is
                // returned instead.
                try {
                    lat = Double.parseDouble(locationArray[1]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return lat;

        } else if (recommendType == LBSRECOMMEND || recommendType == PERSONALRECOMMEND) {
            if (!TextUtils.isEmpty(location)) {
                String[] locationArray = location.split(",");
                try {
                    lat = Double.parseDouble(locationArray[1]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return lat;
        }

        // Reached for any recommendType other than the three constants, including the default 0,
        // and leaves the cached lat untouched.
        return 0;
    }

    public double getLng() {
        // Mirrors getLat but reads index 0 of the same string, so "120.1,30.2" yields 120.1.
        if (recommendType == FENCERECOMMEND) {
            if (!TextUtils.isEmpty(coordinate)) {
                String[] locationArray = coordinate.split(",");
                try {
                    lng = Double.parseDouble(locationArray[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return lng;

        } else if (recommendType == LBSRECOMMEND || recommendType == PERSONALRECOMMEND) {
            if (!TextUtils.isEmpty(location)) {
                String[] locationArray = location.split(",");
                try {
                    lng = Double.parseDouble(locationArray[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return lng;
        }

        return 0;
    }

    public boolean isShowOnLeft() {
        return showOnLeft;
    }

    public void setShowOnLeft(boolean showOnLeft) {
        this.showOnLeft = showOnLeft;
    }

    public int getLabelDirection() {
        return labelDirection;
    }

    public void setLabelDirection(int labelDirection) {
        this.labelDirection = labelDirection;
    }
}
