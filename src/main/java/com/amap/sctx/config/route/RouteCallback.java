/*
 * Declares sixteen callbacks that a listener implements to follow route calculation and
 * navigation. They run from start, progress and success or failure results through location,
 * guidance info, path updates and route selection to finish, reset and destroy. The interface
 * itself fixes no calling order.
 */
package com.amap.sctx.config.route;

import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.InnerNaviInfo;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviPath;

public interface RouteCallback {
    void onStart();
    void onProgress(int progress);
    /**
     * Success and failure both receive an AMapCalcRouteResult, so one result type carries either
     * outcome.
     */
    void onCalculateRouteSuccess(AMapCalcRouteResult result);
    void onStateChanged(boolean success);
    void onStop();
    void onErrorCode(int errorCode);
    void onCalculateRouteFailure(AMapCalcRouteResult result);
    void onEnd();
    void onNaviInfoUpdate(InnerNaviInfo[] naviInfo);
    void onSelectRoute(int pathID);
    void onFinish();
    void onLocationChanged(AMapNaviLocation location);
    void onReset();
    void onRouteUpdate(NaviPath[] paths);
    void onDestroy();
    void onNaviInfo(NaviInfo info);
}
