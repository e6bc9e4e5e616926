/*
 * Holds one address as a flat bean: place and region fields, POI details with the parts of a large
 * POI, and search and recommendation markers, each read and written through a plain getter and
 * setter. Two static copy methods build new instances. One copies another AddressInfo field by
 * field. The other takes only the position, region, title, address and POI id from a map address.
 * Nothing here checks or derives a value, so each field means only what its callers put into it.
 */
package cn.belvivo.common.sqlDTO;

import belvivo.sdk.map.base.model.CaocaoAddressInfo;
import belvivo.sdk.map.base.model.CaocaoLatLng;

import java.io.Serializable;
import java.util.List;

/**
 * An address the passenger picks or the map resolves (start, stop or destination of a trip).
 * Serializable because it travels in intents and is stored as JSON.
 */
public class AddressInfo implements Serializable {

    /**
     * Latitude and longitude are in degrees. An instance made with the no-argument constructor
     * starts at 0 and 0 until they are set, so a zero pair can mean the position was never filled.
     */
    private double lat;
    private double lng;
    private String cityCode;
    private String cityName;
    private String adCode;
    private String adName;
    private String title;
    private String address;
    private String poiId;
    /** 1 common address (home/company), 2 and 4 other search sources, as SearchDataBuilder sets it. */
    private int type;
    private String typeCode;
    /**
     * 推荐上车点的点位编码（不是推荐点时为 null）
     */
    private String spotCode;
    /**
     * POI 类型描述
     */
    private String typeDes;
    /**
     * 所属商圈
     */
    private String businessArea;
    /**
     * 大型 POI 的中心点、入口和出口（没有时为 null）
     */
    private CaocaoLatLng center;
    private CaocaoLatLng enter;
    private CaocaoLatLng exit;
    /**
     * 推荐上车点所属的规则编号和路线指引标记（1 为路线指引点）
     */
    private String ruleId;
    /**
     * Starts at 0, so an address that was never given a flag is not marked 1.
     */
    private int routeFlag;
    /**
     * 大型 POI 的子 POI（航站楼、出入口等，最近的在前）；子 POI 的标题和它所属 POI 的 id
     */
    private List<AddressInfo> subPois;
    private String subPoiTitle;
    private String parentPoiId;

    /**
     * A detached copy, so later changes to the source do not reach the stored address; null stays
     * null.
     */
    public static AddressInfo copy(AddressInfo source) {
        // A null source gives null rather than an empty address, so callers must check the result.
        if (source == null) {
            return null;
        }
        // All 42 fields are copied by plain assignment. A field added to the class needs its own
        // line here, or copies made through this method leave it at its default.
        AddressInfo info = new AddressInfo();
        info.lat = source.lat;
        info.lng = source.lng;
        info.cityCode = source.cityCode;
        info.cityName = source.cityName;
        info.adCode = source.adCode;
        info.adName = source.adName;
        info.title = source.title;
        info.address = source.address;
        info.poiId = source.poiId;
        info.type = source.type;
        info.typeCode = source.typeCode;
        info.spotCode = source.spotCode;
        info.typeDes = source.typeDes;
        info.businessArea = source.businessArea;
        // The three points, like the subPois list below, are assigned by reference. The copy and
        // the source hold the same objects, so a change made inside a point or to the list shows
        // in both. A setter called on the copy replaces only the copy's field.
        info.center = source.center;
        info.enter = source.enter;
        info.exit = source.exit;
        info.ruleId = source.ruleId;
        info.routeFlag = source.routeFlag;
        info.subPois = source.subPois;
        // The text fields are Strings, which cannot change, so after the copy they are independent
        // in both objects.
        info.subPoiTitle = source.subPoiTitle;
        info.parentPoiId = source.parentPoiId;
        info.parentLat = source.parentLat;
        info.parentLng = source.parentLng;
        info.locationDistance = source.locationDistance;
        info.recommendType = source.recommendType;
        info.recommend = source.recommend;
        info.searchKeyword = source.searchKeyword;
        info.tag = source.tag;
        info.commonType = source.commonType;
        info.addressIconUrl = source.addressIconUrl;
        // hasCollected is a boxed Integer, so a null in the source is carried over as null.
        info.hasCollected = source.hasCollected;
        info.poiSource = source.poiSource;
        info.useRatio = source.useRatio;
        info.bpsTag = source.bpsTag;
        info.bpsType = source.bpsType;
        info.bpsId = source.bpsId;
        info.endAddressType = source.endAddressType;
        info.hottest = source.hottest;
        info.secondConfirmFlag = source.secondConfirmFlag;
        info.suggestOptimize = source.suggestOptimize;
        info.id = source.id;
        return info;
    }

    /**
     * The address of a map result or location fix; null stays null.
     */
    public static AddressInfo copy(CaocaoAddressInfo source) {
        // As above, null in gives null out.
        if (source == null) {
            return null;
        }
        // Only nine fields come from the map address, and the rest keep the defaults of a new
        // instance. So type is 0, the booleans are false, and the points, sub-POIs, hasCollected
        // and id are null. For example, copying a location fix gives an address with its
        // coordinates and title but with type 0, none of the 1, 2 or 4 set elsewhere.
        AddressInfo info = new AddressInfo();
        info.lat = source.getLat();
        info.lng = source.getLng();
        info.cityCode = source.getCityCode();
        info.cityName = source.getCityName();
        info.adCode = source.getAdCode();
        info.adName = source.getAdName();
        info.title = source.getTitle();
        info.address = source.getAddress();
        info.poiId = source.getPoiId();
        return info;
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

    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public String getSpotCode() {
        return spotCode;
    }

    public void setSpotCode(String spotCode) {
        this.spotCode = spotCode;
    }

    public String getTypeDes() {
        return typeDes;
    }

    public void setTypeDes(String typeDes) {
        this.typeDes = typeDes;
    }

    public String getBusinessArea() {
        return businessArea;
    }

    public void setBusinessArea(String businessArea) {
        this.businessArea = businessArea;
    }

    public CaocaoLatLng getCenter() {
        return center;
    }

    public void setCenter(CaocaoLatLng center) {
        this.center = center;
    }

    public CaocaoLatLng getEnter() {
        return enter;
    }

    public void setEnter(CaocaoLatLng enter) {
        this.enter = enter;
    }

    public CaocaoLatLng getExit() {
        return exit;
    }

    public void setExit(CaocaoLatLng exit) {
        this.exit = exit;
    }

    /**
     * Returns 0 for an address made with the no-argument constructor or copied from a map address.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getRuleId() {
        return ruleId;
    }

    public void setRuleId(String ruleId) {
        this.ruleId = ruleId;
    }

    public int getRouteFlag() {
        return routeFlag;
    }

    public void setRouteFlag(int routeFlag) {
        this.routeFlag = routeFlag;
    }

    /**
     * Returns the stored list itself, not a copy, and null when none was set. A caller that adds
     * to or clears it changes this address and any copy made from it.
     */
    public List<AddressInfo> getSubPois() {
        return subPois;
    }

    /**
     * Keeps the given list as it is, so later changes to the caller's list show here.
     */
    public void setSubPois(List<AddressInfo> subPois) {
        this.subPois = subPois;
    }

    public String getSubPoiTitle() {
        return subPoiTitle;
    }

    public void setSubPoiTitle(String subPoiTitle) {
        this.subPoiTitle = subPoiTitle;
    }

    public String getParentPoiId() {
        return parentPoiId;
    }

    public void setParentPoiId(String parentPoiId) {
        this.parentPoiId = parentPoiId;
    }

    // Search and recommendation details: parent point of a sub-POI, distance from here, recommendation, common-address category, collection state.
    private double parentLat;
    private double parentLng;
    private double locationDistance;
    private int recommendType;
    private boolean recommend;
    private String searchKeyword;
    private int tag;
    private int commonType;
    private String addressIconUrl;
    /**
     * Boxed, unlike the other numbers here, so besides a set value it can be null, as it is in a
     * new instance.
     */
    private Integer hasCollected;
    private int poiSource;
    private int useRatio;
    private int bpsTag;
    private int bpsType;
    private String bpsId;
    /** Which source of the address search listed it: "temp_recommend", "temp_map_search" or "temp_history". */
    private String endAddressType;

    /**
     * Leaves every number at 0, every boolean false and every object field null.
     */
    public AddressInfo() {
    }

    /** An address of the given type (1 common, 2 history, 4 searched). */
    public AddressInfo(int type) {
        // Sets only type, and every other field keeps its default.
        this.type = type;
    }

    public String getEndAddressType() {
        return endAddressType;
    }

    /**
     * No check keeps the value to one of the listed sources, so any string is stored.
     */
    public void setEndAddressType(String endAddressType) {
        this.endAddressType = endAddressType;
    }

    public double getParentLat() {
        return parentLat;
    }

    public void setParentLat(double parentLat) {
        this.parentLat = parentLat;
    }

    public double getParentLng() {
        return parentLng;
    }

    public void setParentLng(double parentLng) {
        this.parentLng = parentLng;
    }

    public double getLocationDistance() {
        return locationDistance;
    }

    public void setLocationDistance(double locationDistance) {
        this.locationDistance = locationDistance;
    }

    public int getRecommendType() {
        return recommendType;
    }

    public void setRecommendType(int recommendType) {
        this.recommendType = recommendType;
    }

    public boolean isRecommend() {
        return recommend;
    }

    public void setRecommend(boolean recommend) {
        this.recommend = recommend;
    }

    public String getSearchKeyword() {
        return searchKeyword;
    }

    public void setSearchKeyword(String searchKeyword) {
        this.searchKeyword = searchKeyword;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public int getCommonType() {
        return commonType;
    }

    public void setCommonType(int commonType) {
        this.commonType = commonType;
    }

    public String getAddressIconUrl() {
        return addressIconUrl;
    }

    public void setAddressIconUrl(String addressIconUrl) {
        this.addressIconUrl = addressIconUrl;
    }

    /**
     * Null when never set; unboxing the result straight into an int throws a NullPointerException,
     * so check it first.
     */
    public Integer getHasCollected() {
        return hasCollected;
    }

    public void setHasCollected(Integer hasCollected) {
        this.hasCollected = hasCollected;
    }

    public int getPoiSource() {
        return poiSource;
    }

    public void setPoiSource(int poiSource) {
        this.poiSource = poiSource;
    }

    public int getUseRatio() {
        return useRatio;
    }

    public void setUseRatio(int useRatio) {
        this.useRatio = useRatio;
    }

    public int getBpsTag() {
        return bpsTag;
    }

    public void setBpsTag(int bpsTag) {
        this.bpsTag = bpsTag;
    }

    public int getBpsType() {
        return bpsType;
    }

    public void setBpsType(int bpsType) {
        this.bpsType = bpsType;
    }

    public String getBpsId() {
        return bpsId;
    }

    public void setBpsId(String bpsId) {
        this.bpsId = bpsId;
    }

    /**
     * 子 POI 中使用率最高的一个（搜索页标出）；用户二次确认过的终点；经推荐优化的终点。叫车成功后随终点埋点上报
     */
    private boolean hottest;
    private boolean secondConfirmFlag;
    private boolean suggestOptimize;

    public boolean isHottest() {
        return hottest;
    }

    public void setHottest(boolean hottest) {
        this.hottest = hottest;
    }

    public boolean isSecondConfirmFlag() {
        return secondConfirmFlag;
    }

    public void setSecondConfirmFlag(boolean secondConfirmFlag) {
        this.secondConfirmFlag = secondConfirmFlag;
    }

    public boolean isSuggestOptimize() {
        return suggestOptimize;
    }

    public void setSuggestOptimize(boolean suggestOptimize) {
        this.suggestOptimize = suggestOptimize;
    }

    /** The address's record id (the rental's address keeps it). */
    private Long id;

    /**
     * Null for an address without a record, including one copied from a map address; unboxing it
     * into a long then throws.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
