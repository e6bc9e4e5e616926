/*
 * Carries a trip being published: the user type, an optional route id, tag data, start and end
 * times, seats, thanks fee, start and end locations, the last chosen coupon, a fee estimate and
 * the selected remarks. It is Serializable, so an instance and its nested objects can be passed as
 * one value. An instance starts empty or is built from a UsualTravelInfo, which copies that trip's
 * fields and creates location objects only for non-empty address text. Most setters return void,
 * but setEndTime returns this for chaining.
 */
package cn.belvivo.rideshare.trip.entity;

import android.text.TextUtils;

import cn.belvivo.rideshare.trip.usualtravel.UsualTravelInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 发布行程数据
 *
 */
public class RouteData implements Serializable {

    /**
     * A value of 2 marks a driver in isDriver; no other value is interpreted in this class.
     */
    private int userType;

    private String routeId;

    private String tagName;

    private String tagImg;

    /**
     * Both 1 and 2 make isTemplate true; the default 0 does not.
     */
    private int tagType;

    private boolean forceShowTime = false;

    private long startTime;
    /**
     * Each time is held twice, as a long and as a string; the two are set separately, and nothing
     * here keeps them in step.
     */
    private String startTime_HHMM;
    private long endTime;
    private String endTime_HHMM;
    private int seatCapacity;

    private int thanksFee;

    /**
     * 路线起始位置
     */
    private RouteLocation startAddress;

    /**
     * 路线结束位置
     */
    private RouteLocation endAddress;

    private long lastCouponId;

    private int lastCouponKind;

    private RouteFeeDetail routeFeeDetail;

    private List<RouteRemark> mSelectRemarks;

    public RouteLocation getEndAddress() {
        return endAddress;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getEndTime_HHMM() {
        return endTime_HHMM;
    }

    public long getLastCouponId() {
        return lastCouponId;
    }

    public int getLastCouponKind() {
        return lastCouponKind;
    }

    public RouteFeeDetail getRouteFeeDetail() {
        return routeFeeDetail;
    }

    public String getRouteId() {
        return routeId;
    }

    public int getSeatCapacity() {
        return seatCapacity;
    }

    public List<RouteRemark> getSelectRemarks() {
        return mSelectRemarks;
    }

    public RouteLocation getStartAddress() {
        return startAddress;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getStartTime_HHMM() {
        return startTime_HHMM;
    }

    public String getTagImg() {
        return tagImg;
    }

    public String getTagName() {
        // Never returns null: an unset tag name comes back as "", while the other getters return
        // null for unset references.
        return tagName == null ? "" : tagName;
    }

    public int getTagType() {
        return tagType;
    }

    public int getThanksFee() {
        return thanksFee;
    }

    public int getUserType() {
        return userType;
    }

    public boolean isDriver() {
        return 2 == userType;
    }

    public boolean isForceShowTime() {
        return forceShowTime;
    }

    public boolean isTemplate() {
        return getTagType() == 2 || getTagType() == 1;
    }

    public void setEndAddress(RouteLocation endAddress) {
        this.endAddress = endAddress;
    }

    /**
     * Returns this, so a caller can write new RouteData().setEndTime(t) and keep using the result.
     */
    public RouteData setEndTime(long endTime) {
        this.endTime = endTime;
        return this;
    }

    public void setEndTime_HHMM(String endTime_HHMM) {
        this.endTime_HHMM = endTime_HHMM;
    }

    public void setForceShowTime(boolean forceShowTime) {
        this.forceShowTime = forceShowTime;
    }

    public void setLastCouponId(long lastCouponId) {
        this.lastCouponId = lastCouponId;
    }

    public void setLastCouponKind(int lastCouponKind) {
        this.lastCouponKind = lastCouponKind;
    }

    public void setRouteFeeDetail(RouteFeeDetail routeFeeDetail) {
        this.routeFeeDetail = routeFeeDetail;
    }

    public void setRouteId(String routeId) {
        // TextUtils.equals handles null, so "0" becomes "" (no id), null stays null, and any other
        // value is stored as given.
        if (TextUtils.equals("0", routeId)) {
            this.routeId = "";
        } else {
            this.routeId = routeId;
        }
    }

    public void setSeatCapacity(int seatCapacity) {
        this.seatCapacity = seatCapacity;
    }

    public void setSelectRemarks(List<RouteRemark> selectRemarks) {
        mSelectRemarks = selectRemarks;
    }

    public void setStartAddress(RouteLocation startAddress) {
        this.startAddress = startAddress;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setStartTime_HHMM(String startTime_HHMM) {
        this.startTime_HHMM = startTime_HHMM;
    }

    public void setTagImg(String tagImg) {
        this.tagImg = tagImg;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public void setTagType(int tagType) {
        this.tagType = tagType;
    }

    public void setThanksFee(int thanksFee) {
        this.thanksFee = thanksFee;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public RouteData() {
    }

    /**
     * usualTravel must not be null. routeId is copied directly rather than through setRouteId, so
     * a "0" id stays "0". Only startTime_HHMM is filled, which leaves startTime and endTime at 0;
     * the user type, thanks fee, coupon, fee detail and remarks also keep their defaults.
     */
    public RouteData(UsualTravelInfo usualTravel) {
        this.routeId = usualTravel.getRouteId();
        this.tagName = usualTravel.getTagName();
        this.tagImg = usualTravel.getIconUrl();
        this.tagType = usualTravel.getTagType();
        this.startTime_HHMM = usualTravel.getStartTime();
        this.seatCapacity = usualTravel.getSeatCapacity();

        // Without start address text no RouteLocation is made and startAddress stays null, so the
        // coordinates and city are dropped too; callers must check getStartAddress for null.
        if (!TextUtils.isEmpty(usualTravel.getStartAddress())) {
            this.startAddress = new RouteLocation();
            this.startAddress.setLng(usualTravel.getStartLon());
            this.startAddress.setLat(usualTravel.getStartLat());
            this.startAddress.setTitle(usualTravel.getStartAddress());
            this.startAddress.setCityCode(usualTravel.getStartCityCode());
            this.startAddress.setCityName(usualTravel.getStartCityName());
        }

        if (!TextUtils.isEmpty(usualTravel.getEndAddress())) {
            this.endAddress = new RouteLocation();
            this.endAddress.setLng(usualTravel.getEndLon());
            this.endAddress.setLat(usualTravel.getEndLat());
            this.endAddress.setTitle(usualTravel.getEndAddress());
            this.endAddress.setCityCode(usualTravel.getEndCityCode());
            this.endAddress.setCityName(usualTravel.getEndCityName());
        }
    }
}
