/*
 * Draws a walking route on the map from the order's start point to a given destination, acting as
 * both an SDK component and a route planner. init pulls context, map, order info and config from
 * the manager and enables the component. planRoute caches both ends and starts an asynchronous
 * walk search whose callback replaces the drawn polyline. update re-plans when the order's start
 * point no longer matches the cached origin, and setVisible and destroy toggle the enabled flag
 * that makes late callbacks return without drawing.
 */
package belvivo.sdk.sctx.behavior;

import android.content.Context;

import belvivo.sdk.map.adapter.map.CaocaoMap;
import belvivo.sdk.map.adapter.search.listener.CaocaoRouteListener;
import belvivo.sdk.map.adapter.search.model.CaocaoDriveRoutePath;
import belvivo.sdk.map.adapter.search.model.CaocaoWalkRoutePath;
import belvivo.sdk.map.adapter.search.model.CaocaoWalkRouteQuery;
import belvivo.sdk.map.adapter.search.model.CaocaoWalkStep;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.search.CCSearch;
import belvivo.sdk.sctx.OrderInfo2;
import belvivo.sdk.sctx.SctxConfig;
import belvivo.sdk.sctx.SctxManager;
import belvivo.sdk.sctx.utils.RoutePolylineDrawer;
import belvivo.sdk.sctx.route.component.SctxComponent;
import belvivo.sdk.sctx.route.plan.RoutePlanner;

import java.util.List;

public class WalkRouteController implements SctxComponent, RoutePlanner {

    private Context context;
    private CaocaoMap map;
    private OrderInfo2 orderInfo;
    private SctxConfig config;
    /**
     * Checked by the search callback; it is false after destroy or setVisible(false), so results
     * arriving then are dropped.
     */
    private boolean enabled;
    /**
     * Holds the currently drawn polyline; each search result clears it and then replaces it.
     */
    private RoutePolylineDrawer routeDrawer;
    /**
     * Ends of the last planned route, kept so update can detect a moved start point and re-plan to
     * the same destination.
     */
    private CaocaoLatLng destination;
    private CaocaoLatLng origin;

    @Override
    public void planRoute(final CaocaoLatLng destination) {
        this.destination = destination;
        // init must have run first, because orderInfo, context and map are all read here and in
        // the callback. The origin is a fresh copy of the start point's coordinates, and update
        // compares against it.
        origin = new CaocaoLatLng(orderInfo.getStartPoint().getLatitude(), orderInfo.getStartPoint().getLongitude());
        CaocaoWalkRouteQuery walkRouteQuery = new CaocaoWalkRouteQuery(destination, origin);

        CCSearch.getInstance().createSearchManager().calculateWalkRoute(context, walkRouteQuery, new CaocaoRouteListener() {
            @Override
            public void onWalkRouteSearched(CaocaoWalkRoutePath caocaoRoutePath, int errorCode) {
                if (!enabled) {
                    return;
                }
                // Clearing the old line before drawing keeps successive results from stacking
                // polylines.
                if (routeDrawer != null) {
                    routeDrawer.clear();
                }
                // Only errorCode 1000 with a non-null path draws the searched steps; every other
                // outcome takes the straight-line branch.
                if (errorCode == 1000 && caocaoRoutePath != null) {
                    List<CaocaoWalkStep> steps = caocaoRoutePath.getSteps();
                    routeDrawer = new RoutePolylineDrawer(steps, map);
                    routeDrawer.drawRoute(config.getWalkLineIcon());
                } else {
                    // 规划失败时直接连接两点
                    routeDrawer = new RoutePolylineDrawer(null, map);
                    routeDrawer.drawSegment(destination, origin, config.getWalkLineIcon());
                }
            }

            @Override
            public void onDriveRouteSearched(CaocaoDriveRoutePath caocaoRoutePath, int errorCode) {

            }
        });
    }

    @Override
    public void setPickUp() {

    }

    @Override
    public void setDriving(long drivingTime) {

    }

    @Override
    public void setWaiting(long waitingTime) {

    }

    @Override
    public void setComplete() {

    }

    @Override
    public void destroy() {
        // Disabling first means a search still in flight finds enabled false and draws nothing
        // after the line is cleared.
        enabled = false;
        clearRoute();
    }

    @Override
    public void init(SctxManager manager) {
        context = manager.getContext();
        map = manager.getMapFragment().getMap();
        orderInfo = manager.getAddressDisplay();
        config = manager.getProvider();
        enabled = true;
    }

    @Override
    public void clearRoute() {
        if (routeDrawer != null) {
            routeDrawer.clear();
        }
    }

    @Override
    public void setVisible(boolean visible) {
        enabled = visible;
        if (routeDrawer != null) {
            routeDrawer.setVisible(visible);
        }
    }

    @Override
    public void update() {
        // Re-planning needs a visible drawn route and both cached ends, so nothing happens before
        // the first result or while hidden.
        if (routeDrawer != null
                && routeDrawer.isVisible()
                && destination != null
                && origin != null
                && orderInfo != null
                && orderInfo.getStartPoint() != null) {
            // 起点变化后重新规划
            if (orderInfo.getStartPoint().getLongitude() != origin.getLng() || orderInfo.getStartPoint().getLatitude() != origin.getLat()) {
                // planRoute overwrites origin with the new start point, so the next update
                // re-plans only on a further move.
                planRoute(destination);
            }
        }
    }

    @Override
    public int priority() {
        return 5;
    }

}
