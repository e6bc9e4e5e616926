/*
 * Map-SDK-bound form of the driver route callback, typed through IMapReal, carrying the same
 * progress, arrival, error and route-calculation events but without the speeding and
 * route-selection callbacks.
 */
package belvivo.sdk.map.adapter.sctx.callbackml;

import belvivo.sdk.map.adapter.sctx.model.CaocaoWayPointInfo;
import belvivo.sdk.map.base.intef.IMapReal;

/**
 * 司机端司乘同显回调的地图 SDK 适配
 */
public interface CaocaoDriverRouteMLCallback<T, R> extends IMapReal<T, R> {

    void onRouteStatusChange(float curStepRemainDistance, long curStepRemainTime, float pathRetainDistance, long pathRetainTime);

    void onArriveDestination();

    void onArriveWayPoint(CaocaoWayPointInfo wayPointInfo);

    void onArrivePickUpPosition();

    void onError(int code, String errorDescription);

    void onCalculateRouteFailure();

    void onCalculateRouteSuccess(int[] routeIds);
}
