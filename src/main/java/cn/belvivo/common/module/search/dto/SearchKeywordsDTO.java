/*
 * A mutable data holder with no logic of its own: every setter stores its argument as given, and
 * every getter returns it unchanged, with no checks, defaults or copies. The outer class carries
 * one place with its identity, display text, location points and type data. SubPoi repeats a
 * smaller set of the same fields for each part of that place, reached through the subPois list.
 * Fields that are never set keep Java's defaults: null for objects and 0 or 0.0 for primitives.
 */
package cn.belvivo.common.module.search.dto;

import java.util.List;

/**
 * One place as the search service answers it: a keyword result, or a saved (collected) address of
 * the customer as listed by uic/getCustomerCollectAddressList.
 * The common-address screen shows its title and address and deletes it by poiId.
 */
public class SearchKeywordsDTO {
    /**
     * Null until set; nothing here requires poiId, title or address to be present or to agree with
     * each other.
     */
    private String poiId;
    private String title;
    private String address;

    public String getPoiId() {
        return poiId;
    }

    public void setPoiId(String poiId) {
        this.poiId = poiId;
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

    // The rest of a keyword search result (bps search): place, coordinates, entrance/exit, sub-POIs.
    private String cityCode;
    private String cityName;
    private String adCode;
    private String adName;
    private String poiTypeCode;
    private String poiType;
    /**
     * Primitive ints default to 0, so a result whose tag or poiSource was never set reads as 0,
     * the same as one explicitly set to 0.
     */
    private int tag;
    private int poiSource;
    /**
     * Primitive doubles default to 0.0, so a place whose coordinates were never set reads as
     * latitude 0.0, longitude 0.0 rather than as missing.
     */
    private double lat;
    private double lng;
    /**
     * The entrance and exit points have the same 0.0 default, so a place with no entrance or exit
     * reports them at 0.0, 0.0 unless a caller checks for that.
     */
    private double entrLat;
    private double entrLng;
    private double exitLat;
    private double exitLng;
    private String businessArea;
    private String addressIconUrl;
    /**
     * Unlike the int fields, this is a boxed Integer, so it can be null; unboxing an unset value
     * into an int throws NullPointerException.
     */
    private Integer hasCollected;
    /**
     * Null until setSubPois is called; the list object passed in is kept itself, so later changes
     * the caller makes to it show through getSubPois.
     */
    private List<SubPoi> subPois;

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

    public String getPoiTypeCode() {
        return poiTypeCode;
    }

    public void setPoiTypeCode(String poiTypeCode) {
        this.poiTypeCode = poiTypeCode;
    }

    public String getPoiType() {
        return poiType;
    }

    public void setPoiType(String poiType) {
        this.poiType = poiType;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public int getPoiSource() {
        return poiSource;
    }

    public void setPoiSource(int poiSource) {
        this.poiSource = poiSource;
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

    public String getBusinessArea() {
        return businessArea;
    }

    public void setBusinessArea(String businessArea) {
        this.businessArea = businessArea;
    }

    public String getAddressIconUrl() {
        return addressIconUrl;
    }

    public void setAddressIconUrl(String addressIconUrl) {
        this.addressIconUrl = addressIconUrl;
    }

    public Integer getHasCollected() {
        return hasCollected;
    }

    public void setHasCollected(Integer hasCollected) {
        this.hasCollected = hasCollected;
    }

    public List<SubPoi> getSubPois() {
        return subPois;
    }

    /**
     * Takes the caller's list without copying it; passing null clears it.
     */
    public void setSubPois(List<SubPoi> subPois) {
        this.subPois = subPois;
    }

    /** A part of a searched place (a gate, a terminal, a building of a campus). */
    public static class SubPoi {
        /**
         * The nested class holds its own poiId, title, address and coordinates, separate from
         * those of the place that lists it.
         */
        private String poiId;
        private String poiTypeCode;
        private String title;
        private String subPoiTitle;
        private double lat;
        private double lng;
        private String address;
        /**
         * Distance is kept as text, so any comparison or sorting by distance needs it parsed
         * first.
         */
        private String distance;
        private String subtype;
        /**
         * Defaults to 0 when never set, the same as an explicit 0.
         */
        private int useRatio;

        public String getPoiId() {
            return poiId;
        }

        public void setPoiId(String poiId) {
            this.poiId = poiId;
        }

        public String getPoiTypeCode() {
            return poiTypeCode;
        }

        public void setPoiTypeCode(String poiTypeCode) {
            this.poiTypeCode = poiTypeCode;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSubPoiTitle() {
            return subPoiTitle;
        }

        public void setSubPoiTitle(String subPoiTitle) {
            this.subPoiTitle = subPoiTitle;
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

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public String getSubtype() {
            return subtype;
        }

        public void setSubtype(String subtype) {
            this.subtype = subtype;
        }

        public int getUseRatio() {
            return useRatio;
        }

        public void setUseRatio(int useRatio) {
            this.useRatio = useRatio;
        }
    }
}
