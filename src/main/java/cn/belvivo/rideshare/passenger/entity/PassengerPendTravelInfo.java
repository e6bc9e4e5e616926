/*
 * Pending-trip entry for passengers that exposes the inherited passenger route id under a generic
 * routeId getter and setter.
 */
package cn.belvivo.rideshare.passenger.entity;

import androidx.annotation.Keep;

import cn.belvivo.rideshare.entity.PendTravelInfo;

@Keep
public class PassengerPendTravelInfo extends PendTravelInfo {
    public long getRouteId() {
        return getPassengerRouteId();
    }

    public void setRouteId(long routeId) {
        setPassengerRouteId(routeId);
    }

}
