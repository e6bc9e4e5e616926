package cn.belvivo.rideshare.order.detail.entity;

import androidx.annotation.Keep;

import cn.belvivo.rideshare.entity.ErrorInfo;

/**
 * The answer to a call that moves a trip to another status.
 */
@Keep
public class TravelStatusChangeResult {
    private boolean success;

    public boolean isSuccess() {
        return success;
    }
    // The ids are 0 when the answer names none (the cards then keep their own).
    private long driverRouteId;
    private ErrorInfo errorInfo;
    private long passengerRouteId;

    public long getDriverRouteId() {
        return driverRouteId;
    }

    public ErrorInfo getErrorInfo() {
        return errorInfo;
    }

    public long getPassengerRouteId() {
        return passengerRouteId;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setDriverRouteId(long driverRouteId) {
        this.driverRouteId = driverRouteId;
    }

    public void setErrorInfo(ErrorInfo errorInfo) {
        this.errorInfo = errorInfo;
    }

    public void setPassengerRouteId(long passengerRouteId) {
        this.passengerRouteId = passengerRouteId;
    }
}
