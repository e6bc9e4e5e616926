/*
 * Controls the driver side of a shared route: it is given the order, its endpoints and way points
 * and the driver's position, calculates and draws the route on the map, and reports progress
 * through the driver route callback. Its settings cover automatic zoom, drawing of the passed
 * trace, upload of the driver's position, navigation type and route strategy, and destroy ends its
 * use.
 */
package belvivo.sdk.map.adapter.sctx.model;

import androidx.annotation.NonNull;

import belvivo.sdk.map.adapter.map.callback.CaocaoInfoWindowAdapter;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.map.adapter.sctx.callback.CaocaoDriverRouteCallback;
import belvivo.sdk.map.base.intef.IMapReal;
import belvivo.sdk.map.base.model.CaocaoLatLng;

import java.util.List;

/**
 * 司机端司乘同显路线管理
 */
public interface CaocaoDriverRouteManager<T, R> extends IMapReal<T, R> {

    void destroy();

    CaocaoMarker getStartPointMarker();

    CaocaoMarker getEndPointMarker();

    void reCalculateRoute();

    boolean selectRoute(String routeId);

    void setAutoZoomToSpanEnable(boolean enable);

    void setAutoZoomToSpanInterval(int interval);

    void setDrawPassedTrace(boolean drawPassedTrace);

    void setDriverPosition(CaocaoLatLng position);

    void setDriverPositionUploadEnable(boolean enable);

    void setDriverPositionUploadInterval(int interval);

    void setDriverRouteCallback(CaocaoDriverRouteCallback callback);

    void setInfoWindowAdapter(CaocaoInfoWindowAdapter adapter);

    void setLoggerEnable(boolean enable);

    void setNaviType(int naviType);

    void setNavigationLineMargin(int left, int right, int top, int bottom);

    /**
     * Start and end titles are marked non-null, and the method declares RuntimeException, so a
     * caller should be ready for it to throw.
     */
    void setOrderProperty(CaocaoOrderProperty orderProperty, CaocaoLatLng startPoint, CaocaoLatLng endPoint, @NonNull String startTitle, @NonNull String endTitle) throws RuntimeException;

    /**
     * Takes the way points as plain coordinates, unlike setWayPoints, which takes
     * CaocaoWayPointInfo entries that carry a type and a user.
     */
    void setOrderProperty(CaocaoOrderProperty orderProperty, CaocaoLatLng startPoint, CaocaoLatLng endPoint, List<CaocaoLatLng> wayPoints, @NonNull String startTitle, @NonNull String endTitle) throws RuntimeException;

    void setOrderState(int orderState);

    void setPathPlanningStrategy(int strategy);

    void setServiceStartTime(long time);

    void setWayPoints(List<CaocaoWayPointInfo> wayPoints);

    void showRouteWhileWaitingPassenger(boolean show);

    void zoomToSpan();
}
