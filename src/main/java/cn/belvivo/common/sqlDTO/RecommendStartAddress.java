/*
 * Plain bean of text fields with one getter and setter each and no logic. A new instance has every
 * field null, and nothing here ties one field to another.
 */
package cn.belvivo.common.sqlDTO;

/**
 * 推荐上车点：在推荐上车点页面选定的起点，连同其推荐区域，回传给 H5 页面。
 */
public class RecommendStartAddress {
    /**
     * 吸附规则 id
     */
    private String ruleId;
    /**
     * 推荐区域序号
     */
    private String recommendAreaIndex;
    /**
     * 推荐上车点的路线图片
     */
    private String recommendPic;
    /**
     * typeCode through poiId describe the chosen point itself, beside the rule, area index and
     * picture of its recommendation above.
     */
    private String typeCode;
    private String spotCode;
    private String title;
    private String address;
    /**
     * The coordinates are kept as strings, not numbers, so a reader must parse them and handle a
     * null or non-numeric value. Nothing here checks the format.
     */
    private String lat;
    private String lng;
    private String cityCode;
    private String cityName;
    private String adCode;
    private String adName;
    private String poiId;

    public String getRuleId() {
        return ruleId;
    }

    public void setRuleId(String ruleId) {
        this.ruleId = ruleId;
    }

    /**
     * The area index is a string too, so no numeric order or range is enforced here.
     */
    public String getRecommendAreaIndex() {
        return recommendAreaIndex;
    }

    public void setRecommendAreaIndex(String recommendAreaIndex) {
        this.recommendAreaIndex = recommendAreaIndex;
    }

    public String getRecommendPic() {
        return recommendPic;
    }

    public void setRecommendPic(String recommendPic) {
        this.recommendPic = recommendPic;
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

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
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

    public String getPoiId() {
        return poiId;
    }

    public void setPoiId(String poiId) {
        this.poiId = poiId;
    }
}
