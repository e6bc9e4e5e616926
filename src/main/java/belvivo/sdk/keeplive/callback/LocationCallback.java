/*
 * Receives timed location results with their error codes, and notice when the service stops.
 */
package belvivo.sdk.keeplive.callback;

import belvivo.sdk.map.base.model.CaocaoAddressInfo;

/**
 * 定位结果回调
 */
public interface LocationCallback {
    void onLocation(int errorCode,CaocaoAddressInfo info);
    void onLocationServiceStopped();
}
