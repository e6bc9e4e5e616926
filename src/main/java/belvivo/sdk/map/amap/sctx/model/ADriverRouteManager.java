/*
 * Adapts the library's DriverRouteManager, which draws a driver's route and handles the order, to
 * the CaocaoDriverRouteManager interface. The constructor unwraps the project's map and
 * overlay-option wrappers to build the underlying manager. Each method then either forwards its
 * call to that manager or first converts project types into library types. Those conversions turn
 * CaocaoLatLng into LatLng, CaocaoOrderProperty into OrderProperty, and project callbacks and
 * adapters into library ones. Results come back wrapped again, for example markers in AMarker. A
 * checked AMapException from setting the order is rethrown as an unchecked RuntimeException.
 */
package belvivo.sdk.map.amap.sctx.model;

import android.content.Context;

import androidx.annotation.NonNull;

import belvivo.sdk.map.adapter.map.CaocaoMap;
import belvivo.sdk.map.adapter.map.callback.CaocaoImageInfoWindowAdapter;
import belvivo.sdk.map.adapter.map.callback.CaocaoInfoWindowAdapter;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.map.adapter.sctx.callback.CaocaoDriverRouteCallback;
import belvivo.sdk.map.adapter.sctx.model.CaocaoDriverRouteManager;
import belvivo.sdk.map.adapter.sctx.model.CaocaoOrderProperty;
import belvivo.sdk.map.adapter.sctx.model.CaocaoRouteOverlayOptions;
import belvivo.sdk.map.adapter.sctx.model.CaocaoWayPointInfo;
import belvivo.sdk.map.amap.map.AMap;
import belvivo.sdk.map.amap.map.callback.AInfoWindowAdapter;
import belvivo.sdk.map.amap.map.model.AMarker;
import belvivo.sdk.map.amap.sctx.callback.ADriverRouteCallback;
import belvivo.sdk.map.base.model.CaocaoLatLng;

import com.amap.api.maps.AMapException;
import com.amap.api.maps.model.LatLng;
import com.amap.sctx.DriverRouteManager;
import com.amap.sctx.OrderProperty;
import com.amap.sctx.WayPointInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 高德地图适配类
 *
 */
public class ADriverRouteManager implements CaocaoDriverRouteManager<ADriverRouteManager, DriverRouteManager> {

    /**
     * The wrapped library manager that receives every delegated call. setReal can swap it out, and
     * after that all later calls reach the new instance.
     */
    DriverRouteManager mRouteDiverManager;

    /**
     * The casts require caocaoMap to be an AMap and the options to be an ARouteOverlayOptions. Any
     * other implementation throws ClassCastException. The fourth constructor argument is passed as
     * null.
     */
    public ADriverRouteManager(Context context, CaocaoMap caocaoMap, CaocaoRouteOverlayOptions caocaoRouteOverlayOptions) {
        mRouteDiverManager = new DriverRouteManager(context, ((AMap) caocaoMap).getReal(), ((ARouteOverlayOptions) caocaoRouteOverlayOptions).getReal(),
                null);
    }

    @Override
    public void destroy() {
        mRouteDiverManager.destroy();
    }

    @Override
    public CaocaoMarker getEndPointMarker() {
        // A new AMarker wrapper is made on each call, so two calls give two different wrapper
        // objects around whatever marker the manager returns.
        return new AMarker().setReal(mRouteDiverManager.getEndPointMarker());
    }

    @Override
    public CaocaoMarker getStartPointMarker() {
        return new AMarker().setReal(mRouteDiverManager.getStartPointMarker());
    }

    @Override
    public void reCalculateRoute() {
        mRouteDiverManager.reCalculateRoute();
    }

    @Override
    public boolean selectRoute(String routeId) {
        return mRouteDiverManager.selectRoute(routeId);
    }

    @Override
    public void setAutoZoomToSpanEnable(boolean enable) {
        mRouteDiverManager.setAutoZoomToSpanEnable(enable);
    }

    @Override
    public void setAutoZoomToSpanInterval(int interval) {
        mRouteDiverManager.setAutoZoomToSpanInterval(interval);
    }

    @Override
    public void setDrawPassedTrace(boolean drawPassedTrace) {
        mRouteDiverManager.setDrawPassedTrace(drawPassedTrace);
    }

    @Override
    public void setDriverPosition(CaocaoLatLng position) {
        // position must not be null. Its latitude and longitude are copied into a new library
        // LatLng.
        mRouteDiverManager.setDriverPosition(new LatLng(position.getLat(), position.getLng()));
    }

    @Override
    public void setDriverPositionUploadEnable(boolean enable) {
        mRouteDiverManager.setDriverPositionUploadEnable(enable);
    }

    @Override
    public void setDriverPositionUploadInterval(int interval) {
        mRouteDiverManager.setDriverPositionUploadInterval(interval);
    }

    @Override
    public void setDriverRouteCallback(CaocaoDriverRouteCallback caocaoDriverRouteCallback) {
        // A new adapter is built on every call and handed to the manager, so the callback
        // registered most recently is the one in effect.
        ADriverRouteCallback aDriverRouteCallback = new ADriverRouteCallback(caocaoDriverRouteCallback);
        mRouteDiverManager.setDriverRouteCallback(aDriverRouteCallback.getReal());
    }

    @Override
    public void setInfoWindowAdapter(CaocaoInfoWindowAdapter caocaoInfoWindowAdapter) {
        AInfoWindowAdapter aInfoWindowAdapter;
        // The image subtype is checked first so that AInfoWindowAdapter's image-specific
        // constructor receives it. Any other adapter goes to the general constructor.
        if (caocaoInfoWindowAdapter instanceof CaocaoImageInfoWindowAdapter) {
            aInfoWindowAdapter = new AInfoWindowAdapter((CaocaoImageInfoWindowAdapter) caocaoInfoWindowAdapter);
        } else {
            aInfoWindowAdapter = new AInfoWindowAdapter(caocaoInfoWindowAdapter);
        }
        mRouteDiverManager.setInfoWindowAdapter(aInfoWindowAdapter.getReal());
    }

    @Override
    public void setLoggerEnable(boolean enable) {
        mRouteDiverManager.setLoggerEnable(enable);
    }

    @Override
    public void setNaviType(int naviType) {
        mRouteDiverManager.setNaviType(naviType);
    }

    @Override
    public void setNavigationLineMargin(int left, int right, int top, int bottom) {
        mRouteDiverManager.setNavigationLineMargin(left, right, top, bottom);
    }

    @Override
    public void setOrderProperty(CaocaoOrderProperty caocaoOrderProperty, CaocaoLatLng startPoint, CaocaoLatLng endPoint, @NonNull String startTitle, @NonNull String endTitle) throws RuntimeException {
        // The order id is turned into a String by concatenation, so an id of 42 becomes "42".
        // caocaoOrderProperty, startPoint and endPoint must all be non-null.
        OrderProperty orderProperty = new OrderProperty(caocaoOrderProperty.getOrderType(), "" + caocaoOrderProperty.getOrderId());
        orderProperty.setServiceId(caocaoOrderProperty.getServiceId());
        LatLng start = new LatLng(startPoint.getLat(), startPoint.getLng());
        LatLng end = new LatLng(endPoint.getLat(), endPoint.getLng());
        // The checked AMapException is printed and then rethrown as a RuntimeException that
        // carries only its message. The original exception is not attached as the cause.
        try {
            mRouteDiverManager.setOrderProperty(orderProperty, start, end, startTitle, endTitle);
        } catch (AMapException e) {
            e.printStackTrace();
            throw new RuntimeException(e.getMessage());
        }
    }

    @Override
    public void setOrderState(int orderState) {
        mRouteDiverManager.setOrderState(orderState);
    }

    @Override
    public void setPathPlanningStrategy(int strategy) {
        mRouteDiverManager.setPathPlanningStrategy(strategy);
    }

    @Override
    public void setServiceStartTime(long time) {
        mRouteDiverManager.setServiceStartTime(time);
    }

    @Override
    public void setWayPoints(List<CaocaoWayPointInfo> wayPoints) {
        // A null wayPoints list becomes an empty list, and the manager always receives a non-null
        // list. Each entry must have a non-null position.
        List<WayPointInfo> wayPointInfos = new ArrayList<>();
        if(wayPoints != null){
            for(CaocaoWayPointInfo caocaoWayPointInfo : wayPoints){
                wayPointInfos.add(new WayPointInfo(caocaoWayPointInfo.getType(), caocaoWayPointInfo.getUserId(), new LatLng(caocaoWayPointInfo.getPosition().getLat(), caocaoWayPointInfo.getPosition().getLng())));
            }
        }
        mRouteDiverManager.setWayPoints(wayPointInfos);
    }

    @Override
    public void showRouteWhileWaitingPassenger(boolean show) {
        mRouteDiverManager.showRouteWhileWaitingPassenger(show);
    }

    @Override
    public void zoomToSpan() {
        mRouteDiverManager.zoomToSpan();
    }

    @Override
    public DriverRouteManager getReal() {
        return mRouteDiverManager;
    }

    /**
     * This replaces the wrapped manager and returns this so calls can be chained. The previous
     * instance is not destroyed by this method.
     */
    @Override
    public ADriverRouteManager setReal(DriverRouteManager amapReal) {
        mRouteDiverManager = amapReal;
        return this;
    }

    /**
     * This overload adds plain way points to the order. Each CaocaoLatLng becomes a LatLng in the
     * same order, and a null list is passed on as an empty one.
     */
    @Override
    public void setOrderProperty(CaocaoOrderProperty caocaoOrderProperty, CaocaoLatLng startPoint, CaocaoLatLng endPoint, List<CaocaoLatLng> wayPoints, @NonNull String startTitle, @NonNull String endTitle) throws RuntimeException {
        OrderProperty orderProperty = new OrderProperty(caocaoOrderProperty.getOrderType(), "" + caocaoOrderProperty.getOrderId());
        orderProperty.setServiceId(caocaoOrderProperty.getServiceId());
        LatLng start = new LatLng(startPoint.getLat(), startPoint.getLng());
        LatLng end = new LatLng(endPoint.getLat(), endPoint.getLng());
        List<LatLng> points = new ArrayList<>();
        if(wayPoints != null){
            for(CaocaoLatLng point : wayPoints){
                points.add(new LatLng(point.getLat(), point.getLng()));
            }
        }

        try {
            mRouteDiverManager.setOrderProperty(orderProperty, start, end, startTitle, endTitle, points);
        } catch (AMapException e) {
            e.printStackTrace();
            throw new RuntimeException(e.getMessage());
        }
    }
}
