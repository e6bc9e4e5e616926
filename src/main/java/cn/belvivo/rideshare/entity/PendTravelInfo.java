/*
 * Holds one pending trip as plain fields: addresses, start time, seat and fee amounts, status code
 * and the driver route, passenger route and order ids. Getters and setters only copy values and do
 * not validate them. Two helpers answer trip-state questions by comparing the numeric route status
 * against fixed ranges.
 */
package cn.belvivo.rideshare.entity;

import androidx.annotation.Keep;

/**
 * Keep tells R8/ProGuard shrinking not to remove or rename this class, so code that reaches its
 * fields or accessors by name keeps working after shrinking.
 */
@Keep
public class PendTravelInfo {


    /**
     * 起点
     */
    private String startAddress;

    /**
     * 终点
     */
    private String endAddress;

    /**
     * 起点时间
     */
    private long startTime;


    /**
     * 座位总数
     */
    private int seatCapacity;


    /**
     * 附加费
     */
    private int thankFee;

    /**
     * 总金额
     */
    private int totalFee;

    /**
     * 行程状态
     */
    private int routeStatus;
    /**
     * 行程状态别名
     */
    private String routeStatusAlias;

    /**
     * 车主行程ID
     */
    private long driverRouteId;

    /**
     * 订单ID
     */
    private long orderId;

    /**
     * 乘客行程单ID
     */
    private long passengerRouteId;



    public int getSeatCapacity() {
        return seatCapacity;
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

    public int getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(int totalFee) {
        this.totalFee = totalFee;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    public int getRouteStatus() {
        return routeStatus;
    }

    public void setRouteStatus(int routeStatus) {
        this.routeStatus = routeStatus;
    }

    public String getRouteStatusAlias() {
        return routeStatusAlias;
    }

    public void setRouteStatusAlias(String routeStatusAlias) {
        this.routeStatusAlias = routeStatusAlias;
    }

    public long getDriverRouteId() {
        return driverRouteId;
    }

    public void setDriverRouteId(long driverRouteId) {
        this.driverRouteId = driverRouteId;
    }

    public long getPassengerRouteId() {
        return passengerRouteId;
    }

    public void setPassengerRouteId(long passengerRouteId) {
        this.passengerRouteId = passengerRouteId;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    /**
     * 行程是否正在进行
     */
    public boolean orderIsRunning(){
        // True only for statuses 12 through 70 inclusive: 11 gives false, 12 gives true, 70 gives
        // true and 71 gives false.
        return ( routeStatus > 11 && routeStatus < 71 );
    }

    /**
     * 行程是否未开始
     */
    public boolean travelIsUnStart(){
        // True for any status up to and including 21, which includes zero and negative values.
        // Statuses 12 to 21 make both this and orderIsRunning true.
        return ( routeStatus <= 21 );
    }

}
