/*
 * Bundles everything one page passes to the dispatch pages into a single Serializable object:
 * order ids and type, origin and source, passenger count and phone, skin and animation texts,
 * timing, flags and up to three stops as nested Address values. No method checks or derives
 * anything; every getter returns what its setter stored. The whole object goes through Java
 * serialization, so Address implements Serializable too. Any field added to either class has to be
 * serializable, or writing the object throws NotSerializableException.
 */
package cn.belvivo.common.travel.model;

import java.io.Serializable;

/**
 * What the confirm page hands to the dispatch pages (bundle key "dispatch_order_params"): the demand
 * and order numbers, the order type and the addresses of the trip.
 */
public class DispatchParams implements Serializable {

    /** 1 when the dispatch page is opened from the confirm page. */
    private int form;
    /**
     * Start, mid and end stops. A single mid field means at most one intermediate stop, and any of
     * the three is null until set.
     */
    private Address startAddress;
    private Address midAddress;
    private Address endAddress;
    /**
     * Demand and order numbers are kept as separate strings; nothing here requires either to be
     * set.
     */
    private String demandNo;
    private String orderNo;
    /**
     * Ints default to 0 and booleans to false, so an unset orderType, serviceType or origin cannot
     * be told apart from an explicit 0.
     */
    private int orderType;
    private boolean forOtherCall;
    private int serviceType;
    private String outOrderNo;
    private int origin;
    /** Name of the page that opened the dispatch page, e.g. "confirm". */
    private String source;
    /**
     * countPerson is a plain int with no bounds check, and 0 is also its unset value.
     */
    private int countPerson;
    private String whoTel;
    private String skinName;
    private String animationDoc;
    /**
     * Both timing values are stored as given, and the class converts neither, so
     * dispatchTimeSeconds and beginTime keep whatever units their setters received.
     */
    private long dispatchTimeSeconds;
    private long beginTime;
    private boolean togetherCall;
    /** Label bits of the order (e.g. the care-car label). */
    private int orderLabel;
    /** Whether the dispatch page shows the safety entry. */
    private boolean showSafeView;

    /**
     * An unset form reads 0, not the 1 that marks an opening from the confirm page.
     */
    public int getForm() {
        return form;
    }

    public void setForm(int form) {
        this.form = form;
    }

    public Address getStartAddress() {
        return startAddress;
    }

    public void setStartAddress(Address startAddress) {
        this.startAddress = startAddress;
    }

    public Address getMidAddress() {
        return midAddress;
    }

    public void setMidAddress(Address midAddress) {
        this.midAddress = midAddress;
    }

    public Address getEndAddress() {
        return endAddress;
    }

    public void setEndAddress(Address endAddress) {
        this.endAddress = endAddress;
    }

    public String getDemandNo() {
        return demandNo;
    }

    public void setDemandNo(String demandNo) {
        this.demandNo = demandNo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public boolean isForOtherCall() {
        return forOtherCall;
    }

    public void setForOtherCall(boolean forOtherCall) {
        this.forOtherCall = forOtherCall;
    }

    public int getServiceType() {
        return serviceType;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    public String getOutOrderNo() {
        return outOrderNo;
    }

    public void setOutOrderNo(String outOrderNo) {
        this.outOrderNo = outOrderNo;
    }

    public int getOrigin() {
        return origin;
    }

    public void setOrigin(int origin) {
        this.origin = origin;
    }

    /**
     * source is text, so it has to be compared with equals; it is null until set.
     */
    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public int getCountPerson() {
        return countPerson;
    }

    public void setCountPerson(int countPerson) {
        this.countPerson = countPerson;
    }

    public String getWhoTel() {
        return whoTel;
    }

    public void setWhoTel(String whoTel) {
        this.whoTel = whoTel;
    }

    public String getSkinName() {
        return skinName;
    }

    public void setSkinName(String skinName) {
        this.skinName = skinName;
    }

    public String getAnimationDoc() {
        return animationDoc;
    }

    public void setAnimationDoc(String animationDoc) {
        this.animationDoc = animationDoc;
    }

    public long getDispatchTimeSeconds() {
        return dispatchTimeSeconds;
    }

    public void setDispatchTimeSeconds(long dispatchTimeSeconds) {
        this.dispatchTimeSeconds = dispatchTimeSeconds;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public boolean isTogetherCall() {
        return togetherCall;
    }

    public void setTogetherCall(boolean togetherCall) {
        this.togetherCall = togetherCall;
    }

    public int getOrderLabel() {
        return orderLabel;
    }

    public void setOrderLabel(int orderLabel) {
        this.orderLabel = orderLabel;
    }

    public boolean isShowSafeView() {
        return showSafeView;
    }

    public void setShowSafeView(boolean showSafeView) {
        this.showSafeView = showSafeView;
    }

    /** One stop of the trip: where it is and its name. */
    public static class Address implements Serializable {
        /**
         * Each stop keeps a city code, coordinates and address text; lat and lng default to 0.0
         * when unset.
         */
        private String cityCode;
        private double lat;
        private double lng;
        private String address;

        public String getCityCode() {
            return cityCode;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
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

        // The robotaxi pages name the stop
        private String name;
        /**
         * name sits apart from address and is not derived from it, so a stop built without setName
         * returns null here even when address is set.
         */
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
    }
}
