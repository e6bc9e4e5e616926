/*
 * Passenger-side pending trip that exposes the passenger route id through generic routeId
 * accessors and orders trips by start time, earliest first, using Long.compare so large
 * differences cannot overflow.
 */
package cn.belvivo.rideshare.home.entity;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import cn.belvivo.rideshare.entity.PendTravelInfo;

@Keep
public class PassengerPendTravelInfo extends PendTravelInfo implements Comparable<PassengerPendTravelInfo> {

    public long getRouteId() {
        return getPassengerRouteId();
    }

    public void setRouteId(long routeId) {
        setPassengerRouteId(routeId);
    }

    @Override
    public int compareTo(@NonNull PassengerPendTravelInfo duty) {

        int result = Long.compare(getStartTime(), duty.getStartTime());

        return result;
    }
}
