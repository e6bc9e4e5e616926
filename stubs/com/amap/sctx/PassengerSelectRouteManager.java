// Stand-in for the closed AMap SCTX SDK: the passenger's choice among the driver's routes. The SDK
// plans the driver's alternative routes for the trip and reports the one the passenger chose. The
// route service cannot be reached here, so the stand-in plans the routes itself from what its
// passenger route manager knows of the trip (its start, way points and end): three routes over the
// straight legs between them, each with its own detour, speed, traffic lights and toll. A choice is
// answered the way the SDK ends one, through the callback's onError with the result code.
package com.amap.sctx;

import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class PassengerSelectRouteManager {

    /**
     * Error code reported when the trip's ends are not known, so no route can be planned.
     */
    public static final int ERROR_SERVICE_UNAVAILABLE = -1;
    /** The chosen route is the driver's route now. */
    public static final int SELECT_ROUTE_SUCCESS = 3001;
    /** The chosen route is not one offered (a refresh replaced it). */
    public static final int SELECT_ROUTE_UNKNOWN = 3002;
    /** The chosen route is the driver's route now and has a toll to report. */
    public static final int SELECT_ROUTE_SUCCESS_WITH_TOLL = 3003;

    /**
     * The routes planned: the distance over the straight legs, the average speed (km/h), metres per
     * traffic light, the toll (yuan) and the label.
     */
    private static final double[] DETOURS = {1.3, 1.5, 1.2};
    private static final double[] SPEEDS_KMH = {30, 50, 24};
    private static final int[] METRES_PER_LIGHT = {800, 2000, 600};
    private static final int[] TOLLS = {0, 5, 0};
    private static final String[] LABELS = {"推荐", "高速优先", "距离短"};

    private AMap map;
    private PassengerRouteSelectCallback callback;
    private final RouteOverlayOptions options;
    private final PassengerRouteManager owner;
    private boolean selecting;
    private String focusRouteId;
    private final List<NaviPathInfo> offered = new ArrayList<>();

    public interface PassengerRouteSelectCallback {

        void onError(int errorCode, String requestId);

        void onFocusRoute(NaviPathInfo naviPathInfo);

        boolean onSelectRoute(List<NaviPathInfo> list);
    }

    PassengerSelectRouteManager(AMap map, RouteOverlayOptions options, PassengerRouteManager owner) {
        this.map = map;
        this.options = options;
        this.owner = owner;
    }

    public void initMap(AMap map) {
        this.map = map;
    }

    public void removeFromMap() {
        this.map = null;
    }

    public void setPassengerSelectRouteCallback(PassengerRouteSelectCallback callback) {
        this.callback = callback;
    }

    public void setNavigationLineMargin(int left, int right, int top, int bottom) {
        if (options != null) {
            options.setMargins(left, right, top, bottom);
        }
    }

    public void startPassengerSelectRoute() {
        selecting = true;
        offerRoutes();
    }

    public void stopPassengerSelectRoute() {
        selecting = false;
    }

    public void refreshSelectRoute() {
        if (selecting) {
            offerRoutes();
        }
    }

    /**
     * Plans the routes and offers them, later and on the main thread as the SDK answers; without
     * the trip's ends the error is reported instead.
     */
    private void offerRoutes() {
        List<LatLng> points = owner == null ? new ArrayList<LatLng>() : owner.tripPoints();
        offered.clear();
        if (points.size() >= 2) {
            double metres = 0;
            for (int i = 1; i < points.size(); i++) {
                metres += metresBetween(points.get(i - 1), points.get(i));
            }
            String orderId = owner.getOrderProperty() == null ? "" : owner.getOrderProperty().getOrderId();
            for (int i = 0; i < DETOURS.length; i++) {
                int distance = (int) Math.round(metres * DETOURS[i]);
                int seconds = (int) Math.round(distance / (SPEEDS_KMH[i] / 3.6));
                offered.add(new NaviPathInfo(distance, seconds, orderId + "-" + (i + 1), TOLLS[i],
                        distance / METRES_PER_LIGHT[i], LABELS[i]));
            }
        }
        final List<NaviPathInfo> routes = new ArrayList<>(offered);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!selecting || callback == null) {
                return;
            }
            if (routes.isEmpty()) {
                callback.onError(ERROR_SERVICE_UNAVAILABLE, "SCTX service unavailable");
            } else {
                callback.onSelectRoute(routes);
            }
        });
    }

    /** The great-circle distance in metres. */
    private static double metresBetween(LatLng from, LatLng to) {
        double lat1 = Math.toRadians(from.latitude);
        double lat2 = Math.toRadians(to.latitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(to.longitude - from.longitude);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /**
     * Makes the route offered under routeId the driver's route and reports the result: with a toll
     * {@link #SELECT_ROUTE_SUCCESS_WITH_TOLL}, else {@link #SELECT_ROUTE_SUCCESS}; a route not
     * offered is {@link #SELECT_ROUTE_UNKNOWN}.
     */
    public void selectRoute(String routeId) {
        int result = SELECT_ROUTE_UNKNOWN;
        for (NaviPathInfo route : offered) {
            if (route.getRouteId().equals(routeId)) {
                result = route.getTollCost() > 0 ? SELECT_ROUTE_SUCCESS_WITH_TOLL : SELECT_ROUTE_SUCCESS;
            }
        }
        final int code = result;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) {
                callback.onError(code, routeId);
            }
        });
    }

    public void setRouteFocus(String routeId) {
        this.focusRouteId = routeId;
    }

    /**
     * No route is drawn, so the camera is left as it is.
     */
    public void zoomToSpan() {
    }
}
