/*
 * Plain data holder for a ride-share message: the driver route, passenger route and order ids, a
 * user role and a current status. @Keep stops code shrinking from removing or renaming the class
 * and its fields, so code that reaches them by name still finds them.
 */
package cn.belvivo.rideshare.tcp;

import androidx.annotation.Keep;

@Keep
public class RSMsgBean {

    /**
     * Ids are long and start at 0 until a setter runs.
     */
    private long driverRouteId;

    private long passengerRouteId;

    private long orderId;

    /**
     * The meaning of the role and status numbers is not defined here; any int is stored as given.
     */
    private int userRole;

    private int currentStatus; //状态

    public long getDriverRouteId() {
        return driverRouteId;
    }

    public void setDriverRouteId(long driverRouteId) {
        this.driverRouteId = driverRouteId;
    }

    public int getUserRole() {
        return userRole;
    }

    public void setUserRole(int userRole) {
        this.userRole = userRole;
    }

    public int getCurrentStatus() {
        return currentStatus;
    }

    public void setCurrentStatus(int currentStatus) {
        this.currentStatus = currentStatus;
    }

    public long getPassengerRouteId() {
        return passengerRouteId;
    }

    public void setPassengerRouteId(long passengerRouteId) {
        this.passengerRouteId = passengerRouteId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public long getOrderId() {
        return orderId;
    }
}
