/*
 * Driver-side pending trip that exposes the driver route id through generic routeId accessors and
 * orders trips by start time, earliest first, using Long.compare so large differences cannot
 * overflow.
 */
package cn.belvivo.rideshare.home.entity;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import cn.belvivo.rideshare.entity.PendTravelInfo;

@Keep
public class DriverPendTravelInfo extends PendTravelInfo implements Comparable<DriverPendTravelInfo> {

    public long getRouteId() {
        return getDriverRouteId();
    }

    public void setRouteId(long routeId) {
        setDriverRouteId(routeId);
    }

    @Override
    public int compareTo(@NonNull DriverPendTravelInfo duty) {

        int result = Long.compare(getStartTime(), duty.getStartTime());

        return result;
    }
}
