/*
 * Payload of the confirm-info-card push (-3503), parsed from the message JSON by
 * TcpMessageDispatcher and posted as is on EventBus; @Keep protects it from code shrinking, so its
 * field names stay as they are for that mapping.
 */
package cn.belvivo.rideshare.service.tcp;

import androidx.annotation.Keep;

@Keep
public class RSTcpConfirmInfoCardEvent {

    /**
     * 乘客路线id
     */
    private String passengerRouteId;
    /**
     * 司机路线id
     */
    private String driverRouteId;

    public String getPassengerRouteId() {
        return passengerRouteId;
    }

    public void setPassengerRouteId(String passengerRouteId) {
        this.passengerRouteId = passengerRouteId;
    }

    public String getDriverRouteId() {
        return driverRouteId;
    }

    public void setDriverRouteId(String driverRouteId) {
        this.driverRouteId = driverRouteId;
    }
}
