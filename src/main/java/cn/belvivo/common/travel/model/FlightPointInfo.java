/*
 * Models a set of recommended points identified by a ruleId and an areaIndex, kept in two lists of
 * Point. Each Point holds names, codes, location strings, display hints, sort values and an
 * optional CoverImage. Every member is plain storage with no computation, so lists, arrays and
 * nested objects are handed out by reference and may be null. FlightPointInfo, Point and
 * CoverImage all implement Serializable, which Java serialization requires of every object
 * reachable from a serialized instance. The List implementations placed in the two fields must be
 * serializable as well.
 */
package cn.belvivo.common.travel.model;

import java.io.Serializable;
import java.util.List;

public class FlightPointInfo implements Serializable {
    private long ruleId;

    private String areaIndex;

    /**
     * poiRecommendList and poiRecommends share an element type but are separate fields. Nothing in
     * this class copies or merges one into the other, so a caller reading only one will not see
     * points stored in the other.
     */
    private List<Point> poiRecommendList;

    private List<Point> poiRecommends;

    /**
     * Static nested, so a Point can be built and serialized without any FlightPointInfo instance.
     */
    public static class Point implements Serializable{
        private String name;

        private String commonlyUsedType;

        private String firstRouteImage;

        private String poiCode;

        private String cityCode;

        private String address;

        /**
         * Its accessors are getuId and setuId, keeping the field's lowercase u after the get/set
         * prefix.
         */
        private String uId;

        /**
         * coordinate and location are both free-form Strings; nothing here parses them or keeps
         * them consistent with each other.
         */
        private String coordinate;

        /**
         * Null until set. Because CoverImage is Serializable, a Point holding one still
         * serializes.
         */
        private CoverImage coverImage;

        private boolean showOnLeft;

        /**
         * The accessors are isAdsorptionPoint() and setAdsorptionPoint(boolean); the setter drops
         * the is prefix, so accessor-based mapping uses adsorptionPoint as the property name.
         */
        private boolean isAdsorptionPoint;

        private String adsorbCardContent;

        private String adsorbCardColor;

        //吸附距离
        private int adsorbent;

        private String showText;

        private String source;

        /**
         * sortIndex is an int and order a String; neither is derived from the other here.
         */
        private int sortIndex;

        /**
         * routeFlag, pointType and spotType are bare ints with no constants defined here, so any
         * int is stored as given.
         */
        private int routeFlag;

        private int pointType;

        private int spotType;

        private String spotIcon;

        /**
         * Starts at 0, which cannot be told apart from a real zero distance.
         */
        private int distance;

        private String typeCode;

        /**
         * getImages returns this same array, so writing an element through the result changes the
         * Point.
         */
        private String[] images;

        //排序
        private String order;

        private String city;

        private String district;

        private String adCode;

        private String location;

        public void setName(String name) {
            this.name = name;
        }

        public void setCommonlyUsedType(String commonlyUsedType) {
            this.commonlyUsedType = commonlyUsedType;
        }

        public void setFirstRouteImage(String firstRouteImage) {
            this.firstRouteImage = firstRouteImage;
        }

        public void setPoiCode(String poiCode) {
            this.poiCode = poiCode;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setuId(String uId) {
            this.uId = uId;
        }

        public void setCoordinate(String coordinate) {
            this.coordinate = coordinate;
        }

        public void setCoverImage(CoverImage coverImage) {
            this.coverImage = coverImage;
        }

        public void setShowOnLeft(boolean showOnLeft) {
            this.showOnLeft = showOnLeft;
        }

        public void setAdsorptionPoint(boolean adsorptionPoint) {
            isAdsorptionPoint = adsorptionPoint;
        }

        public void setAdsorbCardContent(String adsorbCardContent) {
            this.adsorbCardContent = adsorbCardContent;
        }

        public void setAdsorbCardColor(String adsorbCardColor) {
            this.adsorbCardColor = adsorbCardColor;
        }

        public void setAdsorbent(int adsorbent) {
            this.adsorbent = adsorbent;
        }

        public void setShowText(String showText) {
            this.showText = showText;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public void setSortIndex(int sortIndex) {
            this.sortIndex = sortIndex;
        }

        public void setRouteFlag(int routeFlag) {
            this.routeFlag = routeFlag;
        }

        public void setPointType(int pointType) {
            this.pointType = pointType;
        }

        public void setSpotType(int spotType) {
            this.spotType = spotType;
        }

        public void setSpotIcon(String spotIcon) {
            this.spotIcon = spotIcon;
        }

        public void setDistance(int distance) {
            this.distance = distance;
        }

        public void setTypeCode(String typeCode) {
            this.typeCode = typeCode;
        }

        /**
         * Stores the caller's array itself, so later edits the caller makes to that array change
         * this Point's images.
         */
        public void setImages(String[] images) {
            this.images = images;
        }

        public String getName() {
            return name;
        }

        public String getCommonlyUsedType() {
            return commonlyUsedType;
        }

        public String getFirstRouteImage() {
            return firstRouteImage;
        }

        public String getPoiCode() {
            return poiCode;
        }

        public String getCityCode() {
            return cityCode;
        }

        public String getAddress() {
            return address;
        }

        public String getuId() {
            return uId;
        }

        public String getCoordinate() {
            return coordinate;
        }

        public CoverImage getCoverImage() {
            return coverImage;
        }

        public boolean isShowOnLeft() {
            return showOnLeft;
        }

        public boolean isAdsorptionPoint() {
            return isAdsorptionPoint;
        }

        public String getAdsorbCardContent() {
            return adsorbCardContent;
        }

        public String getAdsorbCardColor() {
            return adsorbCardColor;
        }

        public int getAdsorbent() {
            return adsorbent;
        }

        public String getShowText() {
            return showText;
        }

        public String getSource() {
            return source;
        }

        public int getSortIndex() {
            return sortIndex;
        }

        public int getRouteFlag() {
            return routeFlag;
        }

        public int getPointType() {
            return pointType;
        }

        public int getSpotType() {
            return spotType;
        }

        public String getSpotIcon() {
            return spotIcon;
        }

        public int getDistance() {
            return distance;
        }

        public String getTypeCode() {
            return typeCode;
        }

        public String[] getImages() {
            return images;
        }

        public void setOrder(String order) {
            this.order = order;
        }

        public String getOrder() {
            return order;
        }

        public String getAdCode() {
            return adCode;
        }

        public String getCity() {
            return city;
        }

        public String getDistrict() {
            return district;
        }

        public void setAdCode(String adCode) {
            this.adCode = adCode;
        }

        public void setCity(String city) {
            this.city = city;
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
    }

    /**
     * Wraps a single url String. It must stay Serializable because Point, which is Serializable,
     * holds one in a non-transient field.
     */
    public static class CoverImage implements Serializable{
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    public long getRuleId() {
        return ruleId;
    }

    public void setRuleId(long ruleId) {
        this.ruleId = ruleId;
    }

    public String getAreaIndex() {
        return areaIndex;
    }

    public void setAreaIndex(String areaIndex) {
        this.areaIndex = areaIndex;
    }

    public List<Point> getPoiRecommendList() {
        return poiRecommendList;
    }

    /**
     * Keeps the caller's list reference, so later changes by the caller show through
     * getPoiRecommendList.
     */
    public void setPoiRecommendList(List<Point> poiRecommendList) {
        this.poiRecommendList = poiRecommendList;
    }

    public List<Point> getPoiRecommends() {
        return poiRecommends;
    }

    public void setPoiRecommends(List<Point> poiRecommends) {
        this.poiRecommends = poiRecommends;
    }
}
