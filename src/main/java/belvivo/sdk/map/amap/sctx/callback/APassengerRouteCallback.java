/*
 * Wraps a Caocao passenger route listener in AMap's PassengerRouteCallback. It forwards errors,
 * route status and driver positions, checking the listener for null first, so a missing listener
 * just drops events. The outer event methods are empty, so events flow only through the object
 * getReal returns, which setReal can replace.
 */
package belvivo.sdk.map.amap.sctx.callback;

import belvivo.sdk.map.adapter.sctx.callback.CaocaoPassengerRouteCallback;
import belvivo.sdk.map.adapter.sctx.callbackml.CaocaoPassengerRouteMLCallback;
import belvivo.sdk.map.base.model.CaocaoLatLng;

import com.amap.api.maps.model.LatLng;
import com.amap.sctx.PassengerRouteManager;

public class APassengerRouteCallback implements CaocaoPassengerRouteMLCallback<APassengerRouteCallback, PassengerRouteManager.PassengerRouteCallback> {
    PassengerRouteManager.PassengerRouteCallback mPassengerRouteCallback;

    public APassengerRouteCallback(CaocaoPassengerRouteCallback caocaoPassengerRouteCallback) {
        // Each method checks the listener first, so a null listener turns every event into a
        // no-op.
        mPassengerRouteCallback = new PassengerRouteManager.PassengerRouteCallback() {
            /**
             * 出错时的回调
             *
             * @param errorCode 错误码
             * @param errorDescription 错误描述
             */
            @Override
            public void onError(int errorCode, String errorDescription) {
                if (caocaoPassengerRouteCallback != null) {
                    caocaoPassengerRouteCallback.onError(errorCode, errorDescription);
                }
            }

            /**
             * 路线状态发生变化的回调，原样透传
             */
            @Override
            public void onRouteStatusChange(int dispatchState, float distance, long time, float distance1, long time1) {
                if (caocaoPassengerRouteCallback != null) {
                    // All five values pass through in order, with no unit conversion.
                    caocaoPassengerRouteCallback.onRouteStatusChange(dispatchState, distance, time, distance1, time1);
                }
            }

            /**
             * 司机位置更新的回调
             *
             * @param position 司机位置
             */
            @Override
            public void onDriverPositionChange(LatLng position) {
                if (caocaoPassengerRouteCallback != null) {
                    // Converts the SDK position into a new CaocaoLatLng before forwarding it.
                    caocaoPassengerRouteCallback.onDriverPositionChange(new CaocaoLatLng(position.latitude, position.longitude));
                }
            }
        };
    }

    /**
     * The outer methods are empty; events are handled by the anonymous callback above.
     */
    @Override
    public void onError(int i, String s) {

    }

    @Override
    public void onRouteStatusChange(int i, float v, long l, float v1, long l1) {

    }

    @Override
    public void onDriverPositionChange(CaocaoLatLng latLng) {

    }

    @Override
    public PassengerRouteManager.PassengerRouteCallback getReal() {
        return mPassengerRouteCallback;
    }

    @Override
    public APassengerRouteCallback setReal(PassengerRouteManager.PassengerRouteCallback passengerRouteCallback) {
        // Replaces the AMap callback returned by getReal, so the constructor's listener is no
        // longer reached through it.
        this.mPassengerRouteCallback = passengerRouteCallback;
        return this;
    }

}
