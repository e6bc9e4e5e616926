/*
 * Gives each of its three passenger route callbacks an empty body, so errors, route status and
 * driver position changes are dropped unless a subclass overrides them.
 */
package cn.belvivo.rideshare.route.base;

import belvivo.sdk.map.adapter.sctx.callback.CaocaoPassengerRouteCallback;
import belvivo.sdk.map.base.model.CaocaoLatLng;

public class PassengerRouteListener implements CaocaoPassengerRouteCallback {
    @Override
    public void onError(int errorCode, String errorDescription) {
    }

    @Override
    public void onRouteStatusChange(int dispatchState, float curStepDistance, long curStepTime, float remainingDistance, long remainingTime) {
    }

    @Override
    public void onDriverPositionChange(CaocaoLatLng latLng) {
    }
}
