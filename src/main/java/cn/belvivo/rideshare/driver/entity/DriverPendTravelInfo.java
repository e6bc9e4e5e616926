/*
 * Exposes the inherited driver route id as routeId. Both methods pass straight through to it, and
 * nothing is stored here.
 */
package cn.belvivo.rideshare.driver.entity;

import androidx.annotation.Keep;

import cn.belvivo.rideshare.entity.PendTravelInfo;

/**
 * Description  附近出行列表实体
 **/
@Keep
public class DriverPendTravelInfo extends PendTravelInfo {

    public long getRouteId() {
        return getDriverRouteId();
    }

    public void setRouteId(long routeId) {
        setDriverRouteId(routeId);
    }

}
