/*
 * Gives every CaocaoDriverRouteCallback method an empty body that ignores its arguments, with
 * onSelectRoute always returning false, so a subclass can override just the callbacks it needs.
 */
package cn.belvivo.rideshare.route.base;

import belvivo.sdk.map.adapter.navi.model.CaoCaoNaviPathInfo;
import belvivo.sdk.map.adapter.navi.model.CaocaoOnceOverSpeedInfo;
import belvivo.sdk.map.adapter.sctx.callback.CaocaoDriverRouteCallback;
import belvivo.sdk.map.adapter.sctx.model.CaocaoWayPointInfo;

import java.util.List;

public class DriverRouteListener implements CaocaoDriverRouteCallback {
    @Override
    public boolean onSelectRoute(List<CaoCaoNaviPathInfo> list) {
        return false;
    }

    @Override
    public void onArriveDestination() {
    }

    @Override
    public void onArriveWayPoint(CaocaoWayPointInfo caocaoWayPointInfo) {
    }

    @Override
    public void onArrivePickUpPosition() {
    }

    @Override
    public void onCalculateRouteSuccess(int[] iArr) {
    }

    @Override
    public void onCalculateRouteFailure() {
    }

    @Override
    public void onOnceOverSpeed(CaocaoOnceOverSpeedInfo caocaoOnceOverSpeedInfo) {
    }

    @Override
    public void onRouteStatusChange(float curStepRemainDistance, long curStepRemainTime, float pathRetainDistance, long pathRetainTime) {
    }

    @Override
    public void onError(int code, String errorDescription) {
    }
}
