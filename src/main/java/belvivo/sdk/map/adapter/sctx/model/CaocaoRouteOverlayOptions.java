/*
 * Collects the look and timing of shared-route overlays: line width, textures for each traffic
 * state on selected and unselected routes, walking and passed-trace lines, icons for the car,
 * start, end and way points, and refresh and upload intervals. The shared-route manager takes
 * these options when it creates passenger and driver route managers.
 */
package belvivo.sdk.map.adapter.sctx.model;

import belvivo.sdk.map.adapter.map.callback.CaocaoImageInfoWindowAdapter;
import belvivo.sdk.map.adapter.map.callback.CaocaoInfoWindowAdapter;
import belvivo.sdk.map.adapter.map.model.CaocaoBitmapDescriptor;
import belvivo.sdk.map.base.intef.IMapReal;

/**
 * 司乘同显路线覆盖物配置：线宽、各路况纹理、起终点和小车图标、信息窗口。
 * Setters return the options so calls can be chained; descriptors must come from the same map
 * SDK as the options.
 */
public interface CaocaoRouteOverlayOptions<T, R> extends IMapReal<T, R> {

    /**
     * The two overloads accept either adapter kind, but the getter returns only the plain
     * CaocaoInfoWindowAdapter type.
     */
    CaocaoRouteOverlayOptions infoWindowAdapter(CaocaoInfoWindowAdapter adapter);

    CaocaoRouteOverlayOptions infoWindowAdapter(CaocaoImageInfoWindowAdapter adapter);

    CaocaoInfoWindowAdapter getInfoWindowAdapter();

    CaocaoRouteOverlayOptions intervalForRefreshDriverPosition(int interval);

    CaocaoRouteOverlayOptions intervalForRefreshTrafficStatus(int interval);

    CaocaoRouteOverlayOptions setWayPointVisible(boolean visible);

    /**
     * Getters here pair with chained setters of other names, such as routeLineWidth with
     * getLineWidth and carIcon with getCarDescriptor.
     */
    boolean isDrawPassedTrace();

    CaocaoRouteOverlayOptions drawPassedTrace(boolean drawPassedTrace);

    int getIntervalUploadDriverPosition();

    CaocaoRouteOverlayOptions intervalUploadDriverPosition(int interval);

    int getIgnoreCarAnimationDistance();

    CaocaoRouteOverlayOptions ignoreCarAnimationDistance(int distance);

    float getLineWidth();

    CaocaoRouteOverlayOptions routeLineWidth(float width);

    CaocaoRouteOverlayOptions walkRouteRes(CaocaoBitmapDescriptor res);

    CaocaoBitmapDescriptor getWalkRouteDescriptor();

    CaocaoRouteOverlayOptions defaultRouteRes(CaocaoBitmapDescriptor res);

    CaocaoBitmapDescriptor getDefaultRouteDescriptor();

    CaocaoRouteOverlayOptions passedTraceRes(CaocaoBitmapDescriptor res);

    CaocaoBitmapDescriptor getPassedTraceDescriptor();

    float getMaxZoomLevelForAutoZoomToSpan();

    CaocaoRouteOverlayOptions maxZoomLevelForAutoZoomToSpan(float value);

    CaocaoRouteOverlayOptions setEndWayPointDescriptor(CaocaoBitmapDescriptor descriptor);

    CaocaoBitmapDescriptor getEndWayPointDescriptor();

    CaocaoRouteOverlayOptions setStartWayPointDescriptor(CaocaoBitmapDescriptor descriptor);

    CaocaoBitmapDescriptor getStartWayPointDescriptor();

    /**
     * Unlike the start and end way point descriptors, the normal way point descriptor has no
     * getter in this interface.
     */
    CaocaoRouteOverlayOptions setNormalWayPointDescriptor(CaocaoBitmapDescriptor descriptor);

    /**
     * Getters for the intervals that intervalForRefreshDriverPosition and
     * intervalForRefreshTrafficStatus set.
     */
    int getIntervalRefreshDriverPosition();

    int getIntervalRefreshTrafficStatus();

    /**
     * The start and end point icons are separate from the start and end way point descriptors set
     * above.
     */
    CaocaoRouteOverlayOptions endPointIcon(CaocaoBitmapDescriptor res);

    CaocaoBitmapDescriptor getEndPointDescriptor();

    CaocaoRouteOverlayOptions startPointIcon(CaocaoBitmapDescriptor res);

    CaocaoBitmapDescriptor getStartPointDescriptor();

    CaocaoRouteOverlayOptions carIcon(CaocaoBitmapDescriptor res);

    CaocaoBitmapDescriptor getCarDescriptor();

    /**
     * Selected-route textures, one for each traffic state from smooth to very jammed plus unknown,
     * each with its own getter.
     */
    CaocaoRouteOverlayOptions smoothTrafficRes(CaocaoBitmapDescriptor res);

    CaocaoBitmapDescriptor getSmoothDescriptor();

    CaocaoRouteOverlayOptions slowTrafficRes(CaocaoBitmapDescriptor res);

    CaocaoBitmapDescriptor getSlowDescriptor();

    CaocaoRouteOverlayOptions jamTrafficRes(CaocaoBitmapDescriptor res);

    CaocaoBitmapDescriptor getJamDescriptor();

    CaocaoRouteOverlayOptions veryJamTrafficRes(CaocaoBitmapDescriptor res);

    CaocaoBitmapDescriptor getVeryJamDescriptor();

    CaocaoRouteOverlayOptions unknownTrafficRes(CaocaoBitmapDescriptor res);

    CaocaoBitmapDescriptor getUnknownDescriptor();

    /**
     * The unselected-route textures have setters only; this interface has no getters for them.
     */
    CaocaoRouteOverlayOptions jamTrafficUnSelectRes(CaocaoBitmapDescriptor res);

    CaocaoRouteOverlayOptions smoothTrafficUnSelectRes(CaocaoBitmapDescriptor res);

    CaocaoRouteOverlayOptions slowTrafficUnSelectRes(CaocaoBitmapDescriptor res);

    CaocaoRouteOverlayOptions veryJamTrafficUnSelectRes(CaocaoBitmapDescriptor res);

    CaocaoRouteOverlayOptions unknownTrafficUnSelectRes(CaocaoBitmapDescriptor res);

}
