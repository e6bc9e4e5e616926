/*
 * Controls the passenger side of a shared route: given the order and a map, it draws the driver's
 * car, the start and end markers and the route, asks the driver position callback for positions,
 * and reports progress through the passenger route callback. It also hands out the select route
 * manager and offers settings for zoom, trace drawing, refresh interval and the walking line;
 * destroy ends its use.
 */
package belvivo.sdk.map.adapter.sctx.model;

import androidx.annotation.NonNull;

import belvivo.sdk.map.adapter.map.CaocaoMap;
import belvivo.sdk.map.adapter.map.model.CaocaoBasePointOverlay;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.map.adapter.sctx.callback.CaocaoDriverPositionCallback;
import belvivo.sdk.map.adapter.sctx.callback.CaocaoPassengerRouteCallback;
import belvivo.sdk.map.base.intef.IMapReal;
import belvivo.sdk.map.base.model.CaocaoLatLng;

import java.util.List;

/**
 * 乘客端司乘同显路线管理：在乘客的地图上画出司机位置和行程路线。
 */
public interface CaocaoPassengerRouteManager<T, R> extends IMapReal<T, R> {

    void destroy();

    /**
     * @return 小车覆盖物，尚未收到司机位置时为 null
     */
    CaocaoBasePointOverlay getCarMarker();

    CaocaoMarker getStartPointMarker();

    CaocaoMarker getEndPointMarker();

    /**
     * Route choice goes through this separate manager, which has its own map binding, callback,
     * and start and stop calls.
     */
    CaocaoPassengerSelectRouteManager getPassengerSelectRouteManager();

    void setAutoZoomToSpanEnable(boolean enable);

    void setAutoZoomToSpanInterval(int interval);

    /**
     * 降级（不能取到路线时）重试次数
     */
    void setDownmodeTryLimit(int limit);

    void setDrawPassedTrace(boolean drawPassedTrace);

    void setDriverPositionCallback(CaocaoDriverPositionCallback callback);

    void setForceZoomToSpanWhenRouteUpdate(boolean force);

    void setLoggerEnable(boolean enable);

    /**
     * null 把路线从地图上移除
     */
    void setMap(CaocaoMap map);

    /**
     * 路线缩放边距，顺序为 左、右、上、下
     */
    void setNavigationLineMargin(int left, int right, int top, int bottom);

    /**
     * Takes only the order, while the other form also places the start and end points with
     * non-null titles.
     */
    void setOrderProperty(CaocaoOrderProperty orderProperty);

    void setOrderProperty(CaocaoOrderProperty orderProperty, CaocaoLatLng startPoint, CaocaoLatLng endPoint, @NonNull String startTitle, @NonNull String endTitle);

    /**
     * 订单状态：1 接驾，2 等待，3 行程中，4 结束
     */
    void setOrderState(int orderState);

    void setPassengerOverlayRouteCallback(CaocaoPassengerRouteCallback callback);

    /**
     * 轨迹刷新间隔，毫秒
     */
    void setRefreshTrackInterval(int interval);

    void setServiceStartTime(long time);

    void setWalkRouteLineEnable(boolean enable);

    void setWayPoints(List<CaocaoLatLng> wayPoints);

    void zoomToSpan();
}
