/*
 * Holds one answer of the recommend-points call as plain fields with getters and setters and no
 * logic; callers read and convert the values themselves. Primitive numbers left unset read as 0,
 * while hasCollected, the one boxed field, stays null.
 */
package cn.belvivo.common.module.search.dto;

/**
 * The recommended pick-up points near a place (search's recommend-points call).
 */
public class RecommendPointsDTO {
    /**
     * Null until set; the getter returns the array itself, so a caller's change to an element
     * shows here too.
     */
    private RecommendPoint[] recommendAddressDTOS;

    public RecommendPoint[] getRecommendAddressDTOS() {
        return recommendAddressDTOS;
    }

    public void setRecommendAddressDTOS(RecommendPoint[] recommendAddressDTOS) {
        this.recommendAddressDTOS = recommendAddressDTOS;
    }

    /** One recommended point: where it is, its entrance/exit/center, why it is recommended. */
    public static class RecommendPoint {
        /**
         * Kept as a plain string, like every id and code here; nothing in this class checks or
         * parses it.
         */
        private String ruleId;
        private String poiId;
        /**
         * The point itself; with no value set, lat and lng are both 0, which callers cannot tell
         * apart from a real 0.
         */
        private double lat;
        private double lng;
        private String name;
        private String address;
        /**
         * cityCode, cityName, adCode and districtName are separate fields; nothing here keeps them
         * consistent with each other.
         */
        private String cityCode;
        private String cityName;
        private String adCode;
        private String districtName;
        private String typeCode;
        private String poiTypeDesc;
        private String poiBizArea;
        /**
         * routeFlag and recommendType are plain ints with no checked range; unset they read as 0.
         */
        private int routeFlag;
        /**
         * Three more positions, each a longitude/latitude pair named …Lg/…Lt: center, entrance and
         * exit. Like lat/lng, an unset pair reads as 0, 0.
         */
        private double centerLg;
        private double centerLt;
        private double entrLg;
        private double entrLt;
        private double exitLg;
        private double exitLt;
        private int recommendType;
        /**
         * Boxed, so three states can be told apart: null when the answer had no value, otherwise
         * the number it carried.
         */
        private Integer hasCollected;
        /**
         * Only stored; nothing in this class loads or checks the address.
         */
        private String addressIconUrl;

        public String getRuleId() {
            return ruleId;
        }

        public void setRuleId(String ruleId) {
            this.ruleId = ruleId;
        }

        public String getPoiId() {
            return poiId;
        }

        public void setPoiId(String poiId) {
            this.poiId = poiId;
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

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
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

        public String getDistrictName() {
            return districtName;
        }

        public void setDistrictName(String districtName) {
            this.districtName = districtName;
        }

        public String getTypeCode() {
            return typeCode;
        }

        public void setTypeCode(String typeCode) {
            this.typeCode = typeCode;
        }

        public String getPoiTypeDesc() {
            return poiTypeDesc;
        }

        public void setPoiTypeDesc(String poiTypeDesc) {
            this.poiTypeDesc = poiTypeDesc;
        }

        public String getPoiBizArea() {
            return poiBizArea;
        }

        public void setPoiBizArea(String poiBizArea) {
            this.poiBizArea = poiBizArea;
        }

        public int getRouteFlag() {
            return routeFlag;
        }

        public void setRouteFlag(int routeFlag) {
            this.routeFlag = routeFlag;
        }

        public double getCenterLg() {
            return centerLg;
        }

        public void setCenterLg(double centerLg) {
            this.centerLg = centerLg;
        }

        public double getCenterLt() {
            return centerLt;
        }

        public void setCenterLt(double centerLt) {
            this.centerLt = centerLt;
        }

        public double getEntrLg() {
            return entrLg;
        }

        public void setEntrLg(double entrLg) {
            this.entrLg = entrLg;
        }

        public double getEntrLt() {
            return entrLt;
        }

        public void setEntrLt(double entrLt) {
            this.entrLt = entrLt;
        }

        public double getExitLg() {
            return exitLg;
        }

        public void setExitLg(double exitLg) {
            this.exitLg = exitLg;
        }

        public double getExitLt() {
            return exitLt;
        }

        public void setExitLt(double exitLt) {
            this.exitLt = exitLt;
        }

        public int getRecommendType() {
            return recommendType;
        }

        public void setRecommendType(int recommendType) {
            this.recommendType = recommendType;
        }

        public Integer getHasCollected() {
            return hasCollected;
        }

        public void setHasCollected(Integer hasCollected) {
            this.hasCollected = hasCollected;
        }

        public String getAddressIconUrl() {
            return addressIconUrl;
        }

        public void setAddressIconUrl(String addressIconUrl) {
            this.addressIconUrl = addressIconUrl;
        }
    }
}
