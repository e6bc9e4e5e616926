/*
 * Route target that gives CommonRouteActivity route data, a true common-route flag and role type
 * 1. routeData is filled from the Intent by the matching $$Router$$Autowired class.
 */
package cn.belvivo.rideshare.trip;

import belvivo.sdk.router.facade.annotation.Autowired;
import belvivo.sdk.router.facade.annotation.Route;

import cn.belvivo.rideshare.trip.entity.RouteData;

@Route(path = "/frbusiness/passenger_add_common_route")
public class CommonPassengerRouteActivity extends CommonRouteActivity {

    @Autowired
    RouteData routeData;

    @Override
    public RouteData getRouteData() {
        // Replaces a null field with a stored empty RouteData, so callers never see null, even
        // after setRouteData(null).
        if(routeData == null){
            routeData = new RouteData();
        }
        return routeData;
    }

    @Override
    public void setRouteData(RouteData data) {
        this.routeData = data ;
    }
    @Override
    public boolean isCommonRoute() {
        return true;
    }

    @Override
    public int getRoleType() {
        return 1;
    }
}
