/*
 * A data holder for one of the user's usual routes as a list row: both ends with address, city and
 * coordinates, plus a route id, a seat count, a start time kept as text, a tag and icon, a view
 * type, and flags for matched passengers and for set. isTemplate is the one derived value and is
 * computed from tagType on each call. Every other member only reads or writes its field.
 */
package cn.belvivo.rideshare.trip.usualtravel;

import androidx.annotation.Keep;

/**
 * A common route of the user.
 */
@Keep
public class UsualTravelInfo {
    private String endAddress;
    private String endCityCode;
    private String endCityName;
    /**
     * Coordinates are doubles here and default to 0.0 when unset, unlike RouteInfo's string
     * coordinates, so a missing position reads as 0,0 rather than null.
     */
    private double endLat;
    private double endLon;
    private String iconUrl;
    private String routeId;
    private int seatCapacity;
    private String startAddress;
    private String startCityCode;
    private String startCityName;
    private double startLat;
    private double startLon;
    /**
     * The start time is text rather than a timestamp, so it is kept exactly as it arrives; compare
     * RouteInfo's long startTime.
     */
    private String startTime;
    private String tagName;
    /**
     * isTemplate reads this value: 1 and 2 count as templates, and any other value, including the
     * default 0, does not.
     */
    private int tagType;
    /**
     * Has no meaning inside this class; it holds whatever a caller sets and is 0 by default.
     */
    private int viewType;
    private boolean hasMatchPassengers;
    /**
     * A boolean field named set, read through isSet and written through setSet, following the
     * usual is-prefix naming for boolean getters.
     */
    private boolean set;
    /** The server's text of how many passengers match this route (none when no count is shown). */
    private String matchPsgNumScheme;

    public String getEndAddress() {
        return endAddress;
    }

    public String getEndCityCode() {
        return endCityCode;
    }

    public String getEndCityName() {
        return endCityName;
    }

    public double getEndLat() {
        return endLat;
    }

    public double getEndLon() {
        return endLon;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getRouteId() {
        return routeId;
    }

    public int getSeatCapacity() {
        return seatCapacity;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public String getStartCityCode() {
        return startCityCode;
    }

    public String getStartCityName() {
        return startCityName;
    }

    public double getStartLat() {
        return startLat;
    }

    public double getStartLon() {
        return startLon;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getTagName() {
        return tagName;
    }

    public int getTagType() {
        return tagType;
    }

    /** A work (tag type 1) or home (2) route is a template, as RouteData.isTemplate counts it. */
    public boolean isTemplate() {
        // Worked cases: tagType 1 or 2 gives true; 0 (never set) or 3 gives false. Since nothing
        // is cached, a later setTagType changes the answer at once.
        return tagType == 1 || tagType == 2;
    }

    public int getViewType() {
        return viewType;
    }

    /**
     * This getter uses neither the is- nor the get- prefix, so code that finds properties by that
     * naming pattern will not see matched passengers as a readable property.
     */
    public boolean hasMatchPassengers() {
        return hasMatchPassengers;
    }

    public String getMatchPsgNumScheme() {
        return matchPsgNumScheme;
    }

    public boolean isSet() {
        return set;
    }

    /**
     * Changing tagType also changes what isTemplate returns, because that value is derived from
     * it.
     */
    public void setTagType(int tagType) {
        this.tagType = tagType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    // The setters the answer's parser fills the route through

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    public void setEndCityCode(String endCityCode) {
        this.endCityCode = endCityCode;
    }

    public void setEndCityName(String endCityName) {
        this.endCityName = endCityName;
    }

    public void setEndLat(double endLat) {
        this.endLat = endLat;
    }

    public void setEndLon(double endLon) {
        this.endLon = endLon;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setRouteId(String routeId) {
        this.routeId = routeId;
    }

    public void setSeatCapacity(int seatCapacity) {
        this.seatCapacity = seatCapacity;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public void setStartCityCode(String startCityCode) {
        this.startCityCode = startCityCode;
    }

    public void setStartCityName(String startCityName) {
        this.startCityName = startCityName;
    }

    public void setStartLat(double startLat) {
        this.startLat = startLat;
    }

    public void setStartLon(double startLon) {
        this.startLon = startLon;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public void setHasMatchPassengers(boolean hasMatchPassengers) {
        this.hasMatchPassengers = hasMatchPassengers;
    }

    public void setSet(boolean set) {
        this.set = set;
    }

    public void setMatchPsgNumScheme(String matchPsgNumScheme) {
        this.matchPsgNumScheme = matchPsgNumScheme;
    }
}
