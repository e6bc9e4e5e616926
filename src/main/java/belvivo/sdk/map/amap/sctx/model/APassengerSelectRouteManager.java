/*
 * Adapts the library's PassengerSelectRouteManager, which handles the passenger's choice among
 * routes, to the CaocaoPassengerSelectRouteManager interface. An instance wraps the manager passed
 * to its constructor, for example by APassengerRouteManager.getPassengerSelectRouteManager. Every
 * call forwards to that manager. Only the map and the callback are converted first.
 */
package belvivo.sdk.map.amap.sctx.model;

import belvivo.sdk.map.adapter.map.CaocaoMap;
import belvivo.sdk.map.adapter.sctx.callback.CaocaoPassengerSelectRouteCallback;
import belvivo.sdk.map.adapter.sctx.model.CaocaoPassengerSelectRouteManager;
import belvivo.sdk.map.amap.sctx.callback.APassengerSelectRouteCallback;

import com.amap.api.maps.AMap;
import com.amap.sctx.PassengerSelectRouteManager;

/**
 * 高德地图适配类
 *
 */
public class APassengerSelectRouteManager implements CaocaoPassengerSelectRouteManager<APassengerSelectRouteManager, PassengerSelectRouteManager> {

    /**
     * The wrapped manager; it can be replaced through setReal.
     */
    private PassengerSelectRouteManager mPassengerSelectRouteManager;

    public APassengerSelectRouteManager(PassengerSelectRouteManager real) {
        mPassengerSelectRouteManager = real;
    }

    @Override
    public void initMap(CaocaoMap caocaoMap) {
        // caocaoMap must be non-null here, and its getReal() result must be the library AMap, or
        // the cast fails.
        mPassengerSelectRouteManager.initMap((AMap) caocaoMap.getReal());
    }

    @Override
    public void refreshSelectRoute() {
        mPassengerSelectRouteManager.refreshSelectRoute();
    }

    @Override
    public void removeFromMap() {
        mPassengerSelectRouteManager.removeFromMap();
    }

    @Override
    public void selectRoute(String routeId) {
        mPassengerSelectRouteManager.selectRoute(routeId);
    }

    @Override
    public void setNavigationLineMargin(int left, int right, int top, int bottom) {
        mPassengerSelectRouteManager.setNavigationLineMargin(left, right, top, bottom);
    }

    @Override
    public void setPassengerSelectRouteCallback(CaocaoPassengerSelectRouteCallback caocaoPassengerSelectRouteCallback) {
        // A new callback adapter is made per call, so the latest registration replaces the earlier
        // one on the manager.
        APassengerSelectRouteCallback aPassengerSelectRouteCallback = new APassengerSelectRouteCallback(caocaoPassengerSelectRouteCallback);

        mPassengerSelectRouteManager.setPassengerSelectRouteCallback(aPassengerSelectRouteCallback.getReal());
    }

    @Override
    public void setRouteFocus(String routeId) {
        mPassengerSelectRouteManager.setRouteFocus(routeId);
    }

    @Override
    public void startPassengerSelectRoute() {
        mPassengerSelectRouteManager.startPassengerSelectRoute();
    }

    @Override
    public void stopPassengerSelectRoute() {
        mPassengerSelectRouteManager.stopPassengerSelectRoute();
    }

    @Override
    public void zoomToSpan() {
        mPassengerSelectRouteManager.zoomToSpan();
    }

    @Override
    public PassengerSelectRouteManager getReal() {
        return mPassengerSelectRouteManager;
    }

    /**
     * This swaps the wrapped manager and returns this so calls can be chained.
     */
    @Override
    public APassengerSelectRouteManager setReal(PassengerSelectRouteManager amapReal) {
        mPassengerSelectRouteManager = amapReal;
        return this;
    }
}
