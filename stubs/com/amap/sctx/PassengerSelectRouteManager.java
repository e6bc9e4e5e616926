// Stand-in for the closed AMap SCTX SDK: the passenger's choice among the driver's routes. The
// route service cannot be reached here, so starting a selection reports an error through the
// callback and no route is ever offered.
package com.amap.sctx;

import com.amap.api.maps.AMap;

import java.util.List;

public class PassengerSelectRouteManager {

    /**
     * Error code reported when the SCTX service is not available in this build.
     */
    public static final int ERROR_SERVICE_UNAVAILABLE = -1;

    private AMap map;
    private PassengerRouteSelectCallback callback;
    private final RouteOverlayOptions options;
    private boolean selecting;
    private String focusRouteId;

    public interface PassengerRouteSelectCallback {

        void onError(int errorCode, String requestId);

        void onFocusRoute(NaviPathInfo naviPathInfo);

        boolean onSelectRoute(List<NaviPathInfo> list);
    }

    PassengerSelectRouteManager(AMap map, RouteOverlayOptions options) {
        this.map = map;
        this.options = options;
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
        if (callback != null) {
            callback.onError(ERROR_SERVICE_UNAVAILABLE, "SCTX service unavailable");
        }
    }

    public void stopPassengerSelectRoute() {
        selecting = false;
    }

    public void refreshSelectRoute() {
        if (selecting && callback != null) {
            callback.onError(ERROR_SERVICE_UNAVAILABLE, "SCTX service unavailable");
        }
    }

    /**
     * No route is ever offered, so there is nothing to select.
     */
    public void selectRoute(String routeId) {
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
