/*
 * Holds one row of the order list: ids, addresses, seat count, start time and its display text,
 * status alias, fees and a numeric status. The three id setters store the string "0" as an empty
 * string. Two helpers classify the status by range: orderIsRunning covers 12 to 70 and
 * travelIsUnStart covers 21 and below, so values 12 to 21 satisfy both. @Keep stops code shrinking
 * from removing or renaming the class and its members.
 */
package cn.belvivo.rideshare.order.list.entity;

import android.text.TextUtils;

import androidx.annotation.Keep;

@Keep
public class OrderListItem {

    /**
     * 订单id
     */
    private String orderId;

    /**
     * 乘客行程id
     */
    private String passengerRouteId;

    /**
     * 司机行程id
     */
    private String driverRouteId;

    /**
     * 起点地址
     */
    private String startAddress;

    /**
     * 终点地址
     */
    private String endAddress;

    /**
     * 座位数
     */
    private int seatCapacity;

    /**
     * 开始时间
     */
    private long startTime;

    /**
     * 开始时间的文字提示
     */
    private String startTimeRangeStr;

    /**
     * 订单状态提示
     */
    private String routeStatusAlias;

    /**
     * 总费用
     */
    private int totalFee;

    /**
     * 感谢费
     */
    private int thankFee;

    /**
     * 状态
     */
    private int routeStatus;

    public String getDriverRouteId() {
        return driverRouteId;
    }

    public String getEndAddress() {
        return endAddress;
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
     * Both bounds are exclusive: 11 and 71 give false, while 12 and 70 give true.
     */
    public boolean orderIsRunning() {
        return routeStatus > 11 && routeStatus < 71;
    }

    // id 为"0"时按空字符串保存
    public void setDriverRouteId(String routeId) {
        // TextUtils.equals is null-safe, so a null id is stored as null; only the exact string "0"
        // is replaced.
        if (TextUtils.equals("0", routeId)) {
            this.driverRouteId = "";
        } else {
            this.driverRouteId = routeId;
        }
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    public void setOrderId(String orderId) {
        // Follows the same rule as the route ids: "0" becomes "", and anything else, null
        // included, is kept as given.
        if (TextUtils.equals("0", orderId)) {
            this.orderId = "";
        } else {
            this.orderId = orderId;
        }
    }

    public void setPassengerRouteId(String routeId) {
        if (TextUtils.equals("0", routeId)) {
            this.passengerRouteId = "";
        } else {
            this.passengerRouteId = routeId;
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

    /**
     * The bound is inclusive: status 21 counts as not started, 22 does not.
     */
    public boolean travelIsUnStart() {
        return routeStatus <= 21;
    }
}
