/*
 * Callbacks from the navigation component's page: route results, spoken guidance text, location
 * updates, arrival at waypoints or destination, strategy changes, recalculation and page exit. The
 * two getters let the page embed views the caller supplies.
 */
package belvivo.sdk.map.adapter.navi.callback;

import android.view.View;

import belvivo.sdk.map.adapter.navi.model.CaocaoNaviLocation;

/**
 * 导航组件页面的回调
 */
public interface CaocaoNaviInfoCallback {

    void onInitNaviFailure();

    void onGetNavigationText(String text);

    void onLocationChange(CaocaoNaviLocation location);

    void onArriveDestination(boolean isEmulatorNavi);

    void onStartNavi(int type);

    void onCalculateRouteSuccess(int[] routeIds);

    void onCalculateRouteFailure(int errorCode);

    void onStopSpeaking();

    void onReCalculateRoute(int type);

    void onExitPage(int exitType);

    void onStrategyChanged(int strategy);

    void onArrivedWayPoint(int wayId);

    View getCustomNaviBottomView();

    View getCustomNaviView();
}
