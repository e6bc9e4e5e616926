/*
 * Describes a nearby user's route: id, distances to the start and end, start time in raw and
 * preformatted form, addresses, match percent, remarks, coordinates, fees with a description, a
 * share flag and seat capacity. Most members are plain accessors that return stored values
 * unchanged. Two add logic. setRouteId turns the id "0" into "" and keeps other values, null
 * included, as given. shareSeat reduces the integer share flag to a boolean that is true only for
 * 1.
 */
package cn.belvivo.rideshare.match.entity.nearby;

import android.text.TextUtils;

import androidx.annotation.Keep;

import cn.belvivo.rideshare.trip.entity.RouteRemark;

import java.util.List;

@Keep
public class NearbyUserRoute {
    /**
     * vendor : 1
     * matchPercent : 80
     * startTime : 1740474000000
     * startAddress : 阿佳打打
     * endAddress : 兴莘菜场
     * startDistance : 8582
     * endDistance : 0
     */

    private String routeId;
    /**
     * Distances are int here, while DriverRoute stores them as long.
     */
    private int startDistance;
    private int endDistance;
    private long startTime;
    private String startAddress;
    private String endAddress;
    private int matchPercent;
    private List<RouteRemark> msgNotifyList;

    /**
     * Coordinates are kept as Strings and must be parsed before any numeric use.
     */
    private String startLat;
    private String startLon;
    private String endLat;
    private String endLon;

    /**
     * Preformatted text, kept beside the raw startTime and not derived from it here.
     */
    private String startTimeStr;

    private String startTimeRangeStr;

    private int thankFee;//乘车人支付

    private int orderRewardsFee;//第三方订单补贴

    /**
     * Stored as given; nothing here checks it against the two fees above.
     */
    private int totalFee;

    private String feeDetailsDescription;//金额明细描述

    private int shareFlag;

    /**
     * Defaults to 0 when never set.
     */
    private int seatCapacity;

    public String getEndAddress() {
        return endAddress;
    }

    public int getEndDistance() {
        return endDistance;
    }

    public String getEndLat() {
        return endLat;
    }

    public String getEndLon() {
        return endLon;
    }

    public String getFeeDetailsDescription() {
        return feeDetailsDescription;
    }

    public int getMatchPercent() {
        return matchPercent;
    }

    public List<RouteRemark> getMsgNotifyList() {
        return msgNotifyList;
    }

    public int getOrderRewardsFee() {
        return orderRewardsFee;
    }

    public String getRouteId() {
        // Returns "" when the id was set to "0", and null when never set; there is no fallback id.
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

    public int getStartDistance() {
        return startDistance;
    }

    public String getStartLat() {
        return startLat;
    }

    public String getStartLon() {
        return startLon;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getStartTimeRangeStr() {
        return startTimeRangeStr;
    }

    public String getStartTimeStr() {
        return startTimeStr;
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

    public void setEndDistance(int endDistance) {
        this.endDistance = endDistance;
    }

    public void setEndLat(String endLat) {
        this.endLat = endLat;
    }

    public void setEndLon(String endLon) {
        this.endLon = endLon;
    }

    public void setFeeDetailsDescription(String feeDetailsDescription) {
        this.feeDetailsDescription = feeDetailsDescription;
    }

    public void setMatchPercent(int matchPercent) {
        this.matchPercent = matchPercent;
    }

    public void setMsgNotifyList(List<RouteRemark> msgNotifyList) {
        this.msgNotifyList = msgNotifyList;
    }

    public void setOrderRewardsFee(int orderRewardsFee) {
        this.orderRewardsFee = orderRewardsFee;
    }

    public void setRouteId(String routeId) {
        // TextUtils.equals accepts null, so a null id is stored as null.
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

    public void setStartDistance(int startDistance) {
        this.startDistance = startDistance;
    }

    public void setStartLat(String startLat) {
        this.startLat = startLat;
    }

    public void setStartLon(String startLon) {
        this.startLon = startLon;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setStartTimeRangeStr(String startTimeRangeStr) {
        this.startTimeRangeStr = startTimeRangeStr;
    }

    public void setStartTimeStr(String startTimeStr) {
        this.startTimeStr = startTimeStr;
    }

    public void setThankFee(int thankFee) {
        this.thankFee = thankFee;
    }

    public void setTotalFee(int totalFee) {
        this.totalFee = totalFee;
    }

    public boolean shareSeat() {
        // Any other value, such as the default 0 or 2, gives false.
        return shareFlag == 1;
    }
}
