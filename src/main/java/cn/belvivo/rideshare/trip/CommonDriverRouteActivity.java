/*
 * Route target that feeds CommonRouteActivity with a common-route flag of true, role type 2 and
 * route data, which is taken from the Intent by the matching $$Router$$Autowired class.
 */
package cn.belvivo.rideshare.trip;

import belvivo.sdk.router.facade.annotation.Autowired;
import belvivo.sdk.router.facade.annotation.Route;

import cn.belvivo.rideshare.trip.entity.RouteData;

@Route(path = "/frbusiness/driver_add_common_route")
public class CommonDriverRouteActivity extends CommonRouteActivity {

    @Autowired
    RouteData routeId;
    @Autowired
    RouteData routeData;

    @Override
    public RouteData getRouteData() {
        // Lazily stores an empty RouteData when nothing arrived in the Intent or null was set, so
        // callers always receive an object.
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
        return 2;
    }
}
