/*
 * Receives driver-side shared-route events: progress along the current step and the whole path,
 * arrival at the destination, at a way point or at the pick-up spot, a single speeding event,
 * errors, and the result of route calculation. onSelectRoute lets the caller choose among several
 * paths and reports whether it did.
 */
package belvivo.sdk.map.adapter.sctx.callback;

import belvivo.sdk.map.adapter.navi.model.CaoCaoNaviPathInfo;
import belvivo.sdk.map.adapter.navi.model.CaocaoOnceOverSpeedInfo;
import belvivo.sdk.map.adapter.sctx.model.CaocaoWayPointInfo;

import java.util.List;

/**
 * 司机端司乘同显回调
 */
public interface CaocaoDriverRouteCallback {

    void onRouteStatusChange(float curStepRemainDistance, long curStepRemainTime, float pathRetainDistance, long pathRetainTime);

    void onArriveDestination();

    void onArriveWayPoint(CaocaoWayPointInfo wayPointInfo);

    void onArrivePickUpPosition();

    void onOnceOverSpeed(CaocaoOnceOverSpeedInfo overSpeedInfo);

    void onError(int code, String errorDescription);

    void onCalculateRouteFailure();

    void onCalculateRouteSuccess(int[] routeIds);

    /**
     * 多条路线时选择路线
     *
     * @return 是否由调用方处理了选择
     */
    boolean onSelectRoute(List<CaoCaoNaviPathInfo> paths);
}
