/*
 * Payload of the driver automatic order push (-3506), parsed from the message JSON and posted on
 * EventBus.
 */
package cn.belvivo.rideshare.service.tcp;

import androidx.annotation.Keep;

@Keep
public class RSTcpDriverAutomaticOrderEvent {

    /**
     * 乘客路线id
     */
    public String passengerRouteId;
    /**
     * 乘客id
     */
    public String userId;
    /**
     * 司机路线id
     */
    public String driverRouteId;
    /**
     * 乘客类型
     */
    public String userType;
}
