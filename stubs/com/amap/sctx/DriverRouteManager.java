// Stand-in for the closed AMap SCTX SDK: the driver side of the shared route. It replaces the
// in-commit decompiled com/amap/sctx/DriverRouteManager.java, which needs AMap's obfuscated
// internals (com.amap.api.col.3nslt) and stays out of the build. The route service cannot be
// reached here: route calculation reports a failure through the callback, and once an order is set
// the callback gets one error saying the service is unavailable. Nothing is drawn.
package com.amap.sctx;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapException;
import com.amap.api.maps.model.BasePointOverlay;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

public class DriverRouteManager {

    /**
     * Error code reported when the SCTX service is not available in this build.
     */
    public static final int ERROR_SERVICE_UNAVAILABLE = -1;

    private static boolean debugEnabled;
    private static boolean writeLog;

    private final Context context;
    private final AMap map;
    private final RouteOverlayOptions options;
    private DriverRouteCallback callback;
    private OrderProperty orderProperty;
    private boolean unavailableReported;
    private LatLng driverPosition;
    private AMap.InfoWindowAdapter infoWindowAdapter;
    private List<WayPointInfo> wayPoints = new ArrayList<>();
    private int orderState;
    private long serviceStartTime;
    private int naviType;
    private int pathPlanningStrategy;
    private boolean drawPassedTrace;
    private boolean autoZoomToSpanEnable;
    private int autoZoomToSpanInterval;
    private boolean driverPositionUploadEnable;
    private int driverPositionUploadInterval;
    private boolean showRouteWhileWaitingPassenger;
    private boolean loggerEnable;
    private boolean destroyed;

    public interface DriverRouteCallback {

        void onArriveWayPoint(WayPointInfo wayPointInfo);

        void onArriveDestination();

        void onArrivePickUpPosition();

        void onOnceOverSpeed(OnceOverSpeedInfo onceOverSpeedInfo);

        void onRouteStatusChange(float curStepRemainDistance, long curStepRemainTime, float pathRetainDistance, long pathRetainTime);

        void onError(int code, String errorDescription);

        void onCalculateRouteFailure();

        void onCalculateRouteSuccess(int[] routeIds);

        boolean onSelectRoute(List<NaviPathInfo> list);
    }

    public DriverRouteManager(Context context, AMap map, RouteOverlayOptions options, DriverRouteCallback callback) {
        this.context = context;
        this.map = map;
        this.options = options == null ? new RouteOverlayOptions() : options;
        this.callback = callback;
    }

    public static void setDebugEnabled(boolean enable, boolean log) {
        debugEnabled = enable;
        writeLog = log;
    }

    private void reportUnavailable() {
        if (!destroyed && !unavailableReported && orderProperty != null && callback != null) {
            unavailableReported = true;
            callback.onError(ERROR_SERVICE_UNAVAILABLE, "SCTX service unavailable");
        }
    }

    public void setDriverRouteCallback(DriverRouteCallback callback) {
        this.callback = callback;
        reportUnavailable();
    }

    public void setOrderProperty(OrderProperty orderProperty, LatLng start, LatLng end, String startTitle, String endTitle) throws AMapException {
        if (orderProperty == null) {
            throw new AMapException("orderProperty is null");
        }
        this.orderProperty = orderProperty;
        this.unavailableReported = false;
        reportUnavailable();
    }

    public void setOrderProperty(OrderProperty orderProperty, LatLng start, LatLng end, String startTitle, String endTitle, List<LatLng> wayPoints) throws AMapException {
        setOrderProperty(orderProperty, start, end, startTitle, endTitle);
    }

    /**
     * The route cannot be calculated without the service.
     */
    public void reCalculateRoute() {
        if (!destroyed && callback != null) {
            callback.onCalculateRouteFailure();
        }
    }

    /**
     * No route was offered, so no route id can be selected.
     */
    public boolean selectRoute(String routeId) {
        return false;
    }

    public Marker getStartPointMarker() {
        return null;
    }

    public Marker getEndPointMarker() {
        return null;
    }

    /**
     * Nothing is drawn, so there is no car marker.
     */
    public BasePointOverlay getCarMarker() {
        return null;
    }

    public void setDriverPosition(LatLng position) {
        this.driverPosition = position;
    }

    public void setInfoWindowAdapter(AMap.InfoWindowAdapter adapter) {
        this.infoWindowAdapter = adapter;
    }

    public void setWayPoints(List<WayPointInfo> wayPoints) {
        this.wayPoints = wayPoints == null ? new ArrayList<WayPointInfo>() : new ArrayList<>(wayPoints);
    }

    public void setOrderState(int orderState) {
        this.orderState = orderState;
    }

    public void setServiceStartTime(long time) {
        this.serviceStartTime = time;
    }

    public void setNaviType(int naviType) {
        this.naviType = naviType;
    }

    public void setPathPlanningStrategy(int strategy) {
        this.pathPlanningStrategy = strategy;
    }

    public void setNavigationLineMargin(int left, int right, int top, int bottom) {
        options.setMargins(left, right, top, bottom);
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

    public void setDriverPositionUploadEnable(boolean enable) {
        this.driverPositionUploadEnable = enable;
    }

    public void setDriverPositionUploadInterval(int interval) {
        this.driverPositionUploadInterval = interval;
    }

    public void showRouteWhileWaitingPassenger(boolean show) {
        this.showRouteWhileWaitingPassenger = show;
    }

    public void setLoggerEnable(boolean enable) {
        this.loggerEnable = enable;
    }

    /**
     * No route is drawn, so the camera is left as it is.
     */
    public void zoomToSpan() {
    }

    public void destroy() {
        destroyed = true;
        callback = null;
    }
}
