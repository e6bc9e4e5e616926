// Stand-in for the closed AMap SCTX SDK: the passenger side of the shared route (driver car,
// route line, remaining time and distance). The SCTX service cannot be reached here, so once an
// order is set and a callback is present the callback gets one error saying the service is
// unavailable; no car, route or point marker is drawn. It keeps the trip's ends and way points, from
// which its route choice (PassengerSelectRouteManager) plans the routes it offers.
package com.amap.sctx;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapException;
import com.amap.api.maps.model.BasePointOverlay;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class PassengerRouteManager {

    /**
     * Error code reported when the SCTX service is not available in this build.
     */
    public static final int ERROR_SERVICE_UNAVAILABLE = -1;

    private static boolean debugEnabled;
    private static boolean writeLog;

    private final Context context;
    private AMap map;
    private final RouteOverlayOptions options;
    private PassengerRouteCallback routeCallback;
    private DriverPositionCallback driverPositionCallback;
    private PassengerSelectRouteManager selectRouteManager;
    private OrderProperty orderProperty;
    private boolean unavailableReported;
    private int orderState;
    private long serviceStartTime;
    private boolean drawPassedTrace;
    private boolean autoZoomToSpanEnable;
    private int autoZoomToSpanInterval;
    private boolean forceZoomToSpanWhenRouteUpdate;
    private int refreshTrackInterval;
    private boolean walkRouteLineEnable = true;
    private int downmodeTryLimit;
    private boolean loggerEnable;
    private List<LatLng> wayPoints = new ArrayList<>();
    private boolean destroyed;
    /** The car's and the two ends' overlays, plain markers on the map. */
    private Marker carMarker;
    private Marker startMarker;
    private Marker endMarker;
    /** The trip's two ends as the app gave them with the order (null until then). */
    private LatLng tripStart;
    private LatLng tripEnd;

    public interface PassengerRouteCallback {

        void onError(int errorCode, String errorDescription);

        void onRouteStatusChange(int dispatchState, float distance, long time, float distance1, long time1);

        void onDriverPositionChange(LatLng position);
    }

    public interface DriverPositionCallback {

        LatLng getDriverPosition();
    }

    public PassengerRouteManager(Context context, AMap map, RouteOverlayOptions options, PassengerRouteCallback callback) {
        this.context = context;
        this.map = map;
        this.options = options == null ? new RouteOverlayOptions() : options;
        this.routeCallback = callback;
    }

    public static void setDebugEnabled(boolean enable, boolean log) {
        debugEnabled = enable;
        writeLog = log;
    }

    private void reportUnavailable() {
        if (!destroyed && !unavailableReported && orderProperty != null && routeCallback != null) {
            unavailableReported = true;
            // the SDK answers later, from its own thread, never inside the call that set the callback
            new Handler(Looper.getMainLooper()).post(() -> {
                if (!destroyed && routeCallback != null) {
                    routeCallback.onError(ERROR_SERVICE_UNAVAILABLE, "SCTX service unavailable");
                }
            });
        }
    }

    public void setOrderProperty(OrderProperty orderProperty) throws AMapException {
        if (orderProperty == null) {
            throw new AMapException("orderProperty is null");
        }
        this.orderProperty = orderProperty;
        this.unavailableReported = false;
        reportUnavailable();
    }

    public void setOrderProperty(OrderProperty orderProperty, LatLng start, LatLng end, String startTitle, String endTitle) throws AMapException {
        this.tripStart = start;
        this.tripEnd = end;
        setOrderProperty(orderProperty);
    }

    public void setPassengerOverlayRouteCallback(PassengerRouteCallback callback) {
        this.routeCallback = callback;
        reportUnavailable();
    }

    public void setDriverPositionCallback(DriverPositionCallback callback) {
        this.driverPositionCallback = callback;
    }

    public BasePointOverlay getCarMarker() {
        if (carMarker == null && map != null && !destroyed) {
            carMarker = map.addMarker(new MarkerOptions());
        }
        return carMarker;
    }

    public Marker getStartPointMarker() {
        if (startMarker == null && map != null && !destroyed) {
            startMarker = map.addMarker(new MarkerOptions());
        }
        return startMarker;
    }

    public Marker getEndPointMarker() {
        if (endMarker == null && map != null && !destroyed) {
            endMarker = map.addMarker(new MarkerOptions());
        }
        return endMarker;
    }

    public PassengerSelectRouteManager getPassengerSelectRouteManager() {
        if (selectRouteManager == null) {
            selectRouteManager = new PassengerSelectRouteManager(map, options, this);
        }
        return selectRouteManager;
    }

    /** The points the trip passes, in order: its start, the way points, its end; empty while an end is unknown. */
    List<LatLng> tripPoints() {
        List<LatLng> points = new ArrayList<>();
        if (tripStart != null && tripEnd != null) {
            points.add(tripStart);
            points.addAll(wayPoints);
            points.add(tripEnd);
        }
        return points;
    }

    OrderProperty getOrderProperty() {
        return orderProperty;
    }

    public void setMap(AMap map) {
        this.map = map;
    }

    public void setNavigationLineMargin(int left, int right, int top, int bottom) {
        options.setMargins(left, right, top, bottom);
    }

    public void setOrderState(int orderState) {
        this.orderState = orderState;
    }

    public void setServiceStartTime(long time) {
        this.serviceStartTime = time;
    }

    public void setDrawPassedTrace(boolean drawPassedTrace) {
        this.drawPassedTrace = drawPassedTrace;
        options.drawPassedTrace(drawPassedTrace);
    }

    public void setAutoZoomToSpanEnable(boolean enable) {
        this.autoZoomToSpanEnable = enable;
    }

    public void setAutoZoomToSpanInterval(int interval) {
        this.autoZoomToSpanInterval = interval;
    }

    public void setForceZoomToSpanWhenRouteUpdate(boolean force) {
        this.forceZoomToSpanWhenRouteUpdate = force;
    }

    public void setRefreshTrackInterval(int interval) {
        this.refreshTrackInterval = interval;
    }

    public void setWalkRouteLineEnable(boolean enable) {
        this.walkRouteLineEnable = enable;
    }

    public void setDownmodeTryLimit(int limit) {
        this.downmodeTryLimit = limit;
    }

    public void setLoggerEnable(boolean enable) {
        this.loggerEnable = enable;
    }

    public void setWayPoints(List<LatLng> wayPoints) {
        this.wayPoints = wayPoints == null ? new ArrayList<LatLng>() : new ArrayList<>(wayPoints);
    }

    /**
     * No route is drawn, so the camera is left as it is.
     */
    public void zoomToSpan() {
    }

    public void destroy() {
        destroyed = true;
        routeCallback = null;
        driverPositionCallback = null;
        if (selectRouteManager != null) {
            selectRouteManager.stopPassengerSelectRoute();
            selectRouteManager.removeFromMap();
        }
        map = null;
    }
}
