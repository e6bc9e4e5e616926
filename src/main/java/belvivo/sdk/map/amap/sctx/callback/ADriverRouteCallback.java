/*
 * Adapts a Caocao driver route listener to AMap's DriverRouteCallback. The constructor builds an
 * anonymous AMap callback whose methods convert SDK models into Caocao models and forward each
 * event. Events reach the Caocao listener only through the object returned by getReal, because the
 * outer class's own event methods have empty bodies. setReal lets that AMap callback be replaced.
 */
package belvivo.sdk.map.amap.sctx.callback;

import belvivo.sdk.map.adapter.navi.model.CaoCaoNaviPathInfo;
import belvivo.sdk.map.adapter.navi.model.CaocaoOnceOverSpeedInfo;
import belvivo.sdk.map.adapter.sctx.callback.CaocaoDriverRouteCallback;
import belvivo.sdk.map.adapter.sctx.callbackml.CaocaoDriverRouteMLCallback;
import belvivo.sdk.map.adapter.sctx.model.CaocaoWayPointInfo;
import belvivo.sdk.map.base.model.CaocaoLatLng;

import com.amap.sctx.DriverRouteManager;
import com.amap.sctx.NaviPathInfo;
import com.amap.sctx.OnceOverSpeedInfo;
import com.amap.sctx.WayPointInfo;

import java.util.ArrayList;
import java.util.List;

public class ADriverRouteCallback implements CaocaoDriverRouteMLCallback<ADriverRouteCallback, DriverRouteManager.DriverRouteCallback> {
    /**
     * The AMap callback handed to the driver route manager through getReal.
     */
    DriverRouteManager.DriverRouteCallback mDriverRouteCallback;


    /**
     * caocaoDriverRouteCallback must be non-null, because every forwarding method calls it
     * directly.
     */
    public ADriverRouteCallback(CaocaoDriverRouteCallback caocaoDriverRouteCallback) {
        mDriverRouteCallback = new DriverRouteManager.DriverRouteCallback() {
            /**
             * 到达路径某个途经点的通知.
             *
             * @param wayPointInfo 到达的途经点的信息
             */
            @Override
            public void onArriveWayPoint(WayPointInfo wayPointInfo) {
                // Copies the position, type and user id into a new Caocao model before forwarding
                // it.
                CaocaoWayPointInfo caocaoWayPointInfo = new CaocaoWayPointInfo();
                caocaoWayPointInfo.setPosition(new CaocaoLatLng(wayPointInfo.getPosition().latitude, wayPointInfo.getPosition().longitude));
                caocaoWayPointInfo.setType(wayPointInfo.getType());
                caocaoWayPointInfo.setUserId(wayPointInfo.getUserId());
                caocaoDriverRouteCallback.onArriveWayPoint(caocaoWayPointInfo);
            }

            /**
             * 达到目的地的通知.
             */
            @Override
            public void onArriveDestination() {
                caocaoDriverRouteCallback.onArriveDestination();
            }

            /**
             * 接驾到达的通知.
             */
            @Override
            public void onArrivePickUpPosition() {
                caocaoDriverRouteCallback.onArrivePickUpPosition();
            }

            /**
             * 超速点回调
             * @param onceOverSpeedInfo 超速点信息
             */
            @Override
            public void onOnceOverSpeed(OnceOverSpeedInfo onceOverSpeedInfo) {
                // Duration, start time and average speed are copied across; a null start or end
                // position leaves that field unset on the Caocao object instead of being
                // converted.
                CaocaoOnceOverSpeedInfo caocaoOnceOverSpeedInfo = new CaocaoOnceOverSpeedInfo();
                caocaoOnceOverSpeedInfo.setOverSpeedDuration(onceOverSpeedInfo.overSpeedDuration);
                caocaoOnceOverSpeedInfo.setStartOverSpeedTime(onceOverSpeedInfo.startOverSpeedTime);
                caocaoOnceOverSpeedInfo.setAverageSpeed(onceOverSpeedInfo.averageSpeed);
                if (onceOverSpeedInfo.startLatlng != null) caocaoOnceOverSpeedInfo.setStartLatlng
                        (new CaocaoLatLng(onceOverSpeedInfo.startLatlng.latitude, onceOverSpeedInfo.startLatlng.longitude));
                if (onceOverSpeedInfo.endLatlng != null) caocaoOnceOverSpeedInfo.setEndLatlng
                        (new CaocaoLatLng(onceOverSpeedInfo.endLatlng.latitude, onceOverSpeedInfo.endLatlng.longitude));
                caocaoDriverRouteCallback.onOnceOverSpeed(caocaoOnceOverSpeedInfo);
            }

            /**
             * 引导中的路线状态回调接口
             *
             * @param curStepRemainDistance 当前导航段剩余距离
             * @param curStepRemainTime 当前导航段剩余时间
             * @param pathRetainDistance 规划路径的剩余路程
             * @param pathRetainTime 规划路径的剩余时间
             */
            @Override
            public void onRouteStatusChange(float curStepRemainDistance, long curStepRemainTime,
                                            float pathRetainDistance, long pathRetainTime) {
                // The four values pass through unchanged and in the same order.
                caocaoDriverRouteCallback.onRouteStatusChange(curStepRemainDistance, curStepRemainTime, pathRetainDistance, pathRetainTime);
            }

            /**
             * 上报下来的出错信息.
             */
            @Override
            public void onError(int code, String errorDescription) {
                caocaoDriverRouteCallback.onError(code, errorDescription);
            }

            /**
             * 算路失败的通知.
             */
            @Override
            public void onCalculateRouteFailure() {
                caocaoDriverRouteCallback.onCalculateRouteFailure();
            }

            /**
             * 算路成功的通知.
             */
            @Override
            public void onCalculateRouteSuccess(int[] routeIds) {
                // The route ids are passed as the same array reference, not copied.
                caocaoDriverRouteCallback.onCalculateRouteSuccess(routeIds);
            }

            @Override
            public boolean onSelectRoute(List<NaviPathInfo> list) {

                // Converts each path into a Caocao model in the SDK's order, then returns the
                // listener's boolean answer to AMap as this method's result.
                List<CaoCaoNaviPathInfo> caoCaoNaviPathInfoList = new ArrayList<>();
                for (NaviPathInfo naviPathInfo : list) {
                    caoCaoNaviPathInfoList.add(new CaoCaoNaviPathInfo(naviPathInfo.getDistance(),
                            naviPathInfo.getEstimatedTime(),
                            naviPathInfo.getRouteId(),
                            naviPathInfo.getTollCost(),
                            naviPathInfo.getTrafficLightCount(),
                            naviPathInfo.getLabel()));
                }

                return caocaoDriverRouteCallback.onSelectRoute(caoCaoNaviPathInfoList);
            }


        };
    }

    /**
     * The outer class's event methods do nothing; AMap events go to the anonymous callback built
     * in the constructor.
     */
    @Override
    public void onRouteStatusChange(float curStepRemainDistance, long curStepRemainTime, float pathRetainDistance, long pathRetainTime) {

    }

    @Override
    public void onArriveDestination() {

    }

    @Override
    public void onArriveWayPoint(CaocaoWayPointInfo wayPointInfo) {

    }

    @Override
    public void onArrivePickUpPosition() {

    }

    @Override
    public void onError(int code, String errorDescription) {

    }

    @Override
    public void onCalculateRouteFailure() {

    }

    @Override
    public void onCalculateRouteSuccess(int[] routeIds) {

    }

    @Override
    public DriverRouteManager.DriverRouteCallback getReal() {
        return mDriverRouteCallback;
    }

    @Override
    public ADriverRouteCallback setReal(DriverRouteManager.DriverRouteCallback driverRouteCallback) {
        // Replaces the callback that getReal hands out, so the listener given to the constructor
        // is no longer reached through it.
        this.mDriverRouteCallback = driverRouteCallback;
        return this;
    }


}
