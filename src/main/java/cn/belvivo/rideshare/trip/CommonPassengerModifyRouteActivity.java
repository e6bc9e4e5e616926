/*
 * Route target that supplies CommonRouteActivity with route data, a true common-route flag and
 * role type 1. Its only @Autowired field, routeData, comes from the Intent through the matching
 * $$Router$$Autowired class.
 */
package cn.belvivo.rideshare.trip;

import belvivo.sdk.router.facade.annotation.Autowired;
import belvivo.sdk.router.facade.annotation.Route;

import cn.belvivo.rideshare.trip.entity.RouteData;

@Route(path = "/frbusiness/passenger_edit_common_route")
public class CommonPassengerModifyRouteActivity extends CommonRouteActivity {

    @Autowired
    RouteData routeData;

    @Override
    public RouteData getRouteData() {
        // Creates and keeps an empty RouteData when the field is null, so the same non-null object
        // is returned on every later call.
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
