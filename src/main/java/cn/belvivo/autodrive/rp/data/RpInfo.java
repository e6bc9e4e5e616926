/*
 * Serializable recommendation result holding counts, a recommendType meant to match one of the
 * three constants, and two optional payloads. fenceRecommendAboard holds fence points and
 * lbsRecommendAboard holds a plain point list, and both use Point objects. @Keep stops code
 * shrinking from removing or renaming the classes and members. Nothing here ties recommendType to
 * which payload is set: RecommendLoader sets PERSONAL_RECOMMEND with only lbsRecommendAboard
 * filled and the fence payload null.
 */
package cn.belvivo.autodrive.rp.data;

import androidx.annotation.Keep;

import cn.belvivo.autodrive.module.address.entity.StationAddressItem;

import java.io.Serializable;
import java.util.List;

/**
 * 推荐点信息
 */
@Keep
public class RpInfo implements Serializable {

    /**
     * 围栏点
     */
    public static final int FENCE_RECOMMEND = 1;

    /**
     * 动态推荐点
     */
    public static final int LBS_RECOMMEND = 2;

    /**
     * 个性化推荐点
     */
    public static final int PERSONAL_RECOMMEND = 3;

    /**
     * RecommendLoader sets this to the number of points returned, the same value it gives
     * indexCount.
     */
    private int carpoolCount; //拼车人数
    private int indexCount; //推荐出来的 RP 数量
    /**
     * Plain int; the setter accepts any value, not just 1 to 3.
     */
    private int recommendType; //推荐类型，1.围栏点；2.lbs推荐点；3.个性化推荐点

    //围栏点推荐
    private FenceRecommend fenceRecommendAboard;

    //lbs推荐点
    private LbsRecommend lbsRecommendAboard;

    public int getCarpoolCount() {
        return carpoolCount;
    }

    public FenceRecommend getFenceRecommendAboard() {
        return fenceRecommendAboard;
    }

    public int getIndexCount() {
        return indexCount;
    }

    public LbsRecommend getLbsRecommendAboard() {
        return lbsRecommendAboard;
    }

    public int getRecommendType() {
        return recommendType;
    }

    public void setCarpoolCount(int carpoolCount) {
        this.carpoolCount = carpoolCount;
    }

    /**
     * The payload setters store the given object itself, with no copy and no check, and either
     * payload may be null.
     */
    public void setFenceRecommendAboard(FenceRecommend fenceRecommendAboard) {
        this.fenceRecommendAboard = fenceRecommendAboard;
    }

    public void setIndexCount(int indexCount) {
        this.indexCount = indexCount;
    }

    public void setLbsRecommendAboard(LbsRecommend lbsRecommendAboard) {
        this.lbsRecommendAboard = lbsRecommendAboard;
    }

    public void setRecommendType(int recommendType) {
        this.recommendType = recommendType;
    }

    /**
     * 围栏点推荐
     */
    @Keep
    public static class FenceRecommend implements Serializable {
        private int adsorbent;
        /**
         * Kept as a single string; nothing in this class parses it.
         */
        private String fenceLngLats; //围栏坐标点集合
        /**
         * Uses the same Point type as the LBS spots, so both payloads share one point model.
         */
        private List<Point> poiRecommends;
        private long ruleId; //规则id
        private String ruleName; //当前触发的规则名称

        public int getAdsorbent() {
            return adsorbent;
        }

        public String getFenceLngLats() {
            return fenceLngLats;
        }

        public List<Point> getPoiRecommends() {
            return poiRecommends;
        }

        public long getRuleId() {
            return ruleId;
        }

        public String getRuleName() {
            return ruleName;
        }

        public void setAdsorbent(int adsorbent) {
            this.adsorbent = adsorbent;
        }

        public void setFenceLngLats(String fenceLngLats) {
            this.fenceLngLats = fenceLngLats;
        }

        public void setPoiRecommends(List<Point> poiRecommends) {
            this.poiRecommends = poiRecommends;
        }

        public void setRuleId(long ruleId) {
            this.ruleId = ruleId;
        }

        public void setRuleName(String ruleName) {
            this.ruleName = ruleName;
        }
    }

    /**
     * LBS推荐点
     */
    @Keep
    public static class LbsRecommend implements Serializable {

        /**
         * RecommendLoader fills this with one Point per StationAddressItem, in the order of the
         * response.
         */
        private List<Point> spots;

        public List<Point> getSpots() {
            return spots;
        }

        public void setSpots(List<Point> spots) {
            this.spots = spots;
        }
    }

    /**
     * RecommendLoader sets only name, distance, isAdsorptionPoint, location and rpNearbyStation on
     * a Point; the other fields keep null, 0 or false.
     */
    @Keep
    public static class Point implements Serializable {
        private String adCode; //区县编码
        private String address; //地址
        /**
         * RecommendLoader sets the boolean isAdsorptionPoint rather than this int, so it stays 0
         * on the points it builds.
         */
        private int adsorbent;
        private String city; //城市
        private String cityCode; //城市编码
        /**
         * A separate string from location; RecommendLoader fills only location and leaves this
         * null.
         */
        private String coordinate; //坐标
        /**
         * Whole units; RecommendLoader truncates the station distance into it.
         */
        private int distance; //距离
        private String district; //区县
        private String location; //“经度,纬度”
        private String name; //名称
        /**
         * Held as a string, so comparing it orders text, for example "10" before "9".
         */
        private String order; //排序字段
        private String poiCode; //编码
        private long ruleId; //规则id
        private String typeCode; //类型编码

        /**
         * The field keeps the is prefix, while its setter is named setAdsorptionPoint.
         */
        private boolean isAdsorptionPoint;

        /**
         * The StationAddressItem this point was built from, kept whole so callers can reach data
         * not copied into the flat fields.
         */
        private StationAddressItem rpNearbyStation;

        /**
         * Defaults to false until setShowOnLeft is called.
         */
        private boolean showOnLeft; //是否显示在左侧

        public String getAdCode() {
            return adCode;
        }

        public String getAddress() {
            return address;
        }

        public int getAdsorbent() {
            return adsorbent;
        }

        public String getCity() {
            return city;
        }

        public String getCityCode() {
            return cityCode;
        }

        public String getCoordinate() {
            return coordinate;
        }

        public int getDistance() {
            return distance;
        }

        public String getDistrict() {
            return district;
        }

        public String getLocation() {
            return location;
        }

        public String getName() {
            return name;
        }

        public String getOrder() {
            return order;
        }

        public String getPoiCode() {
            return poiCode;
        }

        public long getRuleId() {
            return ruleId;
        }

        public String getTypeCode() {
            return typeCode;
        }

        public boolean isAdsorptionPoint() {
            return isAdsorptionPoint;
        }

        public void setAdCode(String adCode) {
            this.adCode = adCode;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setAdsorbent(int adsorbent) {
            this.adsorbent = adsorbent;
        }

        /**
         * When RecommendLoader builds the point, the value comes from
         * StationAddressItem.isAdsorb().
         */
        public void setAdsorptionPoint(boolean adsorptionPoint) {
            isAdsorptionPoint = adsorptionPoint;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public void setCoordinate(String coordinate) {
            this.coordinate = coordinate;
        }

        public void setDistance(int distance) {
            this.distance = distance;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        /**
         * RecommendLoader writes this in "lng,lat" order; nothing here checks the format.
         */
        public void setLocation(String location) {
            this.location = location;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOrder(String order) {
            this.order = order;
        }

        public void setPoiCode(String poiCode) {
            this.poiCode = poiCode;
        }

        public void setRuleId(long ruleId) {
            this.ruleId = ruleId;
        }

        public void setTypeCode(String typeCode) {
            this.typeCode = typeCode;
        }

        public StationAddressItem getRpNearbyStation() {
            return rpNearbyStation;
        }

        /**
         * Stores the reference, so later changes to the item show through this point.
         */
        public void setRpNearbyStation(StationAddressItem rpNearbyStation) {
            this.rpNearbyStation = rpNearbyStation;
        }

        public boolean isShowOnLeft() {
            return showOnLeft;
        }

        public void setShowOnLeft(boolean showOnLeft) {
            this.showOnLeft = showOnLeft;
        }
    }

}
