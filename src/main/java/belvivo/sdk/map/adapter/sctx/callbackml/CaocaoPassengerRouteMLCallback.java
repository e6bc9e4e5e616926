/*
 * Map-SDK-bound form of the passenger route callback with the same three events: a status code,
 * route progress for the order state, and the driver's new position.
 */
package belvivo.sdk.map.adapter.sctx.callbackml;

import belvivo.sdk.map.base.intef.IMapReal;
import belvivo.sdk.map.base.model.CaocaoLatLng;

/**
 * 乘客端司乘同显回调的地图 SDK 适配
 */
public interface CaocaoPassengerRouteMLCallback<T, R> extends IMapReal<T, R> {

    void onError(int errorCode, String errorDescription);

    void onRouteStatusChange(int dispatchState, float curStepDistance, long curStepTime, float remainingDistance, long remainingTime);

    void onDriverPositionChange(CaocaoLatLng latLng);
}
