package cn.belvivo.rideshare.order.detail.entity;

import androidx.annotation.Keep;

/**
 * The answer to a call that moves a trip to another status. Members are added as the pages that read them come into the build.
 */
@Keep
public class TravelStatusChangeResult {
    private boolean success;

    public boolean isSuccess() {
        return success;
    }
    private String driverRouteId;
    private String errorInfo;
    private String passengerRouteId;

    public String getDriverRouteId() {
        return driverRouteId;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getPassengerRouteId() {
        return passengerRouteId;
    }
}
