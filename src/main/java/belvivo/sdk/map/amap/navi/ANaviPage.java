/*
 * Opens AMap's built-in route and navigation page through the AmapNaviPage singleton and relays
 * its events to a CaocaoNaviInfoCallback. The params must already hold an AmapNaviParams as their
 * real object, because getReal() is cast to that type. The callback is wrapped in CallbackAdapter,
 * which forwards most events one to one and supplies the custom views the page asks for.
 * exitRouteActivity closes the page through the same singleton.
 */
package belvivo.sdk.map.amap.navi;

import android.content.Context;
import android.view.View;

import belvivo.sdk.map.adapter.navi.callback.CaocaoNaviInfoCallback;
import belvivo.sdk.map.adapter.navi.model.CaocaoNaviLocation;
import belvivo.sdk.map.adapter.navi.model.CaocaoNaviPage;
import belvivo.sdk.map.adapter.navi.model.CaocaoNaviParams;

import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.INaviInfoCallback;
import com.amap.api.navi.model.AMapNaviLocation;

/**
 * 高德导航组件页面适配：打开 AmapNaviPage，回调转给 CaocaoNaviInfoCallback
 */
public class ANaviPage implements CaocaoNaviPage {

    @Override
    public void showRouteActivity(Context context, CaocaoNaviParams params, CaocaoNaviInfoCallback callback) {
        // A null callback is passed to AMap as null rather than wrapped, so the adapter never
        // holds a null callback and its forwarding methods need no checks.
        AmapNaviPage.getInstance().showRouteActivity(context, (AmapNaviParams) params.getReal(),
                callback == null ? null : new CallbackAdapter(callback));
    }

    @Override
    @SuppressWarnings("unchecked")
    public void showRouteActivity(Context context, CaocaoNaviParams params, CaocaoNaviInfoCallback callback,
                                  Class<? extends android.app.Activity> pageClass) {
        // pageClass must extend AMap's AmapRouteActivity; the cast is unchecked, so nothing
        // verifies this here.
        AmapNaviPage.getInstance().showRouteActivity(context, (AmapNaviParams) params.getReal(),
                callback == null ? null : new CallbackAdapter(callback),
                (Class<? extends com.amap.api.navi.AmapRouteActivity>) pageClass);
    }

    @Override
    public void exitRouteActivity() {
        AmapNaviPage.getInstance().exitRouteActivity();
    }

    /**
     * Bridges AMap's INaviInfoCallback to the Caocao callback, passing int codes, arrays, booleans
     * and text through unchanged.
     */
    private static class CallbackAdapter implements INaviInfoCallback {
        private final CaocaoNaviInfoCallback callback;

        CallbackAdapter(CaocaoNaviInfoCallback callback) {
            this.callback = callback;
        }

        @Override public void onInitNaviFailure() { callback.onInitNaviFailure(); }
        @Override public void onGetNavigationText(String s) { callback.onGetNavigationText(s); }
        @Override public void onLocationChange(AMapNaviLocation location) { callback.onLocationChange(new CaocaoNaviLocation()); }
        @Override public void onArriveDestination(boolean b) { callback.onArriveDestination(b); }
        @Override public void onStartNavi(int i) { callback.onStartNavi(i); }
        @Override public void onCalculateRouteSuccess(int[] ints) { callback.onCalculateRouteSuccess(ints); }
        @Override public void onCalculateRouteFailure(int i) { callback.onCalculateRouteFailure(i); }
        @Override public void onStopSpeaking() { callback.onStopSpeaking(); }
        @Override public void onReCalculateRoute(int i) { callback.onReCalculateRoute(i); }
        @Override public void onExitPage(int i) { callback.onExitPage(i); }
        @Override public void onStrategyChanged(int i) { callback.onStrategyChanged(i); }
        @Override public void onArrivedWayPoint(int i) { callback.onArrivedWayPoint(i); }
        @Override public void onMapTypeChanged(int i) { }
        @Override public void onNaviDirectionChanged(int i) { }
        @Override public void onDayAndNightModeChanged(int i) { }
        @Override public void onBroadcastModeChanged(int i) { }
        @Override public void onScaleAutoChanged(boolean b) { }
        /**
         * The middle view is always null here, while the navi view and the bottom view come from
         * the Caocao callback.
         */
        @Override public View getCustomMiddleView() { return null; }
        @Override public View getCustomNaviView() { return callback.getCustomNaviView(); }
        @Override public View getCustomNaviBottomView() { return callback.getCustomNaviBottomView(); }
    }
}
