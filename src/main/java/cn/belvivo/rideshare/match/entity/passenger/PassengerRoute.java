/*
 * One matched passenger route: ids, addresses, distances, start time and its text range, fees,
 * seats, match percent and notification remarks. Nearly every member is a plain getter or setter.
 * setRouteId stores the id "0" as an empty string. shareSeat turns the numeric shareFlag into a
 * boolean. No setter checks ranges or cross-checks one field against another.
 */
package cn.belvivo.rideshare.match.entity.passenger;

import android.text.TextUtils;

import androidx.annotation.Keep;

import cn.belvivo.rideshare.trip.entity.RouteRemark;

import java.util.List;

@Keep
public class PassengerRoute {
    //路线id，为"0"时置空
    private String routeId;
    //起点距离
    private long startDistance;
    //开始时间
    private long startTime;
    //总费用
    private int totalFee;
    //起点名称
    private String startAddress;
    //终点名称
    private String endAddress;
    //可乘坐位置
    private int seatCapacity;

    private long endDistance;

    /**
     * Only the value 1 means a shared seat; shareSeat treats every other value as not shared.
     */
    private int shareFlag;

    /**
     * Kept as separate text and not derived from startTime, so setting one does not update the
     * other.
     */
    private String startTimeRangeStr;

    public List<RouteRemark> getMsgNotifyList() {
        return msgNotifyList;
    }

    public void setMsgNotifyList(List<RouteRemark> msgNotifyList) {
        this.msgNotifyList = msgNotifyList;
    }

    /**
     * Remains null until setMsgNotifyList is called; callers should check before iterating.
     */
    private List<RouteRemark> msgNotifyList;

    public int getMatchPercent() {
        return matchPercent;
    }

    public void setMatchPercent(int matchPercent) {
        this.matchPercent = matchPercent;
    }

    /**
     * Stored as given; this class does not clamp it to 0–100.
     */
    private int matchPercent;

    /**
     * Held apart from totalFee; nothing here adds the two together.
     */
    private int thankFee;

    private String feeDetailsDescription;
    //确认订单加钱

    private int orderRewardsFee;

    public int getOrderRewardsFee() {
        return orderRewardsFee;
    }

    public void setOrderRewardsFee(int orderRewardsFee) {
        this.orderRewardsFee = orderRewardsFee;
    }

    public int getShareFlag() {
        return shareFlag;
    }

    public void setShareFlag(int shareFlag) {
        this.shareFlag = shareFlag;
    }

    public String getStartTimeRangeStr() {
        return startTimeRangeStr;
    }

    public void setStartTimeRangeStr(String startTimeRangeStr) {
        this.startTimeRangeStr = startTimeRangeStr;
    }

    public String getFeeDetailsDescription() {
        return feeDetailsDescription;
    }

    public void setFeeDetailsDescription(String feeDetailsDescription) {
        this.feeDetailsDescription = feeDetailsDescription;
    }

    public String getRouteId() {
        return routeId;
    }

    public long getStartDistance() {
        return startDistance;
    }

    public long getEndDistance() {
        return endDistance;
    }

    public void setEndDistance(long endDistance) {
        this.endDistance = endDistance;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getTotalFee() {
        return totalFee;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public int getSeatCapacity() {
        return seatCapacity;
    }

    /**
     * TextUtils.equals is null-safe, so "0" becomes "", "12" stays "12", and null stays null
     * rather than becoming empty.
     */
    public void setRouteId(String routeId) {
        if (TextUtils.equals("0",routeId)) {
            this.routeId = "";
        } else {
            this.routeId = routeId;
        }
    }

    public void setStartDistance(long startDistance) {
        this.startDistance = startDistance;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTotalFee(int totalFee) {
        this.totalFee = totalFee;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    public void setSeatCapacity(int seatCapacity) {
        this.seatCapacity = seatCapacity;
    }

    public int getThankFee() {
        return thankFee;
    }

    public void setThankFee(int thankFee) {
        this.thankFee = thankFee;
    }

    /**
     * Traced: shareFlag 1 gives true, while 0 or 2 give false.
     */
    public boolean shareSeat() {
        return shareFlag == 1;
    }
}
