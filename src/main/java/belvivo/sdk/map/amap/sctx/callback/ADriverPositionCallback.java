/*
 * Bridges the driver position between the map layer and AMap's passenger route manager. It wraps a
 * Caocao position source in an AMap DriverPositionCallback that converts coordinates on each SDK
 * request. The same wrapped callback also answers the Caocao-side getDriverPosition, which
 * converts the position back.
 */
package belvivo.sdk.map.amap.sctx.callback;

import belvivo.sdk.map.adapter.sctx.callback.CaocaoDriverPositionCallback;
import belvivo.sdk.map.adapter.sctx.callbackml.CaocaoDriverPositionMLCallback;
import belvivo.sdk.map.base.model.CaocaoLatLng;

import com.amap.api.maps.model.LatLng;
import com.amap.sctx.PassengerRouteManager;

public class ADriverPositionCallback implements CaocaoDriverPositionMLCallback<ADriverPositionCallback, PassengerRouteManager.DriverPositionCallback> {

    /**
     * The AMap-facing callback; getDriverPosition reads through it, so a replacement set by
     * setReal also changes what that method returns.
     */
    PassengerRouteManager.DriverPositionCallback mDriverPositionCallback;

    public ADriverPositionCallback(CaocaoDriverPositionCallback caocaoDriverPositionCallback) {
        mDriverPositionCallback = new PassengerRouteManager.DriverPositionCallback() {
            /**
             * 司机位置信息回调接口，向SDK提供司机位置。
             *
             * @return LatLng 司机位置信息，未设置回调时返回null。
             */
            @Override
            public LatLng getDriverPosition() {
                // With no Caocao source, the SDK is given null instead of a position.
                if (null == caocaoDriverPositionCallback) {
                    return null;
                } else {
                    CaocaoLatLng driverPosition = caocaoDriverPositionCallback.getDriverPosition();
                    // Builds a new AMap LatLng for each request, copying latitude and longitude.
                    return new LatLng(driverPosition.getLat(), driverPosition.getLng());
                }
            }
        };
    }

    @Override
    public CaocaoLatLng getDriverPosition() {
        // Reads the wrapped callback once. It returns null when that call returns null, which is
        // the case when no source was given.
        LatLng position = mDriverPositionCallback.getDriverPosition();
        if (null == position) {
            return null;
        }
        return new CaocaoLatLng(position.latitude, position.longitude);
    }

    @Override
    public PassengerRouteManager.DriverPositionCallback getReal() {
        // This is the object to hand to AMap's passenger route manager.
        return mDriverPositionCallback;
    }

    @Override
    public ADriverPositionCallback setReal(PassengerRouteManager.DriverPositionCallback driverPositionCallback) {
        this.mDriverPositionCallback = driverPositionCallback;
        return this;
    }
}
