/*
 * Searches a driving route through the order's start, end and waypoints, draws it on the map as
 * one textured polyline, and moves the camera to fit it. init must run first, because it supplies
 * the map, context and order that searching and drawing read. Every order-state change and every
 * update() starts a new search. The asynchronous result arrives in routeListener, which replaces
 * the previous line and stores the path that zoomToSpan later fits. routeListener also reads the
 * visible and destroyed flags, so a late result respects the current visibility and is dropped
 * after destroy.
 */
package belvivo.sdk.sctx.behavior;

import android.content.Context;

import belvivo.sdk.map.adapter.map.CaocaoMap;
import belvivo.sdk.map.adapter.map.model.CaocaoCameraUpdate;
import belvivo.sdk.map.adapter.map.model.CaocaoPolyline;
import belvivo.sdk.map.adapter.map.model.CaocaoPolylineOptions;
import belvivo.sdk.map.adapter.search.listener.CaocaoRouteListener;
import belvivo.sdk.map.adapter.search.model.CaocaoDriveRoutePath;
import belvivo.sdk.map.adapter.search.model.CaocaoDriveRouteQuery;
import belvivo.sdk.map.adapter.search.model.CaocaoDriveStep;
import belvivo.sdk.map.adapter.search.model.CaocaoWalkRoutePath;
import belvivo.sdk.map.amap.map.model.ACameraUpdateFactory;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.map.CCMap;
import belvivo.sdk.map.cmap.search.CCSearch;
import belvivo.sdk.sctx.OrderInfo2;
import belvivo.sdk.sctx.R;
import belvivo.sdk.sctx.RoutePoint;
import belvivo.sdk.sctx.SctxManager;
import belvivo.sdk.sctx.route.component.SctxComponent;
import belvivo.sdk.sctx.route.plan.NavigationMapView;
import belvivo.sdk.sctx.utils.DisplayUtils;
import belvivo.sdk.sctx.utils.MapOverlayUtils;

import java.util.ArrayList;
import java.util.List;

public class DriveRouteOverlay implements SctxComponent, NavigationMapView {
    private CaocaoMap map;
    private CaocaoPolyline routeLine;
    /**
     * Last path drawn. It stays null until the first successful search, so zoomToSpan does nothing
     * until then.
     */
    private CaocaoDriveRoutePath routePath;
    private boolean destroyed;
    /**
     * Remembered so that a line created by a later search starts with the visibility last
     * requested.
     */
    private boolean visible = true;
    private OrderInfo2 order;
    private Context context;
    /**
     * Camera padding used by zoomToSpan, 120 on each side until setNavigationLineMargin overrides
     * it.
     */
    private int paddingLeft = 120;
    private int paddingRight = 120;
    private int paddingTop = 120;
    private int paddingBottom = 120;

    private CaocaoRouteListener routeListener = new CaocaoRouteListener() {
        @Override
        public void onWalkRouteSearched(CaocaoWalkRoutePath paramWalkRouteResult, int errorCode) {

        }

        @Override
        public void onDriveRouteSearched(CaocaoDriveRoutePath paramDriveRouteResult, int errorCode) {
            // Any result code other than 1000 is ignored, as is a result arriving after destroy,
            // so a search still in flight cannot draw once the overlay is torn down.
            if (errorCode != 1000 || destroyed) {
                return;
            }
            if (paramDriveRouteResult != null) {
                drawRoute(paramDriveRouteResult);
                // Zooming must follow drawing, because zoomToSpan reads the routePath field that
                // drawRoute has just set.
                zoomToSpan();
            }
        }
    };

    /**
     * Draws the searched drive route as a textured polyline, replacing the previous one.
     */
    private void drawRoute(CaocaoDriveRoutePath routePath) {
        this.routePath = routePath;
        CaocaoPolylineOptions options = CCMap.getInstance().createPolylineOption();
        options.width(DisplayUtils.dpToPx(45));
        options.setCustomTexture(CCMap.getInstance().createBitmapDescriptorFactoryOption().fromResource(R.drawable.sdk_sctx_map_line_green));
        options.setUseTexture(true);
        // Points of all steps are appended in step order, so the line is one continuous path; for
        // example, steps of 3 and 4 points give a 7-point line.
        for (CaocaoDriveStep step : routePath.getSteps()) {
            options.addAll(step.getPoint());
        }
        // The old line is removed only after the new options are built, so each search result
        // replaces the line rather than adding another.
        if (routeLine != null) {
            routeLine.remove();
        }
        routeLine = map.addPolyline(options);
        routeLine.setVisible(visible);
    }

    @Override
    public void destroy() {
        destroyed = true;
        if (routeLine != null) {
            routeLine.remove();
        }
    }

    @Override
    public void init(SctxManager service) {
        this.context = service.getContext();
        this.map = service.getMapFragment().getMap();
        this.order = service.getAddressDisplay();
    }

    @Override
    public void setComplete() {

    }

    public void searchRoute() {
        // Nothing is searched unless both start and end are set; waypoints are optional.
        if (order.getStartPoint() != null && order.getEndPoint() != null) {
            // Waypoints of the order as map coordinates
            List<CaocaoLatLng> caochaoWps = null;
            if (order.getWaypoints() != null && order.getWaypoints().size() > 0) {
                caochaoWps = new ArrayList<>(order.getWaypoints().size());
                for (RoutePoint wp : order.getWaypoints()) {
                    caochaoWps.add(new CaocaoLatLng(wp.getLatitude(), wp.getLongitude()));
                }
            }
            CaocaoLatLng startPoint = new CaocaoLatLng(order.getStartPoint().getLatitude(), order.getStartPoint().getLongitude());
            CaocaoLatLng endPoint = new CaocaoLatLng(order.getEndPoint().getLatitude(), order.getEndPoint().getLongitude());
            CaocaoDriveRouteQuery query = new CaocaoDriveRouteQuery(startPoint, endPoint);
            // Pass-by points are set only for a non-empty waypoint list, so an empty or null list
            // searches a direct route.
            if (caochaoWps != null) {
                query.setPassedByPoints(caochaoWps);
            }
            // The call returns before the result; drawing happens later in routeListener.
            CCSearch.getInstance().createSearchManager().calculateDriveRoute(context, query, 5, routeListener);
        }
    }

    @Override
    public void setDriving(long orderStartTimestamp) {
        // Pickup, waiting, driving and update all run the same search, so each of these calls
        // redraws the route.
        searchRoute();
    }


    @Override
    public void setNavigationLineMargin(int left, int top, int right, int bottom) {
        this.paddingLeft = left;
        this.paddingTop = top;
        this.paddingRight = right;
        this.paddingBottom = bottom;
    }

    @Override
    public void setPickUp() {
        searchRoute();
    }

    @Override
    public void setVisible(boolean visible) {
        this.visible = visible;
        if (routeLine != null) {
            routeLine.setVisible(visible);
        }
    }


    @Override
    public void setWaiting(long orderStopTimestamp) {
        searchRoute();
    }

    @Override
    public void update() {
        searchRoute();
    }


    @Override
    public void zoomToSpan() {
        if(routePath==null){
            return;
        }
        // Bounds come from the stored path's step points, the same points the polyline was drawn
        // with.
        List<CaocaoLatLng> bounds = new ArrayList<>();
        for (CaocaoDriveStep step : routePath.getSteps()) {
            bounds.addAll(step.getPoint());
        }
        ACameraUpdateFactory cameraUpdateFactory = new ACameraUpdateFactory();
        CaocaoCameraUpdate boundsUpdate = cameraUpdateFactory.newLatLngBoundsRect(MapOverlayUtils.buildBounds(bounds), paddingLeft, paddingRight, paddingTop, paddingBottom);
        map.animateCamera(boundsUpdate);
    }

    @Override
    public int priority() {
        return 1;
    }
}
