/*
 * Holds one answer of the address search as plain fields with getters and setters and no logic.
 * The list of places and the list-wide extendInfo sit on the outer class; each Address carries its
 * own extendInfo, positions and distance. Unset primitive numbers read as 0; only hasCollected,
 * being boxed, can be null.
 */
package cn.belvivo.common.module.search.dto;

import java.util.List;

/**
 * The address search's answer: the places found and extra info (JSON) for the whole list.
 */
public class SearchAddressDTO {
    /**
     * List-wide extra info, kept as an unparsed string; each Address has a field of the same name
     * for itself.
     */
    private String extendInfo;
    /**
     * Null when the answer had no list; the getter returns the stored list itself, so a caller's
     * change to it changes this object.
     */
    private List<Address> addressInfoDetailList;

    public String getExtendInfo() {
        return extendInfo;
    }

    public void setExtendInfo(String extendInfo) {
        this.extendInfo = extendInfo;
    }

    public List<Address> getAddressInfoDetailList() {
        return addressInfoDetailList;
    }

    public void setAddressInfoDetailList(List<Address> addressInfoDetailList) {
        this.addressInfoDetailList = addressInfoDetailList;
    }

    /** One place found: the search service's id/tag/type, the place, its points, distance from here. */
    public static class Address {
        /**
         * id is a string while tag and type are plain ints with no checked range; unset ints read
         * as 0.
         */
        private String id;
        private int tag;
        private int type;
        /**
         * building and address are separate strings; nothing here joins them.
         */
        private String building;
        private String address;
        /**
         * cityCode/cityName and districtCode/district come as pairs; nothing here checks that a
         * code matches its name.
         */
        private String cityCode;
        private String cityName;
        private String districtCode;
        private String district;
        private String poiId;
        /**
         * The place itself; when unset, lat and lng are 0, 0.
         */
        private double lat;
        private double lng;
        /**
         * Only stored and returned; no rule in this class uses it.
         */
        private String spotCode;
        /**
         * Three more positions, each a latitude/longitude pair: entrance, exit and center. Unlike
         * RecommendPoint's …Lg/…Lt fields, these are spelled …Lat/…Lng.
         */
        private double entrLat;
        private double entrLng;
        private double exitLat;
        private double exitLng;
        private double centerLat;
        private double centerLng;
        /**
         * The place's type code and its text are separate strings; neither is derived from the
         * other here.
         */
        private String poiTypeCode;
        private String poiTypeDesc;
        private String poiBizArea;
        /**
         * Taken from the answer as it is, with no unit set here; an unset distance reads as 0.
         */
        private double distance;
        /**
         * Per-entry extra info, separate from the list-wide extendInfo on the outer class.
         */
        private String extendInfo;
        /**
         * Boxed, so an answer without it stays null, apart from any number it carries.
         */
        private Integer hasCollected;
        /**
         * Only stored; nothing in this class loads the address.
         */
        private String addressIconUrl;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getTag() {
            return tag;
        }

        public void setTag(int tag) {
            this.tag = tag;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getBuilding() {
            return building;
        }

        public void setBuilding(String building) {
            this.building = building;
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

        public String getDistrictCode() {
            return districtCode;
        }

        public void setDistrictCode(String districtCode) {
            this.districtCode = districtCode;
        }

        public String getDistrict() {
            return district;
        }

        public void setDistrict(String district) {
            this.district = district;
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

        public String getSpotCode() {
            return spotCode;
        }

        public void setSpotCode(String spotCode) {
            this.spotCode = spotCode;
        }

        public double getEntrLat() {
            return entrLat;
        }

        public void setEntrLat(double entrLat) {
            this.entrLat = entrLat;
        }

        public double getEntrLng() {
            return entrLng;
        }

        public void setEntrLng(double entrLng) {
            this.entrLng = entrLng;
        }

        public double getExitLat() {
            return exitLat;
        }

        public void setExitLat(double exitLat) {
            this.exitLat = exitLat;
        }

        public double getExitLng() {
            return exitLng;
        }

        public void setExitLng(double exitLng) {
            this.exitLng = exitLng;
        }

        public double getCenterLat() {
            return centerLat;
        }

        public void setCenterLat(double centerLat) {
            this.centerLat = centerLat;
        }

        public double getCenterLng() {
            return centerLng;
        }

        public void setCenterLng(double centerLng) {
            this.centerLng = centerLng;
        }

        public String getPoiTypeCode() {
            return poiTypeCode;
        }

        public void setPoiTypeCode(String poiTypeCode) {
            this.poiTypeCode = poiTypeCode;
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

        public double getDistance() {
            return distance;
        }

        public void setDistance(double distance) {
            this.distance = distance;
        }

        public String getExtendInfo() {
            return extendInfo;
        }

        public void setExtendInfo(String extendInfo) {
            this.extendInfo = extendInfo;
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
