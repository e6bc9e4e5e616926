/*
 * Order state payload shared by the status-change push (-3502) and the two auto-completion
 * timeouts (-3500, -3501). The dispatcher fills it from the message JSON and sets code to the
 * command. It then hands it to MiddlePointManager and EventBus, and for -3502 and -3501 also to
 * OrderChatHelper.
 */
package cn.belvivo.rideshare.service.tcp;

import androidx.annotation.Keep;

@Keep
public class RSTcpOrderStateChangeEvent {

    /**
     * After parsing, the dispatcher overwrites this with the message's command number, so
     * receivers can tell -3502 apart from -3500 and -3501.
     */
    private int code;

    /**
     * 司机线路状态
     */
    private int driverRouteStatus;

    /**
     * 当前订单状态
     */
    private int currentStatus;

    /**
     * 乘客姓名
     */
    private String passengerName;

    /**
     * 乘客路线id
     */
    private long passengerRouteId;
    /**
     * 司机路线id
     */
    private long driverRouteId;

    /**
     * 订单号码
     */
    private long orderId;

    /**
     * 用户身份
     */
    private int userRole;

    /**
     * 拼车订单是否正在服务中
     */
    private boolean routeInServing;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getDriverRouteStatus() {
        return driverRouteStatus;
    }

    public int getCurrentStatus() {
        return currentStatus;
    }

    public long getPassengerRouteId() {
        return passengerRouteId;
    }

    public long getDriverRouteId() {
        return driverRouteId;
    }

    public long getOrderId() {
        return orderId;
    }

    public int getUserRole() {
        return userRole;
    }


    public boolean isRouteInServing() {
        return routeInServing;
    }

    /**
     * Returns this so calls can be chained, like setDriverRouteStatus and setPassengerName; the
     * other setters return void.
     */
    public RSTcpOrderStateChangeEvent setRouteInServing(boolean routeInServing) {
        this.routeInServing = routeInServing;
        return this;
    }

    public void setCurrentStatus(int currentStatus) {
        this.currentStatus = currentStatus;
    }

    public void setDriverRouteId(long driverRouteId) {
        this.driverRouteId = driverRouteId;
    }

    public RSTcpOrderStateChangeEvent setDriverRouteStatus(int driverRouteStatus) {
        this.driverRouteStatus = driverRouteStatus;
        return this;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public void setPassengerRouteId(long passengerRouteId) {
        this.passengerRouteId = passengerRouteId;
    }

    public void setUserRole(int userRole) {
        this.userRole = userRole;
    }

    /**
     * Never returns null: a missing name gives an empty string.
     */
    public String getPassengerName() {
        return passengerName == null ? "" : passengerName;
    }

    public RSTcpOrderStateChangeEvent setPassengerName(String userName) {
        this.passengerName = userName;
        return this;
    }
}
