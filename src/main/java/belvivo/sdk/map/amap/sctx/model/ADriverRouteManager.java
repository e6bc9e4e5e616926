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
     * Wrapped AMap driver route manager; every call here delegates to it, and setReal can replace
     * it after construction.
     */
    DriverRouteManager mRouteDiverManager;

    /**
     * The map and overlay options must be the AMap-backed implementations, since both are cast
     * without a check; any other CaocaoMap or CaocaoRouteOverlayOptions throws ClassCastException
     * here.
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
        // Each call builds a new AMarker wrapper, so two calls return different wrapper objects
        // around the marker the AMap manager holds.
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
    public boolean selectRoute(String s) {
        return mRouteDiverManager.selectRoute(s);
    }

    @Override
    public void setAutoZoomToSpanEnable(boolean b) {
        mRouteDiverManager.setAutoZoomToSpanEnable(b);
    }

    @Override
    public void setAutoZoomToSpanInterval(int i) {
        mRouteDiverManager.setAutoZoomToSpanInterval(i);
    }

    @Override
    public void setDrawPassedTrace(boolean b) {
        mRouteDiverManager.setDrawPassedTrace(b);
    }

    @Override
    public void setDriverPosition(CaocaoLatLng caocaoLatLng) {
        mRouteDiverManager.setDriverPosition(new LatLng(caocaoLatLng.getLat(), caocaoLatLng.getLng()));
    }

    @Override
    public void setDriverPositionUploadEnable(boolean b) {
        mRouteDiverManager.setDriverPositionUploadEnable(b);
    }

    @Override
    public void setDriverPositionUploadInterval(int i) {
        mRouteDiverManager.setDriverPositionUploadInterval(i);
    }

    @Override
    public void setDriverRouteCallback(CaocaoDriverRouteCallback caocaoDriverRouteCallback) {
        // A fresh adapter is created per call and only its AMap-side callback is registered, so
        // setting a new callback replaces the previous one on the AMap manager.
        ADriverRouteCallback aDriverRouteCallback = new ADriverRouteCallback(caocaoDriverRouteCallback);
        mRouteDiverManager.setDriverRouteCallback(aDriverRouteCallback.getReal());
    }

    @Override
    public void setInfoWindowAdapter(CaocaoInfoWindowAdapter caocaoInfoWindowAdapter) {
        AInfoWindowAdapter aInfoWindowAdapter;
        // Image adapters are checked first because CaocaoImageInfoWindowAdapter is a
        // CaocaoInfoWindowAdapter; testing the general type first would send image adapters down
        // the plain constructor.
        if (caocaoInfoWindowAdapter instanceof CaocaoImageInfoWindowAdapter) {
            aInfoWindowAdapter = new AInfoWindowAdapter((CaocaoImageInfoWindowAdapter) caocaoInfoWindowAdapter);
        } else {
            aInfoWindowAdapter = new AInfoWindowAdapter(caocaoInfoWindowAdapter);
        }
        mRouteDiverManager.setInfoWindowAdapter(aInfoWindowAdapter.getReal());
    }

    @Override
    public void setLoggerEnable(boolean b) {
        mRouteDiverManager.setLoggerEnable(b);
    }

    @Override
    public void setNaviType(int i) {
        mRouteDiverManager.setNaviType(i);
    }

    @Override
    public void setNavigationLineMargin(int i, int i1, int i2, int i3) {
        mRouteDiverManager.setNavigationLineMargin(i, i1, i2, i3);
    }

    @Override
    public void setOrderProperty(CaocaoOrderProperty caocaoOrderProperty, CaocaoLatLng caocaoLatLng, CaocaoLatLng caocaoLatLng1, @NonNull String s, @NonNull String s1) throws RuntimeException {
        // The order id is turned into a string by concatenation with "", so a numeric id of 42
        // becomes "42" and a null id becomes "null". Start and end must be non-null or the LatLng
        // conversion throws NullPointerException.
        OrderProperty orderProperty = new OrderProperty(caocaoOrderProperty.getOrderType(), "" + caocaoOrderProperty.getOrderId());
        orderProperty.setServiceId(caocaoOrderProperty.getServiceId());
        LatLng start = new LatLng(caocaoLatLng.getLat(), caocaoLatLng.getLng());
        LatLng end = new LatLng(caocaoLatLng1.getLat(), caocaoLatLng1.getLng());
        try {
            mRouteDiverManager.setOrderProperty(orderProperty, start, end, s, s1);
        } catch (AMapException e) {
            e.printStackTrace();
            throw new RuntimeException(e.getMessage());
        }
    }

    @Override
    public void setOrderState(int i) {
        mRouteDiverManager.setOrderState(i);
    }

    @Override
    public void setPathPlanningStrategy(int i) {
        mRouteDiverManager.setPathPlanningStrategy(i);
    }

    @Override
    public void setServiceStartTime(long l) {
        mRouteDiverManager.setServiceStartTime(l);
    }

    @Override
    public void setWayPoints(List<CaocaoWayPointInfo> list) {
        List<WayPointInfo> wayPointInfos = new ArrayList<>();
        // A null list is treated like an empty one: the AMap manager always receives a list,
        // possibly empty, never null. A null element or a null position inside the list still
        // throws NullPointerException.
        if(list != null){
            for(CaocaoWayPointInfo caocaoWayPointInfo : list){
                wayPointInfos.add(new WayPointInfo(caocaoWayPointInfo.getType(), caocaoWayPointInfo.getUserId(), new LatLng(caocaoWayPointInfo.getPosition().getLat(), caocaoWayPointInfo.getPosition().getLng())));
            }
        }
        mRouteDiverManager.setWayPoints(wayPointInfos);
    }

    @Override
    public void showRouteWhileWaitingPassenger(boolean b) {
        mRouteDiverManager.showRouteWhileWaitingPassenger(b);
    }

    @Override
    public void zoomToSpan() {
        mRouteDiverManager.zoomToSpan();
    }

    @Override
    public DriverRouteManager getReal() {
        return mRouteDiverManager;
    }

    @Override
    public ADriverRouteManager setReal(DriverRouteManager amapReal) {
        mRouteDiverManager = amapReal;
        return this;
    }

    /**
     * Same as the five-argument overload, but also passes way points; a null way-point list
     * becomes an empty list, and coordinates are copied in order.
     */
    @Override
    public void setOrderProperty(CaocaoOrderProperty caocaoOrderProperty, CaocaoLatLng caocaoLatLng, CaocaoLatLng caocaoLatLng1, List<CaocaoLatLng> wayPoints, @NonNull String s, @NonNull String s1) throws RuntimeException {
        OrderProperty orderProperty = new OrderProperty(caocaoOrderProperty.getOrderType(), "" + caocaoOrderProperty.getOrderId());
        orderProperty.setServiceId(caocaoOrderProperty.getServiceId());
        LatLng start = new LatLng(caocaoLatLng.getLat(), caocaoLatLng.getLng());
        LatLng end = new LatLng(caocaoLatLng1.getLat(), caocaoLatLng1.getLng());
        List<LatLng> points = new ArrayList<>();
        if(wayPoints != null){
            for(CaocaoLatLng point : wayPoints){
                points.add(new LatLng(point.getLat(), point.getLng()));
            }
        }

        try {
            mRouteDiverManager.setOrderProperty(orderProperty, start, end, s, s1, points);
        } catch (AMapException e) {
            e.printStackTrace();
            throw new RuntimeException(e.getMessage());
        }
    }
}
