/*
 * Adapts the library's PassengerRouteManager, which shows the driver's route and car on the
 * passenger's map, to the CaocaoPassengerRouteManager interface. The constructor unwraps the
 * project's map and overlay-option wrappers to build the underlying manager, and every method then
 * forwards to it. Project inputs are converted to library types on the way in: coordinates to
 * LatLng, order data to OrderProperty with an optional UserInfo, and callbacks through adapter
 * classes. Library outputs come back wrapped, such as the car marker, the endpoint markers and a
 * select-route manager. Order setup rethrows AMapException as RuntimeException.
 */
package belvivo.sdk.map.amap.sctx.model;

import android.content.Context;

import androidx.annotation.NonNull;

import belvivo.sdk.map.adapter.map.CaocaoMap;
import belvivo.sdk.map.adapter.map.model.CaocaoBasePointOverlay;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.map.adapter.sctx.callback.CaocaoDriverPositionCallback;
import belvivo.sdk.map.adapter.sctx.callback.CaocaoPassengerRouteCallback;
import belvivo.sdk.map.adapter.sctx.model.CaocaoOrderProperty;
import belvivo.sdk.map.adapter.sctx.model.CaocaoPassengerRouteManager;
import belvivo.sdk.map.adapter.sctx.model.CaocaoPassengerSelectRouteManager;
import belvivo.sdk.map.adapter.sctx.model.CaocaoRouteOverlayOptions;
import belvivo.sdk.map.adapter.sctx.model.CaocaoUserInfo;
import belvivo.sdk.map.amap.map.AMap;
import belvivo.sdk.map.amap.map.model.ABasePointOverlay;
import belvivo.sdk.map.amap.map.model.AMarker;
import belvivo.sdk.map.amap.sctx.callback.ADriverPositionCallback;
import belvivo.sdk.map.amap.sctx.callback.APassengerRouteCallback;
import belvivo.sdk.map.base.model.CaocaoLatLng;

import com.amap.api.maps.AMapException;
import com.amap.api.maps.model.LatLng;
import com.amap.sctx.OrderProperty;
import com.amap.sctx.PassengerRouteManager;
import com.amap.sctx.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 高德地图适配类
 *
 */

public class APassengerRouteManager implements CaocaoPassengerRouteManager<APassengerRouteManager, PassengerRouteManager> {

    /**
     * The wrapped library manager that receives every delegated call. setReal replaces it.
     */
    PassengerRouteManager mPassengerRouteManager;

    /**
     * caocaoMap must be an AMap and routeOverlayOptions an ARouteOverlayOptions, or the casts
     * throw ClassCastException. The fourth constructor argument is null.
     */
    public APassengerRouteManager(Context context, CaocaoMap caocaoMap, CaocaoRouteOverlayOptions routeOverlayOptions) {
        mPassengerRouteManager = new PassengerRouteManager(context, ((AMap) caocaoMap).getReal(), ((ARouteOverlayOptions)routeOverlayOptions).getReal(),
                null);
    }

    @Override
    public void destroy() {
        mPassengerRouteManager.destroy();
    }

    @Override
    public CaocaoBasePointOverlay getCarMarker() {
        // A new ABasePointOverlay is made around the manager's car marker on each call.
        ABasePointOverlay aBasePointOverlay = new ABasePointOverlay();
        aBasePointOverlay.setReal(mPassengerRouteManager.getCarMarker());
        return aBasePointOverlay;
    }

    @Override
    public CaocaoMarker getEndPointMarker() {
        return new AMarker().setReal(mPassengerRouteManager.getEndPointMarker());
    }

    @Override
    public CaocaoPassengerSelectRouteManager getPassengerSelectRouteManager() {
        // Each call gives a new APassengerSelectRouteManager around the select-route manager that
        // the underlying manager returns.
        return new APassengerSelectRouteManager(mPassengerRouteManager.getPassengerSelectRouteManager());
    }

    @Override
    public CaocaoMarker getStartPointMarker() {
        return new AMarker().setReal(mPassengerRouteManager.getStartPointMarker());
    }

    @Override
    public void setAutoZoomToSpanEnable(boolean enable) {
        mPassengerRouteManager.setAutoZoomToSpanEnable(enable);
    }

    @Override
    public void setAutoZoomToSpanInterval(int interval) {
        mPassengerRouteManager.setAutoZoomToSpanInterval(interval);
    }

    @Override
    public void setDownmodeTryLimit(int limit) {
        mPassengerRouteManager.setDownmodeTryLimit(limit);
    }

    @Override
    public void setDrawPassedTrace(boolean drawPassedTrace) {
        mPassengerRouteManager.setDrawPassedTrace(drawPassedTrace);
    }

    @Override
    public void setDriverPositionCallback(CaocaoDriverPositionCallback caocaoDriverPositionCallback) {
        ADriverPositionCallback aDriverPositionCallback = new ADriverPositionCallback(caocaoDriverPositionCallback);
        mPassengerRouteManager.setDriverPositionCallback(aDriverPositionCallback.getReal());
    }

    @Override
    public void setForceZoomToSpanWhenRouteUpdate(boolean force) {
        mPassengerRouteManager.setForceZoomToSpanWhenRouteUpdate(force);
    }

    @Override
    public void setLoggerEnable(boolean enable) {
        mPassengerRouteManager.setLoggerEnable(enable);
    }

    @Override
    public void setMap(CaocaoMap caocaoMap) {
        // A null map is passed on as null. Otherwise the wrapper's getReal() result is cast to the
        // library's AMap type.
        if (caocaoMap != null){
            mPassengerRouteManager.setMap((com.amap.api.maps.AMap) caocaoMap.getReal());
        } else{
            mPassengerRouteManager.setMap(null);
        }

    }

    @Override
    public void setNavigationLineMargin(int left, int right, int top, int bottom) {
        mPassengerRouteManager.setNavigationLineMargin(left, right, top, bottom);
    }

    @Override
    public void setOrderProperty(CaocaoOrderProperty caocaoOrderProperty, CaocaoLatLng startPoint, CaocaoLatLng endPoint, @NonNull String startTitle, @NonNull String endTitle) {
        // UserInfo is built only when the order carries user info. Its start and end points must
        // then be non-null, and the order status is set after construction.
        UserInfo userInfo = null;
        if(caocaoOrderProperty.getCaocaoUserInfo() != null){
            CaocaoUserInfo caocaoUserInfo = caocaoOrderProperty.getCaocaoUserInfo();
            userInfo = new UserInfo(caocaoUserInfo.getUserId(), new LatLng(caocaoUserInfo.getStartPoint().getLat(), caocaoUserInfo.getStartPoint().getLng()), new LatLng(caocaoUserInfo.getEndPoint().getLat(),caocaoUserInfo.getEndPoint().getLng()), caocaoUserInfo.getStartWayPointIndex(), caocaoUserInfo.getEndWayPointIndex());
            userInfo.setOrderStatus(caocaoUserInfo.getOrderStatus() );
        }
        OrderProperty orderProperty = new OrderProperty(caocaoOrderProperty.getOrderType(), "" + caocaoOrderProperty.getOrderId(), userInfo);
        orderProperty.setServiceId(caocaoOrderProperty.getServiceId());
        // Unlike the driver adapter, this method allows null start and end points and passes them
        // on to the manager as null.
        LatLng usrA = null;
        if(startPoint != null){
            usrA = new LatLng(startPoint.getLat(), startPoint.getLng());
        }
        LatLng usrB = null;
        if (endPoint != null) {
            usrB = new LatLng(endPoint.getLat(), endPoint.getLng());
        }


        // A checked AMapException is printed and rethrown as a RuntimeException with only its
        // message.
        try {
            mPassengerRouteManager.setOrderProperty(orderProperty, usrA, usrB, startTitle, endTitle);
        } catch (AMapException e) {
            e.printStackTrace();
            throw new RuntimeException(e.getMessage());
        }
    }

    @Override
    public void setOrderState(int orderState) {
        mPassengerRouteManager.setOrderState(orderState);
    }

    @Override
    public void setPassengerOverlayRouteCallback(CaocaoPassengerRouteCallback caocaoPassengerRouteCallback) {
        APassengerRouteCallback aPassengerRouteCallback = new APassengerRouteCallback(caocaoPassengerRouteCallback);
        mPassengerRouteManager.setPassengerOverlayRouteCallback(aPassengerRouteCallback.getReal());
    }

    @Override
    public void setRefreshTrackInterval(int interval) {
        mPassengerRouteManager.setRefreshTrackInterval(interval);
    }

    @Override
    public void setServiceStartTime(long time) {
        mPassengerRouteManager.setServiceStartTime(time);
    }

    @Override
    public void setWalkRouteLineEnable(boolean enable) {
        mPassengerRouteManager.setWalkRouteLineEnable(enable);
    }

    @Override
    public void setWayPoints(List<CaocaoLatLng> wayPoints) {
        List<LatLng> latLngList = new ArrayList<>();
        // wayPoints must be non-null, since this method, unlike the driver adapter, does not check
        // for a null list. Points keep their order.
        for (CaocaoLatLng it : wayPoints){
            latLngList.add(new LatLng(it.getLat(), it.getLng()));
        }
        mPassengerRouteManager.setWayPoints(latLngList);

    }

    @Override
    public void zoomToSpan() {
        mPassengerRouteManager.zoomToSpan();
    }

    @Override
    public PassengerRouteManager getReal() {
        return mPassengerRouteManager;
    }

    @Override
    public APassengerRouteManager setReal(PassengerRouteManager amapReal) {
        mPassengerRouteManager = amapReal;
        return this;
    }

    /**
     * This overload sends only the order, built the same way as above, without start or end points
     * or titles.
     */
    @Override
    public void setOrderProperty(CaocaoOrderProperty caocaoOrderProperty) {
        UserInfo userInfo = null;
        if(caocaoOrderProperty.getCaocaoUserInfo() != null){
            CaocaoUserInfo caocaoUserInfo = caocaoOrderProperty.getCaocaoUserInfo();
            userInfo = new UserInfo(caocaoUserInfo.getUserId(), new LatLng(caocaoUserInfo.getStartPoint().getLat(), caocaoUserInfo.getStartPoint().getLng()), new LatLng(caocaoUserInfo.getEndPoint().getLat(),caocaoUserInfo.getEndPoint().getLng()), caocaoUserInfo.getStartWayPointIndex(), caocaoUserInfo.getEndWayPointIndex());
            userInfo.setOrderStatus(caocaoUserInfo.getOrderStatus() );
        }
        OrderProperty orderProperty = new OrderProperty(caocaoOrderProperty.getOrderType(), "" + caocaoOrderProperty.getOrderId(), userInfo);
        orderProperty.setServiceId(caocaoOrderProperty.getServiceId());


        try {
            mPassengerRouteManager.setOrderProperty(orderProperty);
        } catch (AMapException e) {
            e.printStackTrace();
            throw new RuntimeException(e.getMessage());
        }
    }
}
