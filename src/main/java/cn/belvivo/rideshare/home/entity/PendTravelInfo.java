/*
 * Holds one ongoing or upcoming order: its ids, status code and alias, start time and time-range
 * text, addresses, seat limit, fees and invite count. Two status tests group the numeric status
 * into ranges. The two route-id setters store the string "0" as an empty string, so a "0" id reads
 * as empty to callers. All other accessors store and return values unchanged.
 */
package cn.belvivo.rideshare.home.entity;

import android.text.TextUtils;

import androidx.annotation.Keep;

/**
 * 进行中、待开始订单 实体
 */
@Keep
public class PendTravelInfo {
    /**
     * 线路关系ID
     */
    private String passengerRouteId;
    /**
     * 司机线路订单ID
     */
    private String driverRouteId;
    /**
     * 组合订单ID
     */
    private String groupOrderId;
    /**
     * 订单ID
     */
    private String orderId;
    /**
     * 订单状态枚举
     */
    private int routeStatus;
    /**
     * 订单状态描述
     */
    private String routeStatusAlias;
    /**
     * 出发时间
     */
    private long startTime;
    /**
     * 可接受出发时间范围
     */
    private String startTimeRangeStr;
    /**
     * 起点
     */
    private String startAddress;
    /**
     * 终点
     */
    private String endAddress;
    /**
     * 座位数上限
     */
    private int seatCapacity;
    /**
     * 必报费用
     */
    private int totalFee;
    /**
     * 感恩加油包费用
     */
    private int thankFee;
    /**
     * 已邀请乘客数量
     */
    private int inviteNum;

    public String getDriverRouteId() {
        return driverRouteId;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public String getGroupOrderId() {
        return groupOrderId;
    }

    public int getInviteNum() {
        return inviteNum;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPassengerRouteId() {
        return passengerRouteId;
    }

    public int getRouteStatus() {
        return routeStatus;
    }

    public String getRouteStatusAlias() {
        return routeStatusAlias;
    }

    public int getSeatCapacity() {
        return seatCapacity;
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

    /**
     * 行程是否尚未开始（状态不大于21）
     */
    public boolean travelIsUnStart() {
        // Any status at or below 21 counts, negatives included; for example, 21 gives true and 22
        // gives false. This range overlaps orderIsRunning, so statuses 12 to 21 satisfy both
        // tests.
        return routeStatus <= 21;
    }

    public boolean orderIsRunning() {
        // Both bounds are exclusive: 11 and 71 give false, while 12 and 70 give true. Statuses 12
        // to 21 also pass travelIsUnStart, so code that tests both must pick the order of the
        // checks with care.
        return routeStatus > 11 && routeStatus < 71;
    }

    public void setDriverRouteId(String driverRouteId) {
        // TextUtils.equals is null-safe, so a null id is stored as null and only the exact string
        // "0" becomes empty.
        if (TextUtils.equals(driverRouteId, "0")) {
            this.driverRouteId = "";
        } else {
            this.driverRouteId = driverRouteId;
        }

    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    public void setGroupOrderId(String groupOrderId) {
        this.groupOrderId = groupOrderId;
    }

    public void setInviteNum(int inviteNum) {
        this.inviteNum = inviteNum;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPassengerRouteId(String passengerRouteId) {
        // Calling equals on the literal keeps a null argument from throwing. Null is stored as is,
        // while "0" becomes empty, as in setDriverRouteId.
        if ("0".equals(passengerRouteId)) {
            this.passengerRouteId = "";
        } else {
            this.passengerRouteId = passengerRouteId;
        }

    }

    public void setRouteStatus(int routeStatus) {
        this.routeStatus = routeStatus;
    }

    public void setRouteStatusAlias(String routeStatusAlias) {
        this.routeStatusAlias = routeStatusAlias;
    }

    public void setSeatCapacity(int seatCapacity) {
        this.seatCapacity = seatCapacity;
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
}
