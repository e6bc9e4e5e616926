/*
 * Holds the route a match list was computed for, plus the fields a route header reads: start time
 * and time range text, addresses, fees, share flag, seat capacity, free seats, start city code,
 * relative flag and a count of people sharing. The derived methods turn the integer flags into
 * booleans, and they build display text from string resources. For those the caller must supply a
 * Context. The route id setter turns "0" into "", but unlike DriverRoute there is no fallback id.
 */
package cn.belvivo.rideshare.match.entity.driver;

import android.text.TextUtils;

import android.content.Context;

import androidx.annotation.Keep;

import cn.belvivo.rideshare.R;

@Keep
public class Route {


    /**
     * routeId : 114210848
     * startTime : 1730465700000
     * startAddress : 康健
     * endAddress : 国泰君安证券(静安营业部)
     */

    private String routeId;
    private long startTime;
    private String startAddress;
    private String endAddress;

    private String startTimeRangeStr;
    /**
     * Fee amounts are plain ints, returned as stored with no formatting.
     */
    private int totalFee;
    private int thankFee;
    private int shareFlag;
    private int seatCapacity;

    public String getEndAddress() {
        return endAddress;
    }

    public String getRouteId() {
        // Returns "" when the id was set to "0", and null when never set.
        return routeId;
    }

    public int getSeatCapacity() {
        return seatCapacity;
    }

    public int getShareFlag() {
        return shareFlag;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getStartTimeRangeStr() {
        return startTimeRangeStr;
    }

    public int getThankFee() {
        return thankFee;
    }

    public int getTotalFee() {
        return totalFee;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    public void setRouteId(String routeId) {
        // A null id is stored as null, since TextUtils.equals accepts null.
        if (TextUtils.equals("0", routeId)) {
            this.routeId = "";
        } else {
            this.routeId = routeId;
        }
    }

    public void setSeatCapacity(int seatCapacity) {
        this.seatCapacity = seatCapacity;
    }

    public void setShareFlag(int shareFlag) {
        this.shareFlag = shareFlag;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setStartTimeRangeStr(String startTimeRangeStr) {
        this.startTimeRangeStr = startTimeRangeStr;
    }

    public void setThankFee(int thankFee) {
        this.thankFee = thankFee;
    }

    public void setTotalFee(int totalFee) {
        this.totalFee = totalFee;
    }

    // What the find-passenger page's route header (PassengerRouteViewHolder) reads
    private int hasRelative;
    /**
     * Number of people sharing; only read by getShareSeatText.
     */
    private int sharePersonCount;
    private int seatRemain;
    private String startCityCode;

    /** Seats still free on the driver's route. */
    public int getSeatRemain() {
        return seatRemain;
    }

    public String getStartCityCode() {
        return startCityCode;
    }

    // filled from the match list's answer
    public void setSeatRemain(int seatRemain) {
        this.seatRemain = seatRemain;
    }

    public void setStartCityCode(String startCityCode) {
        this.startCityCode = startCityCode;
    }

    /** True only when shareFlag is exactly 1. */
    public boolean shareSeat() {
        return shareFlag == 1;
    }

    /** Only 1 means a relative travels along. */
    public boolean hasRelative() {
        return hasRelative == 1;
    }

    public String getRelativeText(Context context) {
        // Returns the same resource text whatever hasRelative holds; callers check hasRelative
        // first.
        return context.getString(R.string.rs_find_list_flag_relative);
    }

    /** The same four cases as OrderTravelInfo.getShareSeatText. */
    public String getShareSeatText(Context context) {
        // Cases in order: count 0 with a relative gives rs_share_seat_info_1; count 0 without one
        // gives ""; count 2 with a relative formats rs_share_seat_info with 2; any other count,
        // including a positive count without a relative, formats rs_share_seat_info_2 with the
        // count.
        if (sharePersonCount == 0) {
            return hasRelative() ? context.getString(R.string.rs_share_seat_info_1) : "";
        } else if (sharePersonCount > 0 && hasRelative()) {
            return String.format(context.getString(R.string.rs_share_seat_info), sharePersonCount);
        }
        return String.format(context.getString(R.string.rs_share_seat_info_2), sharePersonCount);
    }
}
