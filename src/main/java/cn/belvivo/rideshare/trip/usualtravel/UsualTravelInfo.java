package cn.belvivo.rideshare.trip.usualtravel;

import androidx.annotation.Keep;

/**
 * A common route of the user. Members are added as the pages that read them come into the build.
 */
@Keep
public class UsualTravelInfo {
    private String endAddress;
    private String endCityCode;
    private String endCityName;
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
    private String startTime;
    private String tagName;
    private int tagType;
    private int viewType;
    private boolean hasMatchPassengers;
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
        return tagType == 1 || tagType == 2;
    }

    public int getViewType() {
        return viewType;
    }

    public boolean hasMatchPassengers() {
        return hasMatchPassengers;
    }

    public String getMatchPsgNumScheme() {
        return matchPsgNumScheme;
    }

    public boolean isSet() {
        return set;
    }

    public void setTagType(int tagType) {
        this.tagType = tagType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
