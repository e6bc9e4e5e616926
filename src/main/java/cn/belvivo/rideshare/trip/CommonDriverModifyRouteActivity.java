/*
 * Route target that supplies CommonRouteActivity with its route data, a true common-route flag and
 * role type 2. Its two @Autowired fields are set from the Intent by the matching
 * $$Router$$Autowired class.
 */
package cn.belvivo.rideshare.trip;

import belvivo.sdk.router.facade.annotation.Autowired;
import belvivo.sdk.router.facade.annotation.Route;

import cn.belvivo.rideshare.trip.entity.RouteData;

@Route(path = "/frbusiness/driver_edit_common_route")
public class CommonDriverModifyRouteActivity extends CommonRouteActivity {

    @Autowired
    RouteData routeId;
    @Autowired
    RouteData routeData;

    @Override
    public RouteData getRouteData() {
        // Creates and stores an empty RouteData on first access, so this never returns null and
        // later calls return the same object.
        if(routeData == null){
            routeData = new RouteData();
        }
        return routeData;
    }

    @Override
    public void setRouteData(RouteData data) {
        // Passing null is allowed; the next getRouteData call then replaces it with a new empty
        // RouteData.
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
